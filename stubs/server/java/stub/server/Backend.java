/*
 * Stand-in for the app's backend (the index.php?g=..&m=..&a=.. service): its state and every action the app
 * calls. The state lives in memory and is loaded from stubs/server/data.json (shops, cities, coupons, task
 * types and default tasks, evaluation items, orders, photos, the current version, and optional ready-made
 * accounts); accounts, codes, profiles, tasks, claimed coupons and evaluations then change as the app uses them.
 * Replies carry the fields and value types that the app's parsing code reads (code 1 = success unless the
 * caller checks other values: 3002 = end of a coupon list, 5000 = a task that already exists, -10 = refused).
 */
package stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

final class Backend {
    /** A verification code stays valid this long. */
    private static final long CODE_LIFETIME_MILLIS = 30L * 60 * 1000;
    private static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter SECONDS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** The path of the pages that orders are shared with (shareorder "url"): SHARE_DIR + orderid + ".html". */
    static final String SHARE_DIR = "/share/order/";

    /** The path avatars are stored under; the app puts "http://static.example" in front of it. */
    static final String AVATAR_DIR = "/data/upload/avatar/";

    private final File dataFile;
    /** Phone to the last code made for it; shared with {@link StubServer#lastCode}. */
    private final Map<String, String> lastCodes;
    private final Random random = new SecureRandom();

    private JSONObject data;
    private final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
    private final Map<String, Code> codes = new HashMap<String, Code>();
    private final List<Task> tasks = new ArrayList<Task>();
    private final Map<String, Remark> remarks = new HashMap<String, Remark>();
    private final Map<String, byte[]> avatars = new HashMap<String, byte[]>();
    private int nextUid;
    private int nextTaskId;
    private int avatarSerial;

    static final class User {
        int uid;
        String phone;
        String password;
        String nickname = "";
        String sex = "0";
        String signature;
        String avatar;
        String marrydate;
        String regid = "";
        final List<Claim> coupons = new ArrayList<Claim>();
    }

    static final class Claim {
        int couponId;
        long gettime;
        long usetime;
        String sn;
    }

    static final class Code {
        String code;
        long made;
    }

    static final class Task {
        int id;
        int uid;
        int typeid;
        int taskid;
        int shopid;
        int isover;
        String title;
        String descr = "";
        /** A date the user chose (yyyy-MM-dd), or null for a default task placed by its offset. */
        String date;
        /** Days before the wedding, for a default task. */
        Integer offset;
    }

    static final class Remark {
        int uid;
        String username;
        String comment;
        String addtime;
        final Map<String, String> scores = new LinkedHashMap<String, String>();
    }

    Backend(File dataFile, Map<String, String> lastCodes) {
        this.dataFile = dataFile;
        this.lastCodes = lastCodes;
        load();
    }

    // ------------------------------------------------------------------ state

    /** (Re)loads data.json and forgets everything the app changed since. */
    synchronized void load() {
        String text;
        try {
            text = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("server stand-in: cannot read " + dataFile, e);
        }
        try {
            data = new JSONObject(text);
        } catch (JSONException e) {
            throw new IllegalStateException("server stand-in: " + dataFile + " is not valid JSON: " + e.getMessage(), e);
        }
        users.clear();
        codes.clear();
        tasks.clear();
        remarks.clear();
        avatars.clear();
        lastCodes.clear();
        nextUid = 10001;
        nextTaskId = 1;
        avatarSerial = 0;

        JSONArray list = data.optJSONArray("users");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject u = list.optJSONObject(i);
            User user = new User();
            user.uid = u.optInt("uid");
            user.phone = u.optString("phone");
            user.password = u.optString("password");
            user.nickname = text(u, "nickname") == null ? "" : text(u, "nickname");
            user.sex = text(u, "sex") == null ? "0" : text(u, "sex");
            user.signature = text(u, "signature");
            user.marrydate = text(u, "marrydate");
            users.put(user.uid, user);
            nextUid = Math.max(nextUid, user.uid + 1);
            JSONArray claims = u.optJSONArray("coupons");
            for (int j = 0; claims != null && j < claims.length(); j++) {
                JSONObject c = claims.optJSONObject(j);
                Claim claim = new Claim();
                claim.couponId = c.optInt("id");
                claim.gettime = epoch(text(c, "gettime"));
                claim.usetime = epoch(text(c, "usetime"));
                claim.sn = c.optString("sn", newSn());
                user.coupons.add(claim);
            }
            seedTasks(user);
            JSONArray done = u.optJSONArray("tasks_done");
            for (int j = 0; done != null && j < done.length(); j++) {
                for (Task t : tasks) {
                    if (t.uid == user.uid && t.taskid == done.optInt(j)) {
                        t.isover = 1;
                    }
                }
            }
        }
    }

    /** Every new account starts with the default tasks of data.json, placed by days before the wedding. */
    private void seedTasks(User user) {
        JSONArray templates = data.optJSONArray("task_templates");
        for (int i = 0; templates != null && i < templates.length(); i++) {
            JSONObject t = templates.optJSONObject(i);
            Task task = new Task();
            task.id = nextTaskId++;
            task.uid = user.uid;
            task.taskid = t.optInt("id");
            task.typeid = t.optInt("type");
            task.shopid = t.optInt("shopid");
            task.title = t.optString("title");
            task.descr = t.optString("descr", "");
            task.offset = t.optInt("days");
            tasks.add(task);
        }
    }

    synchronized byte[] avatar(String path) {
        return avatars.get(path);
    }

    synchronized String regid(int uid) {
        User user = users.get(uid);
        return user == null ? null : user.regid;
    }

    synchronized void weddingDate(int uid, String date) {
        users.get(uid).marrydate = date;
    }

    synchronized JSONObject version() {
        JSONObject v = data.optJSONObject("version");
        return v == null ? new JSONObject() : v;
    }

    synchronized JSONArray photos() {
        JSONArray photos = data.optJSONArray("photos");
        return photos == null ? new JSONArray() : photos;
    }

    // ------------------------------------------------------------------ dispatch

    /** The reply to an index.php action, or null when there is no such action. */
    synchronized JSONObject api(String g, String m, String a, Request r) {
        String key = g + "/" + m.toLowerCase(Locale.ROOT) + "/" + a;
        switch (key) {
            case "cgapib/register/send_code": return sendCode(r, false);
            case "cgapib/register/findpassword_code": return sendCode(r, true);
            case "cgapib/register/check_code": return checkCode(r);
            case "cgapib/register/do_register": return doRegister(r);
            case "cgapib/register/findpassword": return findPassword(r);
            case "cgapib/register/changepassword": return changePassword(r);
            case "cgapib/login/do_login": return doLogin(r);
            case "cgapib/usermessage/get_usermessage":
            case "cgapid/usermessage/get_usermessage": return userMessage(r);
            case "cgapid/usermessage/change_usercode": return changeUserCode(r);
            case "cgapid/usermessage/change_sex": return changeSex(r);
            case "cgapid/usermessage/change_sign": return changeSign(r);
            case "cgapid/usermessage/change_avatar": return changeAvatar(r);
            case "cgapid/login/save_user": return saveUser(r);
            case "cgapid/version/xiaomishu": return versionReply();
            case "cgapid/coupon/getcitys": return cities();
            case "cgapid/coupon/get_newcoupons": return newCoupons(r);
            case "cgapid/coupon/get_couponsuse": return userCoupons(r);
            case "cgapid/coupon/detail": return couponDetail(r);
            case "cgapid/coupon/put_coupon": return putCoupon(r);
            case "cgapid/myorders/firstorder": return firstOrder(r);
            case "cgapid/myorders/myorderlist": return orderList(r);
            case "cgapid/myorders/orderdetail2": return orderDetail(r);
            case "cgapid/myorders/photodate": return orderDate(r, "photodate", "explain");
            case "cgapid/myorders/bookdressdate": return orderDate(r, "bookdressdate", "bookdress_explain");
            case "cgapid/myorders/selectphotodate": return orderDate(r, "selectphotodate", "selectphoto_explain");
            case "cgapid/myorders/getphotodate": return orderDate(r, "getphotodate", "getphoto_explain");
            case "cgapid/myorders/camer": return camera(r);
            case "cgapid/myorders/remark_list": return remarkList(r);
            case "cgapid/myorders/remark": return remark(r);
            case "cgapid/myorders/remarkstatus": return remarkStatus(r);
            case "cgapid/myorders/getorderremark": return orderRemark(r);
            case "cgapid/myorders/customer_tel": return customerTel(r);
            case "cgapid/myorders/shareorder": return shareOrder(r);
            case "cgapid/task/get_tasktype": return taskTypes();
            case "cgapid/task/get_tasks": return tasksByType(r);
            case "cgapid/task/get_tasks_date": return tasksByDate(r, false);
            case "cgapid/task/get_overtasks_date": return tasksByDate(r, true);
            case "cgapid/task/add_task": return addTask(r);
            case "cgapid/task/edit_task_android": return editTask(r);
            case "cgapid/task/read_task": return readTask(r);
            default: return null;
        }
    }

    // ------------------------------------------------------------------ accounts

    private JSONObject sendCode(Request r, boolean forPasswordReset) {
        String phone = r.get("phone").trim();
        if (!phone.matches("1\\d{10}")) {
            return fail(0, "手机号码格式不正确");
        }
        User user = userByPhone(phone);
        if (!forPasswordReset && user != null) {
            return fail(0, "该手机号已注册");
        }
        if (forPasswordReset && user == null) {
            return fail(0, "该手机号尚未注册");
        }
        Code code = new Code();
        code.code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        code.made = System.currentTimeMillis();
        codes.put(phone, code);
        lastCodes.put(phone, code.code);
        // Nothing goes to the phone: the code is only stored, printed and put in lastCodes, though
        // the reply says it was sent.
        System.out.println("code for " + phone + ": " + code.code);
        return ok("验证码已发送");
    }

    private boolean codeMatches(String phone, String given) {
        Code code = codes.get(phone);
        return code != null && code.code.equals(given.trim())
                && System.currentTimeMillis() - code.made <= CODE_LIFETIME_MILLIS;
    }

    private JSONObject checkCode(Request r) {
        String phone = r.get("phone").trim();
        if (r.get("code").trim().isEmpty()) {
            return fail(0, "请输入验证码");
        }
        if (!codeMatches(phone, r.get("code"))) {
            return fail(0, "验证码错误或已过期");
        }
        return ok("验证成功");
    }

    private JSONObject doRegister(Request r) {
        String phone = r.get("username").trim();
        String password = r.get("password");
        if (!phone.matches("1\\d{10}")) {
            return fail(0, "手机号码格式不正确");
        }
        if (userByPhone(phone) != null) {
            return fail(0, "该手机号已注册");
        }
        if (!codeMatches(phone, r.get("code"))) {
            return fail(0, "验证码错误或已过期");
        }
        if (password.isEmpty()) {
            return fail(0, "密码不能为空");
        }
        User user = new User();
        user.uid = nextUid++;
        user.phone = phone;
        user.password = password;
        users.put(user.uid, user);
        seedTasks(user);
        codes.remove(phone);
        JSONObject reply = ok("注册成功");
        put(reply, "uid", String.valueOf(user.uid));
        return reply;
    }

    private JSONObject findPassword(Request r) {
        String phone = r.get("username").trim();
        User user = userByPhone(phone);
        if (user == null) {
            return fail(0, "该手机号尚未注册");
        }
        if (!codeMatches(phone, r.get("code"))) {
            return fail(0, "验证码错误或已过期");
        }
        if (r.get("password").isEmpty()) {
            return fail(0, "密码不能为空");
        }
        user.password = r.get("password");
        codes.remove(phone);
        JSONObject reply = ok("密码重置成功");
        put(reply, "uid", String.valueOf(user.uid));
        return reply;
    }

    private JSONObject changePassword(Request r) {
        User user = userByPhone(r.get("username").trim());
        if (user == null) {
            return fail(0, "用户不存在");
        }
        if (!user.password.equals(r.get("oldpassword"))) {
            return fail(0, "原密码错误");
        }
        if (r.get("newpassword").isEmpty()) {
            return fail(0, "新密码不能为空");
        }
        user.password = r.get("newpassword");
        return ok("密码修改成功");
    }

    private JSONObject doLogin(Request r) {
        User user = userByPhone(r.get("username").trim());
        if (user == null) {
            return fail(2, "该手机号尚未注册");
        }
        if (!user.password.equals(r.get("password"))) {
            return fail(0, "密码错误");
        }
        JSONObject reply = ok("登录成功");
        put(reply, "uid", String.valueOf(user.uid));
        return reply;
    }

    private JSONObject userMessage(Request r) {
        User user = users.get(r.getInt("uid"));
        if (user == null) {
            JSONObject reply = fail(0, "用户不存在");
            put(reply, "countcoupon", "0");
            return reply;
        }
        int unused = 0;
        for (Claim claim : user.coupons) {
            if ("未使用".equals(claimStatus(claim))) {
                unused++;
            }
        }
        JSONObject reply = ok("");
        put(reply, "countcoupon", String.valueOf(unused));
        put(reply, "data", obj(
                "uid", String.valueOf(user.uid),
                "user_nicename", user.nickname,
                "sex", user.sex,
                "signature", user.signature,
                "avatar", user.avatar,
                "marrydate", user.marrydate));
        return reply;
    }

    private JSONObject changeUserCode(Request r) {
        User user = users.get(r.getInt("uid"));
        if (user == null) {
            return fail(0, "用户不存在");
        }
        user.regid = r.get("regid");
        return ok("更新成功");
    }

    private JSONObject changeSex(Request r) {
        User user = users.get(r.getInt("uid"));
        if (user == null) {
            return fail(0, "用户不存在");
        }
        String sex = r.get("sex").trim();
        if (!sex.matches("[012]")) {
            return fail(0, "性别不正确");
        }
        user.sex = sex;
        return ok("修改成功");
    }

    private JSONObject changeSign(Request r) {
        User user = users.get(r.getInt("uid"));
        if (user == null) {
            return fail(0, "用户不存在");
        }
        user.signature = r.get("signature");
        return ok("修改成功");
    }

    private JSONObject saveUser(Request r) {
        User user = users.get(r.getInt("userid"));
        if (user == null) {
            return fail(-10, "用户不存在");
        }
        String nickname = r.get("nickname").trim();
        if (nickname.isEmpty()) {
            return fail(-10, "昵称不能为空");
        }
        user.nickname = nickname;
        return ok("修改成功");
    }

    private JSONObject changeAvatar(Request r) {
        User user = users.get(r.getInt("uid"));
        if (user == null) {
            return fail(0, "用户不存在");
        }
        byte[] file = r.files.get("file");
        if (file == null || file.length == 0) {
            return fail(0, "请选择图片");
        }
        String extension = Media.contentType("", file).equals("image/jpeg") ? ".jpg" : ".png";
        String path = AVATAR_DIR + user.uid + "_" + (++avatarSerial) + extension;
        if (user.avatar != null) {
            avatars.remove(user.avatar);
        }
        avatars.put(path, file);
        user.avatar = path;
        JSONObject reply = ok("上传成功");
        put(reply, "avatar", path);
        return reply;
    }

    private JSONObject versionReply() {
        JSONObject v = version();
        JSONObject reply = ok("");
        put(reply, "version", v.optString("version"));
        put(reply, "appname", v.optString("appname"));
        put(reply, "appdesc", v.optString("appdesc"));
        put(reply, "appurl", v.optString("appurl"));
        return reply;
    }

    // ------------------------------------------------------------------ coupons

    private JSONObject cities() {
        JSONArray list = new JSONArray();
        JSONArray cities = data.optJSONArray("cities");
        for (int i = 0; cities != null && i < cities.length(); i++) {
            JSONObject c = cities.optJSONObject(i);
            list.put(obj("name", c.optString("name"), "areaid", c.optString("areaid")));
        }
        JSONObject reply = ok("");
        put(reply, "citys", list);
        return reply;
    }

    private static String cityKey(String name) {
        String n = name.trim();
        if (n.length() > 1 && (n.endsWith("市") || n.endsWith("省"))) {
            n = n.substring(0, n.length() - 1);
        }
        return n;
    }

    private JSONObject newCoupons(Request r) {
        String city = cityKey(r.get("areaname"));
        List<JSONObject> matching = new ArrayList<JSONObject>();
        for (JSONObject c : array("coupons")) {
            if (cityKey(c.optString("city")).equals(city) && !expired(c)) {
                matching.add(c);
            }
        }
        List<JSONObject> page = page(matching, r.getInt("pagesize"), r.getInt("p"));
        if (page.isEmpty()) {
            return fail(3002, "没有更多数据了");
        }
        JSONArray list = new JSONArray();
        for (JSONObject c : page) {
            list.put(obj("id", c.optInt("id"), "title", c.optString("title"), "imgsrc", c.optString("imgsrc"),
                    "starttime", c.optString("starttime"), "endtime", c.optString("endtime")));
        }
        JSONObject reply = ok("");
        put(reply, "list", list);
        return reply;
    }

    private JSONObject userCoupons(Request r) {
        User user = users.get(r.getInt("userid"));
        if (user == null) {
            return fail(0, "用户不存在");
        }
        List<Claim> claims = new ArrayList<Claim>(user.coupons);
        Collections.sort(claims, new Comparator<Claim>() {
            @Override
            public int compare(Claim x, Claim y) {
                return Long.compare(y.gettime, x.gettime);
            }
        });
        List<Claim> page = page(claims, r.getInt("pagesize"), r.getInt("p"));
        if (page.isEmpty()) {
            return fail(3002, "没有更多数据了");
        }
        JSONArray list = new JSONArray();
        for (Claim claim : page) {
            JSONObject c = coupon(claim.couponId);
            if (c == null) {
                continue;
            }
            list.put(obj("id", c.optInt("id"), "title", c.optString("title"), "imgsrc", c.optString("imgsrc"),
                    "imgsrc_c", c.optString("imgsrc_c"), "content", c.optString("content"),
                    "starttime", c.optString("starttime"), "endtime", c.optString("endtime"),
                    "userid", user.uid, "gettime", claim.gettime, "usetime", claim.usetime,
                    "sn", claim.sn, "status", claimStatus(claim)));
        }
        JSONObject reply = ok("");
        put(reply, "list", list);
        return reply;
    }

    /** The status texts the app compares with its strings mycoupon_use / mycoupon_nouse / mycoupon_godate. */
    private String claimStatus(Claim claim) {
        if (claim.usetime > 0) {
            return "已使用";
        }
        JSONObject c = coupon(claim.couponId);
        if (c == null || expired(c)) {
            return "已过期";
        }
        return "未使用";
    }

    private JSONObject couponDetail(Request r) {
        JSONObject c = coupon(r.getInt("id"));
        if (c == null) {
            return fail(0, "优惠券不存在");
        }
        JSONObject reply = ok("");
        put(reply, "$coupon", obj("id", c.optInt("id"), "title", c.optString("title"),
                "content", c.optString("content"), "starttime", c.optString("starttime"),
                "endtime", c.optString("endtime"), "imgsrc", c.optString("imgsrc"),
                "imgsrc_c", c.optString("imgsrc_c")));
        return reply;
    }

    private JSONObject putCoupon(Request r) {
        User user = users.get(r.getInt("userid"));
        if (user == null) {
            return fail(0, "请先登录");
        }
        JSONObject c = coupon(r.getInt("id"));
        if (c == null) {
            return fail(0, "优惠券不存在");
        }
        if (expired(c)) {
            return fail(0, "该优惠券已过期");
        }
        for (Claim claim : user.coupons) {
            if (claim.couponId == c.optInt("id")) {
                return fail(0, "您已经领取过该优惠券");
            }
        }
        Claim claim = new Claim();
        claim.couponId = c.optInt("id");
        claim.gettime = System.currentTimeMillis() / 1000;
        claim.sn = newSn();
        user.coupons.add(claim);
        return ok("领取成功");
    }

    private JSONObject coupon(int id) {
        for (JSONObject c : array("coupons")) {
            if (c.optInt("id") == id) {
                return c;
            }
        }
        return null;
    }

    private static boolean expired(JSONObject coupon) {
        LocalDate end = date(coupon.optString("endtime"));
        return end != null && end.isBefore(LocalDate.now());
    }

    private String newSn() {
        return String.valueOf(100000000 + random.nextInt(900000000));
    }

    // ------------------------------------------------------------------ orders

    private List<JSONObject> ordersOf(User user) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        if (user == null) {
            return list;
        }
        for (JSONObject o : array("orders")) {
            if (user.phone.equals(o.optString("phone"))) {
                list.add(o);
            }
        }
        return list;
    }

    private JSONObject order(int orderid) {
        for (JSONObject o : array("orders")) {
            if (o.optInt("orderid") == orderid) {
                return o;
            }
        }
        return null;
    }

    /** The order named by orderid (and shopid, when sent) that belongs to the user uid, or null. */
    private JSONObject ownedOrder(Request r) {
        JSONObject o = order(r.getInt("orderid"));
        if (o == null) {
            return null;
        }
        if (r.has("shopid") && r.getInt("shopid") != o.optInt("shopid")) {
            return null;
        }
        if (r.has("uid")) {
            User user = users.get(r.getInt("uid"));
            if (user == null || !user.phone.equals(o.optString("phone"))) {
                return null;
            }
        }
        return o;
    }

    private JSONObject orderSummary(JSONObject o) {
        return obj("orderid", o.optInt("orderid"), "shopid", o.optInt("shopid"), "name", o.optString("name"),
                "imgsrc", o.optString("imgsrc"), "orderstatus", o.optString("orderstatus"),
                "price", o.optString("price"), "actid", o.optString("actid"), "orderkey", o.optString("orderkey"),
                "photodate_status", o.optString("photodate_status"),
                "camer_status", o.optString("camer_status"),
                "bookdressdate_status", o.optString("bookdressdate_status"),
                "selectphotodate_status", o.optString("selectphotodate_status"),
                "getphotodate_status", o.optString("getphotodate_status"),
                "tasknum", String.valueOf(pendingRemarks(o)));
    }

    private JSONObject firstOrder(Request r) {
        User user = users.get(r.getInt("uid"));
        if (user == null) {
            JSONObject reply = fail(0, "用户不存在");
            put(reply, "count", 0);
            return reply;
        }
        List<JSONObject> orders = ordersOf(user);
        JSONObject reply = ok(orders.isEmpty() ? "暂无订单" : "");
        put(reply, "count", orders.size());
        if (!orders.isEmpty()) {
            JSONObject current = orders.get(0);
            for (JSONObject o : orders) {
                if (!o.optBoolean("finished")) {
                    current = o;
                    break;
                }
            }
            put(reply, "order", orderSummary(current));
        }
        return reply;
    }

    /** type 1: every order of the user; type 2: the finished ones (the list's rb_order_all / rb_order_complete). */
    private JSONObject orderList(Request r) {
        User user = users.get(r.getInt("uid"));
        if (user == null) {
            return fail(0, "用户不存在");
        }
        int type = r.getInt("type");
        JSONArray list = new JSONArray();
        for (JSONObject o : ordersOf(user)) {
            if (type == 2 && !o.optBoolean("finished")) {
                continue;
            }
            list.put(orderSummary(o));
        }
        JSONObject reply = ok("");
        put(reply, "data", list);
        return reply;
    }

    private JSONObject orderDetail(Request r) {
        JSONObject o = ownedOrder(r);
        if (o == null) {
            return fail(0, "订单不存在");
        }
        JSONObject detail = o.optJSONObject("detail");
        JSONObject out = new JSONObject();
        if (detail != null) {
            Iterator<String> keys = detail.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                put(out, k, detail.opt(k));
            }
        }
        for (String k : new String[] {"marrydate", "photodate", "bookdressdate", "selectphotodate", "getphotodate"}) {
            if (o.has(k) || !out.has(k)) {
                put(out, k, text(o, k));
            }
        }
        int price = parseInt(o.optString("price"));
        int paid = 0;
        JSONArray payfors = detail == null ? null : detail.optJSONArray("payfors");
        for (int i = 0; payfors != null && i < payfors.length(); i++) {
            paid += parseInt(payfors.optJSONObject(i).optString("payfor"));
        }
        put(out, "orderid", o.optInt("orderid"));
        put(out, "shopid", o.optInt("shopid"));
        put(out, "name", o.optString("name"));
        put(out, "order_price", o.optString("price"));
        put(out, "payfor_sum", paid);
        put(out, "balance", price - paid);
        JSONObject reply = ok("");
        put(reply, "data", out);
        return reply;
    }

    /**
     * One booked date: "yyyy-MM-dd HH:mm" in data.json becomes "yyyy-MM-dd-HH-mm" (12 digits, the date
     * screens show each digit as a picture; the pick-up date has only yyyy-MM-dd), or "暂未安排" when unset.
     */
    private JSONObject orderDate(Request r, String field, String explainField) {
        JSONObject o = ownedOrder(r);
        if (o == null) {
            return fail(0, "订单不存在");
        }
        String value = text(o, field);
        String shown;
        if (value == null || value.trim().isEmpty()) {
            shown = "暂未安排";
        } else {
            String digits = value.trim().replaceAll("[^0-9]+", "-");
            if ("getphotodate".equals(field) && digits.length() > 10) {
                digits = digits.substring(0, 10);
            }
            shown = digits;
        }
        JSONObject reply = ok("");
        put(reply, field, shown);
        put(reply, explainField, text(o, explainField));
        return reply;
    }

    /** The photographer and make-up artist of an order: names, levels, work numbers; "未安排" while unset. */
    private JSONObject camera(Request r) {
        JSONObject o = ownedOrder(r);
        if (o == null) {
            return fail(0, "订单不存在");
        }
        JSONObject reply = ok("");
        for (String k : new String[] {"camera_name", "camera_design", "gonghao1", "design_name", "design_makeup",
                "gonghao2"}) {
            String value = text(o, k);
            put(reply, k, value != null ? value : k.endsWith("_name") ? "未安排" : "");
        }
        put(reply, "explain", text(o, "camer_explain"));
        return reply;
    }

    private JSONObject customerTel(Request r) {
        for (JSONObject shop : array("shops")) {
            if (shop.optInt("shopid") == r.getInt("shopid")) {
                JSONObject reply = ok("");
                put(reply, "customer_tel", text(shop, "customer_tel"));
                return reply;
            }
        }
        JSONObject reply = fail(0, "门店不存在");
        put(reply, "customer_tel", null);
        return reply;
    }

    private String shopName(int shopid) {
        for (JSONObject shop : array("shops")) {
            if (shop.optInt("shopid") == shopid) {
                return shop.optString("name");
            }
        }
        return "";
    }

    /** What the order named by actid and orderkey is shared with: its name, shop, picture and page. */
    private JSONObject shareOrder(Request r) {
        for (JSONObject o : array("orders")) {
            if (o.optString("actid").equals(r.get("actid")) && o.optString("orderkey").equals(r.get("orderkey"))) {
                JSONObject reply = ok("");
                put(reply, "data", obj("title", o.optString("name"),
                        "content", "我们在" + shopName(o.optInt("shopid")) + "预订了" + o.optString("name"),
                        "imgsrc", o.optString("imgsrc"),
                        "url", "http://static.example" + SHARE_DIR + o.optInt("orderid") + ".html"));
                return reply;
            }
        }
        return fail(0, "订单不存在");
    }

    /** The page behind an order's share link, or null for any other path. */
    synchronized byte[] sharePage(String path) {
        for (JSONObject o : array("orders")) {
            if (path.equals(SHARE_DIR + o.optInt("orderid") + ".html")) {
                return Media.sharePage(o.optString("name"), shopName(o.optInt("shopid")), o.optString("imgsrc"));
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ evaluations

    private static String remarkKey(int orderid, int typeid) {
        return orderid + ":" + typeid;
    }

    /** "1" evaluated, "0" open for evaluation, "2" not open yet (the order's remark_open in data.json). */
    private String remarkState(JSONObject o, int typeid) {
        if (remarks.containsKey(remarkKey(o.optInt("orderid"), typeid))) {
            return "1";
        }
        JSONArray open = o.optJSONArray("remark_open");
        for (int i = 0; open != null && i < open.length(); i++) {
            if (open.optInt(i) == typeid) {
                return "0";
            }
        }
        return "2";
    }

    private int pendingRemarks(JSONObject o) {
        int n = 0;
        for (int type = 1; type <= 3; type++) {
            if ("0".equals(remarkState(o, type))) {
                n++;
            }
        }
        return n;
    }

    private JSONArray remarkItems(int typeid) {
        JSONObject items = data.optJSONObject("remark_items");
        JSONArray list = items == null ? null : items.optJSONArray(String.valueOf(typeid));
        return list == null ? new JSONArray() : list;
    }

    private JSONObject remarkList(Request r) {
        int typeid = r.getInt("typeid");
        JSONObject o = order(r.getInt("orderid"));
        if (o == null || (r.has("shopid") && r.getInt("shopid") != o.optInt("shopid"))) {
            JSONObject reply = fail(0, "订单不存在");
            put(reply, "remark", null);
            return reply;
        }
        JSONArray items = remarkItems(typeid);
        if (items.length() == 0) {
            JSONObject reply = fail(0, "没有评价项目");
            put(reply, "remark", null);
            return reply;
        }
        Remark saved = remarks.get(remarkKey(o.optInt("orderid"), typeid));
        JSONArray list = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            String id = String.valueOf(item.optInt("remarkid"));
            String score = saved != null && saved.scores.containsKey(id) ? saved.scores.get(id) : "0";
            list.put(obj("remarkid", item.optInt("remarkid"), "title", item.optString("title"),
                    "score", score, "typeid", String.valueOf(typeid)));
        }
        JSONObject reply = ok("");
        put(reply, "remark", list);
        put(reply, "username", saved == null ? null : saved.username);
        put(reply, "addtime", saved == null ? null : saved.addtime);
        put(reply, "comment", saved == null ? null : saved.comment);
        return reply;
    }

    private JSONObject remark(Request r) {
        int typeid = r.getInt("typeid");
        JSONObject o = order(r.getInt("orderid"));
        User user = users.get(r.getInt("uid"));
        if (o == null || user == null || !user.phone.equals(o.optString("phone"))) {
            return fail(-10, "订单不存在");
        }
        String state = remarkState(o, typeid);
        if ("1".equals(state)) {
            return fail(-10, "您已经评价过了");
        }
        if (!"0".equals(state)) {
            return fail(-10, "现在暂时还不能评价");
        }
        JSONObject given;
        try {
            given = new JSONObject(r.get("remark"));
        } catch (JSONException e) {
            return fail(0, "评价内容不正确");
        }
        Remark saved = new Remark();
        JSONArray items = remarkItems(typeid);
        for (int i = 0; i < items.length(); i++) {
            String id = String.valueOf(items.optJSONObject(i).optInt("remarkid"));
            String score = given.optString(id, "");
            if (score.isEmpty() || "null".equals(score)) {
                return fail(0, "请为每一项打分");
            }
            saved.scores.put(id, score);
        }
        saved.uid = user.uid;
        saved.username = user.nickname.isEmpty() ? user.phone : user.nickname;
        saved.comment = r.get("comment");
        saved.addtime = LocalDateTime.now().format(MINUTES);
        remarks.put(remarkKey(o.optInt("orderid"), typeid), saved);
        return ok("评价成功");
    }

    private JSONObject remarkStatus(Request r) {
        JSONObject o = ownedOrder(r);
        if (o == null) {
            return fail(0, "订单不存在");
        }
        JSONObject reply = ok("");
        put(reply, "a", remarkState(o, 1));
        put(reply, "b", remarkState(o, 2));
        put(reply, "c", remarkState(o, 3));
        return reply;
    }

    /** Whether the first two evaluations were made: the choice-of-photos and pick-up screens wait for them. */
    private JSONObject orderRemark(Request r) {
        JSONObject o = order(r.getInt("orderid"));
        if (o == null) {
            return fail(0, "订单不存在");
        }
        int id = o.optInt("orderid");
        JSONObject reply = ok("");
        put(reply, "rs", obj("type1", remarks.containsKey(remarkKey(id, 1)) ? "1" : "0",
                "type2", remarks.containsKey(remarkKey(id, 2)) ? "1" : "0"));
        return reply;
    }

    // ------------------------------------------------------------------ tasks

    private JSONObject taskTypes() {
        JSONArray list = new JSONArray();
        for (JSONObject t : array("task_types")) {
            list.put(obj("id", t.optInt("id"), "title", t.optString("title"), "shopid", t.optInt("shopid")));
        }
        JSONObject reply = ok("");
        put(reply, "list", list);
        return reply;
    }

    private String typeName(int typeid) {
        for (JSONObject t : array("task_types")) {
            if (t.optInt("id") == typeid) {
                return t.optString("title");
            }
        }
        return "";
    }

    /** The wedding date the app sends with a task list becomes the account's wedding date. */
    private String weddingDate(User user, Request r) {
        String sent = r.get("marrydate").trim();
        if (date(sent) != null) {
            user.marrydate = sent;
        }
        return user.marrydate;
    }

    private static LocalDate taskDate(Task t, String marrydate) {
        if (t.date != null) {
            return date(t.date);
        }
        LocalDate wedding = date(marrydate);
        if (wedding == null || t.offset == null) {
            return null;
        }
        return wedding.minusDays(t.offset);
    }

    /** Days before the wedding (negative: after it); TaskFragment subtracts it from the wedding date. */
    private static int taskOffset(Task t, String marrydate) {
        if (t.date == null) {
            return t.offset == null ? 0 : t.offset;
        }
        LocalDate wedding = date(marrydate);
        LocalDate day = date(t.date);
        if (wedding == null || day == null) {
            return 0;
        }
        return (int) ChronoUnit.DAYS.between(day, wedding);
    }

    private JSONObject taskJson(Task t, String marrydate) {
        LocalDate day = taskDate(t, marrydate);
        return obj("id", t.id, "title", t.title, "tasktypeid", t.typeid, "taskid", t.taskid, "shopid", t.shopid,
                "isover", t.isover, "downdate", String.valueOf(taskOffset(t, marrydate)),
                "typename", typeName(t.typeid), "descr", t.descr, "task_date", day == null ? "" : day.toString());
    }

    private List<Task> tasksOf(User user) {
        List<Task> list = new ArrayList<Task>();
        for (Task t : tasks) {
            if (t.uid == user.uid) {
                list.add(t);
            }
        }
        return list;
    }

    /** Every task type with the user's tasks of that type (done or not), or task null for an empty type. */
    private JSONObject tasksByType(Request r) {
        User user = users.get(r.getInt("userid"));
        if (user == null) {
            return fail(0, "用户不存在");
        }
        final String marrydate = weddingDate(user, r);
        List<Task> mine = tasksOf(user);
        sortByDate(mine, marrydate);
        JSONArray list = new JSONArray();
        for (JSONObject type : array("task_types")) {
            JSONArray group = new JSONArray();
            for (Task t : mine) {
                if (t.typeid == type.optInt("id")) {
                    group.put(taskJson(t, marrydate));
                }
            }
            list.put(obj("id", type.optInt("id"), "title", type.optString("title"),
                    "task", group.length() == 0 ? null : group));
        }
        JSONObject reply = ok("");
        put(reply, "list", list);
        return reply;
    }

    /** The open (done = false) or completed (done = true) tasks that have a date, grouped by date. */
    private JSONObject tasksByDate(Request r, boolean done) {
        User user = users.get(r.getInt("userid"));
        if (user == null) {
            return fail(0, "用户不存在");
        }
        String marrydate = weddingDate(user, r);
        List<Task> mine = tasksOf(user);
        sortByDate(mine, marrydate);
        Map<LocalDate, JSONArray> groups = new TreeMap<LocalDate, JSONArray>();
        for (Task t : mine) {
            LocalDate day = taskDate(t, marrydate);
            if (day == null || (t.isover == 1) != done) {
                continue;
            }
            JSONArray group = groups.get(day);
            if (group == null) {
                group = new JSONArray();
                groups.put(day, group);
            }
            group.put(taskJson(t, marrydate));
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<LocalDate, JSONArray> e : groups.entrySet()) {
            list.put(obj("date", e.getKey().toString(), "task", e.getValue()));
        }
        JSONObject reply = ok("");
        put(reply, "list", list);
        return reply;
    }

    private static void sortByDate(List<Task> list, final String marrydate) {
        Collections.sort(list, new Comparator<Task>() {
            @Override
            public int compare(Task x, Task y) {
                LocalDate dx = taskDate(x, marrydate);
                LocalDate dy = taskDate(y, marrydate);
                if (dx != null && dy != null && !dx.equals(dy)) {
                    return dx.compareTo(dy);
                }
                if (dx == null && dy != null) {
                    return 1;
                }
                if (dx != null && dy == null) {
                    return -1;
                }
                if (dx == null && x.offset != null && y.offset != null && !x.offset.equals(y.offset)) {
                    return y.offset - x.offset;
                }
                return x.id - y.id;
            }
        });
    }

    private boolean knownType(int typeid) {
        for (JSONObject t : array("task_types")) {
            if (t.optInt("id") == typeid) {
                return true;
            }
        }
        return false;
    }

    private JSONObject addTask(Request r) {
        User user = users.get(r.getInt("userid"));
        if (user == null) {
            return fail(0, "用户不存在");
        }
        String title = r.get("title").trim();
        String day = r.get("task_date").trim();
        if (title.isEmpty()) {
            return fail(0, "请输入任务名称");
        }
        if (!knownType(r.getInt("type"))) {
            return fail(0, "请选择任务类型");
        }
        if (date(day) == null) {
            return fail(0, "请选择任务日期");
        }
        for (Task t : tasksOf(user)) {
            LocalDate d = taskDate(t, user.marrydate);
            if (t.title.equals(title) && d != null && d.toString().equals(day)) {
                return fail(5000, "该任务已存在");
            }
        }
        Task task = new Task();
        task.id = nextTaskId++;
        task.uid = user.uid;
        task.typeid = r.getInt("type");
        task.title = title;
        task.descr = r.get("descr");
        task.date = day;
        tasks.add(task);
        JSONObject reply = ok("添加成功");
        put(reply, "id", task.id);
        return reply;
    }

    private Task task(int id) {
        for (Task t : tasks) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    /** Changes what was sent (empty fields keep their value); isover 1 completes the task, 0 reopens it. */
    private JSONObject editTask(Request r) {
        Task task = task(r.getInt("id"));
        if (task == null || (r.has("userid") && r.getInt("userid") != task.uid)) {
            return fail(0, "任务不存在");
        }
        if (!r.get("title").trim().isEmpty()) {
            task.title = r.get("title").trim();
        }
        if (knownType(r.getInt("type"))) {
            task.typeid = r.getInt("type");
        }
        if (r.has("descr")) {
            task.descr = r.get("descr");
        }
        if (date(r.get("task_date").trim()) != null) {
            User user = users.get(task.uid);
            LocalDate old = taskDate(task, user == null ? null : user.marrydate);
            if (old == null || !old.toString().equals(r.get("task_date").trim())) {
                task.date = r.get("task_date").trim();
            }
        }
        String isover = r.get("isover").trim();
        if (isover.equals("0") || isover.equals("1")) {
            task.isover = Integer.parseInt(isover);
        }
        return ok("保存成功");
    }

    /** isover 2 deletes the task; 0 or 1 sets its state. */
    private JSONObject readTask(Request r) {
        Task task = task(r.getInt("id"));
        if (task == null) {
            return fail(0, "任务不存在");
        }
        String isover = r.get("isover").trim();
        if (isover.equals("2")) {
            tasks.remove(task);
            return ok("删除成功");
        }
        if (isover.equals("0") || isover.equals("1")) {
            task.isover = Integer.parseInt(isover);
            return ok("操作成功");
        }
        return fail(0, "参数错误");
    }

    // ------------------------------------------------------------------ helpers

    private User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private List<JSONObject> array(String name) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        JSONArray a = data.optJSONArray(name);
        for (int i = 0; a != null && i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            if (o != null) {
                list.add(o);
            }
        }
        return list;
    }

    /** Page p (from 1) of pageSize items; an empty list past the last page. */
    private static <T> List<T> page(List<T> all, int pageSize, int p) {
        if (pageSize <= 0) {
            pageSize = 10;
        }
        if (p <= 0) {
            p = 1;
        }
        long from = (long) (p - 1) * pageSize;
        if (from >= all.size()) {
            return new ArrayList<T>();
        }
        return new ArrayList<T>(all.subList((int) from, (int) Math.min(all.size(), from + pageSize)));
    }

    /** A string field, or null when it is absent or JSON null. */
    private static String text(JSONObject o, String name) {
        if (o == null || o.isNull(name)) {
            return null;
        }
        return o.optString(name);
    }

    private static LocalDate date(String text) {
        if (text == null) {
            return null;
        }
        try {
            return LocalDate.parse(text.trim().length() >= 10 ? text.trim().substring(0, 10) : text.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** "yyyy-MM-dd HH:mm[:ss]" or "yyyy-MM-dd" to seconds since 1970, 0 when absent. */
    private static long epoch(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        String t = text.trim();
        try {
            LocalDateTime time = t.length() == 10 ? LocalDate.parse(t).atStartOfDay()
                    : t.length() == 16 ? LocalDateTime.parse(t, MINUTES) : LocalDateTime.parse(t, SECONDS);
            return time.atZone(ZoneId.systemDefault()).toEpochSecond();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static int parseInt(String text) {
        try {
            return (int) Math.round(Double.parseDouble(text.trim()));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static JSONObject ok(String message) {
        return obj("code", 1, "message", message);
    }

    static JSONObject fail(int code, String message) {
        return obj("code", code, "message", message);
    }

    /** A JSON object from name/value pairs; a null value is written as JSON null. */
    static JSONObject obj(Object... pairs) {
        JSONObject o = new JSONObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            put(o, (String) pairs[i], pairs[i + 1]);
        }
        return o;
    }

    static void put(JSONObject o, String name, Object value) {
        try {
            o.put(name, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
