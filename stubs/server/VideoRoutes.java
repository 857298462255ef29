// Part of the stand-in for the app's backend (see StandInServer): the paths of image to video, same-idea, one-click video, storyboard, montage and video redraw (J25-J30).
package server;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** The routes of image to video, same-idea, one-click video, storyboard, montage and video redraw (J25-J30). */
final class VideoRoutes {
    /** Task kinds. */
    static final String IMG_VIDEO = "img_video";
    static final String AI_VIDEO = "ai_video";
    static final String BOARD_MODIFY = "board_modify";
    static final String MONTAGE = "montage";
    static final String VIDEO_DRAW = "video_draw";

    /** The image-to-video inspirations the config lists (a real server's configuration): id, tab, type, words. */
    private static final Object[][] INSPIRATIONS = {
            {1, 1, 1, "小猫在窗台上伸懒腰，阳光洒在身上"},
            {2, 1, 1, "人物转头微笑，头发随风飘动"},
            {3, 1, 2, "两个人相拥，镜头缓缓拉近"},
            {4, 1, 3, "三个人并肩走来，背景是海边日落"},
            {5, 1, 4, "一艘帆船在星空下的海面航行"},
    };

    /** The background music catalogue: type, then music names. */
    private static final String[][] MUSIC = {
            {"轻快", "清晨", "散步"},
            {"抒情", "晚风", "思念"},
    };

    /** The picture styles of one-click video: id, name. */
    private static final Object[][] STYLES = {{1, "动漫通用"}, {2, "水墨国风"}, {3, "写实电影"}, {4, "3D卡通"}};

    /** The voices (timbres): id, name, introduction. */
    private static final Object[][] VOICES = {{101, "温柔女声", "温暖亲切"}, {102, "沉稳男声", "浑厚有力"}, {103, "活泼童声", "天真可爱"}};

    /** The background sounds: id, name. */
    private static final Object[][] BGMS = {{201, "悬疑"}, {202, "温馨"}, {203, "激昂"}};

    /** The voice emotions: emotion, title. */
    private static final String[][] EMOTIONS = {{"happy", "开心"}, {"sad", "悲伤"}, {"neutral", "平静"}};

    /** The montage style tags: tag, then its sub tags. */
    private static final String[][] MIX_TAGS = {{"风景", "山川", "海洋"}, {"城市", "街道", "夜景"}};

    /** The functions that the recommendation can name, by a word of the prompt (AiFunction marks). */
    private static final String[][] FUNCTION_WORDS = {
            {"跳舞", "photo_dancing"}, {"唱歌", "photo_singing"}, {"祝福", "greeting_ai_video"},
            {"歌曲", "generate_ai_music"}, {"数字人", "digital_human_broadcast"}, {"一键成片", "script_to_anime"},
    };

    private VideoRoutes() {
    }

    static void register(StandInServer server) {
        registerImageToVideo(server);
        registerSameIdea(server);
        registerScriptVideo(server);
        registerStoryboard(server);
        registerMontage(server);
        registerVideoDraw(server);
    }

    // ---- J25 image to video ----

    private static void registerImageToVideo(StandInServer server) {
        server.route("/papp/imgtovideoconfigV4", req -> {
            List<Map<String, Object>> one = new ArrayList<>();
            List<Map<String, Object>> two = new ArrayList<>();
            List<Map<String, Object>> three = new ArrayList<>();
            List<Map<String, Object>> text = new ArrayList<>();
            for (Object[] row : INSPIRATIONS) {
                Map<String, Object> item = inspiration(req.server, row);
                int type = (Integer) row[2];
                (type == 1 ? one : type == 2 ? two : type == 3 ? three : text).add(item);
            }
            return Reply.map("usePoints", 10, "guruUsePoints", 20, "hdUsePoints", 30,
                    "oneReferenceVideos", one, "twoReferenceVideos", two, "threeReferenceVideos", three,
                    "txtReferenceVideos", text, "effectsReferenceVideos", new ArrayList<>(),
                    "videoEffects", new ArrayList<>(), "gameplayVideos", new ArrayList<>(), "attributionVideos", new ArrayList<>(),
                    "twoImage", List.of(Reply.map("k", "拥抱", "v", "两人拥抱")), "person", List.of(Reply.map("k", "微笑", "v", "人物微笑")),
                    "text", List.of(Reply.map("k", "风景", "v", "美丽的风景")), "gameplayId", req.get("gameplayId"));
        });
        server.route("/papp/image_to_video", req -> {
            State.User user = req.user();
            List<String> pictures = storeParts(req, "files", "img");
            int sameId = req.getInt("sameId", 0);
            State.Task same = sameId > 0 ? req.server.state().tasks.get(String.valueOf(sameId)) : null;
            if (pictures.isEmpty() && same != null) {
                pictures = pictureList(same);
            }
            int recommendId = req.getInt("recommendId", 0);
            if (pictures.isEmpty() && recommendId > 0) {
                for (Object[] row : INSPIRATIONS) {
                    if ((Integer) row[0] == recommendId) {
                        pictures = List.of((String) inspiration(req.server, row).get("coverImg"));
                    }
                }
            }
            int videoType = req.getInt("videoType", 1);
            // Words to video (type 4) needs only the prompt; the others a picture each.
            if (pictures.isEmpty() && videoType != 4) {
                return Reply.fail("请上传图片");
            }
            if (req.get("prompt").isEmpty() && videoType == 4) {
                return Reply.fail("请输入描述");
            }
            Reply refused = charge(user, SharedRoutes.POINTS_PER_USE);
            if (refused != null) {
                return refused;
            }
            State.Task task = req.server.state().addTask(IMG_VIDEO, user.code, req.fields);
            task.result.put("pictures", pictures);
            return Integer.parseInt(task.id);
        });
        server.route("/papp/image_to_video_record", req -> {
            State.User user = req.user();
            int id = req.getInt("id", 0);
            if (id > 0) {
                State.Task task = ownTask(req, IMG_VIDEO, String.valueOf(id));
                if (task == null) {
                    return Reply.fail("无法获取任务请稍后重试!");
                }
                task.step(() -> finishImgVideo(req.server, task));
                return Reply.map("list", List.of(imgVideoItem(task)), "next", false);
            }
            // type carries the id of the last row shown (0 for the first page)
            List<Object> page = new ArrayList<>();
            int lastId = req.getInt("type", 0);
            boolean next = false;
            for (State.Task task : req.server.state().tasks(IMG_VIDEO, user.code)) {
                if (lastId > 0 && Integer.parseInt(task.id) >= lastId) {
                    continue;
                }
                if (page.size() == 10) {
                    next = true;
                    break;
                }
                task.step(() -> finishImgVideo(req.server, task));
                page.add(imgVideoItem(task));
            }
            return Reply.map("list", page, "next", next);
        });
        server.route("/papp/image_to_video_del", req -> {
            for (String id : req.get("ids").split(",")) {
                if (ownTask(req, IMG_VIDEO, id.trim()) != null) {
                    req.server.state().tasks.remove(id.trim());
                }
            }
            return null;
        });
        server.route("/papp/image_to_video_retry", req -> {
            State.Task task = ownTask(req, IMG_VIDEO, req.get("id"));
            if (task == null) {
                return Reply.fail("任务不存在");
            }
            List<String> pictures = pictureList(task);
            task.restart();
            task.result.put("pictures", pictures);
            return null;
        });
        server.route("/papp/image_to_video_bgm", req -> {
            State.Task source = ownTask(req, IMG_VIDEO, req.get("id"));
            if (source == null) {
                return Reply.fail("任务不存在");
            }
            if (music(req.server, req.getInt("musicId", 0)) == null) {
                return Reply.fail("背景音乐不存在");
            }
            State.Task task = req.server.state().addTask(IMG_VIDEO, source.owner, source.inputs);
            task.inputs.put("musicId", req.get("musicId"));
            task.result.put("pictures", pictureList(source));
            return Integer.parseInt(task.id);
        });
        server.route("/papp/backgroundmusic", req -> {
            List<Object> types = new ArrayList<>();
            int id = 1;
            for (String[] row : MUSIC) {
                List<Object> musics = new ArrayList<>();
                for (int i = 1; i < row.length; i++, id++) {
                    musics.add(Reply.map("id", id, "name", row[i], "url", music(req.server, id)));
                }
                types.add(Reply.map("typeName", row[0], "musicList", musics));
            }
            return types;
        });
        server.route("/papp/img_to_video/random_inspiration", req -> inspirationWords(req));
        server.route("/papp/img_to_video/random_inspiration_stream", req -> {
            // Server-sent events: one data line per piece of the words, the last one marked isEnd.
            StringBuilder events = new StringBuilder();
            String words = inspirationWords(req).get(0);
            for (int i = 0; i < words.length(); i += 4) {
                boolean end = i + 4 >= words.length();
                events.append("data: ").append(Reply.GSON.toJson(Reply.map("result",
                        words.substring(i, Math.min(words.length(), i + 4)), "isEnd", end))).append("\n\n");
            }
            return Reply.bytes("text/event-stream; charset=utf-8", events.toString().getBytes(StandardCharsets.UTF_8));
        });
        server.route("/papp/img_to_video/function_rec_v2", req -> {
            String mark = "image_to_video";
            for (String[] row : FUNCTION_WORDS) {
                if (req.get("prompts").contains(row[0])) {
                    mark = row[1];
                }
            }
            return Reply.map("funName", mark, "prompts", req.get("prompts"));
        });
        server.route("/papp/img_to_video/report_task_params", req -> {
            req.server.state().reports.add(withPath(req));
            return Integer.parseInt(req.server.state().newId());
        });
        server.route("/papp/img_to_video/report_task_click", req -> {
            req.server.state().reports.add(withPath(req));
            return null;
        });
    }

    // ---- J26 same-idea (the inspiration detail the same-idea screens open) ----

    private static void registerSameIdea(StandInServer server) {
        server.route("/papp/ai_same/detail", req -> {
            int sameId = req.getInt("sameId", 0);
            String title = "同款" + sameId;
            List<String> pictures = new ArrayList<>();
            for (int i = 1; i <= 3; i++) {
                pictures.add(picture(req.server, "same_" + sameId + "_" + i + ".png", 90, 160, title + i));
            }
            // the same-style screens test the code as a string
            return Reply.envelope(1, "success", Reply.map("sameId", sameId, "title", title, "prompts", title + "的画面",
                    "threeImg", pictures, "showList", List.of(video(req.server, "same_" + sameId + ".mp4", title)),
                    "coverUrl", pictures.get(0)));
        });
    }

    // ---- J27 one-click video from a script ----

    private static void registerScriptVideo(StandInServer server) {
        server.route("/papp/ai_video/report_task", req -> {
            com.google.gson.JsonObject content = com.google.gson.JsonParser.parseString(req.get("content")).getAsJsonObject();
            String user = content.has("userCode") ? content.get("userCode").getAsString() : req.userCode();
            String taskId = content.has("taskId") ? content.get("taskId").getAsString() : "";
            State.Task task = req.server.state().tasks.get(taskId);
            Map<String, String> inputs = new java.util.LinkedHashMap<>();
            for (String name : content.keySet()) {
                inputs.put(name, content.get(name).isJsonPrimitive() ? content.get(name).getAsString() : content.get(name).toString());
            }
            String script = inputs.getOrDefault("answer", "").isEmpty() ? inputs.getOrDefault("question", "") : inputs.get("answer");
            inputs.put("script", script);
            if (task == null || !task.kind.equals(AI_VIDEO)) {
                task = req.server.state().addTask(AI_VIDEO, user, inputs);
            } else {
                // the AI script's page reports the task the idea made, now with the script written for it
                task.inputs.putAll(inputs);
            }
            req.server.state().reports.add(withPath(req));
            return Reply.map("taskId", task.id);
        });
        server.route("/papp/ai_video/start_task", req -> {
            State.Task task = task(req, AI_VIDEO, req.get("taskId"));
            if (task == null) {
                return Reply.fail("任务不存在");
            }
            int length = task.inputs.getOrDefault("script", "").length();
            Reply refused = charge(req.server.state().user(task.owner),
                    intOf(req.get("isAbbreviated"), 0) == 1 ? 8 + length / 200 : 10 + length / 100);
            if (refused != null) {
                return refused;
            }
            task.inputs.putAll(req.fields);
            task.restart();
            task.result.put("started", true);
            task.result.put("frames", frames(req.server, task));
            return null;
        });
        server.route("/papp/ai_video/query_schedule", req -> {
            State.Task task = task(req, AI_VIDEO, req.get("taskId"));
            if (task == null) {
                return Reply.fail("任务不存在");
            }
            task.step(() -> finishScriptVideo(req.server, task));
            return schedule(task);
        });
        server.route("/papp/ai_video/retry_task", req -> {
            State.Task task = task(req, AI_VIDEO, req.get("taskId"));
            if (task == null) {
                return Reply.fail("任务不存在");
            }
            Object frames = task.result.get("frames");
            task.restart();
            task.result.put("started", true);
            task.result.put("frames", frames);
            task.inputs.put("retryNum", String.valueOf(intOf(task.inputs.get("retryNum"), 0) + 1));
            return null;
        });
        server.route("/papp/ai_video/stop", req -> {
            // a stopped task leaves the user's works
            State.Task task = task(req, AI_VIDEO, req.get("taskId"));
            if (task != null) {
                task.state = 3;
                req.server.state().tasks.remove(task.id);
            }
            return null;
        });
        server.route("/papp/ai_video/history_list", req -> {
            List<Object> page = new ArrayList<>();
            int lastId = req.getInt("lastId", 0);
            boolean next = false;
            for (State.Task task : req.server.state().tasks(AI_VIDEO, req.userCode())) {
                if (task.result.get("started") == null || lastId > 0 && Integer.parseInt(task.id) >= lastId) {
                    continue;
                }
                if (page.size() == 10) {
                    next = true;
                    break;
                }
                task.step(() -> finishScriptVideo(req.server, task));
                page.add(videoDetail(req.server, task));
            }
            return Reply.map("videoInfoList", page, "isNext", next);
        });
        server.route("/papp/ai_video/task_detail", req -> {
            State.Task task = task(req, AI_VIDEO, req.get("taskId"));
            if (task == null) {
                return Reply.fail("任务不存在");
            }
            Map<String, String> in = task.inputs;
            String voice = in.getOrDefault("timbreId", "");
            String bgm = in.getOrDefault("backgroundSoundId", "");
            return Reply.map("taskId", task.id, "script", in.getOrDefault("script", ""), "ownScript", intOf(in.get("ownScript"), 0),
                    "scriptLikeOrDislike", req.server.state().likes.getOrDefault(task.id + "/2", 0),
                    "speechEmotion", in.getOrDefault("speechEmotion", ""), "speechPitch", in.getOrDefault("speechPitch", "1"),
                    "speechSpeed", in.getOrDefault("speechSpeed", "1"), "timbreId", voice, "timbreName", nameOf(VOICES, voice),
                    "backgroundSoundId", bgm, "backgroundSoundName", nameOf(BGMS, bgm),
                    "subtitlePosition", intOf(in.get("subtitlePositionVal"), 0), "subtitleSize", intOf(in.get("subtitleSizeVal"), 18),
                    "isMixVideoStyle", false, "videoStyle", intOf(in.get("videoStyle"), 1), "videoSize", intOf(in.get("videoSize"), 1),
                    "isOpenAdjust", 1, "isAbbreviated", intOf(in.get("isAbbreviated"), 0));
        });
        server.route("/papp/ai_video/query_video_style", req -> {
            List<Object> styles = new ArrayList<>();
            for (Object[] row : STYLES) {
                styles.add(Reply.map("videoStyle", row[0], "videoStyleStr", row[1], "type", 2, "supportSelectCharacter", 1,
                        "icon", picture(req.server, "style_" + row[0] + ".png", 60, 80, (String) row[1])));
            }
            return styles;
        });
        server.route("/papp/ai_video/like_or_dislike", req -> {
            req.server.state().likes.put(req.get("taskId") + "/" + req.get("step"), req.getInt("likeOrDislike", 0));
            req.server.state().reports.add(withPath(req));
            return null;
        });
        server.route("/papp/ai_video/like_or_dislike_list", req -> {
            List<Object> list = new ArrayList<>();
            for (String id : req.get("taskIds").split(",")) {
                list.add(Reply.map("taskId", id, "likeOrDislike", req.server.state().likes.getOrDefault(id + "/" + req.get("step"), 0)));
            }
            return list;
        });
        server.route("/papp/ai_video/extract_characters", req -> characters(req, req.get("scriptContent"), false));
        server.route("/papp/ai_video/query_characters", req -> {
            com.google.gson.JsonObject content = com.google.gson.JsonParser.parseString(req.get("extractCharactersContent")).getAsJsonObject();
            StringBuilder names = new StringBuilder();
            for (com.google.gson.JsonElement person : content.getAsJsonArray("peopleList")) {
                names.append(person.getAsJsonObject().get("characterName").getAsString()).append('。');
            }
            return characters(req, names.toString(), true);
        });
        server.route("/papp/ai_video/timbre_list", req -> voices(req.server));
        server.route("/papp/ai_video/bag_sound_list", req -> bgms(req.server, req.get("scriptContent")));
        server.route("/papp/ai_video/query_recommend_audio", req -> {
            // the first entry is the background sound, the second the voice, both picked by the script
            List<Map<String, Object>> bgms = bgms(req.server, req.get("scriptContent"));
            List<Map<String, Object>> voices = voices(req.server);
            int pick = Math.floorMod(req.get("scriptContent").hashCode(), 3);
            return List.of(bgms.get(pick), voices.get(pick));
        });
        server.route("/papp/ai_video/query_timbre_emotion", req -> {
            List<Object> emotions = new ArrayList<>();
            for (String[] row : EMOTIONS) {
                emotions.add(Reply.map("emotion", row[0], "title", row[1],
                        "icon", picture(req.server, "emotion_" + row[0] + ".png", 40, 40, row[1])));
            }
            return emotions;
        });
        server.route("/papp/ai_video/calculate_points", req -> {
            int length = req.get("model").length();
            boolean abbreviated = req.getInt("useType", 0) == 1;
            return Reply.map("isAbbreviated", abbreviated, "showAbbreviationButton", length >= 800 ? 1 : 0,
                    "preConsumerPoints", abbreviated ? 8 + length / 200 : 10 + length / 100);
        });
        // the outside text-to-speech service: the spoken text as audio, base64 in data, code 3000
        server.route("/api/v1/tts", req -> {
            com.google.gson.JsonObject body = req.json;
            String text = body.getAsJsonObject("request").get("text").getAsString();
            String voice = body.getAsJsonObject("audio").get("voice_type").getAsString();
            byte[] audio = Media.wav(voice + text, Math.min(3, 0.5 + text.length() / 20.0));
            return Reply.json(Reply.map("code", 3000, "message", "Success", "reqid", req.server.state().newId(),
                    "data", java.util.Base64.getEncoder().encodeToString(audio)));
        });
    }

    /** The storyboard of a script: one frame a sentence (four at most), each a picture made from its words. */
    private static List<Map<String, Object>> frames(StandInServer server, State.Task task) throws Exception {
        List<Map<String, Object>> frames = new ArrayList<>();
        for (String sentence : task.inputs.getOrDefault("script", "").split("[。！？!?\\n]")) {
            if (sentence.trim().isEmpty() || frames.size() == 4) {
                continue;
            }
            int sort = frames.size() + 1;
            frames.add(Reply.map("sort", sort, "id", Integer.parseInt(server.state().newId()), "description", sentence.trim(),
                    "imgUrl", server.putFile("board_" + task.id + "_" + sort + "_" + server.state().newId() + ".png",
                            Media.picture(180, 320, null, sentence.trim())), "videoUrl", "", "modifyTaskId", "", "modifyType", 1));
        }
        return frames;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> frameList(State.Task task) {
        Object frames = task.result.get("frames");
        return frames instanceof List ? (List<Map<String, Object>>) frames : new ArrayList<>();
    }

    /** Makes the video of a script task from its storyboard pictures. */
    private static void finishScriptVideo(StandInServer server, State.Task task) throws Exception {
        List<byte[]> pictures = new ArrayList<>();
        for (Map<String, Object> frame : frameList(task)) {
            pictures.add(server.file((String) frame.get("imgUrl")));
        }
        String text = task.inputs.getOrDefault("script", "") + task.inputs.getOrDefault("timbreId", "");
        task.result.put("video", server.putFile("ai_video_" + task.id + "_" + task.queries + ".mp4",
                Media.video(pictures, Math.max(1, pictures.size()), 180, 320, text)));
    }

    /** The schedule a query of a script task answers (VideoScheduleBean). */
    private static Map<String, Object> schedule(State.Task task) {
        List<Object> boards = new ArrayList<>();
        for (Map<String, Object> frame : frameList(task)) {
            boards.add(Reply.map("imgUrl", frame.get("imgUrl"), "duration", "1", "subtitle", frame.get("description"),
                    "videoUrl", frame.get("videoUrl")));
        }
        String first = frameList(task).isEmpty() ? "" : (String) frameList(task).get(0).get("imgUrl");
        boolean done = task.state == 1;
        return Reply.map("status", String.valueOf(task.state), "taskStatus", taskStatus(task), "failReason", task.state == 2 ? "制作失败" : "",
                "canRetry", 1, "schedule", String.valueOf(task.progress), "waitTime", 1, "moveDistance", "10", "intervalTime", "1",
                "slowDecimalPoint", false, "retryNum", intOf(task.inputs.get("retryNum"), 0), "scheduleImgUrl", first,
                "videoUrl", done ? task.result.get("video") : "", "videoSize", "180*320", "duration", String.valueOf(boards.size()),
                "isOver", done ? "1" : "0", "promptContent", "", "totalStoryboardNum", boards.size(),
                "storyboardImgListResps", task.progress >= 50 ? boards : new ArrayList<>());
    }

    /** 0 queued, 50 making, 100 made, above 100 failed or stopped. */
    private static int taskStatus(State.Task task) {
        return task.state == 1 ? 100 : task.state == 0 ? (task.progress == 0 ? 0 : 50) : 200;
    }

    /** A row of the one-click video works (VideoDetailEntity). */
    private static Map<String, Object> videoDetail(StandInServer server, State.Task task) {
        String script = task.inputs.getOrDefault("script", "");
        List<Map<String, Object>> frames = frameList(task);
        return Reply.map("id", Integer.parseInt(task.id), "taskId", task.id, "title", script.length() > 20 ? script.substring(0, 20) : script,
                "videoUrl", task.state == 1 ? task.result.get("video") : "", "videoCover", frames.isEmpty() ? "" : frames.get(0).get("imgUrl"),
                "status", task.state, "taskStatus", taskStatus(task), "failReason", task.state == 2 ? "制作失败" : "", "canRetry", 1,
                "isMixVideoStyle", false, "ownScript", intOf(task.inputs.get("ownScript"), 0), "duration", String.valueOf(frames.size()),
                "addTime", time(task.made),
                "videoLikeOrDislike", server.state().likes.getOrDefault(task.id + "/9", 0));
    }

    /** The characters of a script, one a sentence (three at most), with pictures to choose from when asked. */
    private static Map<String, Object> characters(Req req, String script, boolean withPictures) throws Exception {
        List<Object> people = new ArrayList<>();
        for (String sentence : script.split("[。！？!?\\n]")) {
            String name = sentence.trim();
            if (name.isEmpty() || people.size() == 3) {
                continue;
            }
            name = name.length() > 4 ? name.substring(0, 4) : name;
            List<Object> looks = new ArrayList<>();
            for (int i = 1; withPictures && i <= 3; i++) {
                looks.add(Reply.map("id", Integer.parseInt(req.server.state().newId()),
                        "icon", picture(req.server, "character_" + Math.abs((name + req.get("videoStyle")).hashCode()) + "_" + i + ".png", 60, 60, name + i)));
            }
            people.add(Reply.map("relationId", people.size() + 1, "characterName", name, "characterType", 1, "isPublicCharacter", 0,
                    "animalType", 0, "isShow", 1, "characterList", looks,
                    "icon", picture(req.server, "character_" + Math.abs(name.hashCode()) + ".png", 60, 60, name)));
        }
        return Reply.map("storyType", "故事", "storyRegion", "中国", "storyTime", "现代", "peopleList", people);
    }

    private static List<Map<String, Object>> voices(StandInServer server) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] row : VOICES) {
            list.add(Reply.map("id", row[0], "type", "voice", "description", row[1], "briefIntroduction", row[2],
                    "audioUrl", sound(server, "voice_" + row[0], (String) row[1]), "audioType", "wav", "speechSpeed", "1",
                    "speechPitch", "1", "speechEmotion", "neutral", "duration", 1, "status", 1, "isRecommend", 0));
        }
        return list;
    }

    private static List<Map<String, Object>> bgms(StandInServer server, String script) {
        List<Map<String, Object>> list = new ArrayList<>();
        int pick = Math.floorMod(script.hashCode(), BGMS.length);
        for (int i = 0; i < BGMS.length; i++) {
            list.add(Reply.map("id", BGMS[i][0], "type", "bgm", "description", BGMS[i][1], "briefIntroduction", BGMS[i][1],
                    "audioUrl", sound(server, "bgm_" + BGMS[i][0], (String) BGMS[i][1]), "audioType", "wav", "scriptContent", script,
                    "duration", 1, "status", 1, "isRecommend", i == pick ? 1 : 0));
        }
        return list;
    }

    private static String nameOf(Object[][] catalogue, String id) {
        for (Object[] row : catalogue) {
            if (String.valueOf(row[0]).equals(id)) {
                return (String) row[1];
            }
        }
        return "";
    }

    // ---- J28 storyboard frames edited and recomposed ----

    private static void registerStoryboard(StandInServer server) {
        server.route("/papp/ai_video/storyboard_list", req -> {
            State.Task task = task(req, AI_VIDEO, req.get("taskId"));
            if (task == null) {
                return Reply.fail("任务不存在");
            }
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> frame : frameList(task)) {
                State.Task modify = req.server.state().tasks.get(String.valueOf(frame.get("modifyTaskId")));
                if (modify != null) {
                    modify.step(() -> finishModify(req.server, modify));
                }
                boolean born = modify != null && modify.state == 0;
                boolean staticFrame = ((String) frame.get("videoUrl")).isEmpty();
                list.add(Reply.map("videoTaskId", task.id, "id", frame.get("id"), "sort", frame.get("sort"), "status", born ? 1 : 2,
                        "screenDescription", frame.get("description"), "description", frame.get("description"),
                        "storyboard", frame.get("description"), "imgUrl", frame.get("imgUrl"), "videoUrl", frame.get("videoUrl"),
                        "originalWidth", 180, "originalHeight", 320, "width", "180", "height", "320", "isSuccess", !born,
                        "isStaticFrame", staticFrame, "isBorn", born, "isFailed", modify != null && modify.state == 2,
                        "isIllegal", false, "modifyTaskId", frame.get("modifyTaskId"), "modifyType", frame.get("modifyType"),
                        "isFrameChanged", Boolean.TRUE.equals(frame.get("changed")), "keLingPrePointValue", "20", "prePointValue", "10"));
            }
            return list;
        });
        server.route("/papp/ai_video/modify_storyboard", req -> {
            State.Task task = task(req, AI_VIDEO, req.get("taskId"));
            Map<String, Object> frame = task == null ? null : frame(task, req.getInt("sort", 0));
            if (frame == null) {
                return Reply.fail("分镜不存在");
            }
            Reply refused = charge(req.server.state().user(task.owner), SharedRoutes.POINTS_PER_USE);
            if (refused != null) {
                return refused;
            }
            State.Task modify = req.server.state().addTask(BOARD_MODIFY, task.owner, req.fields);
            frame.put("modifyTaskId", modify.id);
            return Reply.map("taskId", modify.id);
        });
        server.route("/papp/ai_video/query_modify_schedule", req -> {
            State.Task modify = req.server.state().tasks.get(req.get("taskId"));
            if (modify == null || !modify.kind.equals(BOARD_MODIFY)) {
                return Reply.fail("任务不存在");
            }
            modify.step(() -> finishModify(req.server, modify));
            return Reply.map("modifyType", intOf(modify.inputs.get("modifyType"), 1), "status", modify.state == 1 ? 4 : 1,
                    "imgList", List.of(modifyItem(modify)));
        });
        server.route("/papp/ai_video/modify_storyboard/history", req -> {
            List<Object> list = new ArrayList<>();
            for (State.Task modify : req.server.state().tasks(BOARD_MODIFY, req.userCode())) {
                if (modify.inputs.getOrDefault("taskId", "").equals(req.get("taskId")) && req.get("sort").equals(modify.inputs.get("sort"))) {
                    modify.step(() -> finishModify(req.server, modify));
                    Map<String, Object> item = modifyItem(modify);
                    list.add(Reply.map("id", Integer.parseInt(modify.id), "modifyTaskId", modify.id, "modifyType", intOf(modify.inputs.get("modifyType"), 1),
                            "url", intOf(modify.inputs.get("modifyType"), 1) == 2 ? item.get("videoUrl") : item.get("imgUrl"),
                            "isSuccess", modify.state == 1, "isBorn", modify.state == 0, "isFailed", modify.state == 2));
                }
            }
            return list;
        });
        server.route("/papp/ai_video/modify_storyboard_img", req -> {
            // adopts a made picture (or moving frame) for its frame
            State.Task modify = req.server.state().tasks.get(req.get("id"));
            if (modify == null || !modify.kind.equals(BOARD_MODIFY) || modify.state != 1) {
                return Reply.fail("此图片不可用");
            }
            adopt(req.server, modify);
            return null;
        });
        server.route("/papp/ai_video/modify_local/upload_commit", req -> {
            State.Task task = task(req, AI_VIDEO, req.get("taskId"));
            Map<String, Object> frame = task == null ? null : frame(task, req.getInt("sort", 0));
            List<String> uploaded = storeParts(req, "file", "board_upload");
            if (frame == null || uploaded.isEmpty()) {
                return Reply.fail("上传失败");
            }
            frame.put("imgUrl", uploaded.get(0));
            frame.put("videoUrl", "");
            frame.put("changed", true);
            return null;
        });
        server.route("/papp/ai_video/composite_video", req -> {
            // a new task of the same script and the frames as they now stand, with the chosen sounds
            State.Task old = task(req, AI_VIDEO, req.get("taskId"));
            if (old == null) {
                return Reply.fail("任务不存在");
            }
            State.Task task = req.server.state().addTask(AI_VIDEO, old.owner, old.inputs);
            task.inputs.putAll(req.fields);
            task.inputs.put("taskId", task.id);
            List<Map<String, Object>> frames = new ArrayList<>();
            for (Map<String, Object> frame : frameList(old)) {
                Map<String, Object> copy = new java.util.LinkedHashMap<>(frame);
                copy.put("modifyTaskId", "");
                copy.remove("changed");
                frames.add(copy);
            }
            task.result.put("started", true);
            task.result.put("frames", frames);
            return Reply.map("taskId", task.id);
        });
    }

    private static Map<String, Object> frame(State.Task task, int sort) {
        for (Map<String, Object> frame : frameList(task)) {
            if (Integer.valueOf(sort).equals(frame.get("sort"))) {
                return frame;
            }
        }
        return null;
    }

    /** A made picture (type 1) or moving frame (type 2) of one frame, from the frame's picture and the words asked. */
    private static void finishModify(StandInServer server, State.Task modify) throws Exception {
        State.Task task = server.state().tasks.get(modify.inputs.get("taskId"));
        Map<String, Object> frame = task == null ? null : frame(task, intOf(modify.inputs.get("sort"), 0));
        byte[] base = frame == null ? null : server.file((String) frame.get("imgUrl"));
        String words = modify.inputs.getOrDefault("description", "") + modify.id;
        byte[] picture = Media.picture(180, 320, base, words);
        modify.result.put("imgUrl", server.putFile("board_modify_" + modify.id + ".png", picture));
        if (intOf(modify.inputs.get("modifyType"), 1) == 2) {
            modify.result.put("videoUrl", server.putFile("board_modify_" + modify.id + ".mp4", Media.video(List.of(picture), 1, 180, 320, words)));
        }
        adopt(server, modify);
    }

    /** The frame takes the modify task's picture (and moving frame). */
    private static void adopt(StandInServer server, State.Task modify) {
        State.Task task = server.state().tasks.get(modify.inputs.get("taskId"));
        Map<String, Object> frame = task == null ? null : frame(task, intOf(modify.inputs.get("sort"), 0));
        if (frame != null) {
            frame.put("imgUrl", modify.result.get("imgUrl"));
            frame.put("videoUrl", modify.result.getOrDefault("videoUrl", ""));
            frame.put("modifyType", intOf(modify.inputs.get("modifyType"), 1));
            frame.put("changed", true);
        }
    }

    private static Map<String, Object> modifyItem(State.Task modify) {
        boolean done = modify.state == 1;
        return Reply.map("id", modify.id, "imgUrl", done ? modify.result.get("imgUrl") : "", "status", done ? 4 : 1,
                "isBorn", modify.state == 0, "isFailed", modify.state == 2, "isIllegal", false,
                "description", modify.inputs.getOrDefault("description", ""), "videoUrl", modify.result.getOrDefault("videoUrl", ""));
    }

    // ---- J29 montage ----

    private static void registerMontage(StandInServer server) {
        server.route("/papp/listtag", req -> {
            List<Object> tags = new ArrayList<>();
            for (String[] row : MIX_TAGS) {
                List<Object> subs = new ArrayList<>();
                for (int i = 1; i < row.length; i++) {
                    subs.add(Reply.map("tag", row[i], "tagNote", row[0] + "·" + row[i],
                            "iconUrl", picture(req.server, "tag_" + Math.abs(row[i].hashCode()) + ".png", 60, 60, row[i]),
                            "videoList", List.of(video(req.server, "inspirations.mp4", "inspirations"))));
                }
                tags.add(Reply.map("tag", row[0], "tagNote", row[0], "subTagList", subs));
            }
            return tags;
        });
        server.route("/papp/submitmontagetask", req -> {
            if (req.get("text").isEmpty()) {
                return Reply.fail("请输入文案");
            }
            Reply refused = charge(req.user(), SharedRoutes.POINTS_PER_USE);
            if (refused != null) {
                return refused;
            }
            State.Task task = req.server.state().addTask(MONTAGE, req.userCode(), req.fields);
            return task.id;
        });
        server.route("/papp/getmontagetaskinfo", req -> {
            State.Task task = task(req, MONTAGE, req.get("taskId"));
            if (task == null) {
                return Reply.fail("任务不存在");
            }
            task.step(() -> finishMontage(req.server, task));
            return montageInfo(task);
        });
        server.route("/papp/retrymontagetask", req -> {
            State.Task task = task(req, MONTAGE, req.get("taskId"));
            if (task == null) {
                return Reply.fail("任务不存在");
            }
            task.restart();
            return task.id;
        });
        server.route("/papp/delmontagetaskinfo", req -> {
            for (String id : req.get("taskIds").split(",")) {
                if (task(req, MONTAGE, id.trim()) != null) {
                    req.server.state().tasks.remove(id.trim());
                }
            }
            return null;
        });
        server.route("/papp/listmontagetaskinfo", req -> {
            // taskId carries the last row shown ("" for the first page)
            List<Object> page = new ArrayList<>();
            int lastId = intOf(req.get("taskId"), 0);
            for (State.Task task : req.server.state().tasks(MONTAGE, req.userCode())) {
                if ((lastId <= 0 || Integer.parseInt(task.id) < lastId) && page.size() < 10) {
                    task.step(() -> finishMontage(req.server, task));
                    page.add(montageInfo(task));
                }
            }
            return page;
        });
    }

    /** The montage: a clip of plain frames, one a sentence of its text, tinted by its two tags. */
    private static void finishMontage(StandInServer server, State.Task task) throws Exception {
        List<byte[]> pictures = new ArrayList<>();
        for (String sentence : task.inputs.getOrDefault("text", "").split("[。！？!?\\n]")) {
            if (!sentence.trim().isEmpty() && pictures.size() < 4) {
                pictures.add(Media.picture(180, 320, null, sentence.trim() + task.inputs.get("tag1") + task.inputs.get("tag2")));
            }
        }
        task.result.put("cover", server.putFile("montage_" + task.id + ".png", pictures.isEmpty() ? Media.picture(180, 320, null, task.id) : pictures.get(0)));
        task.result.put("video", server.putFile("montage_" + task.id + "_" + task.queries + ".mp4",
                Media.video(pictures, Math.max(1, pictures.size()), 180, 320, task.inputs.getOrDefault("text", ""))));
        task.result.put("duration", Math.max(1, pictures.size()));
    }

    /** A montage task as its schedule and history rows show it (MixVideoScheduleEntity, AiMixVideoHistoryEntity). */
    private static Map<String, Object> montageInfo(State.Task task) {
        Map<String, String> in = task.inputs;
        boolean done = task.state == 1;
        List<Object> timeline = new ArrayList<>();
        if (done) {
            timeline.add(Reply.map("coverUrl", task.result.get("cover"), "duration_ms", 1000L * (Integer) task.result.get("duration")));
        }
        return Reply.map("taskId", task.id, "taskStatus", taskStatus(task), "schedule", task.progress,
                "failReason", task.state == 2 ? "合成失败" : "", "canRetry", 1, "waitTime", 1,
                "videoUrl", done ? task.result.get("video") : "", "pic_url", done ? task.result.get("cover") : "",
                "videoSize", "180*320", "videoSizeId", intOf(in.get("videoSize"), 1), "duration", done ? task.result.get("duration") : 0,
                "text", in.getOrDefault("text", ""), "addTime", time(task.made), "speechEmotion", in.getOrDefault("speechEmotion", ""),
                "speechPitch", in.getOrDefault("speechPitch", "1"), "speechSpeed", in.getOrDefault("speechSpeed", "1"),
                "subtitlePosition", intOf(in.get("subtitlePosition"), 0), "subtitleSize", intOf(in.get("subtitleSize"), 18),
                "voice_Style", in.getOrDefault("voiceStyle", ""), "voiceStyleName", nameOf(VOICES, in.getOrDefault("voiceStyle", "")),
                "backgroundSoundId", in.getOrDefault("backgroundSoundId", ""),
                "backgroundSoundName", nameOf(BGMS, in.getOrDefault("backgroundSoundId", "")),
                "tag1", in.getOrDefault("tag1", ""), "tag2", in.getOrDefault("tag2", ""),
                // scheduleStatus as the app reads it: 1 subtitles being made with frames to come, 2 frames finished
                "aiMontageScheduleVO", Reply.map("schedule", (float) task.progress, "moveRate", 1f, "nextTime", 1,
                        "scheduleStatus", done ? 2 : task.progress > 0 ? 1 : 0),
                "aiMontageTaskTimelineVOList", timeline);
    }

    // ---- J30 video redraw ----

    private static void registerVideoDraw(StandInServer server) {
        server.route("/papp/videodrawconfig", req -> Reply.map("secondPoints", 2));
        server.route("/papp/submitvideodraw", req -> {
            List<String> videos = storeParts(req, "file", "draw_source");
            if (videos.isEmpty()) {
                return Reply.fail("请上传视频");
            }
            Reply refused = charge(req.user(), SharedRoutes.POINTS_PER_USE);
            if (refused != null) {
                return refused;
            }
            State.Task task = req.server.state().addTask(VIDEO_DRAW, req.userCode(), req.fields);
            task.result.put("source", videos.get(0));
            return task.id;
        });
        server.route("/papp/getvideodraw", req -> {
            State.Task task = task(req, VIDEO_DRAW, req.get("taskId"));
            if (task == null) {
                return Reply.fail("任务不存在");
            }
            task.step(() -> finishVideoDraw(req.server, task));
            // schedule 0 queued, 1 drawing, 2 done; resultVal 1 done, 2 failed, 4 cancelled
            int schedule = task.state == 1 ? 2 : task.progress == 0 ? 0 : 1;
            int resultVal = task.state == 1 ? 1 : task.state == 2 ? 2 : task.state == 3 ? 4 : 0;
            return Reply.map("queueLeng", task.state == 0 ? 1 : 0, "queueTime", 30, "schedule", schedule, "resultVal", resultVal,
                    "videoUrl", task.state == 1 ? task.result.get("video") : "");
        });
        server.route("/papp/retryvideodraw", req -> {
            State.Task task = task(req, VIDEO_DRAW, req.get("taskId"));
            if (task == null) {
                return Reply.fail("任务不存在");
            }
            Object source = task.result.get("source");
            task.restart();
            task.result.put("source", source);
            return task.id;
        });
        server.route("/papp/cancelvideodraw", req -> {
            State.Task task = task(req, VIDEO_DRAW, req.get("taskId"));
            if (task == null) {
                return Reply.fail("任务不存在");
            }
            task.state = 3;
            return null;
        });
        server.route("/papp/likeordislike", req -> {
            req.server.state().likes.put(req.get("taskId"), req.getInt("likeOrDislike", 0));
            req.server.state().reports.add(withPath(req));
            return null;
        });
    }

    /** The redrawn video: the frames ffmpeg takes from the user's video, tinted, put together again. */
    private static void finishVideoDraw(StandInServer server, State.Task task) throws Exception {
        byte[] source = server.file((String) task.result.get("source"));
        java.io.File dir = java.nio.file.Files.createTempDirectory("stand-in-draw").toFile();
        List<byte[]> frames = new ArrayList<>();
        try {
            java.io.File in = new java.io.File(dir, "in.mp4");
            java.nio.file.Files.write(in.toPath(), source);
            Process process = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-i", in.getPath(), "-vf", "fps=2",
                    "-frames:v", "4", new java.io.File(dir, "f%02d.png").getPath()).redirectErrorStream(true).start();
            process.getInputStream().readAllBytes();
            process.waitFor();
            java.io.File[] files = dir.listFiles((d, name) -> name.endsWith(".png"));
            Arrays.sort(files);
            for (java.io.File file : files) {
                frames.add(java.nio.file.Files.readAllBytes(file.toPath()));
            }
        } finally {
            for (java.io.File file : dir.listFiles()) {
                file.delete();
            }
            dir.delete();
        }
        task.result.put("video", server.putFile("draw_" + task.id + "_" + task.queries + ".mp4",
                Media.video(frames, Math.max(1, frames.size() / 2.0), 180, 320, "redraw" + task.id)));
    }

    /** The row of the image-to-video history the app parses (AiImgVideoHistoryEntity.ListDTO). */
    private static Map<String, Object> imgVideoItem(State.Task task) {
        List<String> pictures = pictureList(task);
        int status = task.state == 1 ? 100 : task.state == 0 ? (task.progress == 0 ? 0 : 50) : 200;
        Map<String, Object> item = Reply.map("id", Integer.parseInt(task.id), "prompt", task.inputs.getOrDefault("prompt", ""),
                "videoType", intOf(task.inputs.get("videoType"), 1), "videoMode", intOf(task.inputs.get("videoMode"), 1),
                "isGuru", intOf(task.inputs.get("isGuru"), 0), "addTime", time(task.made), "taskStatus", status,
                "isInline", status == 0, "isBorn", status == 0 || status == 50, "isBornSuccess", status == 100,
                "isBornFailed", status == 200, "waitMin", "1", "haveMusic", task.inputs.containsKey("musicId"),
                "musicId", task.inputs.getOrDefault("musicId", ""));
        String[] names = {"firstImageUrl", "twoImageUrl", "threeImageUrl"};
        for (int i = 0; i < pictures.size() && i < names.length; i++) {
            item.put(names[i], pictures.get(i));
        }
        if (!pictures.isEmpty()) {
            item.put("cover", pictures.get(0));
        }
        if (task.result.get("video") != null) {
            item.put("video", task.result.get("video"));
        }
        return item;
    }

    /**
     * Makes the task's two-second video from its pictures (or a plain frame for words to video) in
     * the asked aspect ratio (w:h), else the first picture's, 320 on its long side; a task that
     * names background music carries that music.
     */
    private static void finishImgVideo(StandInServer server, State.Task task) throws Exception {
        List<byte[]> frames = new ArrayList<>();
        for (String url : pictureList(task)) {
            frames.add(server.file(url));
        }
        String[] ratio = task.inputs.getOrDefault("aspectRatio", "").split(":");
        java.awt.image.BufferedImage first = frames.isEmpty() ? null
                : javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(frames.get(0)));
        double wide = ratio.length == 2 ? Double.parseDouble(ratio[0]) / Double.parseDouble(ratio[1])
                : first != null ? (double) first.getWidth() / first.getHeight() : 3 / 4.0;
        int width = (int) Math.round(wide >= 1 ? 320 : 320 * wide);
        int height = (int) Math.round(wide >= 1 ? 320 / wide : 320);
        String text = task.inputs.getOrDefault("prompt", "") + task.inputs.getOrDefault("musicId", "");
        byte[] video = Media.video(frames, 2, width, height, text);
        String music = music(server, intOf(task.inputs.get("musicId"), 0));
        if (music != null) {
            video = withSound(video, server.file(music));
        }
        task.result.put("video", server.putFile("img_video_" + task.id + ".mp4", video));
    }

    /** The catalogue's music with this id (numbered through the types in order) as its stored sound, or null. */
    private static String music(StandInServer server, int id) {
        int next = 1;
        for (String[] row : MUSIC) {
            for (int i = 1; i < row.length; i++, next++) {
                if (next == id) {
                    return sound(server, "music_" + id, row[i]);
                }
            }
        }
        return null;
    }

    /** The video with the sound under it, repeated to the video's length (the machine's ffmpeg). */
    private static byte[] withSound(byte[] video, byte[] sound) throws Exception {
        java.io.File dir = java.nio.file.Files.createTempDirectory("stand-in-music").toFile();
        java.io.File in = new java.io.File(dir, "in.mp4");
        java.io.File audio = new java.io.File(dir, "music.wav");
        java.io.File out = new java.io.File(dir, "out.mp4");
        try {
            java.nio.file.Files.write(in.toPath(), video);
            java.nio.file.Files.write(audio.toPath(), sound);
            Process process = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-i", in.getPath(),
                    "-stream_loop", "-1", "-i", audio.getPath(), "-c:v", "copy", "-c:a", "aac", "-shortest", out.getPath())
                    .redirectErrorStream(true).start();
            String output = new String(process.getInputStream().readAllBytes());
            if (process.waitFor() != 0 || !out.isFile()) {
                throw new java.io.IOException("ffmpeg failed: " + output);
            }
            return java.nio.file.Files.readAllBytes(out.toPath());
        } finally {
            for (java.io.File file : dir.listFiles()) {
                file.delete();
            }
            dir.delete();
        }
    }

    // ---- shared helpers ----

    /**
     * Takes the points of one made work from the user and counts the use; null when taken, else
     * the refusal the app shows (its image-to-video page opens the points top-up on this message).
     */
    static Reply charge(State.User user, int points) {
        synchronized (user) {
            if (user.points < points) {
                return Reply.fail("点数不足，请购买点数后重新尝试");
            }
            user.points -= points;
            user.uses.merge("video", 1, Integer::sum);
            user.ledger(-points, "视频生成消耗");
        }
        return null;
    }

    /** The task by id when it is of this kind and the request's user owns it, else null. */
    static State.Task ownTask(Req req, String kind, String id) {
        State.Task task = req.server.state().tasks.get(id);
        return task != null && task.kind.equals(kind) && task.owner.equals(req.userCode()) ? task : null;
    }

    /**
     * The task by id when it is of this kind; its owner is checked when the request names a user
     * (several of these paths send the task id alone).
     */
    static State.Task task(Req req, String kind, String id) {
        State.Task task = req.server.state().tasks.get(id);
        if (task == null || !task.kind.equals(kind)) {
            return null;
        }
        return req.userCode().isEmpty() || task.owner.equals(req.userCode()) ? task : null;
    }

    @SuppressWarnings("unchecked")
    private static List<String> pictureList(State.Task task) {
        Object pictures = task.result.get("pictures");
        return pictures instanceof List ? new ArrayList<>((List<String>) pictures) : new ArrayList<>();
    }

    /** Stores every file part of a multipart request that has this field name and returns their URLs. */
    static List<String> storeParts(Req req, String name, String prefix) {
        List<String> urls = new ArrayList<>();
        for (Req.Part part : req.files) {
            if (name.equals(part.name)) {
                urls.add(req.server.putFile(prefix + "_" + req.server.state().newId() + "_" + part.filename, part.bytes));
            }
        }
        return urls;
    }

    /** One inspiration of the catalogue, its cover a picture made from its words (one short video serves them all). */
    private static Map<String, Object> inspiration(StandInServer server, Object[] row) throws Exception {
        String words = (String) row[3];
        String cover = picture(server, "inspiration_" + row[0] + ".png", 90, 160, words);
        return Reply.map("id", row[0], "tabType", row[1], "videoType", row[2], "inspirationWords", words,
                "coverImg", cover, "coverVideo", video(server, "inspirations.mp4", "inspirations"),
                "widthRatio", 9, "heightRatio", 16);
    }

    /** Prompt suggestions made from the asked type and pictures (the picture's name in the words). */
    private static List<String> inspirationWords(Req req) {
        String files = req.get("userFiles");
        String name = files.replaceAll(".*/([^/\"]+?)(\\.[a-z]+)?\"?\\]?$", "$1");
        String type = req.get("type");
        return List.of("画面" + type + "中的" + name + "缓缓转身，微笑着看向镜头",
                "镜头围绕" + name + "慢慢旋转，光影变化",
                name + "在微风中轻轻摆动，背景虚化");
    }

    /** A stored picture, made once. */
    static String picture(StandInServer server, String name, int w, int h, String text) throws Exception {
        byte[] stored = server.file("/files/" + name);
        return stored != null ? server.address() + "/files/" + name : server.putFile(name, Media.picture(w, h, null, text));
    }

    /** A stored short video of a plain frame, made once. */
    static String video(StandInServer server, String name, String text) throws Exception {
        byte[] stored = server.file("/files/" + name);
        return stored != null ? server.address() + "/files/" + name
                : server.putFile(name, Media.video(new ArrayList<>(), 1, 90, 160, text));
    }

    /** A stored short sound, made once. */
    static String sound(StandInServer server, String name, String text) {
        String file = name + ".wav";
        byte[] stored = server.file("/files/" + file);
        return stored != null ? server.address() + "/files/" + file : server.putFile(file, Media.wav(text, 1));
    }

    static Map<String, String> withPath(Req req) {
        Map<String, String> report = new java.util.LinkedHashMap<>(req.fields);
        report.put("path", req.path);
        report.put("user", req.userCode());
        return report;
    }

    static int intOf(String value, int fallback) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
