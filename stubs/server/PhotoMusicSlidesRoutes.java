// Part of the stand-in for the app's backend (see StandInServer): the paths of photo dance, singing photo, AI music and AI slides (J31-J34).
package server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The routes of photo dance, singing photo, AI music and AI slides (J31-J34). Each job's tasks
 * keep the user's inputs (and the picture, audio or video they uploaded, stored as a file); a
 * task moves on with time and, when a read (its status path or a list) first finds it done, its
 * result is made from those inputs (a video of the user's picture, a song's audio, a slide deck's page).
 */
final class PhotoMusicSlidesRoutes {
    /** Task kinds in the stand-in's state. */
    static final String DANCE = "dance";
    static final String ACTION = "action-template";
    static final String SING = "sing";
    static final String MUSIC = "music";
    static final String PPT = "ppt";
    static final String DOC_AUDIT = "doc-audit";

    /** The dance styles a real server would hold as configuration: group, then (id, name). */
    private static final Object[][] DANCE_GROUPS = {
            {1, "热门", new Object[][]{{101, "科目三"}, {102, "海草舞"}}},
            {2, "经典", new Object[][]{{201, "恰恰"}, {202, "街舞"}}},
    };
    /** The singing templates: (id, song name, length in seconds, points, category). */
    private static final Object[][] SING_STYLES = {
            {301, "生日快乐", 10, 10, 1},
            {302, "小星星", 12, 12, 1},
            {303, "两只老虎", 8, 8, 2},
    };

    private PhotoMusicSlidesRoutes() {
    }

    static void register(StandInServer server) {
        registerDance(server);
        registerActionTemplates(server);
        registerSing(server);
        registerMusic(server);
        registerSlides(server);
        registerDocAudit(server);
    }

    // ---------------------------------------------------------------- photo dance (J31)

    private static void registerDance(StandInServer server) {
        // The old style list: HttpResult<List<DanceStyleConfigEntity>>.
        server.route("/papp/dancestyleconfig", req -> {
            List<Object> styles = new ArrayList<>();
            for (Object[] group : DANCE_GROUPS) {
                for (Object[] style : (Object[][]) group[2]) {
                    styles.add(danceStyle(server, style));
                }
            }
            return styles;
        });
        // The grouped style list, parsed whole as DanceStyleNewConfigEntity.
        server.route("/papp/dancedristyleconfig", req -> {
            List<Object> groups = new ArrayList<>();
            for (Object[] group : DANCE_GROUPS) {
                List<Object> styles = new ArrayList<>();
                for (Object[] style : (Object[][]) group[2]) {
                    styles.add(danceStyle(server, style));
                }
                groups.add(Reply.map("dirId", group[0], "name", group[1], "sortId", group[0], "styleVOList", styles));
            }
            return groups;
        });
        // A dance of the uploaded picture (file) in the chosen style (danceId) or action template
        // (isCustom 1, sameId2 = the template's task id); result is the new task id.
        server.route("/papp/submitdancetask", req -> {
            // the picture: uploaded, or one the server has (sameTemplateImg, or inspiration sameId3's)
            if (req.parts.get("file") == null && !req.get("sameTemplateImg").startsWith("http")
                    && parseInt(req.get("sameId3")) <= 0) {
                return Reply.fail("请先上传图片");
            }
            State.User user = req.user();
            for (State.Task running : req.server.state().tasks(DANCE, user.code)) {
                running.step(() -> finishWithVideo(req.server, running, running.inputs.get("danceName")));
                if (running.state == 0) {
                    return Reply.fail("有跳舞的视频在运行或排队中,请稍后重试");
                }
            }
            State.Task task = req.server.state().addTask(DANCE, user.code, inputs(req));
            task.inputs.put("danceName", danceName(parseInt(req.get("danceId")), req.get("isCustom")));
            task.inputs.put("file", req.get("sameTemplateImg"));
            keepPicture(req, task, "file");
            return task.id;
        });
        server.route("/papp/getdancetask", req -> {
            State.Task task = ownTask(req, DANCE, req.get("taskId"));
            if (task == null) {
                return Reply.fail("无法获取任务请稍后重试!");
            }
            task.step(() -> finishWithVideo(req.server, task, task.inputs.get("danceName")));
            return danceEntity(task);
        });
        // 50 a page, newest first; taskId names the last task of the page before.
        server.route("/papp/dancetaskhistory", req -> {
            List<Object> page = new ArrayList<>();
            for (State.Task task : pageAfter(req.server.state().tasks(DANCE, req.userCode()), req.get("taskId"), 50)) {
                task.step(() -> finishWithVideo(req.server, task, task.inputs.get("danceName")));
                page.add(danceEntity(task));
            }
            return page;
        });
        server.route("/papp/deldancetask", req -> deleteTasks(req, DANCE, req.get("taskIds")));
        server.route("/papp/retrydancetask", req -> retryTask(req, DANCE));
        // The picture of a failed dance, kept for the maker's review.
        server.route("/papp/submitdancetaskoriginalpic", req -> {
            State.Task task = ownTask(req, DANCE, req.get("taskId"));
            if (task == null) {
                return Reply.fail("无法获取任务请稍后重试!");
            }
            Req.Part picture = req.parts.get("file");
            if (picture == null) {
                return Reply.fail("请先上传图片");
            }
            task.inputs.put("originalPic", req.server.putFile("dance-" + task.id + "-original-" + picture.filename, picture.bytes));
            return task.id;
        });
        // The entry type a dance was made from (the attribution report).
        server.route("/papp/img_to_video/report_task", req -> {
            req.server.state().reports.add(new LinkedHashMap<>(req.fields));
            return Reply.map("taskId", req.get("taskId"), "id", req.get("id"));
        });
    }

    private static Map<String, Object> danceStyle(StandInServer server, Object[] style) throws Exception {
        int id = (Integer) style[0];
        String name = (String) style[1];
        String cover = stored(server, "dance-style-" + id + ".png", () -> Media.picture(180, 320, null, name));
        String video = stored(server, "dance-style-" + id + ".mp4",
                () -> Media.video(Collections.singletonList(server.file(cover)), 1, 180, 320, name));
        return Reply.map("id", id, "danceName", name, "videoCover", cover, "videoDynamicCover", cover, "url", video,
                "points", 10, "sort", id);
    }

    private static String danceName(int id, String isCustom) {
        for (Object[] group : DANCE_GROUPS) {
            for (Object[] style : (Object[][]) group[2]) {
                if ((Integer) style[0] == id) {
                    return (String) style[1];
                }
            }
        }
        return "1".equals(isCustom) ? "我的动作" : "";
    }

    private static Map<String, Object> danceEntity(State.Task task) {
        return Reply.map("taskId", task.id,
                "style_id", parseInt(task.inputs.get("danceId")),
                "style_name", task.inputs.getOrDefault("danceName", ""),
                "duration", 2,
                "taskStatus", taskStatus(task),
                "addTime", time(task.made),
                "retryTime", task.inputs.getOrDefault("retryTime", ""),
                "videoUrl", task.result.getOrDefault("videoUrl", ""),
                "waitTime", task.state == 0 ? 10 : 0,
                "queueLeng", task.state == 0 && task.progress == 0 ? 1 : 0,
                "generateTime", task.state == 1 ? 2 : 0,
                "failReason", task.state == 2 ? "生成失败" : "",
                "canRetry", task.state == 2 ? 1 : 0,
                "auditStatus", 1,
                "sameType", parseInt(task.inputs.get("sameType")),
                "msg", "");
    }

    // ---------------------------------------------------------------- action templates (J31)

    private static void registerActionTemplates(StandInServer server) {
        // An uploaded dance video becomes an action template, made (and polled) like a task.
        server.route("/papp/submitactiontemplate", req -> {
            Req.Part video = req.parts.get("file");
            if (video == null || video.bytes.length == 0) {
                return Reply.fail("请先上传视频");
            }
            State.Task task = req.server.state().addTask(ACTION, req.userCode(), inputs(req));
            task.inputs.put("videoUrl", req.server.putFile("action-" + task.id + ".mp4", video.bytes));
            task.inputs.put("videoCover", req.server.putFile("action-" + task.id + ".png",
                    Media.picture(180, 320, null, video.filename)));
            return task.id;
        });
        server.route("/papp/listactiontemplate", req -> {
            List<Object> list = new ArrayList<>();
            for (State.Task task : req.server.state().tasks(ACTION, req.userCode())) {
                task.step();
                list.add(templateEntity(task));
            }
            return list;
        });
        server.route("/papp/getactiontemplate", req -> {
            State.Task task = ownTask(req, ACTION, req.get("taskId"));
            if (task == null) {
                return Reply.fail("动作模版不存在");
            }
            task.step();
            return templateEntity(task);
        });
        server.route("/papp/delactiontemplate", req -> deleteTasks(req, ACTION, req.get("taskId")));
    }

    private static Map<String, Object> templateEntity(State.Task task) {
        return Reply.map("id", parseInt(task.id), "taskId", task.id,
                "videoCover", task.inputs.get("videoCover"), "videoUrl", task.inputs.get("videoUrl"),
                "width", 180, "height", 320, "taskStatus", taskStatus(task),
                "failReason", task.state == 2 ? "动作识别失败" : "");
    }

    // ---------------------------------------------------------------- singing photo (J32)

    private static void registerSing(StandInServer server) {
        server.route("/papp/singstyleconfig", req -> {
            List<Object> list = new ArrayList<>();
            for (Object[] style : SING_STYLES) {
                int id = (Integer) style[0];
                String name = (String) style[1];
                String cover = stored(server, "sing-style-" + id + ".png", () -> Media.picture(180, 180, null, name));
                String show = stored(server, "sing-style-" + id + ".mp4",
                        () -> Media.video(Collections.singletonList(server.file(cover)), 1, 180, 180, name));
                list.add(Reply.map("id", id, "type", 0, "newType", style[4], "singName", name, "singCover", cover,
                        "showUrl", show, "sort", id, "duraion", style[2], "points", style[3]));
            }
            return list;
        });
        // The picture (file) sung to a template's song (singId) or to the user's own audio
        // (audioFile); result is the new task id.
        server.route("/papp/submitsingtask", req -> {
            if (req.parts.get("file") == null && parseInt(req.get("sameId3")) <= 0) {
                return Reply.fail("请先上传图片");
            }
            if (parseInt(req.get("singId")) <= 0 && req.parts.get("audioFile") == null) {
                return Reply.fail("请选择歌曲或上传音频");
            }
            State.Task task = req.server.state().addTask(SING, req.userCode(), inputs(req));
            keepPicture(req, task, "file");
            Req.Part audio = req.parts.get("audioFile");
            if (audio != null) {
                task.inputs.put("audioFile", req.server.putFile("sing-" + task.id + "-" + audio.filename, audio.bytes));
            }
            return task.id;
        });
        server.route("/papp/getsingtask", req -> {
            State.Task task = ownTask(req, SING, req.get("taskId"));
            if (task == null) {
                return Reply.fail("无法获取任务请稍后重试!");
            }
            task.step(() -> finishWithVideo(req.server, task, singName(task)));
            return singEntity(task);
        });
        server.route("/papp/singtaskhistory", req -> {
            List<Object> page = new ArrayList<>();
            for (State.Task task : pageAfter(req.server.state().tasks(SING, req.userCode()), req.get("taskId"), 50)) {
                task.step(() -> finishWithVideo(req.server, task, singName(task)));
                page.add(singEntity(task));
            }
            return page;
        });
        server.route("/papp/delsingtask", req -> deleteTasks(req, SING, req.get("taskIds")));
        server.route("/papp/retrysingtask", req -> retryTask(req, SING));
    }

    private static String singName(State.Task task) {
        int singId = parseInt(task.inputs.get("singId"));
        for (Object[] style : SING_STYLES) {
            if ((Integer) style[0] == singId) {
                return (String) style[1];
            }
        }
        return "自定义音频";
    }

    private static Map<String, Object> singEntity(State.Task task) {
        return Reply.map("id", parseInt(task.id), "taskId", task.id,
                "singId", parseInt(task.inputs.get("singId")),
                "addTime", time(task.made),
                "msg", "",
                "userCode", task.owner,
                "taskStatus", taskStatus(task),
                "pic_url", task.inputs.getOrDefault("file", ""),
                "duration", "2",
                "videoUrl", task.result.getOrDefault("videoUrl", ""),
                "retryTime", task.inputs.getOrDefault("retryTime", ""),
                "waitTime", task.state == 0 ? "10" : "0",
                "queueLeng", task.state == 0 && task.progress == 0 ? 1 : 0,
                "generateTime", task.state == 1 ? "2" : "0",
                "failReason", task.state == 2 ? "生成失败" : "",
                "canRetry", task.state == 2 ? "1" : "0",
                "auditStatus", 1);
    }

    // ---------------------------------------------------------------- AI music (J33)

    /** The style choices a real server would hold as configuration. */
    private static final List<String> GENRES = List.of("流行", "摇滚", "民谣", "电子", "古风");
    private static final List<String> EMOTIONS = List.of("快乐", "伤感", "浪漫", "激昂", "平静");
    private static final List<String> INSTRUMENTS = List.of("钢琴", "吉他", "小提琴", "古筝");
    private static final List<String> RHYTHMS = List.of("慢", "中", "快");

    private static void registerMusic(StandInServer server) {
        server.route("/papp/ai_audio/setting_info", req -> Reply.map("musicGenre", GENRES, "musicEmotions", EMOTIONS,
                "musicInstruments", INSTRUMENTS, "musicRhythm", RHYTHMS));
        // The genre and emotion that suit the words.
        server.route("/papp/ai_audio/rec_genre_emotion", req -> {
            String content = req.get("content");
            return Reply.map("musicGenre", pick(GENRES, content), "musicEmotions", pick(EMOTIONS, content));
        });
        // Ideas for songs (type 1) or instrumentals (type 0).
        server.route("/papp/ai_audio/inspiration_list", req -> {
            boolean song = req.getInt("type", 1) == 1;
            List<Object> list = new ArrayList<>();
            String[][] ideas = song
                    ? new String[][]{{"写给朋友", "我想写给【老朋友】", "我们一起【去海边】"}, {"四季", "关于【春天】的歌"}}
                    : new String[][]{{"乐器独奏", "【钢琴】独奏"}, {"自然风景", "描绘【大海】的音乐"}};
            for (int i = 0; i < ideas.length; i++) {
                List<Object> lines = new ArrayList<>();
                for (int j = 1; j < ideas[i].length; j++) {
                    lines.add(Reply.map("label", ideas[i][0] + j, "labelContent", ideas[i][j]));
                }
                list.add(Reply.map("id", (song ? 100 : 200) + i, "title", ideas[i][0], "inspirationList", lines));
            }
            return list;
        });
        // The words of a song (lyrics in content, or an idea in inspiration) become a song task,
        // not started yet; result lists its track. Words reported again for a task not started
        // yet (lastPrompts: its id, as the lyrics page sends them on 生成歌曲) stay that task.
        server.route("/papp/ai_audio/report_task", req -> {
            if (req.get("content").isBlank() && req.get("inspiration").isBlank()) {
                return Reply.fail("请输入歌词或灵感");
            }
            State.Task task = ownTask(req, MUSIC, req.get("lastPrompts"));
            if (task != null && !"1".equals(task.inputs.get("started"))) {
                task.inputs.putAll(inputs(req));
            } else {
                task = req.server.state().addTask(MUSIC, req.userCode(), inputs(req));
            }
            return Reply.map("taskList", List.of(Reply.map("id", parseInt(task.id), "taskId", task.id)));
        });
        // Starts making a reported song with the chosen style.
        server.route("/papp/ai_audio/start_task", req -> {
            State.Task task = ownTask(req, MUSIC, req.get("taskId"));
            if (task == null) {
                return Reply.fail("无法获取任务请稍后重试!");
            }
            if (musicRunning(req) != null) {
                return Reply.fail("当前存在进行中的任务");
            }
            task.inputs.putAll(inputs(req));
            task.inputs.put("started", "1");
            task.restart();
            return Reply.map("taskList", List.of(Reply.map("id", parseInt(task.id), "taskId", task.id)));
        });
        // A song from an idea, started at once.
        server.route("/papp/ai_audio/inspiration/start_task", req -> startSong(req, req.get("inspiration")));
        // A song from the user's own lyrics and style ("流行,快乐,钢琴,女"), started at once.
        server.route("/papp/ai_audio/master/start_task", req -> {
            if ("1".equals(req.get("needAudit"))) {
                for (String word : SharedRoutes.RISK_WORDS) {
                    if (req.get("content").contains(word)) {
                        return Reply.fail("歌词包含敏感内容，请修改后重试");
                    }
                }
            }
            String[] style = req.get("description").split(",", -1);
            Object started = startSong(req, req.first("content", "inspiration"));
            if (started instanceof Map) {
                State.Task task = req.server.state().tasks.get(String.valueOf(((Map<?, ?>) started).get("taskId")));
                task.inputs.put("musicGenre", style.length > 0 ? style[0] : "");
                task.inputs.put("musicEmotions", style.length > 1 ? style[1] : "");
                task.inputs.put("musicInstruments", style.length > 2 ? style[2] : "");
                task.inputs.put("musicSex", style.length > 3 ? style[3] : "");
            }
            return started;
        });
        // The tracks of one task, moved on by this query (which names the task alone, no user).
        server.route("/papp/ai_audio/query_music_schedule", req -> {
            State.Task task = req.server.state().tasks.get(req.get("taskId"));
            if (task == null || !task.kind.equals(MUSIC) || !req.userCode().isEmpty() && !task.owner.equals(req.userCode())) {
                return Reply.fail("无法获取任务请稍后重试!");
            }
            if ("1".equals(task.inputs.get("started"))) {
                task.step(() -> finishSong(req.server, task));
            }
            return List.of(track(task));
        });
        // The user's songs, newest first, 20 a page after the one named by lastTime.
        server.route("/papp/ai_audio/music_list", req -> {
            List<State.Task> songs = new ArrayList<>();
            for (State.Task task : req.server.state().tasks(MUSIC, req.userCode())) {
                if ("1".equals(task.inputs.get("started"))) {
                    task.step(() -> finishSong(req.server, task));
                    songs.add(task);
                }
            }
            List<State.Task> page = pageAfter(songs, req.get("lastTime"), 20);
            List<Object> list = new ArrayList<>();
            for (State.Task task : page) {
                list.add(track(task));
            }
            boolean next = !page.isEmpty() && songs.indexOf(page.get(page.size() - 1)) < songs.size() - 1;
            return Reply.map("musicList", list, "next", next);
        });
        server.route("/papp/ai_audio/music_detail", req -> {
            State.Task task = ownTask(req, MUSIC, req.get("id"));
            return task == null ? Reply.fail("音乐不存在") : track(task);
        });
        server.route("/papp/ai_audio/modify_title", req -> {
            State.Task task = ownTask(req, MUSIC, req.get("id"));
            if (task == null) {
                return Reply.fail("音乐不存在");
            }
            if (req.get("title").isEmpty()) {
                return Reply.fail("请输入音乐名称");
            }
            task.inputs.put("title", req.get("title"));
            return req.get("title");
        });
        server.route("/papp/ai_audio/del", req -> deleteTasks(req, MUSIC, req.get("ids")));
        server.route("/papp/ai_audio/retry", req -> {
            if (musicRunning(req) != null) {
                return Reply.fail("当前存在进行中的任务");
            }
            Object retried = retryTask(req, MUSIC);
            return retried instanceof String ? Reply.map("taskList", List.of(track(req.server.state().tasks.get(retried)))) : retried;
        });
        // A like (1) or dislike (2) of the song (type 0) or of its words (type 1).
        server.route("/papp/ai_audio/like_or_dislike", req -> {
            State.Task task = ownTask(req, MUSIC, req.get("id"));
            if (task == null) {
                return Reply.fail("音乐不存在");
            }
            String which = req.getInt("type", 0) == 1 ? "promptLikeOrDislike" : "audioLikeOrDislike";
            task.inputs.put(which, req.get("likeOrDislike"));
            req.server.state().likes.put(MUSIC + ":" + task.id + ":" + which, req.getInt("likeOrDislike", 0));
            if (!req.get("feedbackInfo").isEmpty()) {
                req.server.state().reports.add(new LinkedHashMap<>(inputs(req)));
            }
            return Reply.map("id", parseInt(task.id), "likeOrDislike", req.getInt("likeOrDislike", 0));
        });
    }

    private static State.Task musicRunning(Req req) throws Exception {
        for (State.Task task : req.server.state().tasks(MUSIC, req.userCode())) {
            if ("1".equals(task.inputs.get("started"))) {
                task.step(() -> finishSong(req.server, task));
                if (task.state == 0) {
                    return task;
                }
            }
        }
        return null;
    }

    private static Object startSong(Req req, String words) throws Exception {
        if (words.isBlank()) {
            return Reply.fail("请输入歌词或灵感");
        }
        if (musicRunning(req) != null) {
            return Reply.fail("当前存在进行中的任务");
        }
        State.Task task = req.server.state().addTask(MUSIC, req.userCode(), inputs(req));
        task.inputs.put("started", "1");
        return Reply.map("id", parseInt(task.id), "taskId", task.id, "isFinish", false);
    }

    private static String pick(List<String> choices, String text) {
        return choices.get(Math.floorMod(text == null ? 0 : text.hashCode(), choices.size()));
    }

    /** The song's words: the lyrics, else the idea it was made from. */
    private static String words(State.Task task) {
        String lyrics = task.inputs.getOrDefault("content", "");
        return lyrics.isEmpty() ? task.inputs.getOrDefault("inspiration", "") : lyrics;
    }

    private static String songTitle(State.Task task) {
        String title = task.inputs.getOrDefault("title", "");
        if (!title.isEmpty()) {
            return title;
        }
        String words = words(task).replaceAll("[\\s【】，。,.!！?？]", "");
        return words.length() > 8 ? words.substring(0, 8) : words;
    }

    /** The finished song: a tone that follows its words, and a cover. */
    private static void finishSong(StandInServer server, State.Task task) throws Exception {
        task.result.put("audioUrl", server.putFile("music-" + task.id + ".wav", Media.wav(words(task), 3)));
        task.result.put("coverUrl", server.putFile("music-" + task.id + ".png", Media.picture(300, 300, null, songTitle(task))));
    }

    /** One track, as the list, the schedule and the detail answer it. */
    private static Map<String, Object> track(State.Task task) {
        boolean done = task.state == 1;
        String genre = task.inputs.getOrDefault("musicGenre", "");
        String emotion = task.inputs.getOrDefault("musicEmotions", "");
        if (genre.isEmpty()) {
            genre = pick(GENRES, words(task));
        }
        if (emotion.isEmpty()) {
            emotion = pick(EMOTIONS, words(task));
        }
        return Reply.map("id", parseInt(task.id), "taskId", task.id,
                "status", done ? 2 : task.state == 0 ? 0 : 3,
                "taskStatus", taskStatus(task),
                "addTime", time(task.made),
                "lastTime", task.id,
                "channel", 0,
                "prompt", words(task),
                "title", songTitle(task),
                "tags", genre + "," + emotion,
                "audioUrl", task.result.getOrDefault("audioUrl", ""),
                "coverUrl", task.result.getOrDefault("coverUrl", ""),
                "duration", done ? 3 : 0,
                "audioSize", done ? "94KB" : "",
                "audioLikeOrDislike", parseInt(task.inputs.get("audioLikeOrDislike")),
                "promptLikeOrDislike", parseInt(task.inputs.get("promptLikeOrDislike")),
                "absoluteMusic", "1".equals(task.inputs.get("absoluteMusic")) ? 1 : 0,
                "instrument", task.inputs.getOrDefault("musicInstruments", ""),
                "rhythm", task.inputs.getOrDefault("rhythm", ""),
                "musicEmotions", emotion,
                "musicGenre", genre,
                "timbre", task.inputs.getOrDefault("musicSex", ""),
                "inspiration", task.inputs.getOrDefault("inspiration", ""),
                "canRetry", task.state == 2 ? 1 : 0,
                "failReason", task.state == 2 ? "生成失败" : "");
    }

    // ---------------------------------------------------------------- AI slides (J34)

    /** The template categories and templates a real server would hold as configuration: (id, name, tag, dynamic). */
    private static final Object[][] PPT_TEMPLATES = {
            {"t1", "蓝色商务", "商务", 0},
            {"t2", "简约白", "简约", 0},
            {"t3", "课堂讲义", "教育", 0},
            {"t4", "动态科技", "商务", 1},
    };

    /** The sample deck of a template is named by this prefix and the template's id. */
    private static final String TEMPLATE_DECK = "template-";

    private static void registerSlides(StandInServer server) {
        server.route("/papp/ai_ppt/inspiration_list", req -> List.of(
                Reply.map("content", "人工智能的发展历程"), Reply.map("content", "如何做好时间管理"),
                Reply.map("content", "新能源汽车市场分析")));
        server.route("/papp/ai_ppt/template_tags", req -> List.of("商务", "简约", "教育"));
        // The templates of one category ("全部": all of them).
        server.route("/papp/ai_ppt/v2/template_list", req -> {
            String tag = req.get("tag");
            List<Object> list = new ArrayList<>();
            for (Object[] template : PPT_TEMPLATES) {
                if (tag.isEmpty() || "全部".equals(tag) || tag.equals(template[2])) {
                    list.add(pptTemplate(server, template));
                }
            }
            return list;
        });
        // The user's idea (theme, long text or outline) becomes a slides task; result.taskId.
        server.route("/papp/ai_ppt/report", req -> {
            if (req.get("content").isBlank()) {
                return Reply.fail("请输入内容后继续生成PPT");
            }
            State.Task task = req.server.state().addTask(PPT, req.userCode(), inputs(req));
            return Reply.map("taskId", task.id);
        });
        // The written answer of the task, organized into outline lines: "*" the title, "**" a
        // chapter, "***" a section and "****" a point.
        server.route("/papp/ai_ppt/organize_outline", req -> {
            State.Task task = ownTask(req, PPT, req.get("taskId"));
            if (task == null) {
                return Reply.fail("无法获取任务请稍后重试!");
            }
            List<String> outline = outline(req.get("content"), task.inputs.getOrDefault("content", ""));
            task.inputs.put("outline", String.join("\n", outline));
            return Reply.map("taskId", task.id, "outline", outline);
        });
        // Starts making the slides of an outlined task; result.taskId.
        server.route("/papp/ai_ppt/start_task", req -> {
            State.Task task = ownTask(req, PPT, req.get("taskId"));
            if (task == null) {
                return Reply.fail("无法获取任务请稍后重试!");
            }
            if (task.inputs.getOrDefault("outline", "").isEmpty()) {
                return Reply.fail("请先生成大纲");
            }
            for (State.Task other : req.server.state().tasks(PPT, req.userCode())) {
                if (other != task && "1".equals(other.inputs.get("started"))) {
                    other.step(() -> finishSlides(req.server, other));
                    if (other.state == 0) {
                        return Reply.fail("有PPT正在生成中,请稍后重试");
                    }
                }
            }
            task.inputs.put("started", "1");
            task.restart();
            return Reply.map("taskId", task.id);
        });
        // The task's state, moved on by this query (which names the task alone, no user).
        server.route("/papp/ai_ppt/query_schedule", req -> {
            State.Task task = req.server.state().tasks.get(req.get("taskId"));
            if (task == null || !task.kind.equals(PPT) || !"1".equals(task.inputs.get("started"))) {
                return Reply.fail("无法获取任务请稍后重试!");
            }
            task.step(() -> finishSlides(req.server, task));
            return Reply.map("taskId", task.id, "taskStatus", taskStatus(task), "failReason", task.state == 2 ? "生成失败" : "");
        });
        server.route("/papp/ai_ppt/retry_task", req -> retryTask(req, PPT));
        // The user's finished decks, newest first, 20 a page after the one named by lastTime; the
        // list asks after the decks in the making too, which moves them on.
        server.route("/papp/ai_ppt/ppt_list", req -> {
            List<State.Task> decks = new ArrayList<>();
            for (State.Task task : req.server.state().tasks(PPT, req.userCode())) {
                if ("1".equals(task.inputs.get("started"))) {
                    task.step(() -> finishSlides(req.server, task));
                }
                if (task.state == 1) {
                    decks.add(task);
                }
            }
            List<State.Task> page = pageAfter(decks, req.get("lastTime"), 20);
            List<Object> list = new ArrayList<>();
            for (State.Task task : page) {
                list.add(deck(task));
            }
            boolean next = !page.isEmpty() && decks.indexOf(page.get(page.size() - 1)) < decks.size() - 1;
            return Reply.map("list", list, "lastTime", page.isEmpty() ? "" : page.get(page.size() - 1).id, "next", next);
        });
        // Renames the decks named in ids.
        server.route("/papp/ai_ppt/modify", req -> {
            if (req.get("title").isBlank()) {
                return Reply.fail("请输入PPT名称");
            }
            List<Object> renamed = new ArrayList<>();
            for (String id : req.get("ids").split(",")) {
                State.Task task = ownTask(req, PPT, id.trim());
                if (task != null) {
                    task.inputs.put("title", req.get("title"));
                    renamed.add(deck(task));
                }
            }
            return renamed.isEmpty() ? Reply.fail("PPT不存在") : renamed;
        });
        server.route("/papp/ai_ppt/del", req -> deleteTasks(req, PPT, req.get("ids")));
        // The viewer page at the PPT host's root: a deck's slides, as its outline built them, or
        // a template's sample deck.
        server.route("/", req -> {
            String taskId = req.get("taskId");
            State.Task task = req.server.state().tasks.get(taskId);
            String title;
            List<String> slides = new ArrayList<>();
            List<Object> pictures = new ArrayList<>();
            if (task != null && task.kind.equals(PPT)) {
                title = pptTitle(task);
                slides.addAll(slideTitles(task));
                for (int i = 0; i < slides.size(); i++) {
                    pictures.add(task.result.get("slide" + i));
                }
            } else {
                Object[] template = null;
                for (Object[] t : PPT_TEMPLATES) {
                    if (taskId.equals(TEMPLATE_DECK + t[0])) {
                        template = t;
                    }
                }
                if (template == null) {
                    return Reply.fail("无法获取任务请稍后重试!");
                }
                title = (String) template[1];
                for (Object picture : (List<?>) pptTemplate(server, template).get("templateImgUrls")) {
                    slides.add(title + " " + (slides.size() + 1));
                    pictures.add(picture);
                }
            }
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                    .append(escape(title)).append("</title></head><body><h1>").append(escape(title)).append("</h1><ol>");
            for (int i = 0; i < slides.size(); i++) {
                html.append("<li><h2>").append(escape(slides.get(i))).append("</h2>");
                if (pictures.get(i) != null) {
                    html.append("<img src=\"").append(pictures.get(i)).append("\" alt=\"").append(escape(slides.get(i))).append("\">");
                }
                html.append("</li>");
            }
            html.append("</ol>");
            if (task != null && task.result.containsKey("url")) {
                html.append("<a href=\"").append(task.result.get("url")).append("\">下载</a>");
            }
            return Reply.bytes("text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
        });
    }

    private static Map<String, Object> pptTemplate(StandInServer server, Object[] template) throws Exception {
        String id = (String) template[0];
        String name = (String) template[1];
        List<String> pictures = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            int page = i;
            pictures.add(stored(server, "ppt-template-" + id + "-" + i + ".png", () -> Media.picture(320, 180, null, name + page)));
        }
        boolean dynamic = (Integer) template[3] == 1;
        String video = dynamic ? stored(server, "ppt-template-" + id + ".mp4",
                () -> Media.video(List.of(server.file(pictures.get(0)), server.file(pictures.get(1))), 2, 320, 180, name)) : "";
        return Reply.map("templateId", id, "templateName", name, "taskId", TEMPLATE_DECK + id, "v", dynamic ? 1 : 0,
                "templateImgUrls", pictures, "videoUrl", video, "selectState", false);
    }

    /**
     * Outline lines from a written answer: markdown headings (# to ####) and "*" lines keep their
     * level, bullets become sections, numbered and other lines chapters; the first plain line is
     * the title (the idea when there is none). An answer with no chapter gets one per sentence.
     */
    static List<String> outline(String answer, String idea) {
        List<String> lines = new ArrayList<>();
        boolean titled = false;
        for (String raw : answer.split("\\R")) {
            String line = raw.trim();
            if (line.isEmpty()) {
                continue;
            }
            int level;
            String text;
            if (line.startsWith("#")) {
                level = line.length() - line.replaceFirst("^#+", "").length();
                text = line.substring(level).trim();
            } else if (line.startsWith("*") && !line.startsWith("* ")) {
                level = line.length() - line.replaceFirst("^\\*+", "").length();
                text = line.substring(level).trim();
            } else if (line.matches("^\\d+[.、].*")) {
                level = 2;
                text = line.replaceFirst("^\\d+[.、]\\s*", "");
            } else if (line.matches("^[-*+]\\s.*")) {
                level = 3;
                text = line.substring(1).trim();
            } else {
                level = titled ? 2 : 1;
                text = line;
            }
            level = Math.max(1, Math.min(4, level));
            titled |= level == 1;
            if (!text.isEmpty()) {
                lines.add("*".repeat(level) + text);
            }
        }
        if (!titled) {
            lines.add(0, "*" + (idea.isBlank() ? "我的PPT" : idea.trim()));
        }
        boolean chapters = false;
        for (String line : lines) {
            chapters |= line.startsWith("**") && !line.startsWith("***");
        }
        if (!chapters) {
            // an answer without structure: each of its sentences becomes a chapter
            for (String sentence : answer.split("[。！？!?；;\\n]+")) {
                String text = sentence.replaceAll("^[#*\\s]+", "").trim();
                if (!text.isEmpty() && lines.size() < 8) {
                    lines.add("**" + text);
                }
            }
        }
        return lines;
    }

    private static String pptTitle(State.Task task) {
        String title = task.inputs.getOrDefault("title", "");
        if (!title.isEmpty()) {
            return title;
        }
        for (String line : task.inputs.getOrDefault("outline", "").split("\n")) {
            if (line.startsWith("*") && !line.startsWith("**")) {
                return line.substring(1);
            }
        }
        return task.inputs.getOrDefault("content", "");
    }

    /** The cover, then one slide per chapter. */
    private static List<String> slideTitles(State.Task task) {
        List<String> slides = new ArrayList<>();
        slides.add(pptTitle(task));
        for (String line : task.inputs.getOrDefault("outline", "").split("\n")) {
            if (line.startsWith("**") && !line.startsWith("***")) {
                slides.add(line.substring(2));
            }
        }
        return slides;
    }

    /** The finished deck: a picture per slide and the deck file (the pictures and the outline, zipped). */
    private static void finishSlides(StandInServer server, State.Task task) throws Exception {
        List<String> slides = slideTitles(task);
        java.io.ByteArrayOutputStream zipped = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(zipped)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("outline.txt"));
            zip.write(task.inputs.getOrDefault("outline", "").getBytes(StandardCharsets.UTF_8));
            for (int i = 0; i < slides.size(); i++) {
                byte[] picture = Media.picture(640, 360, null, slides.get(i));
                task.result.put("slide" + i, server.putFile("ppt-" + task.id + "-" + i + ".png", picture));
                zip.putNextEntry(new java.util.zip.ZipEntry("slides/" + (i + 1) + ".png"));
                zip.write(picture);
            }
        }
        task.result.put("url", server.putFile("ppt-" + task.id + ".pptx", zipped.toByteArray()));
    }

    private static Map<String, Object> deck(State.Task task) {
        List<Object> pictures = new ArrayList<>();
        for (int i = 0; task.result.containsKey("slide" + i); i++) {
            pictures.add(task.result.get("slide" + i));
        }
        return Reply.map("id", parseInt(task.id), "taskId", task.id, "title", pptTitle(task),
                "url", task.result.getOrDefault("url", ""), "v", 0, "pptImgList", pictures, "addTime", time(task.made));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- document audit (J34's upload)

    private static void registerDocAudit(StandInServer server) {
        // A document the app uploaded (docUrl, a file the stand-in stores) goes to the audit.
        server.route("/papp/doc_audit_commit", req -> {
            if (req.server.file(req.get("docUrl")) == null) {
                return Reply.fail("文档不存在，请重新上传");
            }
            State.Task task = req.server.state().addTask(DOC_AUDIT, req.userCode(), inputs(req));
            return Reply.map("taskId", task.id);
        });
        // passStatus 0 while checking, then 1 passed or 2 refused (the text holds a risk word).
        server.route("/papp/doc_audit_result", req -> {
            State.Task task = req.server.state().tasks.get(req.get("taskId"));
            if (task == null || !task.kind.equals(DOC_AUDIT)) {
                return Reply.fail("无法获取任务请稍后重试!");
            }
            task.step(() -> {
                String text = new String(req.server.file(task.inputs.get("docUrl")), StandardCharsets.UTF_8);
                boolean refused = false;
                for (String word : SharedRoutes.RISK_WORDS) {
                    refused |= text.contains(word);
                }
                task.result.put("passStatus", refused ? 2 : 1);
            });
            return Reply.map("taskId", task.id, "passStatus", task.result.getOrDefault("passStatus", 0));
        });
    }

    // ---------------------------------------------------------------- shared by the jobs above

    /** A file the stand-in makes once and then serves; returns its URL. */
    private interface Maker {
        byte[] make() throws Exception;
    }

    private static String stored(StandInServer server, String name, Maker maker) throws Exception {
        String path = "/files/" + name;
        if (!server.state().files.containsKey(path)) {
            server.putFile(name, maker.make());
        }
        return server.address() + path;
    }

    /** The request's fields, less the encoded common parameters. */
    private static Map<String, String> inputs(Req req) {
        Map<String, String> inputs = new LinkedHashMap<>(req.fields);
        for (String name : new String[]{"param", "acsparam", "acsparams", "acsParam"}) {
            inputs.remove(name);
        }
        return inputs;
    }

    /** Stores the uploaded picture of the part and records its URL under the part's name. */
    private static void keepPicture(Req req, State.Task task, String part) {
        Req.Part picture = req.parts.get(part);
        if (picture != null) {
            task.inputs.put(part, req.server.putFile(task.kind + "-" + task.id + "-" + picture.filename, picture.bytes));
        }
    }

    /** The user's task of the kind with this id, or null. */
    private static State.Task ownTask(Req req, String kind, String id) {
        State.Task task = req.server.state().tasks.get(id);
        return task != null && task.kind.equals(kind) && task.owner.equals(req.userCode()) ? task : null;
    }

    /** 0 queued, 50 making, 100 done, 101 failed, 102 stopped. */
    private static int taskStatus(State.Task task) {
        switch (task.state) {
            case 1:
                return 100;
            case 2:
                return 101;
            case 3:
                return 102;
            default:
                return task.progress == 0 ? 0 : 50;
        }
    }

    /** The finished task's video: its picture (a plain frame when none came) moving for two seconds. */
    private static void finishWithVideo(StandInServer server, State.Task task, String text) throws Exception {
        byte[] picture = server.file(task.inputs.get("file"));
        int width = 360;
        int height = 640;
        BufferedImage image = picture == null ? null : ImageIO.read(new ByteArrayInputStream(picture));
        if (image != null) {
            // the picture's shape, at most 640 high
            height = Math.min(640, image.getHeight());
            width = Math.max(2, image.getWidth() * height / Math.max(1, image.getHeight()));
        }
        byte[] video = Media.video(Collections.singletonList(picture), 2, width, height, text + task.id);
        task.result.put("videoUrl", server.putFile(task.kind + "-" + task.id + ".mp4", video));
    }

    /** The tasks after the one named by lastId (all when it is empty or unknown), at most size. */
    private static List<State.Task> pageAfter(List<State.Task> tasks, String lastId, int size) {
        int from = 0;
        for (int i = 0; i < tasks.size(); i++) {
            if (tasks.get(i).id.equals(lastId)) {
                from = i + 1;
            }
        }
        return tasks.subList(Math.min(from, tasks.size()), Math.min(from + size, tasks.size()));
    }

    /** Removes the user's tasks of the kind named in the comma-separated ids; result lists them. */
    private static Object deleteTasks(Req req, String kind, String ids) {
        List<String> deleted = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (ownTask(req, kind, id.trim()) != null) {
                req.server.state().tasks.remove(id.trim());
                deleted.add(id.trim());
            }
        }
        if (deleted.isEmpty()) {
            return Reply.fail("没有可删除的记录");
        }
        return String.join(",", deleted);
    }

    /** Starts the user's failed or stopped task again; result is its id. */
    private static Object retryTask(Req req, String kind) {
        State.Task task = ownTask(req, kind, req.get("taskId"));
        if (task == null) {
            return Reply.fail("无法获取任务请稍后重试!");
        }
        if (task.state == 0) {
            return Reply.fail("有任务正在生成中,请生成完毕后再次尝试");
        }
        task.restart();
        task.inputs.put("retryTime", time(System.currentTimeMillis()));
        return task.id;
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
