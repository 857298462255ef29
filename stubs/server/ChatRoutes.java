// Part of the stand-in for the app's backend (see StandInServer): the paths of AI chat and the writing tools (J18, J19),
// and the outside chat-completion services (Doubao on ark.cn-beijing.volces.com, Baidu Wenxin with its OAuth token).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * The routes of AI chat and the writing tools (J18, J19). Conversations are kept by context id (or
 * chat id where the app sends none); an answer is text built from the question, the model or tool
 * chosen and the turns before it, streamed back in the form each caller reads ("data:" lines of
 * chat-completion chunks). No AI runs here.
 */
final class ChatRoutes {
    /** Words the chat refuses to answer (the chat_filter_words list hands them to the app too). */
    static final List<String> FILTER_WORDS = Arrays.asList("翻墙", "代考");
    /** The writing tools: parent tag, then scene key, tag and tips of each tool. */
    static final String[][] WRITE_DIRS = {
            {"写作", "essay", "作文", "写一篇作文", "poem", "诗歌", "写一首小诗"},
            {"办公", "summary", "工作总结", "写一份工作总结", "speech", "演讲稿", "写一篇演讲稿"},
    };
    /** The chat scenes of the chat catalogue: scene key and tag. */
    static final String[][] CHAT_SCENES = {{"travel", "旅行规划"}, {"cook", "美食菜谱"}, {"health", "健康顾问"}};

    /** One conversation: its owner, scene and turns (question, answer). */
    static final class Conversation {
        final String id;
        final String owner;
        final String scene;
        final List<String[]> turns = Collections.synchronizedList(new ArrayList<>());

        Conversation(String id, String owner, String scene) {
            this.id = id;
            this.owner = owner;
            this.scene = scene;
        }
    }

    private final StandInServer server;
    private final Map<String, Conversation> conversations = new ConcurrentHashMap<>();
    /** The Wenxin access tokens handed out. */
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    private ChatRoutes(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer server) {
        ChatRoutes chat = new ChatRoutes(server);
        server.route("/papp/ai_box/create_context", chat::createContext);
        server.route("/papp/ai_box/send_msg", chat::sendMessage);
        server.route("/papp/ai_box/v2/send_msg", chat::sendMessage);
        server.route("/papp/ai_box/send_recommend_msg", chat::recommend);
        server.route("/papp/ai_box/sync_context", chat::syncContext);
        server.route("/papp/ai_box/chat_filter_words", req -> Reply.map(
                "userFilters", "[]", "systemFilters", Reply.GSON.toJson(FILTER_WORDS)));
        server.route("/papp/ai_box/like_or_dislike", chat::like);
        server.route("/papp/ai_box/review_refusal_report", chat::refusalReport);
        server.route("/papp/reportaiboxusecount", chat::reportUse);
        server.route("/papp/getchatdir", chat::chatCatalogue);
        server.route("/papp/getwritedir", req -> writeCatalogue());
        server.route("/papp/getwritescene", chat::writeScene);
        server.route("/api/v3/chat/completions", chat::doubao);
        server.route("/rpc/2.0/ai_custom/v1/wenxinworkshop/chat/completions", chat::wenxin);
        server.route("/oauth/2.0/token", chat::wenxinToken);
    }

    /**
     * A new context for the user; a context given that has no turn yet is handed back as it is
     * (the app then says it is already in a new conversation).
     */
    private Object createContext(Req req) {
        String owner = req.userCode();
        Conversation given = conversations.get(req.get("contextId"));
        if (given != null && given.owner.equals(owner) && given.turns.isEmpty()) {
            return Reply.map("contextId", given.id);
        }
        Conversation made = new Conversation("ctx" + server.state().newId(), owner, req.first("sceneKey"));
        conversations.put(made.id, made);
        return Reply.map("contextId", made.id);
    }

    /**
     * A question of the chat (send_msg, and v2 for the models with deep thinking): the answer streams
     * back as "data:" chunks that carry it both in the chat-completions form (choices[0].delta, with
     * the thinking in reasoning_content) and in the Wenxin form (result, is_end). A question with a
     * filter word ends at once with finish reason content_filter; an empty one gets an error line.
     */
    private Object sendMessage(Req req) {
        String question = decode(req.get("userMsg")).trim();
        if (question.isEmpty()) {
            return Reply.json(Reply.map("code", 0, "msg", "问题不能为空"));
        }
        Conversation talk = conversation(req.first("contextId", "chatId"), req.userCode(), req.get("sceneKey"));
        int model = req.getInt("model", 1);
        boolean think = model == 2 || model == 4 || "1".equals(req.get("isThink"));
        boolean online = model == 3 || model == 4 || "1".equals(req.get("isInternet"));
        StringBuilder sse = new StringBuilder();
        if (containsFilterWord(question)) {
            talk.turns.add(new String[]{question, ""});
            sse.append(chunk("", "", "content_filter", true));
            return stream(sse.append("data: [DONE]\n\n"));
        }
        String who = "AI助手" + (think || online ? "（" + (think ? "深度思考" : "") + (think && online ? "、" : "")
                + (online ? "联网搜索" : "") + "）" : "") + sceneName(talk.scene);
        String tool = writingTool(talk.scene);
        String answer = (online ? "（已联网检索“" + question + "”的最新资料）\n" : "")
                + pictures(parse(req.get("userFiles")))
                + (tool != null ? essay(question, tool) : answerText(question, who, previous(talk)));
        if (think) {
            for (String piece : pieces("用户问的是“" + question + "”，先理清要点，再分三点作答。")) {
                sse.append(chunk("", piece, "", false));
            }
        }
        List<String> parts = pieces(answer);
        for (int i = 0; i < parts.size(); i++) {
            boolean last = i == parts.size() - 1;
            sse.append(chunk(parts.get(i), "", last ? "stop" : "", last));
        }
        talk.turns.add(new String[]{question, answer});
        return stream(sse.append("data: [DONE]\n\n"));
    }

    /** What the answer says of the pictures sent with the question (uploaded to the stand-in): their sizes. */
    private String pictures(JsonElement files) {
        if (files == null || !files.isJsonArray() || files.getAsJsonArray().size() == 0) {
            return "";
        }
        List<String> seen = new ArrayList<>();
        for (JsonElement file : files.getAsJsonArray()) {
            byte[] bytes = server.file(file.isJsonPrimitive() ? file.getAsString() : "");
            BufferedImage image = null;
            try {
                image = bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
            } catch (IOException e) {
                image = null;
            }
            seen.add(image == null ? "未收到" : image.getWidth() + "×" + image.getHeight());
        }
        return "（已看到你发来的" + seen.size() + "张图片：" + String.join("，", seen) + "）\n";
    }

    /** One chunk of a send_msg answer, in both forms the app's callbacks read. */
    private String chunk(String content, String thinking, String finishReason, boolean end) {
        return "data: " + Reply.GSON.toJson(Reply.map(
                "id", "chatcmpl-" + server.state().newId(),
                "result", content,
                "is_end", end,
                "finish_reason", finishReason,
                "choices", Collections.singletonList(Reply.map(
                        "index", 0,
                        "delta", Reply.map("role", "assistant", "content", content, "reasoning_content", thinking),
                        "finish_reason", finishReason)))) + "\n\n";
    }

    /**
     * The questions suggested for a chat: type 3 the first questions of its scene, any other type the
     * follow-ups of its last question (its first line, the title of an outline).
     */
    private Object recommend(Req req) {
        Conversation talk = conversations.get(req.get("chatId"));
        String scene = sceneName(req.get("sceneKey"));
        String last = talk == null || previous(talk) == null ? null : previous(talk).split("\n")[0].replaceFirst("^标题：", "");
        List<String> list;
        if ("3".equals(req.get("type")) || last == null) {
            String topic = scene.isEmpty() ? "生活" : scene.substring(1);
            list = Arrays.asList("帮我写一篇关于春天的" + topic, topic + "有哪些常见的写法？", "给我一个" + topic + "的例子");
        } else {
            list = Arrays.asList("继续展开“" + last + "”", "换一种说法回答“" + last + "”", "总结“" + last + "”的要点");
        }
        return Reply.json(Reply.map("code", 1, "msg", "success", "result", Reply.map("recommend", list)));
    }

    /** An old chat the app moves to the server: kept as the conversation of its session id. */
    private Object syncContext(Req req) {
        Conversation talk = conversation(req.get("sessionId"), req.userCode(), req.get("type"));
        JsonElement list = parse(decode(req.get("content")));
        if (list != null && list.isJsonArray()) {
            String question = null;
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject message = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                String content = message.has("content") ? message.get("content").getAsString() : "";
                if (message.has("role") && "user".equals(message.get("role").getAsString())) {
                    question = content;
                } else if (question != null) {
                    talk.turns.add(new String[]{question, content});
                    question = null;
                }
            }
        }
        return Reply.map("sessionId", talk.id, "turns", talk.turns.size());
    }

    /** A like (1) or dislike of a chat answer, kept by its chat id. */
    private Object like(Req req) {
        String chatId = req.get("chatId");
        if (chatId.isEmpty()) {
            return Reply.fail("chatId为空");
        }
        int status = req.getInt("likeStatus", 0);
        server.state().likes.put("chat:" + chatId, status);
        return Reply.map("chatId", chatId, "likeStatus", status, "feedbackInfo", req.get("feedbackInfo"));
    }

    /** A question the text audit refused, reported with what the audit said. */
    private Object refusalReport(Req req) {
        Map<String, String> report = new LinkedHashMap<>(req.fields);
        report.put("kind", "chat_refusal");
        report.put("user", req.userCode());
        report.put("text", decode(req.get("text")));
        server.state().reports.add(report);
        return server.state().reports.size();
    }

    /** One AI use of the user, counted in the user's uses under its type; the result is the user's count of that type. */
    private Object reportUse(Req req) {
        return req.user().uses.merge(req.get("type"), 1, Integer::sum);
    }

    /** The chat scenes, each with an icon the stand-in draws. */
    private Object chatCatalogue(Req req) throws IOException {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] scene : CHAT_SCENES) {
            list.add(Reply.map("chatId", 0, "sceneKey", scene[0], "chatcategory", 2, "tag", scene[1],
                    "iconUrl", icon(scene[0], scene[1])));
        }
        return list;
    }

    private static Object writeCatalogue() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] dir : WRITE_DIRS) {
            List<Map<String, Object>> children = new ArrayList<>();
            for (int i = 1; i + 2 < dir.length; i += 3) {
                children.add(Reply.map("sceneKey", dir[i], "tag", dir[i + 1], "tipsName", dir[i + 2]));
            }
            list.add(Reply.map("parentTag", dir[0], "childDir", children));
        }
        return list;
    }

    /**
     * The templates of one writing tool: two model essays, each with its outline as template lines
     * (numbered headings, items and notes) and its full text as a page the app shows in a WebView.
     */
    private Object writeScene(Req req) {
        String key = req.get("key");
        String tag = writingTool(key);
        if (tag == null) {
            return Reply.fail("没有这个写作场景：" + key);
        }
        List<Map<String, Object>> templates = new ArrayList<>();
        String[] topics = {"春天", "我的家乡"};
        for (int i = 0; i < topics.length; i++) {
            String title = topics[i] + "·" + tag;
            String template = "一、开头：点明“" + topics[i] + "”\n1. 用一句话引出" + topics[i] + "\n二、正文：写"
                    + topics[i] + "的三个画面\n2. 每个画面一段\n·细节要具体\n三、结尾：回到题目";
            String page = "<html><body><h1>" + title + "</h1><p>" + template.replace("\n", "</p><p>") + "</p></body></html>";
            String url = server.putFile("essay_" + key + "_" + (i + 1) + ".html", page.getBytes(StandardCharsets.UTF_8));
            templates.add(Reply.map("title", title, "template", template, "bodyUrl", url));
        }
        return Reply.map("preKey", "请按以下结构写一篇" + tag + "：", "templateList", templates);
    }

    /**
     * Doubao chat completions: the answer to the last user message (with the system prompt's task)
     * by the model asked for, streamed as chunks whose finish_reason is "" until the last ("stop"),
     * then [DONE]; unstreamed, one completion object. No bearer key: a 401 error object.
     */
    private Object doubao(Req req) {
        if (!req.headers.getOrDefault("authorization", "").startsWith("Bearer ")) {
            return new Reply(401, "application/json; charset=utf-8", Reply.GSON.toJson(Reply.map("error",
                    Reply.map("code", "AuthenticationError", "message", "the API key is missing"))).getBytes(StandardCharsets.UTF_8));
        }
        String[] asked = lastQuestion(req.json, "system");
        if (asked == null) {
            return new Reply(400, "application/json; charset=utf-8", Reply.GSON.toJson(Reply.map("error",
                    Reply.map("code", "InvalidParameter", "message", "messages must hold a user message"))).getBytes(StandardCharsets.UTF_8));
        }
        String model = req.get("model").isEmpty() || "null".equals(req.get("model")) ? "doubao" : req.get("model");
        String answer = completion(asked[0], model + asked[1]);
        String id = "chatcmpl-" + server.state().newId();
        if (!"true".equals(req.get("stream"))) {
            return Reply.json(Reply.map("id", id, "object", "chat.completion", "model", model, "choices",
                    Collections.singletonList(Reply.map("index", 0, "message", Reply.map("role", "assistant", "content", answer),
                            "finish_reason", "stop"))));
        }
        StringBuilder sse = new StringBuilder();
        List<String> parts = pieces(answer);
        for (int i = 0; i < parts.size(); i++) {
            String finish = i == parts.size() - 1 ? "stop" : "";
            sse.append("data: ").append(Reply.GSON.toJson(Reply.map("id", id, "object", "chat.completion.chunk",
                    "model", model, "choices", Collections.singletonList(Reply.map("index", 0,
                            "delta", Reply.map("role", "assistant", "content", parts.get(i)), "finish_reason", finish)))))
                    .append("\n\n");
        }
        return stream(sse.append("data: [DONE]\n\n"));
    }

    /**
     * Wenxin chat completions: the answer to the last user message, streamed as "data:" chunks with
     * result and is_end; a token the stand-in did not hand out gets Baidu's error object.
     */
    private Object wenxin(Req req) {
        if (!tokens.contains(req.get("access_token"))) {
            return Reply.json(Reply.map("error_code", 111, "error_msg", "Access token expired"));
        }
        String[] asked = lastQuestion(req.json, null);
        if (asked == null) {
            return Reply.json(Reply.map("error_code", 336003, "error_msg", "messages must hold a user message"));
        }
        String answer = completion(asked[0], "文心一言" + asked[1]);
        String id = "as-" + server.state().newId();
        if (!"true".equals(req.get("stream"))) {
            return Reply.json(Reply.map("id", id, "object", "chat.completion", "result", answer, "is_end", true,
                    "is_truncated", false, "need_clear_history", false, "finish_reason", "normal"));
        }
        StringBuilder sse = new StringBuilder();
        List<String> parts = pieces(answer);
        for (int i = 0; i < parts.size(); i++) {
            sse.append("data: ").append(Reply.GSON.toJson(Reply.map("id", id, "object", "chat.completion",
                    "sentence_id", i, "is_end", i == parts.size() - 1, "is_truncated", false, "result", parts.get(i),
                    "need_clear_history", false, "finish_reason", "normal"))).append("\n\n");
        }
        return stream(sse);
    }

    /** Baidu's OAuth: a token for the client credentials, which the Wenxin route then accepts. */
    private Object wenxinToken(Req req) {
        if (!"client_credentials".equals(req.get("grant_type")) || req.get("client_id").isEmpty()
                || req.get("client_secret").isEmpty()) {
            return Reply.json(Reply.map("error", "invalid_client", "error_description", "unknown client id"));
        }
        String token = "24." + server.state().newId() + "." + req.get("client_id");
        tokens.add(token);
        return Reply.json(Reply.map("access_token", token, "expires_in", 2592000));
    }

    /**
     * The answer text: the question, who answers it (model, tool), and the question before it in the
     * same conversation when there is one.
     */
    static String answerText(String question, String who, String before) {
        return (before == null ? "" : "接着上一个问题“" + before + "”，") + "关于“" + question + "”，" + who + "的回答如下：\n"
                + "1. 先说结论：" + question + "，可以从目的、做法和注意事项三方面入手。\n"
                + "2. 具体做法：围绕“" + question + "”列出步骤，一步一步完成。\n"
                + "3. 注意事项：结合实际情况调整，有疑问可以继续追问。";
    }

    /**
     * A chat-completion service's answer: the levelled outline a question asks for when it marks its
     * levels with "*" (the slides outline), else the answer text.
     */
    private static String completion(String question, String who) {
        Matcher topic = Pattern.compile("“([^”]+)”").matcher(question);
        if (!question.matches("(?s).*一个“\\*”表示一级标题.*") || !topic.find()) {
            return answerText(question, who, null);
        }
        String title = topic.group(1).trim().split("\\R")[0];
        title = title.length() > 20 ? title.substring(0, 20) : title;
        StringBuilder outline = new StringBuilder("*" + title);
        String[][] chapters = {{"概述", "是什么", "为什么重要"}, {"现状", "主要进展", "面临的问题"}, {"展望", "发展方向", "行动建议"}};
        for (String[] chapter : chapters) {
            outline.append("\n**").append(title).append(chapter[0]);
            for (int i = 1; i < chapter.length; i++) {
                outline.append("\n***").append(title).append(chapter[i]);
                for (int point = 1; point <= 4; point++) {
                    outline.append("\n****").append(chapter[i]).append("要点").append(point);
                }
            }
        }
        return outline.toString();
    }

    /**
     * What a writing tool writes: the title (the question's "标题：" line, or its first line), then a
     * paragraph for each further line (the outline), or an opening, body and ending for one line.
     */
    static String essay(String question, String tool) {
        String[] lines = question.split("\n");
        boolean titled = lines[0].startsWith("标题：");
        String title = titled ? lines[0].substring(3).trim() : lines[0].trim();
        StringBuilder text = new StringBuilder("《" + title + "》（" + tool + "）\n");
        for (int i = 1; i < lines.length; i++) {
            if (!lines[i].trim().isEmpty()) {
                text.append(lines[i].trim()).append("——围绕“").append(title).append("”写成的一段。\n");
            }
        }
        if (lines.length == 1) {
            text.append("开头：点明“").append(title).append("”。\n正文：分三层写“").append(title)
                    .append("”。\n结尾：回扣题目，写成一篇").append(tool).append("。");
        }
        return text.toString().trim();
    }

    /** The last user message of a chat-completion body, and "（任务：…）" with the system prompt's start or "". */
    private static String[] lastQuestion(JsonObject body, String systemRole) {
        if (body == null || !body.has("messages") || !body.get("messages").isJsonArray()) {
            return null;
        }
        String question = null;
        String system = body.has("system") && body.get("system").isJsonPrimitive() ? body.get("system").getAsString() : "";
        JsonArray messages = body.getAsJsonArray("messages");
        for (JsonElement e : messages) {
            if (!e.isJsonObject() || !e.getAsJsonObject().has("content")) {
                continue;
            }
            JsonObject message = e.getAsJsonObject();
            String role = message.has("role") ? message.get("role").getAsString() : "";
            String content = message.get("content").isJsonPrimitive() ? message.get("content").getAsString() : message.get("content").toString();
            if ("user".equals(role)) {
                question = content;
            } else if (role.equals(systemRole)) {
                system = content;
            }
        }
        if (question == null || question.trim().isEmpty()) {
            return null;
        }
        system = system.trim();
        return new String[]{question.trim(), system.isEmpty() ? "" : "（任务：" + (system.length() > 20 ? system.substring(0, 20) + "…" : system) + "）"};
    }

    private Conversation conversation(String id, String owner, String scene) {
        if (id.isEmpty()) {
            id = "chat" + server.state().newId();
        }
        return conversations.computeIfAbsent(id, k -> new Conversation(k, owner, scene));
    }

    /** The last question asked in the conversation, or null. */
    private static String previous(Conversation talk) {
        synchronized (talk.turns) {
            return talk.turns.isEmpty() ? null : talk.turns.get(talk.turns.size() - 1)[0];
        }
    }

    /** "·tag" of a writing tool or chat scene key; "" for the free chat and unknown keys. */
    private static String sceneName(String key) {
        String tool = writingTool(key);
        if (tool != null) {
            return "·" + tool;
        }
        for (String[] scene : CHAT_SCENES) {
            if (scene[0].equals(key)) {
                return "·" + scene[1];
            }
        }
        return "";
    }

    /** The tag of a writing tool's scene key, or null when the key is no writing tool. */
    private static String writingTool(String key) {
        for (String[] dir : WRITE_DIRS) {
            for (int i = 1; i + 2 < dir.length; i += 3) {
                if (dir[i].equals(key)) {
                    return dir[i + 1];
                }
            }
        }
        return null;
    }

    private String icon(String key, String tag) throws IOException {
        String name = "chat_scene_" + key + ".png";
        if (server.file("/files/" + name) == null) {
            server.putFile(name, Media.picture(96, 96, null, tag));
        }
        return server.address() + "/files/" + name;
    }

    private static boolean containsFilterWord(String text) {
        for (String word : FILTER_WORDS) {
            if (text.contains(word)) {
                return true;
            }
        }
        return false;
    }

    /** The text in pieces of a few characters, as a stream hands it out. */
    private static List<String> pieces(String text) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < text.length(); i += 8) {
            list.add(text.substring(i, Math.min(text.length(), i + 8)));
        }
        return list;
    }

    private static Reply stream(CharSequence sse) {
        return Reply.bytes("text/event-stream; charset=utf-8", sse.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Text the app URL-encoded once more before the form did. */
    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    private static JsonElement parse(String text) {
        try {
            return text == null || text.isEmpty() ? null : JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
