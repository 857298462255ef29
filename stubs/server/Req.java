// Part of the stand-in for the app's backend (see StandInServer): one request, read whole.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * A request: its method and path, and its fields from the query string, a form, a JSON body or a
 * multipart upload (files kept as parts), and the raw body (a PUT's file). The user is the user
 * code that the app's common parameters (param, acsparam, acsparams) carry, or a userCode field.
 */
public final class Req {
    /** The key the app encodes its common parameters with (AttributionManager). */
    private static final String AES_KEY = "YOUR_AES_KEY_16B";

    public final String method;
    public final String path;
    public final byte[] body;
    public final Map<String, String> fields = new LinkedHashMap<>();
    public final Map<String, Part> parts = new LinkedHashMap<>();
    /** Every file part in the order sent (the app sends several pictures under one name). */
    public final List<Part> files = new ArrayList<>();
    public final Map<String, String> headers = new LinkedHashMap<>();
    public JsonObject json;
    public final StandInServer server;

    /** A file of a multipart upload. */
    public static final class Part {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Part(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    Req(HttpExchange exchange, StandInServer server) throws IOException {
        this.server = server;
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getPath();
        exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(), values.get(0)));
        body = readAll(exchange.getRequestBody());
        readPairs(exchange.getRequestURI().getRawQuery());
        String type = headers.getOrDefault("content-type", "");
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type.startsWith("multipart/")) {
            readMultipart(type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (text.startsWith("{")) {
            try {
                json = JsonParser.parseString(text).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                    JsonElement v = e.getValue();
                    fields.putIfAbsent(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            } catch (RuntimeException e) {
                json = null;
            }
        } else if (!"PUT".equals(method) && text.contains("=")) {
            readPairs(text);
        }
    }

    /** A field by name, or "" when the request has none. */
    public String get(String name) {
        String value = fields.get(name);
        return value == null ? "" : value;
    }

    /** The first of the names that the request carries, or "". */
    public String first(String... names) {
        for (String name : names) {
            if (!get(name).isEmpty()) {
                return get(name);
            }
        }
        return "";
    }

    public int getInt(String name, int fallback) {
        try {
            return Integer.parseInt(get(name).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The common parameters (app and device fields, the user code), decoded; empty when none came. */
    public JsonObject common() {
        for (String name : new String[]{"param", "acsparam", "acsparams", "acsParam"}) {
            String plain = decode(get(name));
            if (plain != null) {
                try {
                    return JsonParser.parseString(plain).getAsJsonObject();
                } catch (RuntimeException ignored) {
                    // not the app's common parameters
                }
            }
        }
        return new JsonObject();
    }

    /** The user code of the request: from the common parameters, else from a field. */
    public String userCode() {
        JsonObject common = common();
        if (common.has("userCode") && !common.get("userCode").getAsString().isEmpty()) {
            return common.get("userCode").getAsString();
        }
        return first("userCode", "userId", "user_id", "uid", "token");
    }

    /** The user who sent the request, made on first sight (not VIP, no points). */
    public State.User user() {
        return server.state().user(userCode());
    }

    private static String decode(String hex) {
        if (hex == null || hex.isEmpty() || hex.length() % 2 != 0 || !hex.matches("[0-9a-fA-F]+")) {
            return null;
        }
        try {
            byte[] bytes = new byte[hex.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** Encodes text as the app decodes the secrets its server hands back (AttributionManager.aesDecrypt). */
    public static String encode(String plain) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            StringBuilder hex = new StringBuilder();
            for (byte b : cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void readPairs(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                fields.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IllegalArgumentException | IOException e) {
                fields.put(name, value);
            }
        }
    }

    private void readMultipart(String boundary) {
        byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, mark, 0);
        while (start >= 0) {
            int headStart = start + mark.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(body, mark, headStart);
            if (headEnd < 0 || next < 0) {
                return;
            }
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attribute(head, "name");
            String filename = attribute(head, "filename");
            if (filename != null) {
                String type = head.replaceAll("(?is).*content-type:\\s*([^\\r\\n]+).*", "$1");
                Part part = new Part(name, filename, type.equals(head) ? "" : type.trim(), content);
                parts.put(name, part);
                files.add(part);
            } else if (name != null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String attribute(String head, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
