/*
 * Routes each request by its path. restApi/ calls go to the app or feedback handlers, which run
 * under the server's lock, or to the image handlers, which run outside it. Every other path is
 * treated as an object-storage call on one loopback HTTP server.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend (IService) and the feedback backend (IServiceFb), which can't be
 * had: a small HTTP server over data it keeps in memory. Users, passwords and Bearer tokens;
 * verification codes are logged, not texted; functions, adverts, channel settings, edition and
 * contact rows are held as data; function logs and records; membership plans, pay parameters and
 * orders that never become paid (a function use by a non-member is answered 201; only
 * {@link #setMember} marks a member); feedback. It also stores pictures (object-storage calls of the
 * Aliyun OSS client, feedback uploads, results) and serves them back, and does plain image work:
 * inpainting (imageFix), background removal (removeLogo) and cut-out (segmentation).
 * App replies use code 0 for success, feedback replies 200.
 */
public class BackendServer {
    private static final String MEMBER_NEEDED = "开通会员后使用";
    private final Gson gson = new Gson();
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final String url;
    private final OssFront ossFront;
    private final Random random = new Random();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<Map<String, Object>> logs = new ArrayList<>();
    private final List<Map<String, Object>> orders = new ArrayList<>();
    private final List<Map<String, Object>> feedbacks = new ArrayList<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> fileTypes = new ConcurrentHashMap<>();
    private final Map<String, ConcurrentSkipListMap<Integer, byte[]>> uploads = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> adverts = new ArrayList<>();
    private final List<Map<String, Object>> functions = new ArrayList<>();
    private final List<Map<String, Object>> plans = new ArrayList<>();
    private final List<Map<String, Object>> payParams = new ArrayList<>();
    private final List<Map<String, Object>> contacts = new ArrayList<>();
    private final List<Map<String, Object>> software = new ArrayList<>();
    private final List<Map<String, Object>> feedbackTypes = new ArrayList<>();
    private final List<Map<String, Object>> problems = new ArrayList<>();
    private final Map<String, Map<String, Object>> channels = new HashMap<>();
    private final Map<String, Object> edition;
    private final Map<String, Object> featured;

    private static class User {
        String id = uuid(), phone, password;
        boolean member;
    }

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        ossFront = new OssFront(url, executor);
        String[][] pics = {{"banner1", "3F7EE8"}, {"banner2", "36B37E"}, {"banner3", "FF8B00"}, {"popup", "E5484D"}, {"float1", "8E44AD"}, {"float2", "00A3BF"}, {"icon", "1450FF"}};
        for (String[] pic : pics) {
            BufferedImage image = new BufferedImage(pic[0].startsWith("banner") ? 640 : 160, pic[0].startsWith("banner") ? 280 : 160, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < image.getWidth() * image.getHeight(); i++) {
                image.setRGB(i % image.getWidth(), i / image.getWidth(), Integer.parseInt(pic[1], 16));
            }
            store("files/" + pic[0] + ".png", png(image), "image/png");
        }
        store("files/help.html", "<html><body><h3>使用帮助</h3><p>选择功能，挑一张图片，涂抹要处理的地方，点完成即可。</p></body></html>".getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        adverts.add(advert(1, "超级消除笔 一抹即净", "banner1", false, ""));
        adverts.add(advert(1, "图片去水印", "banner2", false, ""));
        adverts.add(advert(2, "保存成功 试试更多功能", "banner3", false, ""));
        adverts.add(advert(5, "开通会员 畅享全部功能", "popup", false, ""));
        Map<String, Object> homeFloat = advert(6, "使用帮助", "float1", true, url + "files/help.html");
        homeFloat.put("repairAdvertFloatList", List.of(row("repairAdvertFloatType", 1)));
        adverts.add(homeFloat);
        Map<String, Object> recordFloat = advert(6, "使用帮助", "float2", true, url + "files/help.html");
        recordFloat.put("repairAdvertFloatList", List.of(row("repairAdvertFloatType", 2)));
        adverts.add(recordFloat);
        String[] names = {"超级消除笔", "去水印", "加水印", "抠图换背景", "证件照"};
        for (int i = 0; i < names.length; i++) {
            functions.add(row("repairFunctionUId", i + 1, "repairFunctionName", names[i], "repairFunctionPoint", "0", "repairFunctionIsDisplay", i < 4));
        }
        plans.add(plan(1000L, 2, "超级会员", "98.00", "38.00", false, false, "30"));
        plans.add(plan(1001L, 0, "月度会员", "30.00", "18.00", false, true, "30"));
        plans.add(plan(1002L, 0, "年度会员", "198.00", "68.00", false, false, "365"));
        plans.add(plan(1003L, 0, "永久会员", "398.00", "128.00", true, false, "0"));
        plans.add(plan(1004L, 1, "分享免费领", "18.00", "0.00", false, false, "3"));
        payParams.add(row("repairPayType", true, "repairPayStatus", true));
        payParams.add(row("repairPayType", false, "repairPayStatus", true));
        contacts.add(row("repairContactName", "客服电话", "repairContactNumber", "400-000-0000", "repairContactIcon", url + "files/icon.png"));
        contacts.add(row("repairContactName", "客服微信", "repairContactNumber", "fenvomex_service", "repairContactIcon", url + "files/icon.png"));
        contacts.add(row("repairContactName", "商务合作", "repairContactNumber", "service@example.com", "repairContactIcon", url + "files/icon.png"));
        edition = row("repairContactName", "检查更新", "repairEditionNumber", "1.0", "repairEditionIsRemind", false, "repairEditionApkAddress", "");
        software.add(row("repairExtensionName", "超级消除笔", "repairExtensionIcon", url + "files/icon.png", "repairExtensionMainDrawing", url + "files/banner1.png",
                "repairExtensionIntroduce", "一抹去除图片中多余的人和物。", "repairExtensionApkName", "超级消除笔", "repairExtensionApk", url + "files/app1.apk", "repairExtensionPosition", "01"));
        software.add(row("repairExtensionName", "水印管家", "repairExtensionIcon", url + "files/icon.png", "repairExtensionMainDrawing", url + "files/banner2.png",
                "repairExtensionIntroduce", "给图片加文字或图片水印。", "repairExtensionApkName", "水印管家", "repairExtensionApk", url + "files/app2.apk", "repairExtensionPosition", "02"));
        featured = row("repairExtensionName", "证件照大师", "repairExtensionIcon", url + "files/icon.png", "repairExtensionMainDrawing", url + "files/banner3.png",
                "repairExtensionIntroduce", "一键换底色，随拍随用的证件照。", "repairExtensionApkName", "证件照大师", "repairExtensionApk", url + "files/app3.apk", "repairExtensionPosition", "03");
        channels.put("official", row("repairChannelHomePromotion", true, "repairChannelMyPromotion", true));
        String[] types = {"功能异常", "产品建议", "支付问题", "其他"};
        for (int i = 0; i < types.length; i++) {
            feedbackTypes.add(row("backId", i + 1, "backName", types[i]));
        }
        problems.add(row("commonId", "1", "issue", "如何去除图片中的水印？", "answer", "首页选择“去水印”，挑一张图片，涂抹水印后点完成。"));
        problems.add(row("commonId", "2", "issue", "开通会员后仍提示开通？", "answer", "请确认登录的是付款时的账号，然后重新打开应用。"));
        problems.add(row("commonId", "3", "issue", "处理后的图片保存在哪里？", "answer", "保存在手机相册中，记录页也能找到。"));
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port). */
    public static BackendServer start(int port) {
        try {
            BackendServer server = new BackendServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in at " + server.url());
    }

    /** "http://127.0.0.1:PORT/" */
    public String url() {
        return url;
    }

    public void stop() {
        http.stop(0);
        ossFront.close();
        executor.shutdownNow();
    }

    /** Test API: the only way to make (or unmake) a member. */
    public synchronized void setMember(String phone, boolean member) {
        User user = users.get(phone);
        if (user == null) {
            throw new IllegalArgumentException("no user " + phone);
        }
        user.member = member;
    }

    /** Test API: the function logs of a phone user, oldest first. */
    public synchronized List<Map<String, Object>> logs(String phone) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> log : logs) {
            if (users.get(phone).id.equals(log.get("repairUserUId"))) {
                mine.add(log);
            }
        }
        return mine;
    }

    /** Test API: the last verification code "texted" to a phone, or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** Test API: registers (or resets) a phone user and signs it in; returns "Bearer " + token. */
    public synchronized String addUser(String phone, String password) {
        User user = users.computeIfAbsent(phone, k -> new User());
        user.phone = phone;
        user.password = password;
        return "Bearer " + login(phone);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            byte[] body = ex.getRequestBody().readAllBytes();
            boolean api = path.startsWith("restApi/");
            JsonObject p = params(ex.getRequestURI().getRawQuery(), api ? ex.getRequestHeaders().getFirst("Content-Type") : null, body);
            if (!api) {
                oss(ex, path, p, body);
                return;
            }
            String route = path.substring(8);
            Object reply;
            if (route.startsWith("picture/")) {
                reply = picture(route, p, user(ex));
            } else {
                synchronized (this) {
                    reply = route.startsWith("feedback") ? feedback(route, p, user(ex), ex, body) : api(route, p, user(ex));
                }
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object api(String route, JsonObject p, User user) {
        switch (route) {
            case "advert/pictureAdvertList": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> advert : adverts) {
                    if (String.valueOf(advert.get("repairAdvertType")).equals(s(p, "repairAdvertType"))) {
                        list.add(advert);
                    }
                }
                return list.isEmpty() ? reply(201, "暂无广告", null) : ok(list);
            }
            case "oss/getOss":
                return ok(row("accessKeyId", "stand-in", "accessKeySecret", "stand-in", "securityToken", "stand-in", "endpoint", ossFront.endpoint()));
            case "function/getFunctions":
                return ok(functions);
            case "member/pictureMember":
                return ok(plans);
            case "pay/getList":
                return ok(payParams);
            case "about/latestEdition":
                return ok(edition);
            case "about/pictureContact":
                return ok(contacts);
            case "channel/pictureApply": {
                int limit = Math.max(1, i(p, "limit", 10)), from = (Math.max(1, i(p, "page", 1)) - 1) * limit;
                Map<String, Object> channel = channels.getOrDefault(s(p, "channel"), row("repairChannelHomePromotion", false, "repairChannelMyPromotion", false));
                return ok(row("channel", channel, "two", null, "three", featured, "list", software.subList(Math.min(from, software.size()), Math.min(from + limit, software.size()))));
            }
            case "user/verificationcode": {
                String phone = s(p, "phone");
                if (phone == null || !phone.matches("1\\d{10}")) {
                    return fail("请输入正确的手机号");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                System.out.println("[backend] verification code for " + phone + " (type " + s(p, "type") + "): " + code);
                return ok(null);
            }
            case "user/register":
            case "user/forgetPassword": {
                String phone = s(p, "phone"), password = s(p, "password");
                if (phone == null || s(p, "code") == null || !s(p, "code").equals(codes.get(phone))) {
                    return fail("验证码错误");
                }
                if (password == null || password.isEmpty()) {
                    return fail("请输入密码");
                }
                boolean register = route.endsWith("register");
                if (register == users.containsKey(phone)) {
                    return fail(register ? "该手机号已注册" : "该手机号未注册");
                }
                codes.remove(phone);
                User u = users.computeIfAbsent(phone, k -> new User());
                u.phone = phone;
                u.password = password;
                return ok(null);
            }
            case "user/loginNew":
            case "user/oneClickLogin": {
                String type = s(p, "type"), name = s(p, "username"), key;
                if ("phone".equals(type)) {
                    User u = users.get(name);
                    if (u == null || u.password == null || !u.password.equals(s(p, "password"))) {
                        return fail("账号或密码错误");
                    }
                    key = name;
                } else {
                    String id = "onclick".equals(type) ? name : s(p, "accessToken");
                    if (type == null || id == null || id.isEmpty()) {
                        return fail("登录失败");
                    }
                    key = type + ":" + id;
                    users.computeIfAbsent(key, k -> new User());
                }
                Map<String, Object> r = ok(null);
                r.put("access_token", login(key));
                return r;
            }
        }
        if (user == null) {
            return reply(401, "请先登录", null);
        }
        switch (route) {
            case "user/userInfo":
                return ok(row("repairUserUId", user.id, "repairUserPhone", user.phone, "repairUserIsInfinite", user.member));
            case "function/pictureFunction": {
                if (!user.member) {
                    return reply(201, MEMBER_NEEDED, null);
                }
                String now = now();
                Map<String, Object> log = row("repairFunctionLogUId", uuid(), "repairFunctionUId", s(p, "repairFunctionUId"), "repairFunctionLogOriginal", s(p, "repairFunctionLogOriginal"),
                        "repairFunctionLogMark", s(p, "repairFunctionLogMark"), "channel", s(p, "channel"), "repairUserUId", user.id,
                        "repairFunctionLogCreateTime", now, "repairFunctionLogUpdateTime", now);
                logs.add(log);
                return ok(log);
            }
            case "function/pictureFunctionHandleLog":
                for (Map<String, Object> log : logs) {
                    if (log.get("repairFunctionLogUId").equals(s(p, "repairFunctionLogUId")) && user.id.equals(log.get("repairUserUId"))) {
                        log.put("repairFunctionLogFinal", s(p, "repairFunctionLogFinal"));
                        log.put("repairFunctionLogUpdateTime", now());
                        return ok(log);
                    }
                }
                return fail("记录不存在");
            case "function/records": {
                List<Map<String, Object>> mine = new ArrayList<>();
                for (Map<String, Object> log : logs) {
                    if (user.id.equals(log.get("repairUserUId")) && log.get("repairFunctionLogFinal") != null
                            && (s(p, "repairFunctionUId") == null || s(p, "repairFunctionUId").equals(log.get("repairFunctionUId")))) {
                        mine.add(0, log);
                    }
                }
                mine.sort((a, b) -> ((String) b.get("repairFunctionLogUpdateTime")).compareTo((String) a.get("repairFunctionLogUpdateTime")));
                Map<String, List<Object>> months = new LinkedHashMap<>();
                for (Map<String, Object> log : page(mine, p)) {
                    String time = (String) log.get("repairFunctionLogUpdateTime"), month = time.substring(0, 4) + "年" + time.substring(5, 7) + "月";
                    months.computeIfAbsent(month, k -> new ArrayList<>()).add(row("repairFunctionLogUId", log.get("repairFunctionLogUId"), "repairFunctionLogFinal", log.get("repairFunctionLogFinal"),
                            "repairFunctionLogUpdateTime", time, "yearMonthDate", month));
                }
                List<Object> groups = new ArrayList<>();
                months.forEach((month, list) -> groups.add(row("yearMonthDate", month, "repairFunctionLogList", list)));
                return ok(row("list", groups));
            }
            case "function/deleteLog": {
                List<String> ids = strings(p, "ids");
                logs.removeIf(log -> user.id.equals(log.get("repairUserUId")) && ids.contains(log.get("repairFunctionLogUId")));
                return ok(null);
            }
            case "order/pictureOrder": {
                Map<String, Object> plan = null;
                for (Map<String, Object> each : plans) {
                    if (String.valueOf(each.get("repairSetMealUId")).equals(s(p, "repairSetMealUId"))) {
                        plan = each;
                    }
                }
                if (plan == null) {
                    return fail("套餐不存在");
                }
                boolean ali = p.has("repairOrderPayStyle") && p.get("repairOrderPayStyle").getAsBoolean();
                Map<String, Object> order = row("repairOrderUId", uuid(), "repairSetMealUId", plan.get("repairSetMealUId"), "repairSetMealName", plan.get("repairSetMealName"),
                        "repairOrderPrice", plan.get("repairSetMealPresentPrice"), "repairOrderPayStyle", ali, "repairOrderIsPay", false, "repairOrderCreateTime", now(), "repairUserUId", user.id);
                orders.add(order);
                return ok(row("repairOrderUId", order.get("repairOrderUId")));
            }
            case "pay/pictureWX":
            case "pay/pictureAli": {
                Map<String, Object> order = null;
                for (Map<String, Object> each : orders) {
                    if (each.get("repairOrderUId").equals(s(p, "repairOrderUId")) && user.id.equals(each.get("repairUserUId"))) {
                        order = each;
                    }
                }
                if (order == null) {
                    return fail("订单不存在");
                }
                if (route.endsWith("WX")) {
                    // WeChat Pay app-pay parameters carry a signature computed over the other
                    // fields, but here sign is a fixed text and prepayid is only built from the
                    // order id, so no real payment can follow.
                    return ok(row("appid", "wx-stand-in", "partnerid", "stand-in", "prepayid", "prepay-" + order.get("repairOrderUId"), "package", "Sign=WXPay",
                            "noncestr", uuid(), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "unsigned"));
                }
                // Alipay's app order string also needs charset, version, timestamp, sign_type and
                // a real signature over them; here only a few fields are given and sign is a fixed
                // text.
                return ok("app_id=stand-in&method=alipay.trade.app.pay&biz_content=" + gson.toJson(row("out_trade_no", order.get("repairOrderUId"),
                        "total_amount", order.get("repairOrderPrice"), "subject", order.get("repairSetMealName"))) + "&sign=unsigned");
            }
            case "task/pictureTask": {
                // the share tasks that earn the task plan (1004); sharing needs WeChat, so none is ever completed
                Map<String, Object> task = row("repairSetTaskUId", "share1", "repairSetTaskName", "分享给微信好友", "repairSetTaskIntroduction", "把超级消除笔分享给1位好友",
                        "repairSetTaskShareTitle", "超级消除笔", "repairSetTaskShareLink", url + "files/help.html");
                return ok(row("repairSetRelations", "1004".equals(s(p, "repairSetMealUId"))
                        ? List.of(row("repairSetRelationUId", "rel1", "repairSetRelationSort", "1", "whetherCompleted", false, "repairSetTask", task)) : List.of()));
            }
            case "order/pictureRecordOrder": {
                List<Map<String, Object>> mine = new ArrayList<>();
                for (Map<String, Object> order : orders) {
                    if (user.id.equals(order.get("repairUserUId"))) {
                        mine.add(0, order);
                    }
                }
                return ok(row("year", now().substring(0, 4), "list", page(mine, p)));
            }
        }
        return reply(404, "接口不存在", null);
    }

    private Object feedback(String route, JsonObject p, User user, HttpExchange ex, byte[] body) {
        String userId = s(p, "userId") != null && !s(p, "userId").isEmpty() ? s(p, "userId") : user == null ? null : user.id;
        switch (route) {
            case "feedback/feedbackTypeList":
                return fb(feedbackTypes);
            case "feedback/problemList":
                return fb(problems);
            case "feedback/commonProblem": {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> problem : problems) {
                    if (problem.get("commonId").equals(s(p, "commonId"))) {
                        list.add(problem);
                    }
                }
                return fb(list);
            }
            case "feedback":
            case "feedback/feedbackAdd": {
                if (s(p, "content") == null || s(p, "content").isEmpty()) {
                    return fail("请填写反馈内容");
                }
                Object backName = null;
                for (Map<String, Object> type : feedbackTypes) {
                    if (String.valueOf(type.get("backId")).equals(s(p, "contentType"))) {
                        backName = type.get("backName");
                    }
                }
                feedbacks.add(row("feedbackId", uuid(), "appId", s(p, "appId"), "userId", userId, "content", s(p, "content"), "issue", s(p, "content"),
                        "contactWay", s(p, "contactWay"), "contentType", s(p, "contentType"), "backName", backName, "urls", strings(p, "urls"),
                        "createTime", now(), "replies", new ArrayList<>()));
                return reply(200, "提交成功", null);
            }
            case "feedback/feedbackReply":
                for (Map<String, Object> item : feedbacks) {
                    if (item.get("feedbackId").equals(s(p, "feedbackId"))) {
                        ((List<Object>) item.get("replies")).add(row("feedbackId", item.get("feedbackId"), "content", s(p, "content"), "urls", strings(p, "urls"), "createTime", now()));
                        return reply(200, "提交成功", null);
                    }
                }
                return fail("反馈不存在");
            case "feedback/list":
            case "feedback/feedbackRecordSize": {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> item : feedbacks) {
                    if (userId == null || userId.equals(item.get("userId"))) {
                        Map<String, Object> copy = new LinkedHashMap<>(item);
                        copy.remove("replies");
                        list.add(0, copy);
                    }
                }
                return fb(route.endsWith("list") ? list : list.size());
            }
            case "feedback/feedbackGetInfo":
                for (Map<String, Object> item : feedbacks) {
                    if (item.get("feedbackId").equals(s(p, "feedbackId"))) {
                        List<Object> list = new ArrayList<>();
                        Map<String, Object> copy = new LinkedHashMap<>(item);
                        list.add(copy);
                        list.addAll((List<Object>) copy.remove("replies"));
                        return fb(list);
                    }
                }
                return fail("反馈不存在");
            case "feedback/upload": {
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                String boundary = type == null ? null : type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
                String all = new String(body, StandardCharsets.ISO_8859_1);
                for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
                    int end = part.indexOf("\r\n\r\n");
                    if (end > 0 && part.substring(0, end).contains("name=\"file\"")) {
                        String head = part.substring(0, end), name = head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".png";
                        byte[] data = part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                        return fb(store("files/" + uuid() + ext, data, ext.equalsIgnoreCase(".png") ? "image/png" : "image/jpeg"));
                    }
                }
                return fail("没有文件");
            }
        }
        return reply(404, "接口不存在", null);
    }

    /** Image work; a function use, so members only. */
    private Object picture(String route, JsonObject p, User user) throws IOException {
        if (user == null || !user.member) {
            return reply(201, MEMBER_NEEDED, null);
        }
        BufferedImage image = read(s(p, route.endsWith("imageFix") ? "image" : "url"));
        if (image == null) {
            return fail("图片无法读取");
        }
        switch (route) {
            case "picture/imageFix": {
                BufferedImage mask = read(s(p, "mask"));
                if (mask == null) {
                    return fail("图片无法读取");
                }
                return ok(row("status", "1", "imageUrl", store("files/" + uuid() + ".png", png(inpaint(image, mask)), "image/png")));
            }
            case "picture/removeLogo":
            case "picture/segmentation":
                return ok(store("files/" + uuid() + ".png", png(cutOut(image, route.endsWith("segmentation"))), "image/png"));
        }
        return reply(404, "接口不存在", null);
    }

    /**
     * Fills the masked pixels (the mask, scaled to the picture, is painted where it is neither
     * black nor transparent) from the outside in, each with the mean of its known neighbours, then
     * smooths the filled area twice.
     */
    static BufferedImage inpaint(BufferedImage image, BufferedImage mask) {
        int w = image.getWidth(), h = image.getHeight(), mw = mask.getWidth(), mh = mask.getHeight(), count = 0;
        int[] px = image.getRGB(0, 0, w, h, null, 0, w), filled = new int[w * h], layer = new int[w * h], grown = new int[w * h], colours = new int[w * h];
        boolean[] hole = new boolean[w * h], queued = new boolean[w * h];
        for (int i = 0; i < w * h; i++) {
            int c = mask.getRGB(i % w * mw / w, i / w * mh / h);
            hole[i] = (c >>> 24) > 128 && (c >> 16 & 255) + (c >> 8 & 255) + (c & 255) > 90;
        }
        int size = 0;
        for (int i = 0; i < w * h; i++) {
            if (hole[i] && mean(px, hole, w, h, i) != -1) {
                layer[size++] = i;
                queued[i] = true;
            }
        }
        while (size > 0) {
            for (int k = 0; k < size; k++) {
                colours[k] = (int) mean(px, hole, w, h, layer[k]);
            }
            int next = 0;
            for (int k = 0; k < size; k++) {
                int i = layer[k];
                px[i] = colours[k];
                hole[i] = false;
                filled[count++] = i;
                for (int y = Math.max(0, i / w - 1); y <= Math.min(h - 1, i / w + 1); y++) {
                    for (int x = Math.max(0, i % w - 1); x <= Math.min(w - 1, i % w + 1); x++) {
                        if (hole[y * w + x] && !queued[y * w + x]) {
                            queued[y * w + x] = true;
                            grown[next++] = y * w + x;
                        }
                    }
                }
            }
            int[] swap = layer;
            layer = grown;
            grown = swap;
            size = next;
        }
        for (int pass = 0; pass < 2; pass++) {
            for (int k = 0; k < count; k++) {
                px[filled[k]] = (int) mean(px, null, w, h, filled[k]);
            }
        }
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        out.setRGB(0, 0, w, h, px, 0, w);
        return out;
    }

    /** Mean ARGB of the 8 neighbours not in hole (all when hole is null), or -1 when there are none
     * (a long, so that opaque white is not taken for -1). */
    private static long mean(int[] px, boolean[] hole, int w, int h, int i) {
        int x0 = i % w, y0 = i / w, n = 0;
        long a = 0, r = 0, g = 0, b = 0;
        for (int y = Math.max(0, y0 - 1); y <= Math.min(h - 1, y0 + 1); y++) {
            for (int x = Math.max(0, x0 - 1); x <= Math.min(w - 1, x0 + 1); x++) {
                int j = y * w + x;
                if (j != i && (hole == null || !hole[j])) {
                    a += px[j] >>> 24;
                    r += px[j] >> 16 & 255;
                    g += px[j] >> 8 & 255;
                    b += px[j] & 255;
                    n++;
                }
            }
        }
        return n == 0 ? -1 : (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
    }

    /**
     * Makes the background colour (the commonest colour of the border) transparent: everywhere
     * (removeLogo), or only where it is connected to the border (segmentation, keeping the subject).
     */
    static BufferedImage cutOut(BufferedImage image, boolean connected) {
        int w = image.getWidth(), h = image.getHeight(), best = 0, size = 0;
        int[] px = image.getRGB(0, 0, w, h, null, 0, w), queue = new int[w * h];
        Map<Integer, Integer> count = new HashMap<>();
        long r = 0, g = 0, b = 0, n = 0;
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < w * h; i += i < w || i >= w * (h - 1) || i % w == w - 1 ? 1 : w - 1) {
                int q = px[i] >> 4 & 0xF0F0F;
                if (pass == 0) {
                    count.merge(q, 1, Integer::sum);
                    best = count.get(q) > count.getOrDefault(best, 0) ? q : best;
                } else if (q == best) {
                    r += px[i] >> 16 & 255;
                    g += px[i] >> 8 & 255;
                    b += px[i] & 255;
                    n++;
                }
            }
        }
        int bg = (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
        boolean[] clear = new boolean[w * h];
        for (int i = 0; i < w * h; i += !connected || i < w || i >= w * (h - 1) || i % w == w - 1 ? 1 : w - 1) {
            if (near(px[i], bg)) {
                clear[i] = true;
                queue[size++] = i;
            }
        }
        for (int k = 0; connected && k < size; k++) {
            int i = queue[k];
            int[] next = {i % w > 0 ? i - 1 : -1, i % w < w - 1 ? i + 1 : -1, i - w, i + w};
            for (int j : next) {
                if (j >= 0 && j < w * h && !clear[j] && near(px[j], bg)) {
                    clear[j] = true;
                    queue[size++] = j;
                }
            }
        }
        for (int i = 0; i < w * h; i++) {
            px[i] = clear[i] ? 0 : px[i];
        }
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        out.setRGB(0, 0, w, h, px, 0, w);
        return out;
    }

    private static boolean near(int c, int bg) {
        return (c >>> 24) > 0 && Math.abs((c >> 16 & 255) - (bg >> 16 & 255)) <= 40
                && Math.abs((c >> 8 & 255) - (bg >> 8 & 255)) <= 40 && Math.abs((c & 255) - (bg & 255)) <= 40;
    }

    /**
     * The object-storage calls of the OSS client (path "bucket/key"; OssFront hands them on as "oss/key"): PutObject,
     * InitiateMultipartUpload (POST ?uploads), UploadPart (PUT ?partNumber&uploadId),
     * CompleteMultipartUpload (POST ?uploadId), AbortMultipartUpload; GET serves any stored file.
     */
    private void oss(HttpExchange ex, String path, JsonObject q, byte[] body) throws Exception {
        // Unlike Aliyun OSS, which refuses requests not signed with valid keys, this checks no
        // signature or credential. The placeholder keys handed out by oss/getOss are never
        // compared with anything.
        String method = ex.getRequestMethod(), uploadId = s(q, "uploadId");
        String bucket = path.contains("/") ? path.substring(0, path.indexOf('/')) : "", key = path.substring(path.indexOf('/') + 1);
        if (method.equals("GET") || method.equals("HEAD")) {
            byte[] data = files.get(path);
            // A missing object gives a bare 404 with an empty body, where OSS sends an XML error
            // (NoSuchKey).
            send(ex, data == null ? 404 : 200, fileTypes.getOrDefault(path, "application/octet-stream"), data == null || method.equals("HEAD") ? new byte[0] : data);
        } else if (method.equals("PUT")) {
            // A part whose upload id is not open is stored as a whole object at the path, where
            // OSS answers NoSuchUpload.
            if (uploadId != null && uploads.containsKey(uploadId)) {
                uploads.get(uploadId).put(Integer.parseInt(s(q, "partNumber")), body);
            } else {
                store(path, body, ex.getRequestHeaders().getFirst("Content-Type"));
            }
            ex.getResponseHeaders().add("ETag", "\"" + md5(body) + "\"");
            send(ex, 200, "application/xml", new byte[0]);
        } else if (method.equals("POST") && q.has("uploads")) {
            String id = uuid();
            uploads.put(id, new ConcurrentSkipListMap<>()); // the client sends parts at once
            send(ex, 200, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><InitiateMultipartUploadResult><Bucket>" + bucket + "</Bucket><Key>" + key
                    + "</Key><UploadId>" + id + "</UploadId></InitiateMultipartUploadResult>").getBytes(StandardCharsets.UTF_8));
        } else if (method.equals("POST") && uploadId != null && uploads.containsKey(uploadId)) {
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            // Every part received is joined in part-number order and the part list in the request
            // body is ignored. OSS builds the object only from the listed parts and rejects a list
            // whose parts or ETags do not match.
            for (byte[] part : uploads.remove(uploadId).values()) {
                all.write(part);
            }
            // The content type is guessed from the key's extension, whereas OSS keeps the one
            // given when the upload was initiated.
            String type = key.toLowerCase().endsWith(".png") ? "image/png" : key.toLowerCase().matches(".*\\.jpe?g") ? "image/jpeg" : "application/octet-stream";
            store(path, all.toByteArray(), type);
            // The ETag is the MD5 of the joined object, while OSS gives objects made by multipart
            // upload an ETag that is not the MD5 of their content.
            send(ex, 200, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><CompleteMultipartUploadResult><Location>" + url + path + "</Location><Bucket>" + bucket
                    + "</Bucket><Key>" + key + "</Key><ETag>\"" + md5(all.toByteArray()) + "\"</ETag></CompleteMultipartUploadResult>").getBytes(StandardCharsets.UTF_8));
        } else if (method.equals("DELETE")) {
            if (uploadId == null) {
                files.remove(path);
            } else {
                // Aborting an upload id that is not open still answers 204, where OSS answers
                // NoSuchUpload.
                uploads.remove(uploadId);
            }
            send(ex, 204, "application/xml", new byte[0]);
        } else {
            send(ex, 400, "text/plain", new byte[0]);
        }
    }

    private String store(String path, byte[] data, String type) {
        files.put(path, data);
        fileTypes.put(path, type == null ? "application/octet-stream" : type);
        return url + path;
    }

    /** A stored picture by its address here, else fetched from its address. */
    private BufferedImage read(String address) throws IOException {
        if (address == null) {
            return null;
        }
        byte[] local = address.startsWith(url) ? files.get(address.substring(url.length())) : null;
        try (InputStream in = local != null ? new ByteArrayInputStream(local) : new URL(address).openStream()) {
            return ImageIO.read(in);
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private String login(String key) {
        String token = uuid();
        tokens.put(token, key);
        return token;
    }

    private synchronized User user(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        return auth == null || !auth.startsWith("Bearer ") ? null : users.get(tokens.get(auth.substring(7)));
    }

    /** Query parameters, then the JSON or form body, as one object of strings/JSON values. */
    private JsonObject params(String query, String type, byte[] body) throws IOException {
        JsonObject p = new JsonObject();
        String form = type != null && type.startsWith("application/x-www-form-urlencoded") ? new String(body, StandardCharsets.UTF_8) : "";
        for (String pair : ((query == null ? "" : query) + "&" + form).split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                p.addProperty(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        if (type != null && type.startsWith("application/json") && body.length > 0) {
            gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class).entrySet().forEach(e -> p.add(e.getKey(), e.getValue()));
        }
        return p;
    }

    private static String s(JsonObject p, String key) {
        JsonElement e = p.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int i(JsonObject p, String key, int otherwise) {
        try {
            return s(p, key) == null ? otherwise : (int) Double.parseDouble(s(p, key));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static List<String> strings(JsonObject p, String key) {
        List<String> list = new ArrayList<>();
        if (p.get(key) instanceof JsonArray) {
            p.getAsJsonArray(key).forEach(e -> list.add(e.getAsString()));
        }
        return list;
    }

    /** The page'th slice (0 = first) of limit rows. */
    private static <T> List<T> page(List<T> list, JsonObject p) {
        int limit = Math.max(1, i(p, "limit", 10)), from = Math.min(list.size(), Math.max(0, i(p, "page", 0)) * limit);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + limit)));
    }

    private Map<String, Object> advert(int type, String title, String picture, boolean jump, String link) {
        return row("repairAdvertType", type, "repairAdvertTitle", title, "repairAdvertPicture", url + "files/" + picture + ".png",
                "repairAdvertIsJump", jump, "repairAdvertLinkStyle", false, "repairAdvertLink", link);
    }

    private static Map<String, Object> plan(long id, int type, String name, String original, String present, boolean forever, boolean pitch, String days) {
        return row("repairSetMealUId", id, "repairSetMealType", type, "repairSetMealName", name, "repairSetMealOriginalPrice", original, "repairSetMealPresentPrice", present,
                "repairSetMealIsForever", forever, "repairSetMealIsPitch", pitch, "repairSetMealIsSort", (int) (id - 999), "repairSetMealSpecificDate", days,
                "repairSetMealLimitTimes", "0", "repairSetMealPoint", 0, "repairSetMealSeveral", present);
    }

    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) {
            row.put((String) kv[k], kv[k + 1]);
        }
        return row;
    }

    private static Map<String, Object> reply(int code, String msg, Object data) {
        return row("code", code, "msg", msg, "data", data);
    }

    private static Map<String, Object> ok(Object data) {
        return reply(0, "success", data);
    }

    private static Map<String, Object> fb(Object data) {
        return reply(200, "success", data);
    }

    private static Map<String, Object> fail(String msg) {
        return reply(1, msg, null);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            ex.getResponseBody().write(data);
        }
        ex.close();
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String uuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
