/*
 * Stand-in for the backend's task-side endpoints (see ApiServer): the square (banners, divisions and
 * their tasks), the lobby, task detail, start, cancel, finish by opening or by upload, progress, the
 * step flow and its answers, the records and the task image upload. A task map holds the JSON names
 * of TaskDetailEntity (numbers as strings); an operation (one user doing one task) holds those of
 * RecordEntity. Keys starting with "_" are internal and never sent; paths starting with /files/ or
 * /app/ are sent as URLs on this server. A submitted task is audited (passed and paid) once
 * auditMillis have gone by.
 */
package stubserver;

import static stubserver.ApiServer.TIME;
import static stubserver.ApiServer.map;
import static stubserver.ApiServer.md5;
import static stubserver.ApiServer.need;
import static stubserver.ApiServer.now;
import static stubserver.ApiServer.page;
import static stubserver.ApiServer.str;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import stubserver.ApiServer.ApiError;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class TaskApi {

    /** Tag names by id - 1, as the app's TagsConstans shows them. */
    private static final String[] TAGS = {"下载", "注册", "体验", "分享", "调研", "推广", "兼职", "校园"};

    /** Tasks: TaskDetailEntity's keys, plus _steps (p_desc, p_img, p_link) and _publisher (uid). */
    public final List<Map<String, Object>> tasks = new ArrayList<>();
    /** How long a submitted task waits in audit before it passes. */
    public long auditMillis = 30_000;
    private final List<Map<String, Object>> divs = new ArrayList<>();
    private final List<Map<String, Object>> banners = new ArrayList<>();
    /** Step-flow items as GetMissionFlowResponseBean reads them. */
    private final List<Map<String, Object>> flows = new ArrayList<>();
    /** Operations: oper_id (int), uid (int), mission_id, times, the four statuses, _pics, _answers, _submitted, _paid. */
    private final List<Map<String, Object>> opers = new ArrayList<>();
    private int nextOper = 1;
    private final ApiServer server;
    private final Store store;
    private final Gson gson = new Gson();

    public TaskApi(ApiServer server) {
        this.server = server;
        this.store = server.store;
        seed();

        on("lobby", "getBanner", p -> out(banners));
        on("lobby", "divRefr", p -> out(divs));
        on("lobby", "divMissionList", p -> {
            String div = p.get("div");
            return page(square().stream().filter(t -> div == null || t.get("mission_div").equals(div)).map(this::item).collect(Collectors.toList()), p, 10, "mission_array");
        });
        on("lobby", "missRefr", p -> page(square().stream().map(this::item).collect(Collectors.toList()), p, 10, "mission_array"));
        on("mission", "missionDetailbyID", this::detail);
        on("mission", "getMissionDetail", this::detail);
        on("mission", "startMission", p -> map("oper_id", String.valueOf(start(store.user(p), task(p)).get("oper_id"))));
        on("mission", "cancelMissOper", p -> {
            Map<String, Object> oper = oper(store.user(p), task(p));
            if (oper == null) {
                throw new ApiError("您还没有领取该任务");
            }
            if (status(oper, "com_status") == 2) {
                throw new ApiError("任务已提交，不能取消");
            }
            opers.remove(oper);
            return "已取消";
        });
        on("mission", "completeMission", p -> open(store.user(p), task(p)));
        on("mission", "submitProof", this::submit);
        on("mission", "getMissionStatusByOperID", p -> {
            Map<String, Object> oper = operById(store.user(p), p.get("operID"));
            return map("mission_type", byId((String) oper.get("mission_id")).get("mission_type"),
                    "com_status", str(oper.get("com_status")), "bonus_status", str(oper.get("bonus_status")),
                    "open_status", str(oper.get("open_status")), "upload_status", str(oper.get("upload_status")));
        });
        on("mission", "getMissionFlow", p -> out(flowsOf(task(p))));
        on("mission", "uploadMissionImg", p -> {
            store.user(p);
            return map("imgurl", need(p, "file", "请选择图片"));
        });
        on("mission", "visitProduct", p -> {
            Map<String, Object> user = store.user(p), task = task(p);
            if (!"50".equals(task.get("mission_type"))) {
                throw new ApiError("该任务没有产品页面");
            }
            Map<String, Object> oper = oper(user, task);
            if (oper != null && status(oper, "com_status") == 2) {
                throw new ApiError("您已完成该任务");
            }
            toAudit(oper == null ? start(user, task) : oper, 0);
            return "已完成，等待审核";
        });
        on("record", "recordRefr", p -> {
            Map<String, Object> user = store.user(p);
            Map<String, Object> page = page(mine(user, "0"), p, 10, "record_array");
            Map<String, List<Object>> byDate = new LinkedHashMap<>();
            for (Object o : (List<?>) page.get("record_array")) {
                Map<String, Object> oper = cast(o);
                byDate.computeIfAbsent(((String) oper.get("start_time")).substring(0, 10), k -> new ArrayList<>()).add(record(oper));
            }
            page.put("record_array", byDate);
            return page;
        });
        on("record", "getPersonalRecord", p -> mine(store.user(p), "1").stream().map(o -> {
            Map<String, Object> t = byId((String) o.get("mission_id"));
            int com = status(o, "com_status");
            return per(t, com < 2 ? com : Boolean.TRUE.equals(o.get("_paid")) ? 2 : 3);
        }).collect(Collectors.toList()));
        on("record", "getMineRecord", p -> {
            Object uid = store.user(p).get("uid");
            return tasks.stream().filter(t -> uid.equals(t.get("_publisher"))).map(t -> per(t, left(t) > 0 ? 1 : 2)).collect(Collectors.toList());
        });
    }

    /** The gang tasks (group_mission "1") of the gang groupId, or of all gangs when null, as GangTaskInfoEntity reads them. */
    public List<Map<String, Object>> gangTasks(Object groupId) {
        audit();
        return tasks.stream().filter(t -> "1".equals(t.get("group_mission")) && (groupId == null || groupId.toString().equals(t.get("target_group_id"))))
                .map(t -> cast(out(map("mission_id", Integer.parseInt((String) t.get("mission_id")), "title", t.get("title"),
                        "mission_count", Integer.parseInt((String) t.get("mission_count")), "mission_left", left(t),
                        "mission_abstract", t.get("mission_abstract"), "mission_bonus", Integer.parseInt((String) t.get("mission_bonus")),
                        "im_url", t.get("im_url"), "tags", t.get("tags"), "mission_type", t.get("mission_type")))))
                .collect(Collectors.toList());
    }

    /** Registers an endpoint that first passes the audits that are due. */
    private void on(String c, String a, ApiServer.Endpoint endpoint) {
        server.on(c, a, p -> {
            audit();
            return endpoint.handle(p);
        });
    }

    private Object detail(Map<String, String> p) throws ApiError {
        Map<String, Object> task = task(p), user = store.tickets.get(p.get("_t"));
        Map<String, Object> oper = user == null ? null : oper(user, task);
        task.put("pageviews", String.valueOf(Integer.parseInt((String) task.get("pageviews")) + 1));
        task.put("views", task.get("pageviews"));
        Map<String, Object> d = cast(out(task));
        d.put("mission_left", String.valueOf(left(task)));
        d.put("mission_proc", gson.toJson(map("data", out(task.get("_steps")))));
        Map<String, Object> desc = new LinkedHashMap<>();
        for (Object s : (List<?>) task.get("_steps")) {
            desc.put(String.valueOf(desc.size() + 1), out(map("p_desc", cast(s).get("p_desc"), "p_img", cast(s).get("p_img"))));
        }
        d.put("mission_desc", desc);
        if (user != null && "50".equals(task.get("mission_type"))) {
            d.put("product_url", d.get("product_url") + "&_t=" + p.get("_t"));
        }
        for (String k : new String[]{"com_status", "bonus_status", "open_status", "upload_status", "oper_id"}) {
            d.put(k, oper == null ? 0 : oper.get(k));
        }
        d.put("oper_end_time", oper == null ? "" : oper.get("end_time"));
        d.put("timeleft_second", oper == null ? "0" : String.valueOf(Math.max(0,
                java.time.Duration.between(LocalDateTime.now(), LocalDateTime.parse((String) oper.get("end_time"), TIME)).getSeconds())));
        return d;
    }

    /** Creates the user's operation on the task: started, nothing done yet. */
    private Map<String, Object> start(Map<String, Object> user, Map<String, Object> task) throws ApiError {
        if (oper(user, task) != null) {
            throw new ApiError("您已领取过该任务");
        }
        if (left(task) <= 0) {
            throw new ApiError("任务已被抢完");
        }
        String now = now();
        Map<String, Object> oper = map("oper_id", nextOper++,
                "uid", user.get("uid"), "mission_id", task.get("mission_id"), "start_time", now, "update_time", now,
                "end_time", LocalDateTime.now().plusDays(3).format(TIME), "firstopen_time", "",
                "com_status", 1, "open_status", 0, "upload_status", "20".equals(task.get("mission_type")) ? 1 : 0, "bonus_status", 0,
                "_pics", new ArrayList<String>(), "_answers", "[]", "_submitted", 0L, "_paid", false);
        opers.add(oper);
        return oper;
    }

    /** The user opened the task's app: type 10 finishes, 11 finishes on the second opening, 21 and 22 move on to the upload. */
    private Object open(Map<String, Object> user, Map<String, Object> task) throws ApiError {
        Map<String, Object> oper = oper(user, task);
        String type = (String) task.get("mission_type");
        int open = oper == null ? 0 : status(oper, "open_status");
        if (oper == null || status(oper, "com_status") != 1) {
            throw new ApiError(oper == null ? "请先开始任务" : "任务已提交");
        }
        if (!Arrays.asList("10", "11", "21", "22").contains(type)) {
            throw new ApiError("该任务无需打开应用");
        }
        if ("21".equals(type) && open >= 1 || "22".equals(type) && open >= 2) {
            throw new ApiError("请上传截图");
        }
        oper.put("update_time", now());
        if (open == 0) {
            oper.put("firstopen_time", now());
        }
        if ("10".equals(type) || "11".equals(type) && open == 1) {
            oper.put("com_status", 2);
            oper.put("open_status", "10".equals(type) ? 1 : 2);
            pay(oper, 2);
        } else {
            oper.put("open_status", open + 1);
        }
        return "已打开";
    }

    /** mission/submitProof: the screenshots (pic1url..pic4url) and, for a step flow, the answers (uploadContent). */
    private Object submit(Map<String, String> p) throws ApiError {
        Map<String, Object> user = store.user(p);
        Map<String, Object> oper = p.get("operID") != null && !"0".equals(p.get("operID")) ? operById(user, p.get("operID")) : oper(user, task(p));
        Map<String, Object> task = byId((String) oper.get("mission_id"));
        String type = (String) task.get("mission_type");
        if (status(oper, "com_status") != 1) {
            throw new ApiError(status(oper, "com_status") == 2 ? "任务已提交，请等待审核" : "请先开始任务");
        }
        if ("21".equals(type) && status(oper, "open_status") < 1 || "22".equals(type) && status(oper, "open_status") < 2) {
            throw new ApiError("请先下载并打开应用");
        }
        if (!Arrays.asList("20", "21", "22").contains(type)) {
            throw new ApiError("该任务无需上传");
        }
        List<String> pics = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            if (p.get("pic" + i + "url") != null && !p.get("pic" + i + "url").isEmpty()) {
                pics.add(p.get("pic" + i + "url"));
            }
        }
        List<Map<String, Object>> flows = flowsOf(task);
        if (pics.isEmpty() && (flows.isEmpty() || flows.stream().anyMatch(f -> (Integer) f.get("flow_type") == 2))) {
            throw new ApiError("请上传截图");
        }
        String content = p.getOrDefault("uploadContent", "[]");
        List<Map<String, Object>> answers;
        try {
            answers = gson.fromJson(content, new TypeToken<List<Map<String, Object>>>() { }.getType());
        } catch (RuntimeException e) {
            throw new ApiError("回答格式错误");
        }
        for (Map<String, Object> f : flows) {
            int ft = (Integer) f.get("flow_type");
            if (ft == 2) {
                continue;
            }
            Map<String, Object> c = cast(f.get("flow_content"));
            List<?> fb = answers == null ? null : answers.stream().filter(a -> f.get("flow_id").equals(a.get("flow_id")))
                    .map(a -> (List<?>) a.get("flow_feedback")).filter(l -> l != null).findFirst().orElse(null);
            int n = ((List<?>) c.get("option")).size();
            boolean ok = fb != null && !fb.isEmpty() && (ft == 3 ? !fb.get(0).toString().trim().isEmpty()
                    : (ft == 5 || fb.size() == 1) && fb.stream().allMatch(v -> v.toString().matches("\\d+") && Integer.parseInt(v.toString()) >= 1 && Integer.parseInt(v.toString()) <= n));
            if (!ok) {
                throw new ApiError("请回答：" + c.get("p_question"));
            }
        }
        oper.put("_pics", pics);
        oper.put("_answers", content);
        toAudit(oper, "22".equals(type) ? 1 : 0);
        return "已提交，等待审核";
    }

    /** Puts the operation in audit (com 2, upload 2) with the given bonus status. */
    private void toAudit(Map<String, Object> oper, int bonus) {
        oper.put("com_status", 2);
        oper.put("upload_status", 2);
        oper.put("bonus_status", bonus);
        oper.put("update_time", now());
        oper.put("_submitted", System.currentTimeMillis());
    }

    /** Passes the audits that have waited auditMillis: types 20 and 50 show bonus 1, the others 2. */
    private void audit() {
        long now = System.currentTimeMillis();
        for (Map<String, Object> oper : opers) {
            if (status(oper, "com_status") == 2 && !(Boolean) oper.get("_paid") && now - (Long) oper.get("_submitted") >= auditMillis) {
                String type = (String) byId((String) oper.get("mission_id")).get("mission_type");
                pay(oper, "20".equals(type) || "50".equals(type) ? 1 : 2);
            }
        }
    }

    /** Gives the task's bonus to the operation's user. */
    private void pay(Map<String, Object> oper, int bonusStatus) {
        Map<String, Object> task = byId((String) oper.get("mission_id"));
        oper.put("bonus_status", bonusStatus);
        oper.put("_paid", true);
        oper.put("update_time", now());
        server.userApi.addIncome(store.userById((Integer) oper.get("uid")), Integer.parseInt((String) task.get("mission_bonus")), "完成任务：" + task.get("title"));
        server.gangApi.taskFinished(store.userById((Integer) oper.get("uid")), Integer.parseInt((String) task.get("mission_bonus")), Integer.parseInt(String.valueOf(task.get("mission_type"))));
    }

    /** The user's operations on gang tasks ("1") or the others ("0"), newest first. */
    private List<Map<String, Object>> mine(Map<String, Object> user, String group) {
        return opers.stream().filter(o -> o.get("uid").equals(user.get("uid")) && group.equals(byId((String) o.get("mission_id")).get("group_mission")))
                .sorted(Comparator.comparing((Map<String, Object> o) -> (Integer) o.get("oper_id")).reversed()).collect(Collectors.toList());
    }

    /** An operation as RecordEntity reads it. */
    private Map<String, Object> record(Map<String, Object> o) {
        Map<String, Object> t = byId((String) o.get("mission_id")), u = store.userById((Integer) o.get("uid"));
        return cast(out(map("oper_id", str(o.get("oper_id")), "uid", str(o.get("uid")), "user_name", str(u.getOrDefault("nick_name", u.get("phone"))),
                "mission_id", t.get("mission_id"), "mission_title", t.get("title"), "mission_type", t.get("mission_type"),
                "mission_bonus", t.get("mission_bonus"), "im_url", t.get("im_url"), "group_id", t.get("target_group_id"),
                "extra_hit_date", t.get("extra_hit_date"), "start_time", o.get("start_time"), "end_time", o.get("end_time"),
                "update_time", o.get("update_time"), "firstopen_time", o.get("firstopen_time"), "firsttime_open", o.get("firstopen_time"),
                "comment", Boolean.TRUE.equals(o.get("_paid")) ? "审核通过" : "", "device_id", "",
                "com_status", o.get("com_status"), "open_status", o.get("open_status"),
                "upload_status", o.get("upload_status"), "bonus_status", o.get("bonus_status"))));
    }

    /** A task as the personal and mine record lists read it. */
    private Map<String, Object> per(Map<String, Object> t, int status) {
        return cast(out(map("per_mis_id", t.get("mission_id"), "per_title", t.get("title"), "per_im_url", t.get("im_url"),
                "per_tag", tagNames((String) t.get("tags")), "per_bouns", t.get("mission_bonus"), "per_mission_status", status)));
    }

    /** A task as TaskListEntity reads it (all strings). */
    private Map<String, Object> item(Map<String, Object> t) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : new String[]{"mission_id", "title", "im_url", "mission_abstract", "mission_bonus", "mission_count", "mission_status",
                "mission_time", "mission_type", "priority", "product_desc", "start_time", "end_time", "update_time", "admin", "extra_hit_date",
                "upload_title1", "upload_title2", "tag1", "tag2", "tag3", "tags", "pageviews"}) {
            m.put(k, t.get(k));
        }
        m.put("mission_left", String.valueOf(left(t)));
        m.put("mission_desc", ((List<?>) t.get("_steps")).stream().map(s -> str(cast(s).get("p_desc"))).collect(Collectors.joining("\n")));
        m.put("mission_proc", gson.toJson(map("data", out(t.get("_steps")))));
        return cast(out(m));
    }

    /** The tasks shown in the square and the lobby: all but gang tasks. */
    private List<Map<String, Object>> square() {
        return tasks.stream().filter(t -> "0".equals(t.get("group_mission"))).collect(Collectors.toList());
    }

    private List<Map<String, Object>> flowsOf(Map<String, Object> task) {
        return flows.stream().filter(f -> f.get("mission_id").equals(task.get("mission_id"))).collect(Collectors.toList());
    }

    private int left(Map<String, Object> task) {
        return Integer.parseInt((String) task.get("mission_count")) - (int) opers.stream().filter(o -> o.get("mission_id").equals(task.get("mission_id"))).count();
    }

    private Map<String, Object> task(Map<String, String> p) throws ApiError {
        Map<String, Object> t = byId(p.get("missionID"));
        if (t == null) {
            throw new ApiError("任务不存在");
        }
        return t;
    }

    private Map<String, Object> byId(String id) {
        return tasks.stream().filter(t -> t.get("mission_id").equals(id)).findFirst().orElse(null);
    }

    private Map<String, Object> oper(Map<String, Object> user, Map<String, Object> task) {
        return opers.stream().filter(o -> o.get("uid").equals(user.get("uid")) && o.get("mission_id").equals(task.get("mission_id"))).findFirst().orElse(null);
    }

    private Map<String, Object> operById(Map<String, Object> user, String id) throws ApiError {
        return opers.stream().filter(o -> o.get("uid").equals(user.get("uid")) && String.valueOf(o.get("oper_id")).equals(id)).findFirst()
                .orElseThrow(() -> new ApiError("任务记录不存在"));
    }
    /** A deep copy for the reply: internal keys dropped, local paths made URLs. */
    private Object out(Object v) {
        if (v instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            cast(v).forEach((k, x) -> {
                if (!k.startsWith("_")) {
                    m.put(k, out(x));
                }
            });
            return m;
        }
        if (v instanceof List) {
            return ((List<?>) v).stream().map(this::out).collect(Collectors.toList());
        }
        return v instanceof String && (((String) v).startsWith("/files/") || ((String) v).startsWith("/app/")) ? server.baseUrl() + v : v;
    }

    private void seed() {
        String[][] d = {{"1", "热门推荐"}, {"2", "调研问卷"}, {"3", "校园推广"}};
        for (String[] x : d) {
            divs.add(map("div_id", x[0], "div_name", x[1], "div_status", "1", "priority", x[0]));
        }
        task("1", "10", "1", "下载体验蚂蚁记账", "下载安装并打开一次即可获得奖励", 30, 100, "1,3", "安装后打开一次蚂蚁记账", "com.example.antnote");
        task("2", "11", "1", "连续两天打开校园新闻", "下载后隔天再打开一次", 40, 80, "1,3", "安装后打开，次日再打开一次", "com.example.campusnews");
        task("3", "21", "1", "注册学习助手并上传截图", "下载、注册并上传注册成功截图", 50, 60, "1,2", "安装后注册账号|上传注册成功的截图", "com.example.studyhelper");
        task("4", "20", "2", "拍一张校园美景", "拍摄校园里你最喜欢的地方", 20, 200, "8,4", "拍一张校园风景照片并上传", null);
        task("5", "20", "2", "校园生活问卷", "回答几个关于校园生活的问题", 60, 50, "5", "按步骤回答问卷，最后提交", null);
        task("6", "50", "3", "开通校园卡在线服务", "在产品页面完成开通即可", 80, 30, "2,6", "点击开始任务，在产品页面完成开通", null);
        task("7", "20", "0", "转发帮派招新海报", "把帮派招新海报转发到朋友圈并截图", 15, 20, "4,6", "转发海报到朋友圈|上传转发截图", null);
        task("8", "22", "3", "体验背单词App并上传截图", "下载后连续打开两次，再上传学习记录截图", 45, 40, "1,3", "安装后打开|次日再打开|上传学习记录截图", "com.example.words");
        for (int i = 9; i <= 17; i++) {
            task(String.valueOf(i), "20", "1", "校园兼职体验 " + (i - 8), "完成兼职体验并上传截图", 10, 100, "7,8", "完成兼职体验|上传截图", null);
        }
        Map<String, Object> gang = byId("7");
        gang.put("group_mission", "1");
        gang.put("target_group_id", "1");
        gang.put("_publisher", 1);
        byId("6").put("product_url", "/app/index.php?c=mission&a=visitProduct&missionID=6");
        byId("6").put("product", "校园卡在线服务");
        flow("4", 2, "请上传你拍的校园照片");
        flow("5", 2, "请上传一张你常去的学习地点的照片");
        flow("5", 3, "你最喜欢学校的哪个地方？为什么？");
        flow("5", 4, "你平时每天学习多长时间？", "1小时以内", "1-3小时", "3小时以上");
        flow("5", 5, "你常用哪些学习方式？", "自习室", "图书馆", "线上课程", "小组讨论");
        flow("7", 2, "请上传转发到朋友圈的截图");
        banner(1, "5", "校园生活问卷，答题领蚂蚁币", null, 0x3F8EFC);
        banner(2, "6", "开通校园卡在线服务", null, 0xF5A623);
        banner(3, "0", "新手帮助", "/app/index.php?c=page&a=newuser", 0x4CAF50);
    }

    private void task(String id, String type, String div, String title, String abs, int bonus, int count, String tags, String steps, String pkg) {
        LocalDateTime now = LocalDateTime.now();
        String[] tg = tags.split(",");
        Map<String, Object> t = map("mission_id", id, "title", title, "im_url", png("task" + id + ".png", 0x2196F3 + Integer.parseInt(id) * 0x101010, 120, 120),
                "bg_url", png("task" + id + "_bg.png", 0x90CAF9, 720, 300), "mission_count", String.valueOf(count), "mission_bonus", String.valueOf(bonus),
                "start_time", now.minusDays(2).format(TIME), "end_time", now.plusDays(30).format(TIME), "mission_time", "72", "admin", "admin",
                "mission_status", "1", "theme_id", "0", "product", pkg == null ? "" : title, "product_url", "", "product_desc", abs,
                "priority", id, "update_time", now.minusDays(2).format(TIME), "product_md5", "", "product_package_name", pkg == null ? "" : pkg,
                "product_main_act", pkg == null ? "" : pkg + ".MainActivity", "mission_type", type, "mission_abstract", abs,
                "extra_hit_date", "11".equals(type) || "22".equals(type) ? "1" : "0", "upload_title1", type.startsWith("2") ? "上传截图" : "",
                "upload_title2", "", "tags", tags, "group_mission", "0", "target_group_id", "0", "source_mission_id", "0",
                "upload_instruction", "截图需清晰完整", "mission_div", div, "android_mission", "1", "ios_mission", "0",
                "mayishuo", "认真完成任务，审核通过后蚂蚁币自动到账。", "application_condition", "在校大学生均可参加",
                "tag1", tagName(tg, 0), "tag2", tagName(tg, 1), "tag3", tagName(tg, 2), "views", "0", "pageviews", "0");
        if (pkg != null) {
            byte[] apk = ("PK stub apk of " + pkg).getBytes(StandardCharsets.UTF_8);
            store.files.put("app" + id + ".apk", apk);
            t.put("product_url", "/files/app" + id + ".apk");
            t.put("product_md5", md5(new String(apk, StandardCharsets.UTF_8)));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (String s : steps.split("\\|")) {
            list.add(map("p_desc", (list.size() + 1) + ". " + s, "p_img", list.isEmpty() ? t.get("bg_url") : "",
                    "p_link", pkg == null ? List.of() : List.of("/files/app" + id + ".apk")));
        }
        t.put("_steps", list);
        tasks.add(t);
    }

    private void flow(String mission, int type, String question, String... options) {
        List<Map<String, Object>> opts = new ArrayList<>();
        for (String o : options) {
            opts.add(map("option_id", String.valueOf(opts.size() + 1), "option_content", o));
        }
        flows.add(map("flow_id", String.valueOf(flows.size() + 1), "flow_type", type, "mission_id", mission, "mf_status", "1",
                "flow_content", map("p_question", question, "p_day", "", "p_apk_name", "", "p_apk_kou", "", "p_link", "", "option", opts),
                "flow_desc", List.of(map("p_step", question, "p_img", ""))));
    }

    private void banner(int id, String mission, String title, String link, int color) {
        Map<String, Object> t = byId(mission);
        banners.add(map("banner_id", id, "mission_id", Integer.parseInt(mission), "mission_type", t == null ? 0 : Integer.parseInt((String) t.get("mission_type")),
                "title", title, "banner_link", link == null ? "" : link, "im_url", png("banner" + id + ".png", color, 720, 300),
                "priority", id, "banner_status", 1, "start_time", now(), "end_time", LocalDateTime.now().plusDays(30).format(TIME),
                "admin", "admin", "update_time", now()));
    }

    /** Stores a plain picture (a colour with a white disc) and gives its path. */
    private String png(String name, int rgb, int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(rgb & 0xFFFFFF));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        g.fillOval(w / 2 - h / 4, h / 4, h / 2, h / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        store.files.put(name, out.toByteArray());
        return "/files/" + name;
    }

    private static String tagName(String[] ids, int i) {
        return i < ids.length ? TAGS[Integer.parseInt(ids[i]) - 1] : "";
    }

    private static String tagNames(String ids) {
        return Arrays.stream(ids.split(",")).map(i -> TAGS[Integer.parseInt(i) - 1]).collect(Collectors.joining(","));
    }

    private static int status(Map<String, Object> oper, String key) {
        return (Integer) oper.get(key);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object o) {
        return (Map<String, Object>) o;
    }

}
