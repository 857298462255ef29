// Part of the stand-in for the app's backend (see StandInServer): the paths of the start, the first-run guide, login and VIP purchase (J1-J4).
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The routes of the start, the first-run guide, login and VIP purchase (J1-J4): the splash's config and
 * risk-word calls, the opening config of the main screen (replace rules, function words, incantations, app
 * info, the explore tab's functions; the chat filter words are the chat routes'), the usage reports
 * (actions, funnel events, activation, retention, pay behaviour), registration and attribution, the guide's
 * play-guide data and intro videos, phone-code login, the goods list, orders (unpaid unless test code pays one) and the order check.
 */
final class StartRoutes {
    /** The explore tab's groups: the group's name, then each function's name and type. */
    static final Object[][] EXPLORE_GROUPS = {
            {"AI视频", "AI宣传片", 21, "照片跳舞", 14, "照片唱歌", 16, "真人转动漫", 5, "动漫转绘", 12, "背景闪耀", 13},
            {"AI绘图", "局部重绘", 17, "图像增强", 18, "一键增肌", 11},
            {"AI音乐", "一键成曲", 6},
            {"AI生产力", "口播视频", 15, "一键PPT", 10, "智能助理", 8}};
    /** How many times a user may look up an order number to move a VIP (TransferVipActivity). */
    static final int ORDER_CHECK_TRIES = 3;

    private StartRoutes() {
    }

    static void register(StandInServer server) {
        State state = server.state();
        // The user code a device registered under, by the code the device sent (attributioninit).
        Map<String, String> registered = new ConcurrentHashMap<>();
        // Order look-ups left per user (check_order).
        Map<String, AtomicInteger> orderChecks = new ConcurrentHashMap<>();
        Random random = new Random();
        // The play-guide videos made so far, by gameplay.
        Map<String, String> guideVideos = new ConcurrentHashMap<>();
        // The intro videos made so far, by path.
        Map<String, byte[]> introVideos = new ConcurrentHashMap<>();

        // J1: the splash's vendor config (adtype 1 would switch on the review display) and the risk words.
        server.route("/service/oppoaia", req -> Reply.map("adtype", 0));
        server.route("/papp/ai_video/query_risk_words", req -> Reply.map("riskWords", SharedRoutes.RISK_WORDS));

        // Usage reports: each is kept in the log with what it said.
        server.route("/translationao", req -> {
            state.log("action " + req.get("action") + " from " + req.get("usercode") + " " + req.get("defineParam"));
            return Reply.map("action", req.get("action"));
        });
        server.route("/service/reportevent", req -> {
            state.log("funnel event " + req.get("eventid") + " from " + req.userCode());
            return Reply.map("eventid", req.get("eventid"));
        });
        server.route("/service/reporteventbatch", req -> {
            state.log("funnel events " + req.get("eventids") + " from " + req.userCode());
            return Reply.map("eventids", req.get("eventids"));
        });
        server.route("/tracking/activate", req -> {
            state.log("activated " + req.userCode());
            return Reply.map("userCode", req.userCode());
        });
        server.route("/tracking/remain", req -> {
            state.log("came back " + req.userCode());
            return Reply.map("userCode", req.userCode());
        });
        server.route("/service/reportapp", req -> {
            state.log("app report from " + req.userCode());
            return Reply.map("userCode", req.userCode());
        });
        server.route("/service/paybehavelog", req -> {
            state.log("pay behaviour " + req.get("eventID") + " from " + req.get("userCode") + " (page " + req.get("fromType") + ")");
            return Reply.map("eventID", req.get("eventID"));
        });

        // J2: registration. The device's code (query userCode) gets a user of its own, kept for the
        // device's later starts; the user is organic (no ad click is known here: attributionWay 0, aiType 0).
        server.route("/service/attributioninit", req -> {
            String device = req.first("userCode", "usercode");
            if (device.isEmpty()) {
                device = req.userCode();
            }
            String code = registered.computeIfAbsent(device, d -> state.newId());
            State.User user = state.user(code);
            state.log("registered " + code + " for device " + device);
            return Reply.map("reportStatus", 1, "isOpenRealName", 0, "isFirstCity", 0, "acs_userid", code,
                    "testFlag", 0, "activeTestId", 0, "attributionWay", 0, "aiType", 0,
                    "acs_reg_time", user.made, "userID", Long.parseLong(code));
        });
        server.route("/service/androidAppAttribution", req -> {
            State.User user = req.user();
            return Reply.map("userCode", user.code, "packageName", req.get("packageName"),
                    "customerActiveTime", req.get("customerActiveTime"), "attributionWay", 0, "aiType", 0);
        });
        // The play guide of the named gameplay (the guide asks with "" for the default one): its intro
        // and pay-page videos are made here and served as stand-in files.
        server.route("/papp/ai_gameplay/guide_info", req -> {
            String name = req.get("gameplayName").isEmpty() ? "AI视频" : req.get("gameplayName");
            String id = Integer.toHexString(name.hashCode());
            byte[] cover = Media.picture(320, 568, null, name);
            String video = guideVideos.computeIfAbsent(id, k -> server.putFile("guide-" + k + ".mp4", made(cover, name)));
            return Reply.map("gameplayName", name, "firstLevelId", id, "gameplayId", id, "guideVideoUrl", video,
                    "paymentVideoUrl", video, "paymentVideoCoverUrl", server.putFile("guide-" + id + ".png", cover));
        });
        // The guide's intro videos (/quatetor/inrto_video/intro_list/double_i2v.mp4 ...): a video of the
        // clip's name, made on its first request.
        server.route("/quatetor/inrto_video/*", req -> {
            String name = req.path.substring(req.path.lastIndexOf('/') + 1).replaceFirst("\\.mp4$", "");
            byte[] video = introVideos.get(req.path);
            if (video == null) {
                video = made(Media.picture(320, 568, null, name), name);
                introVideos.put(req.path, video);
            }
            return Reply.bytes("video/mp4", video);
        });

        // J3: phone-code login. The code goes to the stand-in's log, where a text message would go.
        server.route("/papp/v2/getauthcode", req -> {
            String phone = req.get("phone");
            if (!phone.matches("1\\d{10}")) {
                return Reply.fail("手机号格式不正确");
            }
            String code = String.format("%06d", random.nextInt(1_000_000));
            state.phoneCodes.put(phone, code);
            state.log("code for " + phone + ": " + code);
            return Reply.envelope(1, "验证码已发送", null);
        });
        server.route("/papp/v2/checkcode", req -> {
            String phone = req.get("phone");
            String sent = state.phoneCodes.get(phone);
            if (sent == null || !sent.equals(req.get("code"))) {
                return Reply.fail("验证码错误");
            }
            state.phoneCodes.remove(phone);
            State.User user = req.user();
            user.phone = phone;
            state.log("logged in " + user.code + " with " + phone);
            return Reply.envelope(1, "登录成功", null);
        });

        // J1, J3: the opening config of the main screen.
        server.route("/papp/appreplace/list", req -> List.of(
                Reply.map("word", "AI视频", "replace", "视频生成"),
                Reply.map("word", "AI画画", "replace", "AI绘图")));
        server.route("/papp/word_to_fun/list", req -> List.of(
                Reply.map("positiveOrNegative", 1, "funName", "AI绘图", "word", "画"),
                Reply.map("positiveOrNegative", 1, "funName", "照片跳舞", "word", "跳舞"),
                Reply.map("positiveOrNegative", 1, "funName", "一键成曲", "word", "歌")));
        // One incantation (a prompt template) for each id asked for; %s stands where the app puts the user's words.
        server.route("/papp/ai_video/get_incantation", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String id : req.get("ids").split(",")) {
                if (id.trim().matches("\\d+")) {
                    int n = Integer.parseInt(id.trim());
                    list.add(Reply.map("id", n, "incantation", "咒语" + n + "：%s", "systemContent", "你是第" + n + "号创作助手"));
                }
            }
            return list;
        });
        // The explore tab's function groups (configuration a real server holds), each with its icon.
        server.route("/papp/aifunctiontab", req -> {
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Object[] group : EXPLORE_GROUPS) {
                List<Map<String, Object>> functions = new ArrayList<>();
                for (int i = 1; i < group.length; i += 2) {
                    functions.add(Reply.map("name", group[i], "aiType", group[i + 1]));
                }
                String icon = server.putFile("tab-" + Integer.toHexString(group[0].hashCode()) + ".png",
                        Media.picture(48, 48, null, (String) group[0]));
                groups.add(Reply.map("name", group[0], "aiFunctionTabVOList", functions, "tabIcon", icon));
            }
            return groups;
        });
        // The app's info, a JSON text in result (HttpResult<String>).
        server.route("/papp/getappinfo", req -> Reply.GSON.toJson(Reply.map(
                "appCode", req.get("appCode"), "userCode", req.userCode(), "serverTime", System.currentTimeMillis())));

        // J4: the goods, orders (unpaid: no payment reaches the stand-in) and the order check.
        server.route("/papp/listgoods", req -> goods(req.get("addSub").equals("1")));
        server.route("/papp/addorder", req -> {
            State.User user = req.user();
            State.Order order = state.addOrder(user.code, req.fields);
            String payType = req.get("payType");
            state.log("order " + order.id + " for " + user.code + ": goods " + req.get("goodsgroupId") + ", "
                    + req.get("price") + " by " + payType + " (unpaid)");
            String body = "wechat".equals(payType)
                    ? Reply.GSON.toJson(Reply.map("partnerid", "stand-in", "prepayid", order.id, "package", "Sign=WXPay",
                            "noncestr", order.id, "timestamp", String.valueOf(order.made / 1000), "sign", order.id))
                    : "out_trade_no=" + order.id + "&total_amount=" + req.get("price");
            return Reply.map("payType", payType, "body", body);
        });
        server.route("/papp/check_order", req -> {
            State.User user = req.user();
            AtomicInteger left = orderChecks.computeIfAbsent(user.code, c -> new AtomicInteger(ORDER_CHECK_TRIES));
            State.Order order = state.orders.get(req.get("tradeNo"));
            // Not found (status 0) costs a try; a found order is 1 when paid, 2 when unpaid, and a paid
            // one whose owner still holds the VIP offers its VIP and points to move.
            int tries = order == null ? Math.max(0, left.decrementAndGet()) : left.get();
            State.User owner = order == null ? null : state.user(order.user);
            boolean movable = order != null && order.paid && owner.vip && owner != user;
            return Reply.map("status", order == null ? 0 : order.paid ? 1 : 2, "canTryNum", tries,
                    "totalNum", ORDER_CHECK_TRIES, "canReplaceNum", movable ? AccountRoutes.MOVES_ALLOWED : 0,
                    "totalCanReplaceNum", AccountRoutes.MOVES_ALLOWED,
                    "brand", order == null ? "" : order.fields.getOrDefault("channel", ""),
                    "points", movable ? owner.points : 0);
        });
    }

    /** A one-second video of the picture, made by the machine's ffmpeg. */
    private static byte[] made(byte[] picture, String text) {
        try {
            return Media.video(List.of(picture), 1, 320, 568, text);
        } catch (java.io.IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The VIP goods (configuration a real server holds): week, month, year, forever and, when asked
     * for (addSub=1), the monthly subscription.
     */
    private static List<Map<String, Object>> goods(boolean withSubscription) {
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(goodsEntry(101, 19.9f, 39.9f, 7, 1, 0, false));
        list.add(goodsEntry(102, 39.9f, 79.9f, 1, 2, 0, false));
        list.add(goodsEntry(103, 99.9f, 199.9f, 1, 3, 0, false));
        list.add(goodsEntry(104, 199.9f, 399.9f, 1, 4, 0, true));
        if (withSubscription) {
            list.add(goodsEntry(105, 29.9f, 39.9f, 1, 2, 1, false));
        }
        return list;
    }

    private static Map<String, Object> goodsEntry(int id, float price, float oPrice, int period, int periodType,
                                                  int isAgreement, boolean forever) {
        return Reply.map("goodsgroupId", id, "price", price, "oPrice", oPrice, "period", period, "periodType", periodType,
                "isAgreement", isAgreement, "xvPayOnOff", 1, "points", String.valueOf((int) price * 10),
                "payType", "ali,wechat", "isForeverGoods", forever);
    }
}
