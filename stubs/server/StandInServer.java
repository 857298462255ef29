// Stand-in for the app's backend and the outside services it calls (LLM chat completions, text to speech,
// speech to text, image moderation, object storage, picture enhancement), none of which can be had here.
// A plain HTTP server on this machine's loopback: it does no AI; it keeps what the app sends in its state and
// answers from it. The app reaches it when the system property app.server holds its address
// (com.tormetra.baselib.net.ServerAddressInterceptor). Compiled with the tests and the start only.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * The server: routes each request by its path alone (the app names one API under many hosts) to the
 * route a job family registered, and serves the files it stores at /files/... and at the paths the
 * app PUT them to.
 */
public class StandInServer {
    /** One path's answer: a Reply, or any other object, which goes out as the result of a success envelope. */
    public interface Route {
        Object handle(Req req) throws Exception;
    }

    private final HttpServer http;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final State state = new State();
    private String address;

    public StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::serve);
        SharedRoutes.register(this);
        StartRoutes.register(this);
        ChatRoutes.register(this);
        PictureRoutes.register(this);
        VideoRoutes.register(this);
        PhotoMusicSlidesRoutes.register(this);
        PromoVideoRoutes.register(this);
        AccountRoutes.register(this);
    }

    /** Runs the stand-in on the given port (any free one when none) and prints its address. */
    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.start());
    }

    /** Starts serving; returns the address that app.server takes. */
    public String start() {
        http.start();
        address = "http://127.0.0.1:" + http.getAddress().getPort();
        state.log("stand-in listening at " + address);
        return address;
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    public String address() {
        return address;
    }

    public State state() {
        return state;
    }

    /** Registers the answer of one path (or, ending in /*, of every path under it); each path has one owner. */
    public void route(String path, Route route) {
        if (routes.putIfAbsent(path, route) != null) {
            throw new IllegalStateException("two routes for " + path);
        }
    }

    /** Stores the bytes and returns the URL the stand-in serves them at. */
    public String putFile(String name, byte[] bytes) {
        String path = "/files/" + name;
        state.files.put(path, bytes);
        return address + path;
    }

    /** The bytes of a URL that the stand-in serves, or null when it is not one of its files. */
    public byte[] file(String url) {
        if (url == null) {
            return null;
        }
        String path = url.startsWith("http") ? url.replaceFirst("^https?://[^/]+", "") : url;
        int query = path.indexOf('?');
        return state.files.get(query < 0 ? path : path.substring(0, query));
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        String path = exchange.getRequestURI().getPath();
        try {
            Req req = new Req(exchange, this);
            state.log(req.method + " " + path);
            Route route = routes.get(path);
            for (String dir = path; route == null && dir.lastIndexOf('/') > 0; ) {
                dir = dir.substring(0, dir.lastIndexOf('/'));
                route = routes.get(dir + "/*"); // a route for every path under dir
            }
            byte[] stored = state.files.get(path);
            if ("PUT".equals(req.method)) {
                state.files.put(path, req.body);
                reply = Reply.text("");
            } else if (route != null) {
                Object answer = route.handle(req);
                reply = answer instanceof Reply ? (Reply) answer : Reply.ok(answer);
            } else if (stored != null) {
                reply = Reply.bytes(Media.contentType(path), stored);
            } else {
                state.log("no route for " + path);
                reply = new Reply(404, "application/json; charset=utf-8", Reply.fail("no route for " + path).body);
            }
        } catch (Exception e) {
            state.log("failed on " + path + ": " + e);
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(reply.status, head ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) {
                out.write(reply.body);
            }
        }
    }
}
