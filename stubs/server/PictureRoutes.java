// Part of the stand-in for the app's backend (see StandInServer): the paths of AI pictures, inspiration, repaint, enhancement and custom gameplay (J20-J24, J40-J42).
package server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/**
 * The routes of AI pictures, inspiration, repaint, enhancement and custom gameplay (J20-J24, J40-J42).
 * A drawing is a task whose picture is made, at the size the request asks, by the first read that finds
 * its making time up; where the job transforms the user's picture (picture to picture, repaint, enhancement),
 * that picture is its base.
 */
final class PictureRoutes {
    /** The drawing styles, as the server's configuration holds them: id, name. */
    private static final Object[][] STYLES = {{1, "动漫通用"}, {2, "写实摄影"}, {3, "水墨国风"}, {4, "赛博朋克"}, {5, "电影海报"}};
    /** The example words, as the server holds them: proportion, words. */
    private static final String[][] EXAMPLES = {
            {"1:1", "一只戴着宇航员头盔的橘猫漂浮在星空中"},
            {"9:16", "雨夜霓虹街头撑伞的少女，电影感"},
            {"16:9", "清晨薄雾中的江南水乡，水墨风格"},
            {"3:4", "森林里发光的蘑菇小屋，童话插画"},
            {"4:3", "未来城市上空的飞行列车，赛博朋克"},
            {"1:1", "一碗热气腾腾的拉面，美食摄影"}};
    /**
     * The inspiration demos (gameplays), as the server's configuration holds them: id, category,
     * function name (HomeFunTab's serviceFunName), name, prompt.
     */
    private static final Object[][] GAMEPLAYS = {
            {101, "热门玩法", "文生图", "星空猫咪海报", "一只戴着宇航员头盔的橘猫漂浮在星空中"},
            {102, "热门玩法", "单图生成", "让照片动起来", "人物微笑并缓缓转头"},
            {103, "热门玩法", "AI玩法", "复古港风写真", "复古港风胶片写真"},
            {104, "创意绘画", "图生图", "水彩风格重绘", "把照片变成水彩画"},
            {105, "创意绘画", "文生图", "水墨江南", "清晨薄雾中的江南水乡，水墨风格"},
            {106, "趣味视频", "照片唱歌", "照片唱生日歌", "祝你生日快乐"},
            {107, "趣味视频", "三图融合", "三图合影", "三个人在海边合影挥手"},
            {108, "趣味视频", "单图生成", "海边奔跑", "人物在海边奔跑，海浪翻涌"}};
    /** The voices (timbres) of custom gameplays, as the server holds them: id, name. */
    private static final Object[][] VOICES = {{1, "温柔女声"}, {2, "沉稳男声"}, {3, "活泼童声"}};
    /** The inspiration labels of one-click video (the inspiration file), as the server holds them. */
    private static final String[][] LABELS = {
            {"节日祝福", "春节到了，给家人送上一段温暖的新年祝福"},
            {"美食探店", "城市角落里的一家老面馆，三十年只做一碗面"},
            {"旅行记录", "一个人的西藏之旅，从拉萨到纳木错"}};
    /** The long side of a made picture, in pixels. */
    private static final int LONG_SIDE = 512;

    private PictureRoutes() {
    }

    static void register(StandInServer server) {
        // J20 AI drawing
        server.route("/papp/ai_img/start_draw", PictureRoutes::startDraw);
        server.route("/papp/ai_img/query_schedule", PictureRoutes::drawState);
        server.route("/papp/ai_img/portfolio", PictureRoutes::portfolio);
        server.route("/papp/ai_img/query_pre_words", PictureRoutes::exampleWords);
        server.route("/papp/ai_img/query_pre_words_random", PictureRoutes::randomWords);
        server.route("/papp/ai_img/quatetor/query_pre_type", req -> exampleTypes());
        server.route("/papp/ai_img/v2/query_video_style", req -> styles(req.server));
        server.route("/papp/ai_img/like_or_dislike", PictureRoutes::like);
        server.route("/papp/ai_img/trigger_payment", req -> report(req, "trigger_payment"));
        // J21-J24 inspiration square and its demos' details
        server.route("/papp/ai_gameplay/list", PictureRoutes::gameplayList);
        server.route("/papp/ai_gameplay/detail", PictureRoutes::gameplayDetail);
        server.route("/papp/ai_gameplay/report_click", PictureRoutes::reportClick);
        server.route("/papp/ai_video/inspiration_label_contents", PictureRoutes::labelContents);
        server.route("/inspiration/json.txt", req -> Reply.json(Reply.map("labelList", labels(), "contentList", labelContents(req))));
        // J42 custom AI gameplay
        server.route("/papp/ai_gameplay_task/timber_list", req -> voices(req.server));
        server.route("/papp/ai_gameplay_task/customize_detail", PictureRoutes::customizeDetail);
        server.route("/papp/ai_gameplay_task/start_task", PictureRoutes::startGameplay);
        server.route("/papp/ai_gameplay_task/history_list", req -> page(req, "gameplay", PictureRoutes::gameplayEntry, PictureRoutes::finishGameplay));
        server.route("/papp/ai_gameplay_task/query_schedule", PictureRoutes::gameplayState);
        server.route("/papp/ai_gameplay_task/del", req -> delete(req, "gameplay"));
        server.route("/papp/ai_gameplay_task/retry", req -> retry(req, "gameplay"));
        // J40 local repaint
        server.route("/papp/part_redraw/start", PictureRoutes::startRedraw);
        server.route("/papp/part_redraw/v2/start", PictureRoutes::startRedraw);
        server.route("/papp/part_redraw/list", req -> page(req, "redraw", PictureRoutes::redrawEntry, PictureRoutes::finishRedraw));
        server.route("/papp/part_redraw/query_schedule", PictureRoutes::redrawState);
        server.route("/papp/part_redraw/batch_del", req -> delete(req, "redraw"));
        server.route("/papp/part_redraw/retry_start", req -> retry(req, "redraw"));
        server.route("/papp/part_redraw/v2/retry_start", req -> retry(req, "redraw"));
        // J41 picture enhancement (the enhancement vendor's submit and query, the app's points and report)
        server.route("/release/v1/pdfaction", PictureRoutes::enhance);
        server.route("/q", PictureRoutes::enhanceState);
        server.route("/aicamera/deduct_points", PictureRoutes::deductPoints);
        server.route("/aicamera/enhance_report", req -> report(req, "enhance_report"));
    }

    /** Width and height of a proportion such as "16:9", its long side LONG_SIDE; square when unreadable. */
    static int[] size(String proportion) {
        String[] parts = proportion == null ? new String[0] : proportion.split("[:*xX×]");
        try {
            double w = Double.parseDouble(parts[0].trim());
            double h = Double.parseDouble(parts[1].trim());
            if (w > 0 && h > 0) {
                return w >= h ? new int[]{LONG_SIDE, (int) Math.round(LONG_SIDE * h / w)}
                        : new int[]{(int) Math.round(LONG_SIDE * w / h), LONG_SIDE};
            }
        } catch (RuntimeException e) {
            // not a proportion
        }
        return new int[]{LONG_SIDE, LONG_SIDE};
    }

    /** The picture a request sends: a URL of the stand-in's files, or base64 (with or without a data: prefix). */
    static byte[] picture(StandInServer server, String sent) {
        if (sent == null || sent.isEmpty()) {
            return null;
        }
        if (sent.startsWith("http")) {
            return server.file(sent);
        }
        try {
            return Base64.getMimeDecoder().decode(sent.substring(sent.indexOf(',') + 1));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** What makes a catalogue file the first time it is asked for. */
    private interface Maker {
        byte[] make() throws IOException, InterruptedException;
    }

    /** The URL of a catalogue file (a style's, example's or demo's picture, a voice's sample), made once. */
    private static String stored(StandInServer server, String name, Maker maker) throws IOException, InterruptedException {
        return server.file("/files/" + name) != null ? server.address() + "/files/" + name : server.putFile(name, maker.make());
    }

    /** The picture in the bytes, or null when they hold none. */
    private static java.awt.image.BufferedImage image(byte[] bytes) throws IOException {
        return bytes == null ? null : javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(bytes));
    }

    /** A task's state as the works lists show it: 0 queued, 50 making, 100 done, 200 failed. */
    private static int taskStatus(State.Task task) {
        return task.state == 1 ? 100 : task.state == 0 ? (task.progress == 0 ? 0 : 50) : 200;
    }

    /** What a works list shows of one task. */
    private interface Entry {
        Map<String, Object> of(State.Task task);
    }

    /** What a task of one kind writes once it is done (its result). */
    private interface Finisher {
        void of(StandInServer server, State.Task task) throws Exception;
    }

    /** The user's tasks of one kind, newest first, ten a page after the task lastId; a listed task found done is finished. */
    private static Object page(Req req, String kind, Entry entry, Finisher finish) throws Exception {
        List<State.Task> tasks = req.server.state().tasks(kind, req.userCode());
        int from = 0;
        for (int i = 0; !req.get("lastId").isEmpty() && i < tasks.size(); i++) {
            if (tasks.get(i).id.equals(req.get("lastId"))) {
                from = i + 1;
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.Task task : tasks.subList(from, Math.min(tasks.size(), from + 10))) {
            task.step(() -> finish.of(req.server, task));
            list.add(entry.of(task));
        }
        return Reply.map("list", list, "next", from + 10 < tasks.size());
    }

    /** Deletes the user's tasks of one kind with the ids given ("12,15"). */
    private static Object delete(Req req, String kind) {
        List<String> ids = Arrays.asList(req.get("ids").split(","));
        int deleted = 0;
        for (State.Task task : req.server.state().tasks(kind, req.userCode())) {
            if (ids.contains(task.id)) {
                req.server.state().tasks.remove(task.id);
                deleted++;
            }
        }
        return deleted == 0 ? Reply.fail("记录不存在") : Reply.map("deleted", deleted);
    }

    /** Starts a task of the user's of one kind again. */
    private static Object retry(Req req, String kind) {
        State.Task task = req.server.state().tasks.get(req.first("taskId", "id"));
        if (task == null || !kind.equals(task.kind) || !task.owner.equals(req.userCode())) {
            return Reply.fail("任务不存在");
        }
        task.restart();
        return Reply.map("taskId", task.id);
    }

    /** Makes the picture of a finished task and stores it; returns its URL. */
    static String makePicture(StandInServer server, State.Task task, String proportion, byte[] base, String text) throws IOException {
        int[] size = size(proportion);
        return server.putFile(task.kind + "_" + task.id + "_" + task.queries + ".png", Media.picture(size[0], size[1], base, text));
    }

    // J20 ---------------------------------------------------------------------------------------

    /** A drawing task from words (promptType 1, 2 from an example) or from a picture (200, originalImg). */
    private static Object startDraw(Req req) {
        String prompt = req.get("prompt").trim();
        if (prompt.isEmpty() && req.get("originalImg").isEmpty()) {
            return Reply.fail("请输入画面描述");
        }
        State.Task task = req.server.state().addTask("draw", req.userCode(), req.fields);
        String english = req.first("prompts", "lastPrompts", "prompt");
        return Reply.map("taskId", task.id, "prompts", english, "cnPrompts", prompt, "imgSize", req.get("imgSize"),
                "type", req.getInt("promptType", 1), "compareId", req.getInt("exampleId", 0) > 0 ? req.get("exampleId") : "",
                "status", 1, "msg", "");
    }

    /** Status 1 while drawing, 4 with the picture's URL once done. */
    private static Object drawState(Req req) throws IOException {
        State.Task task = req.server.state().tasks.get(req.get("taskId"));
        if (task == null || !"draw".equals(task.kind)) {
            return Reply.fail("任务不存在");
        }
        task.step(() -> finishDraw(req.server, task));
        String english = task.inputs.getOrDefault("prompts", "");
        return Reply.map("status", task.state == 1 ? 4 : task.state == 0 ? 1 : 3,
                "imgUrl", task.result.getOrDefault("imgUrl", ""),
                "prompts", english.isEmpty() ? task.inputs.get("prompt") : english,
                "progress", task.progress);
    }

    /** The drawing's picture, at the size asked, on the user's picture when it came from one. */
    private static void finishDraw(StandInServer server, State.Task task) throws IOException {
        byte[] base = picture(server, task.inputs.get("originalImg"));
        task.result.put("imgUrl", makePicture(server, task, task.inputs.get("imgSize"), base,
                task.inputs.get("prompt") + task.inputs.get("imgStyle")));
    }

    /** The user's finished drawings, newest first, then the example works. */
    private static Object portfolio(Req req) throws IOException, InterruptedException {
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.Task task : req.server.state().tasks("draw", req.userCode())) {
            task.step(() -> finishDraw(req.server, task));
            if (task.state == 1) {
                list.add(Reply.map("id", Integer.parseInt(task.id), "description", task.inputs.get("prompt"),
                        "proportion", task.inputs.get("imgSize"), "type", 1, "showImgUrl", task.result.get("imgUrl")));
            }
        }
        list.addAll(examples(req.server, 1, EXAMPLES.length));
        return list;
    }

    /** One page (page, 10 a page) of the example words; collectionType 0 is every kind. */
    private static Object exampleWords(Req req) throws IOException, InterruptedException {
        int page = Math.max(1, req.getInt("page", 1));
        int pageSize = req.getInt("pageSize", 10);
        List<Map<String, Object>> all = examples(req.server, 1, EXAMPLES.length);
        int type = req.getInt("collectionType", 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> example : all) {
            if (type == 0 || (Integer) example.get("type") == type) {
                list.add(example);
            }
        }
        int from = Math.min(list.size(), (page - 1) * pageSize);
        return list.subList(from, Math.min(list.size(), from + pageSize));
    }

    /** The examples first..last (1-based), each with its picture. */
    private static List<Map<String, Object>> examples(StandInServer server, int first, int last) throws IOException, InterruptedException {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = first; i <= last; i++) {
            String[] example = EXAMPLES[i - 1];
            String url = stored(server, "example_" + i + ".png",
                    () -> Media.picture(size(example[0])[0] / 4, size(example[0])[1] / 4, null, example[1]));
            list.add(Reply.map("id", i, "description", example[1], "proportion", example[0], "type", 6 + i % 2,
                    "showImgUrl", url));
        }
        return list;
    }

    /** Random words of the collections asked (ids "25,26"): one per collection. */
    private static Object randomWords(Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        String[] ids = req.get("ids").isEmpty() ? new String[]{"0"} : req.get("ids").split(",");
        int pick = (int) (Long.parseLong(req.server.state().newId()) % EXAMPLES.length);
        for (int i = 0; i < ids.length; i++) {
            String words = EXAMPLES[(pick + i) % EXAMPLES.length][1];
            list.add(Reply.map("id", Integer.parseInt(ids[i].trim().isEmpty() ? "0" : ids[i].trim()),
                    "incantation", words, "systemContent", words));
        }
        return list;
    }

    /** The kinds of example words (QUERY_PRE_TYPE): the collections the examples belong to. */
    private static Object exampleTypes() {
        return Arrays.asList(Reply.map("collectionType", 6, "title", "真实风格", "icon", ""),
                Reply.map("collectionType", 7, "title", "动漫风格", "icon", ""));
    }

    /** The drawing styles, each with its preview picture. */
    private static Object styles(StandInServer server) throws IOException, InterruptedException {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] style : STYLES) {
            String url = stored(server, "style_" + style[0] + ".png", () -> Media.picture(96, 96, null, (String) style[1]));
            list.add(Reply.map("videoStyle", style[0], "icon", url, "videoStyleStr", style[1], "type", 1,
                    "supportSelectCharacter", 0));
        }
        return list;
    }

    /** A like (1) or dislike (2) of a made picture, kept by its task id. */
    private static Object like(Req req) {
        String id = req.get("taskId");
        if (id.isEmpty()) {
            return Reply.fail("taskId 为空");
        }
        req.server.state().likes.put(id, req.getInt("likeOrDislike", 1));
        if (!req.get("feedbackInfo").isEmpty()) {
            report(req, "like_or_dislike");
        }
        return Reply.map("taskId", id, "likeOrDislike", req.getInt("likeOrDislike", 1));
    }

    // J21-J24 ------------------------------------------------------------------------------------

    /** The demo of a gameplay: id, name, function, its cover picture and its demo (a video, or a picture for drawings). */
    private static Map<String, Object> demo(StandInServer server, Object[] gameplay) throws IOException, InterruptedException {
        String fun = (String) gameplay[2];
        String coverUrl = stored(server, "gameplay_" + gameplay[0] + ".png", () -> Media.picture(180, 320, null, (String) gameplay[3]));
        String demoUrl = coverUrl;
        if (!fun.equals("文生图") && !fun.equals("图生图")) {
            // the other demos play an MP4 made from the cover
            demoUrl = stored(server, "gameplay_" + gameplay[0] + ".mp4",
                    () -> Media.video(Arrays.asList(server.file(coverUrl)), 1, 180, 320, (String) gameplay[4]));
        }
        return Reply.map("gameplayId", gameplay[0], "gameplayName", gameplay[3], "funName", fun,
                "gameplayCoverUrl", coverUrl, "compressGameplayVideoUrl", demoUrl);
    }

    private static Object[] gameplay(int id) {
        for (Object[] gameplay : GAMEPLAYS) {
            if ((Integer) gameplay[0] == id) {
                return gameplay;
            }
        }
        return null;
    }

    /**
     * The inspiration square: the function names and the demos by category, only those of funName
     * when it is given; the category of the demo asked for (gameplayId) comes first.
     */
    private static Object gameplayList(Req req) throws IOException, InterruptedException {
        String fun = req.get("funName");
        Map<String, List<Map<String, Object>>> categories = new java.util.LinkedHashMap<>();
        List<String> funNames = new ArrayList<>();
        Object[] asked = gameplay(req.getInt("gameplayId", 0));
        if (asked != null) {
            categories.put((String) asked[1], new ArrayList<>());
        }
        for (Object[] gameplay : GAMEPLAYS) {
            if (!funNames.contains(gameplay[2])) {
                funNames.add((String) gameplay[2]);
            }
            if (fun.isEmpty() || fun.equals(gameplay[2])) {
                categories.computeIfAbsent((String) gameplay[1], k -> new ArrayList<>()).add(demo(req.server, gameplay));
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        categories.forEach((name, demos) -> {
            if (!demos.isEmpty()) {
                list.add(Reply.map("firstLevelName", name, "gameplayInfoInnerList", demos));
            }
        });
        return Reply.map("funNameList", funNames, "gameplayInfoList", list);
    }

    /** One gameplay: its function, prompt, the preset pictures a user may choose and the points it costs. */
    private static Object gameplayDetail(Req req) throws IOException, InterruptedException {
        Object[] gameplay = gameplay(req.getInt("gameplayId", 0));
        if (gameplay == null) {
            return Reply.fail("玩法不存在");
        }
        Map<String, Object> demo = demo(req.server, gameplay);
        List<String> presets = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            String text = gameplay[3] + " " + i;
            presets.add(stored(req.server, "gameplay_" + gameplay[0] + "_preset" + i + ".png", () -> Media.picture(300, 400, null, text)));
        }
        return Reply.map("gameplayId", gameplay[0], "gameplayName", gameplay[3], "funName", gameplay[2],
                "prompts", gameplay[4], "choicePic", presets.get(0),
                "preImgGroupList", Arrays.asList(Reply.map("preImgList", presets, "sameId3", (Integer) gameplay[0] * 10)),
                "styleId", 1, "useEngineType", 1, "useEngine", "火山", "newType", 0, "isTiaoShi", false,
                "consumerPoints", SharedRoutes.POINTS_PER_USE, "thirdImgConsumerPoints", SharedRoutes.POINTS_PER_USE,
                "gameplayCoverUrl", demo.get("gameplayCoverUrl"), "compressGameplayVideoUrl", demo.get("compressGameplayVideoUrl"));
    }

    /** A tap on a demo, kept as a report. */
    private static Object reportClick(Req req) {
        if (gameplay(req.getInt("gameplayId", 0)) == null) {
            return Reply.fail("玩法不存在");
        }
        return report(req, "gameplay_click");
    }

    /** The inspiration labels of one-click video. */
    private static List<Map<String, Object>> labels() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < LABELS.length; i++) {
            list.add(Reply.map("id", i + 1, "content", LABELS[i][0], "icon", ""));
        }
        return list;
    }

    /** The themes of the inspiration labels, only those of labelContent when it is given. */
    private static List<Map<String, Object>> labelContents(Req req) {
        String label = req.get("labelContent");
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] entry : LABELS) {
            if (label.isEmpty() || label.equals(entry[0])) {
                list.add(Reply.map("labelContent", entry[0], "content", entry[1]));
            }
        }
        return list;
    }

    // J40 --------------------------------------------------------------------------------------

    /** A repaint: the user's picture (originalImgFile), the picture with the smeared area (file) and the mask (maskFile). */
    private static Object startRedraw(Req req) throws IOException {
        Req.Part original = req.parts.get("originalImgFile");
        Req.Part mask = req.parts.get("maskFile");
        if (original == null || req.parts.get("file") == null || mask == null) {
            return Reply.fail("请上传图片和涂抹区域");
        }
        java.awt.image.BufferedImage picture = image(original.bytes);
        if (picture == null) {
            return Reply.fail("图片无法识别，请换一张");
        }
        State.Task task = req.server.state().addTask("redraw", req.userCode(), req.fields);
        task.inputs.put("original", req.server.putFile("redraw_" + task.id + "_original.png", original.bytes));
        task.inputs.put("smeared", req.server.putFile("redraw_" + task.id + "_smeared.png", req.parts.get("file").bytes));
        task.inputs.put("mask", req.server.putFile("redraw_" + task.id + "_mask.png", mask.bytes));
        task.inputs.put("size", picture.getWidth() + ":" + picture.getHeight());
        return Reply.map("taskId", task.id, "id", Integer.parseInt(task.id));
    }

    /** A repaint as the history lists it: taskStatus 0 queued, 50 making, 100 done (with its picture), 200 failed. */
    private static Map<String, Object> redrawEntry(State.Task task) {
        String[] size = task.inputs.get("size").split(":");
        int w = Integer.parseInt(size[0]);
        int h = Integer.parseInt(size[1]);
        int status = taskStatus(task);
        List<Map<String, Object>> pictures = new ArrayList<>();
        if (task.state == 1) {
            pictures.add(Reply.map("imgUrl", task.result.get("imgUrl"), "status", 4));
        }
        return Reply.map("id", Integer.parseInt(task.id), "taskId", task.id, "addTime", SharedRoutes.time(task.made),
                "generateTime", (int) ((System.currentTimeMillis() - task.made) / 1000), "status", status,
                "sizeType", w > h ? 3 : 1, "taskStatus", status, "failReason", task.state == 2 ? "重绘失败，请重试" : "",
                "canRetry", task.state == 2 ? 1 : 0, "cover", task.inputs.get("original"),
                "waitTime", status == 0 ? 30 : 0, "queueNum", status == 0 ? 1 : 0, "isNew", 1, "imgInfos", pictures);
    }

    /** Moves the repaint on; once done, its picture is the user's picture repainted at its size. */
    private static Object redrawState(Req req) throws IOException {
        State.Task task = req.server.state().tasks.get(req.get("taskId"));
        if (task == null || !"redraw".equals(task.kind)) {
            return Reply.fail("无法获取任务请稍后重试!");
        }
        task.step(() -> finishRedraw(req.server, task));
        return redrawEntry(task);
    }

    /** The repaint's picture: the user's picture repainted at its size. */
    private static void finishRedraw(StandInServer server, State.Task task) throws IOException {
        String[] size = task.inputs.get("size").split(":");
        task.result.put("imgUrl", server.putFile("redraw_" + task.id + "_" + task.queries + ".png",
                Media.picture(Integer.parseInt(size[0]), Integer.parseInt(size[1]),
                        server.file(task.inputs.get("original")), "repaint " + task.id)));
    }

    // J41 --------------------------------------------------------------------------------------

    /** The enhancement vendor's submit: the picture at url; code 10000 with the job's token. */
    private static Object enhance(Req req) throws IOException {
        java.awt.image.BufferedImage image = image(req.server.file(req.get("url")));
        if (image == null) {
            return Reply.envelope(40001, "图片无法识别", null);
        }
        State.Task task = req.server.state().addTask("enhance", req.userCode(), req.fields);
        task.inputs.put("size", image.getWidth() + ":" + image.getHeight());
        return Reply.envelope(10000, "success", Reply.map("token", "enh" + task.id, "imgUrl", req.get("url")));
    }

    /**
     * The enhancement vendor's query by token (no envelope): status Processing with its progress,
     * then Done with the url of the picture made at twice the size (at most 2048 a side) on the original.
     */
    private static Object enhanceState(Req req) throws IOException {
        String token = req.get("token");
        State.Task task = token.startsWith("enh") ? req.server.state().tasks.get(token.substring(3)) : null;
        if (task == null || !"enhance".equals(task.kind)) {
            return Reply.json(Reply.map("status", "Failed", "msg", "token 不存在", "progress", 0));
        }
        task.step(() -> {
            String[] size = task.inputs.get("size").split(":");
            int w = Integer.parseInt(size[0]);
            int h = Integer.parseInt(size[1]);
            double scale = Math.min(2, 2048.0 / Math.max(w, h));
            task.result.put("url", req.server.putFile("enhance_" + task.id + ".png", Media.picture((int) (w * scale),
                    (int) (h * scale), req.server.file(task.inputs.get("url")), "enhance " + task.inputs.get("quality"))));
        });
        return Reply.json(Reply.map("status", task.state == 1 ? "Done" : "Processing", "msg", "",
                "progress", task.progress / 100.0, "url", task.result.getOrDefault("url", "")));
    }

    /** Takes the points of one use (or the points asked) from the user; refused when they lack them. */
    private static Object deductPoints(Req req) {
        State.User user = req.user();
        int points = req.getInt("points", SharedRoutes.POINTS_PER_USE);
        synchronized (user) {
            if (user.points < points) {
                return Reply.fail("点数不足");
            }
            user.points -= points;
            user.ledger(-points, "图片处理消耗");
        }
        return Reply.map("points", user.points, "deducted", points);
    }

    // J42 --------------------------------------------------------------------------------------

    /** The voices a custom gameplay may speak with, each with a sample. */
    private static Object voices(StandInServer server) throws IOException, InterruptedException {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] voice : VOICES) {
            String url = stored(server, "voice_" + voice[0] + ".wav", () -> Media.wav((String) voice[1], 1));
            list.add(Reply.map("id", voice[0], "name", voice[1], "url", url, "isPlay", false));
        }
        return list;
    }

    /**
     * What a custom gameplay asks of the user: one picture (its preset picture filled in), words of
     * 4 to 100 characters (its own words filled in), no voice.
     */
    private static Object customizeDetail(Req req) throws IOException, InterruptedException {
        Object[] gameplay = gameplay(req.getInt("gameplayId", 0));
        if (gameplay == null || !"AI玩法".equals(gameplay[2])) {
            return Reply.fail("玩法不存在");
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> detail = (Map<String, Object>) gameplayDetail(req);
        String preset = (String) detail.get("choicePic");
        return Reply.map("gameplayId", gameplay[0], "customizeExtId", (Integer) gameplay[0] * 100,
                "wordNum", "4-100", "prompt", gameplay[4], "voiceUrl", "", "voiceDuration", 0, "timberId", 0,
                "imgOrVideo1", 1, "imgOrVideo2", 0, "imgOrVideo3", 0, "supportCropping1", 0, "imgSize1", "3:4",
                "supportCropping2", 0, "imgSize2", "", "supportCropping3", 0, "imgSize3", "",
                "preImgGroupList", detail.get("preImgGroupList"), "videoDuration1", 0, "videoDuration2", 0, "videoDuration3", 0,
                "imgOrVideoUrl1", preset, "imgOrVideoUrl2", "", "imgOrVideoUrl3", "", "haveDefault", 1,
                "consumerPoints", String.valueOf(SharedRoutes.POINTS_PER_USE),
                "hideUploadDoor", false, "oneUploadDoor", true, "threeUploadDoor", false, "voiceOrWord1", 2, "voiceOrWord2", 0);
    }

    /** Starts a custom gameplay from the user's pictures (stored URLs) and words. */
    private static Object startGameplay(Req req) {
        Object[] gameplay = gameplay(req.getInt("gameplayId", 0));
        if (gameplay == null) {
            return Reply.fail("玩法不存在");
        }
        List<String> pictures = new ArrayList<>();
        for (String name : new String[]{"imgOrVideoUrl1", "imgOrVideoUrl2", "imgOrVideoUrl3"}) {
            if (!req.get(name).isEmpty()) {
                if (req.server.file(req.get(name)) == null) {
                    return Reply.fail("图片已失效，请重新上传");
                }
                pictures.add(req.get(name));
            }
        }
        if (pictures.isEmpty()) {
            return Reply.fail("请上传图片");
        }
        boolean voicePasses = req.get("voiceUrl").isEmpty() || req.server.file(req.get("voiceUrl")) != null;
        if (!voicePasses) {
            return Reply.map("audioIsPass", false);
        }
        State.Task task = req.server.state().addTask("gameplay", req.userCode(), req.fields);
        task.inputs.put("name", (String) gameplay[3]);
        return Reply.map("audioIsPass", true, "taskId", task.id);
    }

    /** A custom gameplay as the works list shows it: taskStatus 0 queued, 50 making, 100 done with its video. */
    private static Map<String, Object> gameplayEntry(State.Task task) {
        int status = taskStatus(task);
        return Reply.map("id", task.id, "taskId", task.id, "videoUrl", task.result.getOrDefault("videoUrl", ""),
                "videoName", task.inputs.get("name"), "videoCover", task.inputs.get("imgOrVideoUrl1"),
                "addTime", SharedRoutes.time(task.made), "taskStatus", status,
                "generateTime", String.valueOf((System.currentTimeMillis() - task.made) / 1000),
                "queueLeng", status == 0 ? "1" : "0", "waitTime", status == 0 ? "30" : "0", "auditStatus", "1",
                "canRetry", task.state == 2 ? "1" : "0", "failReason", task.state == 2 ? "制作失败，请重试" : "");
    }

    /** Moves a custom gameplay on; once done, its video is made from the user's pictures. */
    private static Object gameplayState(Req req) throws Exception {
        State.Task task = req.server.state().tasks.get(req.get("taskId"));
        if (task == null || !"gameplay".equals(task.kind)) {
            return Reply.fail("任务不存在");
        }
        task.step(() -> finishGameplay(req.server, task));
        return gameplayEntry(task);
    }

    /** The gameplay's video, made from the user's pictures. */
    private static void finishGameplay(StandInServer server, State.Task task) throws IOException, InterruptedException {
        List<byte[]> pictures = new ArrayList<>();
        for (String name : new String[]{"imgOrVideoUrl1", "imgOrVideoUrl2", "imgOrVideoUrl3"}) {
            pictures.add(server.file(task.inputs.get(name)));
        }
        task.result.put("videoUrl", server.putFile("gameplay_task_" + task.id + ".mp4",
                Media.video(pictures, 2, 360, 480, task.inputs.get("prompt"))));
    }

    /** Records the request's fields as a report of the given kind. */
    static Object report(Req req, String kind) {
        Map<String, String> fields = new java.util.LinkedHashMap<>(req.fields);
        fields.put("kind", kind);
        fields.put("userCode", req.userCode());
        req.server.state().reports.add(fields);
        return Reply.map("id", req.server.state().newId());
    }
}
