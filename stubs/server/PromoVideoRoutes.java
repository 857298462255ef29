// Part of the stand-in for the app's backend (see StandInServer): the paths of digital human, trailers, goods videos and greeting video (J35-J39).
package server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The routes of digital human, trailers, goods videos and greeting video (J35-J39). Each made video is an
 * MP4 of the task's own pictures (the figure, the model, the goods or the materials the user sent), each
 * task moves on with time (its progress query and its list both read it), and lists, retries and deletes act
 * on the user's own tasks.
 */
final class PromoVideoRoutes {
    /** The greeting video's figure tags; a real server holds them as its configuration. */
    static final List<String> WISH_TAGS = Arrays.asList("男", "女", "萌宠", "儿童");
    /** The greeting video's ready-made voices (the recommended titles VoiceAdapter looks for among them). */
    static final List<String> WISH_VOICES = Arrays.asList("解说小帅", "温婉大方", "乖巧女孩", "可爱男孩", "沉稳大叔", "活力少女");
    /** The greeting video's background music. */
    static final List<String> WISH_BGMS = Arrays.asList("温馨祝福", "欢乐节日", "轻柔钢琴");
    /** The model explainer's model tabs (the "我的" tab lists the user's own uploads). */
    static final List<String> GOODS_MODEL_TABS = Arrays.asList("热门", "男模", "女模");
    /** The goods videos' narration voices. */
    static final List<String> GOODS_VOICES = Arrays.asList("知性女声", "阳光男声", "活泼童声");
    /** The digital human's script topics (humancopywritingtips); also the topics of its reading text. */
    static final List<String> HUMAN_TIPS = Arrays.asList("直播带货", "咨询播报", "教育讲解", "品牌营销宣传", "客服互动", "健康知识科普");
    /** Texts the voice-record page asks the user to read, one after another. */
    static final List<String> READ_TEXTS = Arrays.asList(
            "春风送暖，愿你的每一天都充满阳光与欢笑。",
            "岁月静好，愿你所求皆如愿，所行皆坦途。",
            "今天是个好日子，祝你身体健康，万事顺意。");

    private PromoVideoRoutes() {
    }

    static void register(StandInServer server) {
        registerWish(server);
        registerPerson(server);
        registerTrailer(server);
        registerGoodsTrailer(server);
        registerGoodsVcr(server);
    }

    // ---- digital-human narration (J35): the human figure and task paths ----

    private static void registerPerson(StandInServer server) {
        server.route("/papp/humancopywritingtips", req -> HUMAN_TIPS);
        server.route("/papp/gethumanprefigure", req -> {
            List<Object> women = new ArrayList<>();
            List<Object> men = new ArrayList<>();
            for (int i = 1; i <= 3; i++) {
                women.add(Reply.map("id", 10 + i, "pic_url", picture(req.server, "human/pre_" + (10 + i) + ".png", 360, 640, "女" + i)));
                men.add(Reply.map("id", 20 + i, "pic_url", picture(req.server, "human/pre_" + (20 + i) + ".png", 360, 640, "男" + i)));
            }
            List<Object> timbres = new ArrayList<>();
            for (int i = 0; i < GOODS_VOICES.size(); i++) {
                String name = GOODS_VOICES.get(i);
                timbres.add(Reply.map("id", i + 1, "icon", "", "description", name,
                        "audioUrl", sound(req.server, "human/voice_" + (i + 1) + ".wav", name, 1)));
            }
            return Reply.map("womenFigureList", women, "menFigureList", men, "timbreList", timbres);
        });
        server.route("/papp/gethumanoraltext", req -> {
            State.User user = req.user();
            int asked = user.uses.merge("human_oral_text", 1, Integer::sum);
            return Reply.map("text", String.join("\n\n", HUMAN_TIPS.get((asked - 1) % HUMAN_TIPS.size()),
                    READ_TEXTS.get((asked - 1) % READ_TEXTS.size())), "times", 15);
        });
        server.route("/papp/listhumanfigure", req -> {
            List<Object> list = new ArrayList<>();
            for (State.Task figure : req.server.state().tasks("human_figure", req.userCode())) {
                figure.step();
                list.add(humanFigure(req.server, figure));
            }
            return list;
        });
        server.route("/papp/submithumanfigure", req -> {
            Req.Part file = req.parts.get("file");
            if (file == null || file.bytes.length == 0) {
                return Reply.fail("请重新录制形象视频");
            }
            State.Task figure = req.server.state().addTask("human_figure", req.userCode(), Collections.emptyMap());
            figure.inputs.put("sourceUrl", req.server.putFile("human/figure_" + figure.id + "_" + file.filename, file.bytes));
            figure.inputs.put("picUrl", req.server.putFile("human/figure_" + figure.id + ".png",
                    Media.picture(360, 640, firstFrame(file.bytes), "形象" + figure.id)));
            return figure.id;
        });
        server.route("/papp/gethumanfigure", req -> {
            State.Task figure = ownTask(req, "human_figure");
            if (figure == null) {
                return Reply.fail("无法获取任务请稍后重试!");
            }
            figure.step();
            return humanFigure(req.server, figure);
        });
        server.route("/papp/delhumanfigure", req -> delete(req, "human_figure", req.get("taskId")));
        server.route("/papp/submithumantask", req -> {
            String text = req.get("text");
            if (text.trim().isEmpty()) {
                return Reply.fail("请输入解说文案");
            }
            String picture;
            if ("1".equals(req.get("isPre"))) {
                int id = req.getInt("figureId", 0);
                picture = req.server.address() + "/files/human/pre_" + id + ".png";
            } else {
                State.Task figure = req.server.state().tasks.get(req.get("figureId"));
                if (figure == null || !figure.owner.equals(req.userCode()) || !figure.step() && figure.state != 1) {
                    return Reply.fail("形象未生成完成");
                }
                picture = figure.inputs.get("picUrl");
            }
            if (req.server.file(picture) == null) {
                return Reply.fail("形象不存在");
            }
            State.Task task = req.server.state().addTask("human_task", req.userCode(), req.fields);
            task.inputs.put("picUrl", picture);
            return task.id;
        });
        server.route("/papp/gethumantask", req -> {
            State.Task task = ownTask(req, "human_task");
            if (task == null) {
                return Reply.fail("无法获取任务请稍后重试!");
            }
            advance(req.server, task, "picUrl", "text");
            return humanTask(task);
        });
        server.route("/papp/humantaskhistory", req -> {
            List<State.Task> tasks = req.server.state().tasks("human_task", req.userCode());
            String after = req.get("taskId");
            int from = 0;
            for (int i = 0; i < tasks.size(); i++) {
                if (tasks.get(i).id.equals(after)) {
                    from = i + 1;
                }
            }
            List<Object> list = new ArrayList<>();
            for (int i = from; i < Math.min(tasks.size(), from + 10); i++) {
                advance(req.server, tasks.get(i), "picUrl", "text");
                list.add(humanTask(tasks.get(i)));
            }
            return Reply.map("list", list, "next", from + 10 < tasks.size());
        });
        server.route("/papp/retryhumantask", req -> {
            State.Task task = ownTask(req, "human_task");
            if (task == null || task.state != 2) {
                return Reply.fail("该任务无法重试");
            }
            task.restart();
            return task.id;
        });
        server.route("/papp/delhumantask", req -> delete(req, "human_task", req.first("taskIds", "taskId")));
    }

    /** A character (DallaVoCharacterEntity): schedule 0 queued, 1 being made, 2 made, 3 failed. */
    private static Map<String, Object> humanFigure(StandInServer server, State.Task figure) {
        int schedule = figure.state == 1 ? 2 : figure.state == 0 ? (figure.progress > 0 ? 1 : 0) : 3;
        boolean used = false;
        for (State.Task task : server.state().tasks("human_task", figure.owner)) {
            used |= figure.id.equals(task.inputs.get("figureId")) && !"1".equals(task.inputs.get("isPre"));
        }
        return Reply.map("type", 0, "id", Integer.parseInt(figure.id), "taskId", figure.id,
                "pic_url", figure.inputs.get("picUrl"), "sourceUrl", figure.inputs.get("sourceUrl"), "schedule", schedule,
                "queueLeng", 0, "waitTime", schedule < 2 ? 30 : 0, "generateTime", 60,
                "reason", schedule == 3 ? "生成失败" : "", "canRetry", 1, "used", used);
    }

    /** A narration video task (DallaVoHistoryItemEntity). */
    private static Map<String, Object> humanTask(State.Task task) {
        return Reply.map("id", task.id, "taskId", task.id, "taskStatus", status(task),
                "videoUrl", task.result.getOrDefault("videoUrl", ""), "pic_url", task.inputs.get("picUrl"),
                "text", task.inputs.get("text"), "isPre", intOf(task.inputs.get("isPre")),
                "figureId", intOf(task.inputs.get("figureId")), "timbreId", intOf(task.inputs.get("timbreId")),
                "addTime", SharedRoutes.time(task.made), "queueLeng", 0, "waitTime", "0", "generateTime", "60",
                "retryTime", "", "failReason", task.state == 2 ? "生成失败" : "", "canRetry", task.state == 2 ? 1 : 0);
    }

    /** The first frame of an uploaded video as a PNG (the machine's ffmpeg), or the bytes when they are a picture. */
    static byte[] firstFrame(byte[] upload) {
        try {
            if (javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(upload)) != null) {
                return upload;
            }
            java.io.File dir = java.nio.file.Files.createTempDirectory("stand-in-frame").toFile();
            java.io.File video = new java.io.File(dir, "in.mp4");
            java.io.File frame = new java.io.File(dir, "frame.png");
            java.nio.file.Files.write(video.toPath(), upload);
            Process process = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-i", video.getPath(),
                    "-frames:v", "1", frame.getPath()).redirectErrorStream(true).start();
            process.getInputStream().readAllBytes();
            byte[] bytes = process.waitFor() == 0 && frame.isFile() ? java.nio.file.Files.readAllBytes(frame.toPath()) : null;
            frame.delete();
            video.delete();
            dir.delete();
            return bytes;
        } catch (IOException | InterruptedException e) {
            return null;
        }
    }

    // ---- material-mix trailer (J36): /papp/promo_video/* ----

    private static void registerTrailer(StandInServer server) {
        String promo = "/papp/promo_video/";
        server.route(promo + "start_task", req -> {
            List<String> materials = trailerMaterials(req.get("fileList"));
            if (materials.isEmpty() || req.get("script").trim().isEmpty()) {
                return Reply.fail("请上传素材并输入文案");
            }
            State.Task task = req.server.state().addTask("trailer", req.userCode(), req.fields);
            task.inputs.put("pictures", String.join(",", materials));
            return Reply.map("taskId", task.id);
        });
        server.route(promo + "query_schedule", req -> {
            State.Task task = ownTask(req, "trailer");
            if (task == null) {
                return Reply.fail("任务不存在");
            }
            advance(req.server, task, "pictures", "script");
            return trailerSchedule(task);
        });
        server.route(promo + "retry", req -> {
            State.Task task = ownTask(req, "trailer");
            if (task == null || task.state != 2) {
                return Reply.fail("该任务无法重试");
            }
            task.restart();
            return Reply.map("taskId", task.id);
        });
        server.route(promo + "detail", req -> {
            State.Task task = ownTask(req, "trailer");
            if (task == null) {
                return Reply.fail("任务不存在");
            }
            return Reply.map("script", task.inputs.get("script"), "backgroundSoundId", task.inputs.getOrDefault("bgmId", "0"),
                    "backgroundSoundName", "背景音乐" + task.inputs.getOrDefault("bgmId", "0"),
                    "timbreId", task.inputs.getOrDefault("timberId", "0"), "timbreName", "配音" + task.inputs.getOrDefault("timberId", "0"),
                    "speechPitch", task.inputs.getOrDefault("speechPitch", ""), "speechSpeed", task.inputs.getOrDefault("speechSpeed", ""),
                    "speechEmotion", task.inputs.getOrDefault("speechEmotion", ""), "url", task.result.getOrDefault("videoUrl", ""),
                    "videoSize", intOf(task.inputs.get("videoSize")), "voice_icon_url", "");
        });
        server.route(promo + "storyboard_list", req -> {
            State.Task task = ownTask(req, "trailer");
            if (task == null) {
                return Reply.fail("任务不存在");
            }
            List<Object> frames = new ArrayList<>();
            List<String> pictures = Arrays.asList(task.inputs.get("pictures").split(","));
            for (int i = 0; i < pictures.size(); i++) {
                boolean changed = task.inputs.containsKey("replaced" + (i + 1));
                frames.add(Reply.map("status", 4, "videoTaskId", task.id,
                        "sort", i + 1, "url", pictures.get(i), "fileType", 1, "isModify", changed ? 1 : 0));
            }
            return Reply.map("storyboardList", frames, "script", task.inputs.get("script"), "width", 720, "height", 1280);
        });
        server.route(promo + "storyboard_replace", req -> {
            State.Task task = ownTask(req, "trailer");
            int sort = req.getInt("sort", 0);
            List<String> pictures = task == null ? Collections.emptyList() : new ArrayList<>(Arrays.asList(task.inputs.get("pictures").split(",")));
            if (task == null || sort < 1 || sort > pictures.size() || req.get("url").isEmpty()) {
                return Reply.fail("分镜替换失败");
            }
            pictures.set(sort - 1, req.get("url"));
            task.inputs.put("pictures", String.join(",", pictures));
            task.inputs.put("replaced" + sort, req.get("url"));
            // the replaced storyboard, ready (status 4), as the board list reads it (TrailerFrameEntity)
            return Reply.map("status", 4, "videoTaskId", task.id, "sort", sort,
                    "url", req.get("url"), "fileType", req.get("url").endsWith(".mp4") ? 2 : 1, "isModify", 1);
        });
        server.route(promo + "storyboard_restart", req -> {
            State.Task task = ownTask(req, "trailer");
            if (task != null) {
                advance(req.server, task, "pictures", "script");
            }
            if (task == null || task.state == 0) {
                return Reply.fail("任务生成中，请稍后重试");
            }
            // the trailer is made again as a new task (the app stores the answer's id as a new row),
            // from the source's storyboards with the music and voice sent
            State.Task again = req.server.state().addTask("trailer", req.userCode(), task.inputs);
            for (String field : new String[]{"bgmId", "timberId", "speechEmotion", "speechPitch", "speechSpeed"}) {
                if (!req.get(field).isEmpty()) {
                    again.inputs.put(field, req.get(field));
                }
            }
            return Reply.map("taskId", again.id);
        });
        server.route(promo + "batch_del", req -> delete(req, "trailer", req.get("taskId")));
        server.route(promo + "history_list", req -> {
            List<State.Task> tasks = req.server.state().tasks("trailer", req.userCode());
            int lastId = req.getInt("lastId", 0);
            List<Object> list = new ArrayList<>();
            for (State.Task task : tasks) {
                if (list.size() < 10 && (lastId == 0 || Integer.parseInt(task.id) < lastId)) {
                    advance(req.server, task, "pictures", "script");
                    list.add(trailerRow(task));
                }
            }
            boolean more = !list.isEmpty() && !tasks.isEmpty()
                    && !tasks.get(tasks.size() - 1).id.equals(((Map<?, ?>) list.get(list.size() - 1)).get("taskId"));
            return Reply.map("videoInfoList", list, "isNext", more);
        });
    }

    /** The material URLs of a trailer's fileList (JSON list of {sort, fileType, url}), in sort order. */
    private static List<String> trailerMaterials(String fileList) {
        List<String> urls = new ArrayList<>();
        try {
            com.google.gson.JsonArray files = com.google.gson.JsonParser.parseString(fileList).getAsJsonArray();
            List<com.google.gson.JsonObject> sorted = new ArrayList<>();
            for (com.google.gson.JsonElement file : files) {
                sorted.add(file.getAsJsonObject());
            }
            sorted.sort(java.util.Comparator.comparingInt(f -> intOf(f.has("sort") ? f.get("sort").getAsString() : "0")));
            for (com.google.gson.JsonObject file : sorted) {
                if (file.has("url") && !file.get("url").isJsonNull() && !file.get("url").getAsString().isEmpty()) {
                    urls.add(file.get("url").getAsString());
                }
            }
        } catch (RuntimeException e) {
            // not a list of files
        }
        return urls;
    }

    /** A trailer's progress (VideoScheduleBean): its storyboards are its materials, each with a piece of the script. */
    private static Map<String, Object> trailerSchedule(State.Task task) {
        List<String> pictures = Arrays.asList(task.inputs.get("pictures").split(","));
        String script = task.inputs.getOrDefault("script", "");
        List<Object> boards = new ArrayList<>();
        for (int i = 0; i < pictures.size(); i++) {
            int from = script.length() * i / pictures.size();
            int to = script.length() * (i + 1) / pictures.size();
            boards.add(Reply.map("imgUrl", pictures.get(i), "duration", "2", "subtitle", script.substring(from, to),
                    "videoUrl", task.result.getOrDefault("videoUrl", "")));
        }
        return Reply.map("status", String.valueOf(trailerStatus(task)), "taskStatus", status(task),
                "failReason", task.state == 2 ? "生成失败" : "", "canRetry", task.state == 2 ? 1 : 0,
                "schedule", String.valueOf(task.progress), "waitTime", 0, "moveDistance", "0", "intervalTime", "1",
                "slowDecimalPoint", false, "retryNum", 0, "scheduleImgUrl", pictures.get(0),
                "videoUrl", task.result.getOrDefault("videoUrl", ""), "videoSize", "0", "duration", String.valueOf(2 * pictures.size()),
                "isOver", task.state == 0 ? "0" : "1", "promptContent", task.state == 2 ? "生成失败" : "",
                "totalStoryboardNum", pictures.size(), "storyboardImgListResps", boards);
    }

    /** A trailer's status as the app reads it (TrailerTaskEntity): 0 being made, 1 failed, 2 made. */
    private static int trailerStatus(State.Task task) {
        return task.state == 1 ? 2 : task.state == 0 ? 0 : 1;
    }

    /** A trailer as its history row gives it (VideoDetailEntity). */
    private static Map<String, Object> trailerRow(State.Task task) {
        return Reply.map("id", Integer.parseInt(task.id), "taskId", task.id, "title", task.inputs.getOrDefault("script", "宣传片" + task.id)
                        .substring(0, Math.min(25, task.inputs.getOrDefault("script", "宣传片" + task.id).length())),
                "status", trailerStatus(task), "taskStatus", status(task), "failReason", task.state == 2 ? "生成失败" : "",
                "canRetry", task.state == 2 ? 1 : 0, "videoUrl", task.result.getOrDefault("videoUrl", ""),
                "videoCover", task.result.getOrDefault("videoCover", ""), "duration", "2", "waitTime", 0,
                "making", task.state == 0, "success", task.state == 1, "fail", task.state == 2, "isOpenAdjust", 1,
                "addTime", SharedRoutes.time(task.made));
    }

    // ---- model explainer (J37): /papp/product_video/* ----

    private static void registerGoodsTrailer(StandInServer server) {
        String product = "/papp/product_video/";
        // the sample goods picture the model explainer page shows before the user picks one (its CDN)
        server.route("/model/item.jpg", req -> Reply.bytes("image/png", Media.picture(480, 480, null, "商品示例")));
        server.route(product + "model_list", req -> {
            String tab = req.get("sex");
            List<Object> list = new ArrayList<>();
            if ("我的".equals(tab)) {
                for (State.Task task : req.server.state().tasks("goods_model", req.userCode())) {
                    task.step();
                    list.add(goodsModel(task));
                }
                return list;
            }
            int tabIndex = Math.max(0, GOODS_MODEL_TABS.indexOf(tab));
            for (int i = 1; i <= 4; i++) {
                int id = (tabIndex + 1) * 100 + i;
                list.add(Reply.map("id", id, "taskStatus", 100, "failReason", "",
                        "url", picture(req.server, "goods/model_" + id + ".png", 360, 640, GOODS_MODEL_TABS.get(tabIndex) + i)));
            }
            return list;
        });
        server.route(product + "upload_model", req -> {
            Req.Part file = req.parts.get("file");
            if (file == null) {
                return Reply.fail("请选择模特图片");
            }
            State.Task task = req.server.state().addTask("goods_model", req.userCode(), Collections.emptyMap());
            task.inputs.put("url", req.server.putFile("goods/model_" + task.id + "_" + file.filename, file.bytes));
            return goodsModel(task);
        });
        server.route(product + "del_model", req -> delete(req, "goods_model", req.get("id")));
        server.route(product + "timbre_list", req -> {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < GOODS_VOICES.size(); i++) {
                String name = GOODS_VOICES.get(i);
                list.add(Reply.map("id", i + 1, "title", name, "description", name,
                        "audioUrl", sound(req.server, "goods/voice_" + (i + 1) + ".wav", name, 1)));
            }
            return list;
        });
        server.route(product + "ai_description", PromoVideoRoutes::goodsDescription);
        server.route(product + "start_task", req -> {
            if (req.get("modelUrl").isEmpty() || req.get("goodsUrl").isEmpty()) {
                return Reply.fail("请上传商品图片并选择模特");
            }
            State.Task task = req.server.state().addTask("goods_trailer", req.userCode(), req.fields);
            return Reply.map("taskId", task.id);
        });
        server.route(product + "query_schedule", req -> {
            State.Task task = ownTask(req, "goods_trailer");
            if (task == null) {
                return Reply.fail("任务不存在");
            }
            advance(req.server, task, "modelUrl", "content");
            return historyItem(task, "模特讲解");
        });
        server.route(product + "history_list", req -> history(req, "goods_trailer", "modelUrl", "content", task -> historyItem(task, "模特讲解")));
        server.route(product + "del", req -> delete(req, "goods_trailer", req.get("ids")));
    }

    /** One of the user's uploaded models (AiModelEntity / AiModelUploadEntity). */
    private static Map<String, Object> goodsModel(State.Task task) {
        return Reply.map("id", Integer.parseInt(task.id), "taskId", task.id, "taskStatus", status(task), "canRetry", 1,
                "failReason", "", "url", task.inputs.get("url"));
    }

    /**
     * The narration written for the goods, streamed as the chat services stream: "data: {...}" lines,
     * the last one with is_end. It names the idea the user gave, sentence by sentence.
     */
    private static Object goodsDescription(Req req) {
        String idea = req.get("content").isEmpty() ? "这款好物" : req.get("content");
        String[] parts = {"今天给大家推荐" + idea + "。", "它做工精致，品质可靠，", "日常使用非常方便，", "喜欢的朋友千万不要错过！"};
        StringBuilder stream = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            stream.append("data: ").append(Reply.GSON.toJson(Reply.map("result", parts[i], "is_end", i == parts.length - 1,
                    "is_truncated", false, "finish_reason", i == parts.length - 1 ? "stop" : "", "need_clear_history", false)))
                    .append("\n\n");
        }
        return Reply.text(stream.toString());
    }

    // ---- goods short video (J38): /papp/product_explain_video/* ----

    private static void registerGoodsVcr(StandInServer server) {
        String explain = "/papp/product_explain_video/";
        server.route(explain + "timbre_list", req -> {
            List<Object> list = new ArrayList<>();
            list.add(Reply.map("id", 0, "description", "无配音", "briefIntroduction", "", "status", 1, "audioUrl", ""));
            for (int i = 0; i < GOODS_VOICES.size(); i++) {
                String name = GOODS_VOICES.get(i);
                list.add(Reply.map("id", i + 1, "description", name, "briefIntroduction", name + "的声音", "icon", "",
                        "speechEmotion", "neutral", "speechPitch", "0", "speechSpeed", "0", "isRecommend", i == 0 ? 1 : 0,
                        "status", 1, "duration", 1, "audioFrequency", "16000",
                        "audioUrl", sound(req.server, "goods/voice_" + (i + 1) + ".wav", name, 1)));
            }
            return list;
        });
        server.route(explain + "bgm_list", req -> {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < WISH_BGMS.size(); i++) {
                String name = WISH_BGMS.get(i);
                list.add(Reply.map("id", String.valueOf(i + 1), "description", name, "briefIntroduction", name,
                        "audioUrl", sound(req.server, "goods/bgm_" + (i + 1) + ".wav", name, 3), "duration", 3));
            }
            return list;
        });
        server.route(explain + "start_task", req -> {
            if (req.get("imgUrl1").isEmpty() || !req.get("imgUrl1").startsWith("http")) {
                return Reply.fail("请上传商品图片");
            }
            State.Task task = req.server.state().addTask("goods_vcr", req.userCode(), req.fields);
            task.inputs.put("pictures", String.join(",", task.inputs.getOrDefault("imgUrl1", ""),
                    task.inputs.getOrDefault("imgUrl2", ""), task.inputs.getOrDefault("imgUrl3", "")));
            return Reply.map("taskId", task.id);
        });
        server.route(explain + "query_schedule", req -> {
            State.Task task = ownTask(req, "goods_vcr");
            if (task == null) {
                return Reply.fail("任务不存在");
            }
            advance(req.server, task, "pictures", "description");
            return goodsVcrHistory(task);
        });
        server.route(explain + "history_list", req -> history(req, "goods_vcr", "pictures", "description", PromoVideoRoutes::goodsVcrHistory));
        server.route(explain + "del", req -> delete(req, "goods_vcr", req.get("ids")));
    }

    /** A goods short video as the history list and the progress query give it (AiPelreNorHistoryEntity). */
    private static Map<String, Object> goodsVcrHistory(State.Task task) {
        Map<String, Object> item = historyItem(task, "商品短片");
        item.put("inputContent", task.inputs.get("description"));
        item.put("timbreId", intOf(task.inputs.get("timbreId")));
        item.put("timbreType", intOf(task.inputs.get("timbreType")));
        item.put("bgmId", intOf(task.inputs.get("bgmId")));
        return item;
    }

    // ---- greeting video (J39): /papp/ai_video/wish/* ----

    private static void registerWish(StandInServer server) {
        String wish = "/papp/ai_video/wish/";
        server.route(wish + "pre_figure_tag_list", req -> WISH_TAGS);
        server.route(wish + "pre_figure_list", PromoVideoRoutes::wishPreFigures);
        server.route(wish + "query_figure_list", req -> {
            List<Object> list = new ArrayList<>();
            for (State.Task task : req.server.state().tasks("wish_figure", req.userCode())) {
                task.step();
                list.add(wishFigure(task));
            }
            return list;
        });
        server.route(wish + "upload_figure", req -> {
            Req.Part file = req.parts.get("file");
            if (file == null) {
                return Reply.fail("请选择图片或视频");
            }
            State.Task task = req.server.state().addTask("wish_figure", req.userCode(), Collections.emptyMap());
            task.inputs.put("type", req.get("type"));
            task.inputs.put("url", req.server.putFile("wish/figure_" + task.id + "_" + file.filename, file.bytes));
            return wishFigure(task);
        });
        server.route(wish + "query_figure_schedule", req -> {
            State.Task task = ownTask(req, "wish_figure");
            if (task == null) {
                return Reply.fail("形象不存在");
            }
            task.step();
            return wishFigure(task);
        });
        server.route(wish + "del_figure", req -> delete(req, "wish_figure", req.get("ids")));
        server.route(wish + "timbre_list", PromoVideoRoutes::wishVoices);
        server.route(wish + "bgm_list", req -> {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < WISH_BGMS.size(); i++) {
                String name = WISH_BGMS.get(i);
                list.add(Reply.map("id", i + 1, "description", name, "briefIntroduction", name + "，适合送祝福",
                        "audioUrl", sound(req.server, "wish/bgm_" + (i + 1) + ".wav", name, 3), "duration", 3));
            }
            return list;
        });
        server.route(wish + "random_content", req -> {
            State.User user = req.user();
            int asked = user.uses.merge("wish_read_text", 1, Integer::sum);
            return Reply.map("content", READ_TEXTS.get((asked - 1) % READ_TEXTS.size()));
        });
        server.route(wish + "upload_voice", req -> {
            Req.Part file = req.parts.get("file");
            if (file == null || file.bytes.length == 0) {
                return Reply.fail("上传失败，请重新录制");
            }
            State.Task task = req.server.state().addTask("wish_voice", req.userCode(), Collections.emptyMap());
            task.inputs.put("content", req.get("content"));
            task.inputs.put("url", req.server.putFile("wish/voice_" + task.id + "_" + file.filename, file.bytes));
            return Reply.map("taskId", task.id, "id", Integer.parseInt(task.id));
        });
        server.route(wish + "start_task", req -> {
            if (req.get("wishContent").isEmpty() || req.get("figureUrl").isEmpty()) {
                return Reply.fail("请输入祝福语并选择形象");
            }
            State.Task task = req.server.state().addTask("wish", req.userCode(), req.fields);
            return Reply.map("taskId", task.id);
        });
        server.route(wish + "query_schedule", req -> {
            State.Task task = ownTask(req, "wish");
            if (task == null) {
                return Reply.fail("任务不存在");
            }
            advance(req.server, task, "figureUrl", "wishContent");
            return wishHistory(task);
        });
        server.route(wish + "history_list", req -> history(req, "wish", "figureUrl", "wishContent", PromoVideoRoutes::wishHistory));
        server.route(wish + "del", req -> delete(req, "wish", req.get("ids")));
    }

    /** The recommended figures of one tag: three a tag, their pictures tinted by tag. */
    private static Object wishPreFigures(Req req) throws IOException {
        String tag = WISH_TAGS.contains(req.get("tag")) ? req.get("tag") : WISH_TAGS.get(0);
        int base = (WISH_TAGS.indexOf(tag) + 1) * 100;
        List<Object> list = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            String url = picture(req.server, "wish/pre_figure_" + (base + i) + ".png", 360, 480, tag + i);
            list.add(Reply.map("id", base + i, "tag", tag, "imgUrl", url, "finalUrl", url));
        }
        return list;
    }

    /** One of the user's own figures (AiMineModelEntity / AiModelUploadEntity). */
    private static Map<String, Object> wishFigure(State.Task task) {
        return Reply.map("id", Integer.parseInt(task.id), "type", task.inputs.getOrDefault("type", "0"),
                "taskId", task.id, "taskStatus", status(task), "canRetry", 1, "url", task.inputs.get("url"),
                "failReason", "");
    }

    /**
     * The voices: the add entry (id -1), then the user's recorded voices, whose making moves on with
     * time (the page lists again while one is being made), then the ready-made ones.
     */
    private static Object wishVoices(Req req) throws IOException {
        List<Object> list = new ArrayList<>();
        list.add(Reply.map("id", -1, "type", 1, "taskStatus", 100, "title", "录制我的声音", "url", "", "icon", ""));
        int own = 0;
        for (State.Task task : req.server.state().tasks("wish_voice", req.userCode())) {
            task.step();
            own++;
            list.add(Reply.map("id", Integer.parseInt(task.id), "type", 1, "taskId", task.id, "taskStatus", status(task),
                    "canRetry", 1, "failReason", "", "title", "我的声音" + own, "icon", "", "url", task.inputs.get("url")));
        }
        for (int i = 0; i < WISH_VOICES.size(); i++) {
            String title = WISH_VOICES.get(i);
            list.add(Reply.map("id", i + 1, "type", 0, "taskStatus", 100, "canRetry", 0, "failReason", "",
                    "title", title, "icon", "", "url", sound(req.server, "wish/voice_" + (i + 1) + ".wav", title, 1)));
        }
        return list;
    }

    /** A greeting video task as the history list and the progress query give it (AiCalsaRixHistoryEntity). */
    private static Map<String, Object> wishHistory(State.Task task) {
        Map<String, Object> item = historyItem(task, "祝福视频");
        item.put("figureUrl", task.inputs.get("figureUrl"));
        item.put("inputContent", task.inputs.get("wishContent"));
        item.put("timbreId", intOf(task.inputs.get("timbreId")));
        item.put("bgmId", intOf(task.inputs.get("bgmId")));
        return item;
    }

    // ---- shared by the families' tasks ----

    /** The task named by the request's taskId, when it is the user's own and of this kind. */
    private static State.Task ownTask(Req req, String kind) {
        State.Task task = req.server.state().tasks.get(req.first("taskId", "task_id", "id"));
        return task != null && task.kind.equals(kind) && task.owner.equals(req.userCode()) ? task : null;
    }

    /** 0 queued, 50 being made, 100 made, 200 failed: the status scale of these jobs' tasks. */
    static int status(State.Task task) {
        if (task.state == 1) {
            return 100;
        }
        if (task.state == 2 || task.state == 3) {
            return 200;
        }
        return task.progress > 0 ? 50 : 0;
    }

    /**
     * One read of the task (its progress query or its list): the task moves on, and on the read that
     * finds it done its video is made from the picture its input names (a plain frame when the
     * stand-in does not hold it) and the text.
     */
    private static void advance(StandInServer server, State.Task task, String pictureField, String textField) throws Exception {
        task.step(() -> {
            String text = task.inputs.getOrDefault(textField, task.kind);
            List<byte[]> pictures = new ArrayList<>();
            for (String url : task.inputs.getOrDefault(pictureField, "").split(",")) {
                byte[] bytes = server.file(url);
                if (bytes != null) {
                    pictures.add(bytes);
                }
            }
            byte[] cover = Media.picture(360, 640, pictures.isEmpty() ? null : pictures.get(0), text);
            task.result.put("videoCover", server.putFile(task.kind + "/" + task.id + "_cover.png", cover));
            task.result.put("videoUrl", server.putFile(task.kind + "/" + task.id + ".mp4",
                    Media.video(pictures, 2, 360, 640, text)));
        });
    }

    /** The fields every history row of these jobs has (id, task, video, status, times). */
    private static Map<String, Object> historyItem(State.Task task, String name) {
        return Reply.map("id", task.id, "taskId", task.id,
                "videoUrl", task.result.getOrDefault("videoUrl", ""),
                "videoCover", task.result.getOrDefault("videoCover", ""),
                "videoName", name + task.id, "addTime", SharedRoutes.time(task.made), "taskStatus", status(task),
                "generateTime", "60", "queueLeng", "0", "waitTime", "0", "auditStatus", "1",
                "canRetry", task.state == 2 ? "1" : "0", "failReason", task.state == 2 ? "生成失败" : "");
    }

    /** A page of the user's tasks of one kind, newest first, after lastId (ten a page), as {list}; each moves on as advance does. */
    private static Object history(Req req, String kind, String pictureField, String textField,
            java.util.function.Function<State.Task, Map<String, Object>> row) throws Exception {
        List<State.Task> tasks = req.server.state().tasks(kind, req.userCode());
        String lastId = req.get("lastId");
        int from = 0;
        for (int i = 0; i < tasks.size(); i++) {
            if (tasks.get(i).id.equals(lastId)) {
                from = i + 1;
            }
        }
        List<Object> list = new ArrayList<>();
        for (int i = from; i < Math.min(tasks.size(), from + 10); i++) {
            advance(req.server, tasks.get(i), pictureField, textField);
            list.add(row.apply(tasks.get(i)));
        }
        return Reply.map("list", list, "total", tasks.size());
    }

    /** Deletes the user's tasks of one kind named in ids (comma-separated); fails when none was theirs. */
    private static Object delete(Req req, String kind, String ids) {
        Set<String> wanted = new HashSet<>(Arrays.asList(ids.split(",")));
        int removed = 0;
        for (State.Task task : req.server.state().tasks(kind, req.userCode())) {
            if (wanted.contains(task.id) || wanted.contains(task.inputs.get("taskId"))) {
                req.server.state().tasks.remove(task.id);
                removed++;
            }
        }
        return removed > 0 ? Reply.map("deleted", removed) : Reply.fail("删除失败，记录不存在");
    }

    /** A stored picture, made once: its URL. */
    static String picture(StandInServer server, String name, int width, int height, String text) throws IOException {
        String url = server.address() + "/files/" + name;
        return server.file(url) != null ? url : server.putFile(name, Media.picture(width, height, null, text));
    }

    /** A stored sound, made once: its URL. */
    static String sound(StandInServer server, String name, String text, double seconds) {
        String url = server.address() + "/files/" + name;
        return server.file(url) != null ? url : server.putFile(name, Media.wav(text, seconds));
    }

    static int intOf(String value) {
        try {
            return Integer.parseInt(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
