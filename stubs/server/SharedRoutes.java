// Part of the stand-in for the app's backend (see StandInServer): the paths that many jobs share.
package server;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The user info, the object-storage credentials and the picture and text audits that many jobs
 * call. The audits refuse text that holds one of the risk words and files that are no readable
 * picture (or that the stand-in never received); everything else passes.
 */
final class SharedRoutes {
    /** The words the text audit refuses (the start's risk-word list hands out the same). */
    static final List<String> RISK_WORDS = Arrays.asList("赌博", "毒品", "暴力", "色情");
    /** Points each paid function costs, as the server's configuration hands them to the app. */
    static final int POINTS_PER_USE = 10;

    private SharedRoutes() {
    }

    static void register(StandInServer server) {
        server.route("/papp/getuserinfo", SharedRoutes::userInfo);
        server.route("/papp/get_tos_sts", req -> Reply.map(
                "accessKeyId", "AK" + req.server.state().newId(),
                "secretAccessKey", "SK" + req.server.state().newId(),
                "sessionToken", "ST" + req.server.state().newId(),
                "expiredTime", time(System.currentTimeMillis() + 3600_000L)));
        server.route("/aicamera/img_audit", SharedRoutes::pictureAudit);
        server.route("/papp/batch/img_audit", SharedRoutes::batchPictureAudit);
        server.route("/papp/ali/text_audit_v3", SharedRoutes::textAudit);
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /**
     * The user's VIP state, points and free uses, and the points each function costs; a code the
     * stand-in never gave out (or none) is refused as an unknown user, no user is made for it.
     */
    private static Object userInfo(Req req) {
        State.User user = req.server.state().users.get(req.userCode());
        if (user == null) {
            return Reply.fail("用户不存在");
        }
        Map<String, Object> info = Reply.map(
                "hadGuideFinish", false,
                "isVip", user.vip ? 1 : 0,
                "vipType", user.vip ? 1 : 0,
                "vipExpireTime", user.vip ? time(user.vipEnd) : "",
                "regTime", time(user.made),
                "isNewUser", System.currentTimeMillis() - user.made < 24 * 3600_000L ? 1 : 0,
                "points", user.points,
                "phoneNum", user.phone.isEmpty() ? "" : user.phone.replaceAll("(\\d{3})\\d{4}(\\d*)", "$1****$2"),
                "ciphertextPhoneNum", user.phone.isEmpty() ? "" : Req.encode(user.phone),
                "showReplaceVip", 1,
                "threeImgSwitch", 1,
                "istip", unread(user) ? 1 : 0,
                "payCloseColor", "#3E3B3B",
                "pUserQuateTorExpVO", Reply.map(
                        "useVideo", user.uses.getOrDefault("video", 0),
                        "usePic", user.uses.getOrDefault("4", 0), // the drawings the app reported (type 4)
                        "voice_token", "", "voice_appid", "", "pic_token", "",
                        "ali_riskKey", "", "ali_riskSecret", "", "subOnOff", 1));
        for (String cost : new String[]{"promoVideoTextPoints", "chatFileConsumerPoints", "chatImgConsumerPoints",
                "generateZaltaRelPoints", "imgEnhanceConsumerPoints", "imgPartRedrawConsumerPoints",
                "imgToImgConsumerPoints", "haiBaoImgConsumerPoints", "generateImgConsumerPoints",
                "generateAudioConsumerPoints", "aiProductExplainVideoConsumerPoints", "generateImgMuscleConsumerPoints",
                "generatePPTConsumerPoints", "productVideoConsumerPoints", "aiWishVideoConsumerPoints",
                "greetConsumerPoints", "generateAiHumanPoints", "generateNewAiHumanPoints", "montage_text_points",
                "montage_text_abbreviation_points"}) {
            info.put(cost, POINTS_PER_USE);
        }
        return info;
    }

    /** Whether the user has a message not yet read (the app shows a dot on its messages row). */
    private static boolean unread(State.User user) {
        synchronized (user.messages) {
            return user.messages.values().stream().anyMatch(m -> !Boolean.TRUE.equals(m.get("read")));
        }
    }

    /** One uploaded picture: stored, and passed when it is a readable picture. */
    private static Object pictureAudit(Req req) throws IOException {
        Req.Part file = req.parts.get("file");
        if (file == null) {
            return Reply.fail("no picture uploaded");
        }
        boolean picture = isPicture(file.bytes);
        String url = req.server.putFile("audit/" + req.server.state().newId() + "_" + file.filename, file.bytes);
        return Reply.map("success", picture, "message", picture ? "" : "图片无法识别，请换一张", "url", url);
    }

    /** Pictures the app uploaded before, by URL: each passes when the stand-in has it and it is a picture. */
    private static Object batchPictureAudit(Req req) throws IOException {
        List<Map<String, Object>> list = new ArrayList<>();
        boolean allPass = true;
        for (String url : req.get("imgList").split(",")) {
            if (url.isEmpty()) {
                continue;
            }
            boolean pass = isPicture(req.server.file(url));
            allPass &= pass;
            list.add(Reply.map("url", url, "isPass", pass));
        }
        return Reply.map("allPass", allPass, "isPass", allPass, "auditList", list);
    }

    /** A text: refused with the risk words it holds. */
    private static Object textAudit(Req req) throws IOException {
        String text = req.get("text");
        try {
            text = URLDecoder.decode(text, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            // sent as it is, not encoded
        }
        List<String> found = new ArrayList<>();
        for (String word : RISK_WORDS) {
            if (text.contains(word)) {
                found.add(word);
            }
        }
        return Reply.map("contentType", req.getInt("type", 0), "isPass", found.isEmpty(), "riskWords", found, "label", 0);
    }

    private static boolean isPicture(byte[] bytes) throws IOException {
        return bytes != null && ImageIO.read(new ByteArrayInputStream(bytes)) != null;
    }
}
