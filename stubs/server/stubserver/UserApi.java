/*
 * Stand-in for the backend's user-side endpoints (see ApiServer): login, sign-up and verification
 * codes, passwords, profile and tags, uploads, asset and withdrawals, sign-in, ranks, bulletins,
 * feedback and push. Besides Store's keys a user map holds the profile under the JSON names the
 * app reads ("nick_name", "im_url", "background_url", "university", "slogan", ...) and "asset" (int).
 */
package stubserver;

import static stubserver.ApiServer.map;
import static stubserver.ApiServer.md5;
import static stubserver.ApiServer.need;
import static stubserver.ApiServer.now;
import static stubserver.ApiServer.str;

import stubserver.ApiServer.ApiError;
import stubserver.ApiServer.Endpoint;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class UserApi {

    private static final String[] PROFILE = {"nick_name", "im_url", "background_url", "university", "slogan", "major",
            "enter_year", "webchat", "gender", "birthday", "area", "email", "realname", "contact_phone"};
    private static final int SIGN_BONUS = 10;

    private final Store store;
    private final Random random = new Random();
    /** Verification codes by phone. */
    private final Map<String, String> codes = new HashMap<>();
    /** Tags: tag_id, tag_name, tag_group, tag_color, tag_status, priority. */
    private final List<Map<String, Object>> tags = new ArrayList<>();
    /** Incomes: uid, amount, time (epoch millis), reason. */
    private final List<Map<String, Object>> incomes = new ArrayList<>();
    /** Sign-ins: uid, date (yyyy-MM-dd), bonus. */
    private final List<Map<String, Object>> signs = new ArrayList<>();
    /** Bulletins: id, title, content, create_time (yyyy-MM-dd HH:mm). */
    private final List<Map<String, Object>> bulletins = new ArrayList<>();
    /** Withdrawals, feedbacks and push devices as received. */
    private final List<Map<String, Object>> withdrawals = new ArrayList<>();
    public final List<Map<String, Object>> feedbacks = new ArrayList<>();
    private final List<Map<String, Object>> devices = new ArrayList<>();

    public UserApi(ApiServer server) {
        this.store = server.store;
        seed();

        server.on("user", "login", p -> {
            Map<String, Object> user = store.userByPhone(need(p, "uname", "请输入手机号"));
            if (user == null || !user.get("pwd").equals(p.get("pwd"))) {
                throw new ApiError("用户名或密码错误");
            }
            store.login(user);
            return account(user);
        });
        server.on("user", "logout", p -> {
            store.user(p);
            store.tickets.remove(p.get("_t"));
            return "已退出";
        });
        server.on("user", "vsignup", p -> sendCode(p.get("phone"), false));
        server.on("user", "vreset", p -> sendCode(p.get("phone"), true));
        server.on("user", "vfindpwd", p -> sendCode(p.get("phone"), true));
        server.on("user", "presignup", p -> {
            checkNewPhone(p.get("uname"));
            need(p, "pwd", "请输入密码");
            checkCode(p.get("uname"), p.get("verify"), false);
            return map("status", true);
        });
        // RegisterQuest 只带 uname、pwd、verify；RegistRequest 同一接口再带上资料
        server.on("user", "signup", p -> {
            Map<String, Object> user = signUp(p);
            String[][] fields = {{"nickname", "nick_name"}, {"realname", "realname"}, {"avatar", "im_url"}, {"birthday", "birthday"},
                    {"gender", "gender"}, {"area", "area"}, {"university", "university"}, {"major", "major"},
                    {"enterYear", "enter_year"}, {"invitNum", "inviter"}};
            copy(p, user, fields);
            return account(user);
        });
        Endpoint reset = p -> {
            Map<String, Object> user = store.userByPhone(need(p, "uname", "请输入手机号"));
            if (user == null) {
                throw new ApiError("该手机号未注册");
            }
            String pwd = need(p, "newpass", "请输入新密码");
            checkCode((String) user.get("phone"), p.get("verify"), true);
            user.put("pwd", pwd);
            store.tickets.values().removeIf(u -> u == user);
            return "密码修改成功，请重新登录";
        };
        server.on("user", "resetpassword", reset);
        server.on("user", "findpwd", reset);
        server.on("user", "getTagInfo", p -> {
            int size = p.get("pageCount") == null ? tags.size() : Math.max(1, Integer.parseInt(p.get("pageCount")));
            int page = p.get("pageID") == null ? 1 : Math.max(1, Integer.parseInt(p.get("pageID")));
            int from = Math.min(tags.size(), (page - 1) * size);
            return map("total_pages", (tags.size() + size - 1) / size, "page_id", page,
                    "tag_array", tags.subList(from, Math.min(tags.size(), from + size)));
        });
        server.on("user", "submitTags", p -> {
            Map<String, Object> user = store.user(p);
            List<String> chosen = new ArrayList<>();
            for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
                if (e.getKey().matches("tag_?\\d+") && !e.getValue().isEmpty()) {
                    if (tags.stream().noneMatch(t -> t.get("tag_id").toString().equals(e.getValue()))) {
                        throw new ApiError("标签不存在");
                    }
                    chosen.add(e.getValue());
                }
            }
            if (chosen.size() > 7) {
                throw new ApiError("最多选择7个标签");
            }
            user.put("tags", chosen);
            return chosen;
        });
        server.on("record", "userInfo", p -> mineInfo(store.user(p)));
        server.on("user", "updateuser", p -> {
            Map<String, Object> user = store.user(p);
            String[][] fields = {{"avatar", "im_url"}, {"phone", "contact_phone"}, {"email", "email"}, {"gender", "gender"},
                    {"nickname", "nick_name"}, {"slogan", "slogan"}, {"birthday", "birthday"}, {"area", "area"},
                    {"university", "university"}, {"major", "major"}, {"enterYear", "enter_year"}, {"webchat", "webchat"}};
            copy(p, user, fields);
            return mineInfo(user);
        });
        server.on("user", "uploadimg", p -> upload(p, "im_url"));
        server.on("user", "uploadBackgroundImg", p -> upload(p, "background_url"));
        server.on("withdraw", "startWithdraw", p -> {
            Map<String, Object> user = store.user(p);
            int mb = number(p.get("mb_amount"), "提现金额不正确");
            int rmb = number(p.get("rmb_amount"), "提现金额不正确");
            String account = need(p, "aliypayAccount", "请填写支付宝账号");
            String name = need(p, "aliypayName", "请填写支付宝姓名");
            if (mb <= 0 || rmb * 100 != mb) {
                throw new ApiError("提现金额不正确");
            }
            spend(user, mb);
            Map<String, Object> w = map("id", withdrawals.size() + 1, "uid", user.get("uid"), "mb_amount", mb,
                    "rmb_amount", rmb, "alipay_account", account, "alipay_name", name, "create_time", now(), "asset", asset(user));
            withdrawals.add(w);
            return w;
        });
        server.on("sign", "getUserWeekSignBonus", p -> signDetail(store.user(p)));
        for (String by : new String[] {"rankByDay", "rankByWeek", "rankByIncome"}) {
            server.on("rank", by, p -> rank(store.user(p), by));
        }
        server.on("bulletin", "bulletinInfo", p -> {
            Map<String, List<Map<String, Object>>> byDate = new TreeMap<>(Comparator.reverseOrder());
            for (Map<String, Object> b : bulletins) {
                byDate.computeIfAbsent(b.get("create_time").toString().substring(0, 10), d -> new ArrayList<>()).add(b);
            }
            return byDate;
        });
        server.on("push", "setPushContent", p -> {
            Map<String, Object> user = store.tickets.get(p.get("_t"));
            String channel = need(p, "push_channelid", "缺少设备号");
            devices.removeIf(d -> d.get("push_channelid").equals(channel));
            Map<String, Object> d = map("push_channelid", channel, "uid", user == null ? 0 : user.get("uid"), "os", str(p.get("os")));
            devices.add(d);
            return d;
        });
        server.on("feedback", "feedbackUpload", p -> {
            Map<String, Object> user = store.tickets.get(p.get("_t"));
            Map<String, Object> f = map("id", feedbacks.size() + 1, "uid", user == null ? 0 : user.get("uid"),
                    "content", need(p, "content", "反馈内容不能为空"), "create_time", now());
            feedbacks.add(f);
            return f;
        });
    }

    /** The code last sent to the phone and not yet used: what the user reads in the text message. */
    public String codeSentTo(String phone) {
        synchronized (store) {
            return codes.get(phone);
        }
    }

    /** Adds amount ants to the user's asset and records it as income now (reason shown nowhere yet). */
    public void addIncome(Map<String, Object> user, int amount, String reason) {
        user.put("asset", asset(user) + amount);
        incomes.add(map("uid", user.get("uid"), "amount", amount, "time", System.currentTimeMillis(), "reason", reason));
    }

    /** Takes amount ants from the user's asset, refused when the asset is too small. */
    public void spend(Map<String, Object> user, int amount) throws ApiError {
        if (amount > asset(user)) {
            throw new ApiError("蚂蚁不足");
        }
        user.put("asset", asset(user) - amount);
    }

    /** The user's ants. */
    public int asset(Map<String, Object> user) {
        return (Integer) user.getOrDefault("asset", 0);
    }

    /** The user's income since the given epoch millis (0 for all time). */
    public int income(Map<String, Object> user, long since) {
        return incomes.stream().filter(i -> i.get("uid").equals(user.get("uid")) && (Long) i.get("time") >= since)
                .mapToInt(i -> (Integer) i.get("amount")).sum();
    }

    private void seed() {
        String[][] people = {
                {"13800000000", "123456", "小蚂蚁", "北京大学", "3500", "800,120,60"},
                {"13800000001", "123456", "阿青", "清华大学", "1200", "1500,200,90"},
                {"13800000002", "123456", "大鹏", "复旦大学", "600", "300,40"},
                {"13800000003", "123456", "晓雯", "浙江大学", "2400", "2000,0,150"},
                {"13800000004", "123456", "老周", "南京大学", "100", "90"}};
        long day = 24L * 3600 * 1000;
        long now = System.currentTimeMillis();
        long weekStart = LocalDate.now().with(DayOfWeek.MONDAY).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        for (String[] s : people) {
            Map<String, Object> user = store.addUser(s[0], md5(md5(s[1])));
            for (String key : PROFILE) {
                user.put(key, "");
            }
            user.put("gender", "1");
            user.put("nick_name", s[2]);
            user.put("university", s[3]);
            user.put("slogan", "做任务，赚蚂蚁");
            user.put("asset", Integer.parseInt(s[4]));
            user.put("tags", new ArrayList<>(List.of("1", "3")));
            String[] amounts = s[5].split(",");
            // 依次为 10 天前、本周一、现在的收入
            long[] times = {now - 10 * day, weekStart, now};
            for (int i = 0; i < amounts.length; i++) {
                incomes.add(map("uid", user.get("uid"), "amount", Integer.parseInt(amounts[i]), "time", times[i], "reason", "任务奖励"));
            }
        }
        String[] names = {"学霸", "吃货", "运动达人", "游戏", "音乐", "电影", "旅行", "摄影", "读书", "编程", "动漫", "兼职"};
        for (int i = 0; i < names.length; i++) {
            tags.add(map("tag_id", i + 1, "tag_name", names[i], "tag_group", i < 6 ? "兴趣" : "爱好",
                    "tag_color", 0xFF6600, "tag_status", 1, "priority", names.length - i));
        }
        String[][] news = {{"欢迎加入", "完成任务即可获得蚂蚁，蚂蚁可以提现。", "7"},
                {"签到送蚂蚁", "每天签到可获得" + SIGN_BONUS + "蚂蚁。", "2"},
                {"提现说明", "每100蚂蚁可提现1元，提现金额须为1000蚂蚁的整数倍。", "0"}};
        for (String[] n : news) {
            String time = LocalDateTime.now().minusDays(Integer.parseInt(n[2])).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
            bulletins.add(map("id", bulletins.size() + 1, "title", n[0], "content", n[1], "create_time", time));
        }
    }

    /** What LoginResponse gives UserUtil.saveUser. */
    private Map<String, Object> account(Map<String, Object> user) {
        return map("uid", user.get("uid"), "ticket", user.get("ticket"), "uname", user.get("phone"),
                "nick_name", user.get("nick_name"), "im_url", user.get("im_url"));
    }

    private Map<String, Object> signUp(Map<String, String> p) throws ApiError {
        String phone = p.get("uname");
        checkNewPhone(phone);
        String pwd = need(p, "pwd", "请输入密码");
        checkCode(phone, p.get("verify"), true);
        Map<String, Object> user = store.addUser(phone, pwd);
        for (String key : PROFILE) {
            user.put(key, "");
        }
        user.put("gender", "1");
        user.put("asset", 0);
        user.put("tags", new ArrayList<String>());
        store.login(user);
        return user;
    }

    private Map<String, Object> sendCode(String phone, boolean forReset) throws ApiError {
        if (!forReset) {
            checkNewPhone(phone);
        } else if (store.userByPhone(phone) == null) {
            throw new ApiError("该手机号未注册");
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(phone, code);
        return map("code", code, "phone", phone);
    }

    private void checkNewPhone(String phone) throws ApiError {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new ApiError("手机号格式不正确");
        }
        if (store.userByPhone(phone) != null) {
            throw new ApiError("该手机号已注册");
        }
    }

    /** Checks the code sent to the phone; used up when consume. */
    private void checkCode(String phone, String code, boolean consume) throws ApiError {
        if (code == null || code.isEmpty()) {
            throw new ApiError("请输入验证码");
        }
        if (!code.equals(codes.get(phone))) {
            throw new ApiError("验证码错误");
        }
        if (consume) {
            codes.remove(phone);
        }
    }

    private Map<String, Object> upload(Map<String, String> p, String key) throws ApiError {
        String url = need(p, "file", "请选择图片");
        Map<String, Object> user = store.tickets.get(p.get("_t"));
        if (user != null) {
            user.put(key, url);
        } else if (key.equals("background_url")) {
            throw new ApiError("请先登录");
        }
        return map("imgurl", url);
    }

    /** What MineInfoEntity reads. */
    private Map<String, Object> mineInfo(Map<String, Object> user) {
        Map<String, Object> m = map("uid", user.get("uid"), "user_name", user.get("phone"));
        for (String key : PROFILE) {
            m.put(key, str(user.get(key)));
        }
        m.put("phone", m.remove("contact_phone").toString().isEmpty() ? user.get("phone") : user.get("contact_phone"));
        m.put("asset", String.valueOf(asset(user)));
        m.put("income", String.valueOf(income(user, 0)));
        @SuppressWarnings("unchecked")
        List<String> chosen = (List<String>) user.get("tags");
        for (int i = 0; i < 7; i++) {
            m.put("tag" + (i + 1), i < chosen.size() ? chosen.get(i) : "");
        }
        return m;
    }

    /** Signs the user in for today (once a day, SIGN_BONUS ants) and tells this week's sign-ins (SignDetailResponse reads a String). */
    private String signDetail(Map<String, Object> user) {
        String today = LocalDate.now().toString();
        String monday = LocalDate.now().with(DayOfWeek.MONDAY).toString();
        boolean signedToday = signs.stream().anyMatch(s -> s.get("uid").equals(user.get("uid")) && s.get("date").equals(today));
        if (!signedToday) {
            signs.add(map("uid", user.get("uid"), "date", today, "bonus", SIGN_BONUS));
            addIncome(user, SIGN_BONUS, "签到");
        }
        int days = 0;
        int bonus = 0;
        for (Map<String, Object> s : signs) {
            if (s.get("uid").equals(user.get("uid")) && s.get("date").toString().compareTo(monday) >= 0) {
                days++;
                bonus += (Integer) s.get("bonus");
            }
        }
        return (signedToday ? "今日已签到" : "签到成功，获得" + SIGN_BONUS + "蚂蚁") + "；本周已签到" + days + "天，共获得" + bonus + "蚂蚁";
    }

    /** The users ranked by income of the day, the week (from Monday) or all time. */
    private Map<String, Object> rank(Map<String, Object> me, String by) {
        LocalDate today = LocalDate.now();
        LocalDate start = by.equals("rankByDay") ? today : by.equals("rankByWeek") ? today.with(DayOfWeek.MONDAY) : null;
        long since = start == null ? 0 : start.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> user : store.users) {
            list.add(map("uid", user.get("uid"), "nick_name", str(user.get("nick_name")), "im_url", str(user.get("im_url")),
                    "university", str(user.get("university")), "income", income(user, since)));
        }
        list.sort(Comparator.comparing(m -> -(Integer) m.get("income")));
        Map<String, Object> mine = null;
        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> m = list.get(i);
            m.put("rank", String.valueOf(i + 1));
            m.put("income", m.get("income").toString());
            if (m.get("uid").equals(me.get("uid"))) {
                mine = m;
            }
        }
        return map("rank_info", mine, "rank_list", list);
    }

    /** Copies each given param {param, key} onto the user. */
    private static void copy(Map<String, String> p, Map<String, Object> user, String[][] fields) {
        for (String[] f : fields) {
            if (p.get(f[0]) != null && !"null".equals(p.get(f[0]))) {
                user.put(f[1], p.get(f[0]));
            }
        }
    }

    private static int number(String s, String msg) throws ApiError {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            throw new ApiError(msg);
        }
    }

}
