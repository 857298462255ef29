// Part of the stand-in for the app's backend (see StandInServer): the paths of points, renewals, VIP transfer, account centre, messages, service, reports, rating and history (J5-J17, J43-J45).
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The routes of points, renewals, VIP transfer, account centre, messages, service, reports, rating
 * and history (J5-J17, J43-J45). What they keep besides the shared state (where each user's points
 * ledger is) — the last sign-in day, renewals cancelled and refunds asked for, VIP moves, rated
 * channels — is in a Book made for each server. A VIP is only ever moved here from a user who holds it, never made.
 */
final class AccountRoutes {
    /** Points a VIP gets for the first sign-in of a day (server configuration). */
    static final int SIGN_IN_POINTS = 20;
    /** Rows a page of the points ledger holds. */
    static final int LEDGER_PAGE = 10;
    /** VIP moves a user may make in all (the restore popup's "replace total" check). */
    static final int MOVES_ALLOWED = 3;
    /** The store channels whose users are asked to rate the app (the comment configuration). */
    static final List<String> RATING_CHANNELS = List.of("huawei", "honor", "oppo", "vivo", "xiaomi");
    /** The points packages on sale (the goods configuration): group id, points, price. */
    static final Object[][] POINTS_GOODS = {{301, 100, 9.9f}, {302, 500, 39.9f}, {303, 1200, 79.9f}};

    private AccountRoutes() {
    }

    /** What these routes keep, per server. */
    static final class Book {
        /** The day (yyyy-MM-dd) of each user's last sign-in grant. */
        final Map<String, String> signedIn = new ConcurrentHashMap<>();
        /** Users who cancelled their auto-renewal. */
        final Set<String> unsigned = ConcurrentHashMap.newKeySet();
        /** Refund applications by user: the fields they came with. */
        final Map<String, Map<String, String>> refunds = new ConcurrentHashMap<>();
        /** VIP moves made into each user. */
        final Map<String, Integer> moves = new ConcurrentHashMap<>();
        /** Channels whose users were sent to the store to rate the app. */
        final Set<String> rated = ConcurrentHashMap.newKeySet();
    }

    static void register(StandInServer server) {
        Book book = new Book();
        // J5 points top-up: the points packages (the order is StartRoutes' addorder)
        server.route("/papp/pointslistgoods", req -> {
            List<Map<String, Object>> goods = new ArrayList<>();
            for (Object[] g : POINTS_GOODS) {
                goods.add(Reply.map("goodsgroupId", g[0], "points", g[1], "price", g[2]));
            }
            return goods;
        });
        // J6 points ledger, newest first, paged by the id of the last row shown ("0": first page)
        server.route("/quatetor/points_use_record", AccountRoutes::ledgerPage);
        // J7 daily VIP sign-in points
        server.route("/papp/vipsigngivepoints", req -> signIn(book, req));
        // J8 auto-renewal, its cancellation and the refund
        server.route("/quatetor/subscribe_data", req -> subscription(book, req));
        server.route("/papp/unsignagreement", req -> unsign(book, req));
        server.route("/papp/ai_box/order_refund", req -> refund(book, req));
        // J9 VIP restore and transfer
        server.route("/papp/replace_vip/get_status", req -> replaceStatus(book, req));
        server.route("/papp/replace_vip/get_auth_code", AccountRoutes::phoneCode);
        server.route("/papp/replace_vip/check_and_replace", req -> phoneReplace(book, req));
        server.route("/papp/replace_vip/wechat_replace", req -> {
            State.User source = boundVip(req);
            return source == null ? Reply.fail("未找到可转移的VIP") : move(book, req, source);
        });
        server.route("/papp/replace_user_vip", req -> orderReplace(book, req));
        // J11 app messages
        server.route("/papp/usertiplist", AccountRoutes::messages);
        server.route("/papp/readtip", req -> {
            synchronized (req.user().messages) {
                req.user().messages.values().forEach(m -> m.put("read", true));
            }
            return Reply.ok(req.user().messages.size());
        });
        // J12 feedback in audit mode, J13 reports on a result
        server.route("/papp/auditintofeedback", req -> {
            Map<String, String> feedback = new LinkedHashMap<>(req.fields);
            feedback.put("kind", "feedback");
            feedback.put("user", req.userCode());
            req.server.state().reports.add(feedback);
            return Reply.ok(req.server.state().reports.size());
        });
        server.route("/papp/result/report", AccountRoutes::report);
        // the audit log of checked inputs (the picture prompts' checks); offOn switches the report entry on
        server.route("/papp/v2/record/audit_log", AccountRoutes::auditLog);
        // J17 the rate-the-app prompt: on for the store channels until the channel's rating is reported
        server.route("/service/commentconfig", req -> Reply.map("isShow",
                RATING_CHANNELS.contains(req.get("channel")) && !book.rated.contains(req.get("channel")) ? 1 : 0,
                "channel", req.get("channel")));
        server.route("/service/commentreport", req -> {
            book.rated.add(req.get("channel"));
            return Reply.map("channel", req.get("channel"));
        });
    }

    private static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    /** A message from the app to the user, shown in the app messages. */
    static void message(Req req, State.User user, String tip) {
        String id = req.server.state().newId();
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("id", id);
        message.put("dateStr", SharedRoutes.time(System.currentTimeMillis()));
        message.put("tip", tip);
        message.put("read", false);
        user.messages.put(id, message);
    }

    private static Object ledgerPage(Req req) {
        List<Map<String, Object>> rows = req.user().ledger;
        long begin = req.getInt("begin", 0);
        List<Map<String, Object>> page = new ArrayList<>();
        synchronized (rows) {
            for (int i = rows.size() - 1; i >= 0 && page.size() < LEDGER_PAGE; i--) {
                int id = (Integer) rows.get(i).get("id");
                if (begin == 0 || id < begin) {
                    page.add(rows.get(i));
                }
            }
        }
        return page;
    }

    /** Grants a VIP the day's sign-in points, once a calendar day. */
    private static Object signIn(Book book, Req req) {
        State.User user = req.user();
        if (!user.vip) {
            return Reply.fail("开通会员后每日签到可领取点数");
        }
        String today = day(System.currentTimeMillis());
        if (today.equals(book.signedIn.put(user.code, today))) {
            return Reply.fail("今日已签到");
        }
        synchronized (user) {
            user.points += SIGN_IN_POINTS;
            user.ledger(SIGN_IN_POINTS, "会员每日签到赠送");
        }
        return Reply.map("points", SIGN_IN_POINTS, "balance", user.points);
    }

    /** The user's latest order (its price is what the renewal charges), or null. */
    private static State.Order latestOrder(Req req, State.User user) {
        State.Order latest = null;
        for (State.Order order : req.server.state().orders.values()) {
            if (order.user.equals(user.code) && (latest == null || order.made >= latest.made)) {
                latest = order;
            }
        }
        return latest;
    }

    /**
     * A VIP renews automatically until the renewal is cancelled; once cancelled, the VIP may ask
     * for a refund, in full within the first week and in part after it.
     */
    private static Object subscription(Book book, Req req) {
        State.User user = req.user();
        State.Order order = latestOrder(req, user);
        float amount = 0;
        try {
            amount = order == null ? 0 : Float.parseFloat(order.fields.getOrDefault("price", "0"));
        } catch (NumberFormatException e) {
            // an order without a price
        }
        long since = order == null ? user.made : order.made;
        int week = (int) ((System.currentTimeMillis() - since) / (7 * 24 * 3600_000L)) + 1;
        long left = user.vip ? Math.max(0, user.vipEnd - System.currentTimeMillis()) : 0;
        float part = Math.round(amount * left / (30f * 24 * 3600_000L) * 100) / 100f;
        boolean refundable = user.vip && book.unsigned.contains(user.code) && !book.refunds.containsKey(user.code);
        return Reply.map(
                "subscribeState", user.vip && !book.unsigned.contains(user.code) ? 1 : 0,
                "canRefund", refundable ? 1 : 0,
                "subscribeAmount", amount, "currentSubscribeAmount", amount,
                "partRefundAmount", part, "canRefundAmount", week > 1 ? part : amount,
                "subscribeWeek", week, "foreverVipPrice", 0,
                "vipExpireTime", user.vip ? SharedRoutes.time(user.vipEnd) : "",
                "diffMinutes", (int) (left / 60_000));
    }

    private static Object unsign(Book book, Req req) {
        State.User user = req.user();
        if (!user.vip || !book.unsigned.add(user.code)) {
            return Reply.fail("您没有开通自动续费");
        }
        return Reply.ok(Reply.map("subscribeState", 0));
    }

    /** Records a refund application with its reason; a person handles it, so the VIP stays for now. */
    private static Object refund(Book book, Req req) {
        State.User user = req.user();
        if (!user.vip || !book.unsigned.contains(user.code)) {
            return Reply.fail("请先取消自动续费");
        }
        if (book.refunds.putIfAbsent(user.code, new LinkedHashMap<>(req.fields)) != null) {
            return Reply.fail("您已申请过退款");
        }
        String reason = req.get("reason");
        message(req, user, "您的退款申请已提交" + (reason.isEmpty() ? "" : "（" + reason + "）") + "，将在1-3个工作日内处理");
        return Reply.ok(Reply.map("isAllRefund", req.getInt("isAllRefund", 1), "reason", reason));
    }

    /** Another user of the same phone number who holds a VIP: the VIP this user may take over. */
    private static State.User boundVip(Req req) {
        State.User user = req.user();
        if (user.phone.isEmpty()) {
            return null;
        }
        for (State.User other : req.server.state().users.values()) {
            if (other != user && other.vip && user.phone.equals(other.phone)) {
                return other;
            }
        }
        return null;
    }

    private static Object replaceStatus(Book book, Req req) {
        State.User source = boundVip(req);
        int moves = book.moves.getOrDefault(req.user().code, 0);
        return Reply.map("isShow", req.user().vip ? 0 : 1,
                "isVip", source != null ? 1 : 0,
                "isBindOtherUserCode", source != null ? 1 : 0,
                "isReplaceNumIsPass", moves < MOVES_ALLOWED ? 1 : 0,
                "replaceTotalNumIsPass", moves < MOVES_ALLOWED ? 1 : 0,
                "type", 1, "brand", req.common().has("brand") ? req.common().get("brand").getAsString() : "");
    }

    /** A code to the phone: written to the stand-in's log, where a text message would go. */
    private static Object phoneCode(Req req) {
        String phone = req.get("phone");
        if (!phone.matches("1\\d{10}")) {
            return Reply.fail("手机号格式不正确");
        }
        String code = String.valueOf(100000 + Math.abs((phone + req.server.state().newId()).hashCode()) % 900000);
        req.server.state().phoneCodes.put(phone, code);
        req.server.state().log("code for " + phone + ": " + code);
        return Reply.ok(Reply.map("phone", phone));
    }

    private static Object phoneReplace(Book book, Req req) {
        String phone = req.get("phone");
        if (!req.get("code").equals(req.server.state().phoneCodes.get(phone))) {
            return Reply.fail("验证码错误");
        }
        req.server.state().phoneCodes.remove(phone);
        for (State.User other : req.server.state().users.values()) {
            if (other != req.user() && other.vip && phone.equals(other.phone)) {
                return move(book, req, other);
            }
        }
        return Reply.fail("该手机号没有可转移的VIP");
    }

    /** The VIP of the order's owner moves to this user, when the owner holds one. */
    private static Object orderReplace(Book book, Req req) {
        State.Order order = req.server.state().orders.get(req.get("tradeNo"));
        if (order == null) {
            return Reply.fail("订单不存在");
        }
        State.User owner = req.server.state().user(order.user);
        if (owner == req.user()) {
            return Reply.fail("该订单已在当前账号");
        }
        if (!owner.vip) {
            return Reply.fail("该订单没有可转移的VIP");
        }
        return move(book, req, owner);
    }

    /** Moves the source's VIP and points to the user who asked. */
    private static Object move(Book book, Req req, State.User source) {
        State.User user = req.user();
        if (book.moves.getOrDefault(user.code, 0) >= MOVES_ALLOWED) {
            return Reply.fail("VIP转移次数已用完");
        }
        synchronized (source) {
            if (!source.vip) {
                return Reply.fail("该账号没有可转移的VIP");
            }
            user.vip = true;
            user.vipEnd = source.vipEnd;
            user.points += source.points;
            source.vip = false;
            source.vipEnd = 0;
            source.points = 0;
        }
        if (user.phone.isEmpty()) {
            user.phone = source.phone;
        }
        book.moves.merge(user.code, 1, Integer::sum);
        message(req, user, "VIP已从账号" + source.code + "转移到当前账号");
        return Reply.ok(Reply.map("from", source.code, "to", user.code, "vipExpireTime", SharedRoutes.time(user.vipEnd)));
    }

    /** The user's messages, newest first. */
    private static Object messages(Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (req.user().messages) {
            for (Map<String, Object> message : req.user().messages.values()) {
                list.add(0, Reply.map("dateStr", message.get("dateStr"), "tip", message.get("tip")));
            }
        }
        return list;
    }

    /** One checked input: kept among the reports with its check result, the report entry stays on. */
    private static Object auditLog(Req req) {
        Map<String, String> log = new LinkedHashMap<>();
        String param = req.get("param");
        try {
            param = URLDecoder.decode(param, StandardCharsets.UTF_8); // the app encodes the JSON once more
            JsonObject json = JsonParser.parseString(param).getAsJsonObject();
            json.entrySet().forEach(e -> log.put(e.getKey(),
                    e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
        } catch (RuntimeException e) {
            return Reply.fail("参数错误");
        }
        log.put("kind", "audit_log");
        req.server.state().reports.add(log);
        return Reply.map("offOn", 1, "isPass", log.getOrDefault("isPass", ""));
    }

    /** A report on a result: kept with what it says and the pictures sent with it. */
    private static Object report(Req req) {
        Map<String, String> report = new LinkedHashMap<>(req.fields);
        report.put("kind", "result");
        String id = req.server.state().newId();
        report.put("id", id);
        req.server.state().reports.add(report);
        State.User user = req.server.state().user(req.first("userCode"));
        message(req, user, "您的举报（" + req.get("reportDescription") + "）已受理，我们会尽快核实处理");
        return Reply.ok(id);
    }
}
