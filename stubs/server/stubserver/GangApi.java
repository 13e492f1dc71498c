/*
 * Stand-in for the backend's gang endpoints (c=group, see ApiServer): hall lists, search, detail,
 * members, gang tasks, join, exit, my gang, messages, announcements, recruiting, editing, creating
 * (an application, reviewed reviewMillis after it is sent, when the applicant next asks for his gang)
 * and incomes. A user's gang state is kept on his user map under the names UserInfo reads:
 * "group_id", "group_status" (1 none, 5 applying, 7 application refused, 9 application approved,
 * 3 in a gang; 7 and 9 turn into 1 and 3 once read) and "user_group_level" (5 host, 2 member).
 */
package stubserver;

import static stubserver.ApiServer.map;
import static stubserver.ApiServer.md5;
import static stubserver.ApiServer.need;
import static stubserver.ApiServer.now;
import static stubserver.ApiServer.str;

import stubserver.ApiServer.ApiError;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GangApi {

    static final int NONE = 1, IN_GANG = 3, APPLYING = 5, REFUSED = 7, APPROVED = 9;
    static final int HOST = 5, MEMBER = 2;
    /** How long an application waits for review. */
    public long reviewMillis = 60_000;
    /** The host's share of the other members' incomes. */
    static final int LEADER_PERCENT = 10;
    private static final int MAX_MEMBERS = 50;

    private final ApiServer server;
    private final Store store;
    /** Gangs: GroupInfo's stored fields; member_count, asset, leader names and group_income are computed. */
    private final List<Map<String, Object>> gangs = new ArrayList<>();
    /** Per gang id, newest first: GroupAnnouncement, GroupMessage and GroupNewslist maps. */
    private final Map<Integer, List<Map<String, Object>>> announcements = new HashMap<>();
    private final Map<Integer, List<Map<String, Object>>> messages = new HashMap<>();
    private final Map<Integer, List<Map<String, Object>>> news = new HashMap<>();
    /** Applications to create a gang: the request's fields, uid, background_url, status, time (epoch millis). */
    private final List<Map<String, Object>> applications = new ArrayList<>();

    public GangApi(ApiServer server) {
        this.server = server;
        this.store = server.store;
        seed();

        server.on("group", "recomGroupList", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> g : sorted(Comparator.comparingInt(g -> -count(g)))) {
                if (!str(g.get("im_url")).isEmpty()) {
                    list.add(map("group_id", g.get("group_id").toString(), "im_url", url(g.get("im_url"))));
                }
            }
            return page(list, p, 3).get("group_list");
        });
        server.on("group", "groupLobbyInfoHotGroup", p -> page(brief(sorted(Comparator.<Map<String, Object>>comparingInt(g -> -count(g))
                .thenComparingInt(g -> -asset(g)))), p, 3));
        server.on("group", "groupLobbyInfoRecentGroup", p -> page(brief(sorted(Comparator.comparingInt(g -> -(Integer) g.get("group_id")))), p, 3));
        server.on("group", "groupLobbyInfo", p -> page(infos(gangs), p, 10));
        server.on("group", "searchGroup", p -> {
            String key = str(p.get("key")).trim();
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> g : gangs) {
                if (g.get("group_name").toString().contains(key)) {
                    found.add(g);
                }
            }
            return brief(found);
        });
        server.on("group", "groupDetailbyID", p -> {
            Map<String, Object> g = gang(number(p.get("groupID")));
            int id = (Integer) g.get("group_id");
            return map("group_info", info(g), "group_announcement", announcements.get(id),
                    "group_newslist", news.get(id), "group_message", messages.get(id));
        });
        server.on("group", "getGroupMemberInfoByGroupLeader", p -> members(myGang(store.user(p)), p));
        server.on("group", "getGroupMemberInfoByGroupId", p -> members(gang(number(p.get("group_id"))), p));
        server.on("group", "groupMissRefr", p -> ApiServer.page(server.taskApi.gangTasks(myGang(store.user(p)).get("group_id")), p, 10, "mission_array"));
        server.on("group", "joinGroup", p -> {
            Map<String, Object> user = store.user(p);
            Map<String, Object> g = gang(number(p.get("groupID")));
            int status = status(user);
            if (status == IN_GANG || status == APPROVED) {
                throw new ApiError("你已经加入了帮派");
            }
            if (status == APPLYING) {
                throw new ApiError("你的建帮申请正在审核中");
            }
            if (count(g) >= (Integer) g.get("max_mem_count")) {
                throw new ApiError("该帮派人数已满");
            }
            setState(user, (Integer) g.get("group_id"), IN_GANG, MEMBER);
            return userInfo(user);
        });
        server.on("group", "quitGroup", p -> {
            Map<String, Object> user = store.user(p);
            myGang(user);
            if (level(user) == HOST) {
                throw new ApiError("帮主不能退出帮派");
            }
            setState(user, 0, NONE, 0);
            return userInfo(user);
        });
        server.on("group", "myGroupInfo", p -> {
            Map<String, Object> user = store.user(p);
            review(user);
            Map<String, Object> out = map("user_info", userInfo(user));
            int status = status(user);
            if (status == IN_GANG || status == APPROVED) {
                Map<String, Object> g = gang(gid(user));
                int id = gid(user);
                out.put("group_info", info(g));
                out.put("group_message", messages.get(id));
                out.put("group_newslist", news.get(id));
                out.put("group_announcement", announcements.get(id));
            } else {
                List<Map<String, Object>> open = new ArrayList<>();
                for (Map<String, Object> g : sorted(Comparator.comparingInt(g -> -count(g)))) {
                    if (count(g) < (Integer) g.get("max_mem_count") && open.size() < 10) {
                        open.add(g);
                    }
                }
                out.put("group_list", infos(open));
            }
            return out;
        });
        server.on("group", "messageReaded", p -> {
            Map<String, Object> user = store.user(p);
            if (status(user) == APPROVED) {
                user.put("group_status", IN_GANG);
            } else if (status(user) == REFUSED) {
                setState(user, 0, NONE, 0);
            }
            return userInfo(user);
        });
        server.on("group", "postGroupMessage", p -> {
            Map<String, Object> user = store.user(p);
            Map<String, Object> g = myGang(user);
            Map<String, Object> m = map("user_name", user.get("phone"), "nick_name", str(user.get("nick_name")),
                    "im_url", str(user.get("im_url")), "content", need(p, "content", "留言内容不能为空"), "create_time", now());
            messages.get(g.get("group_id")).add(0, m);
            return m;
        });
        server.on("group", "postGroupAnnouncement", p -> {
            Map<String, Object> g = hostGang(store.user(p));
            Map<String, Object> a = map("title", need(p, "title", "请填写公告标题"), "content", need(p, "content", "请填写公告内容"),
                    "create_time", now());
            announcements.get(g.get("group_id")).add(0, a);
            g.put("update_time", now());
            return a;
        });
        server.on("group", "recruitInfo", p -> {
            Map<String, Object> user = store.user(p);
            Map<String, Object> g = myGang(user);
            return map("url", server.baseUrl() + "/app/index.php?c=share&a=gang&group_id=" + g.get("group_id") + "&uid=" + user.get("uid"));
        });
        server.on("group", "setGroupInfoByGroupLeader", p -> {
            Map<String, Object> g = hostGang(store.user(p));
            for (String[] f : new String[][] {{"slogan", "slogan"}, {"university", "university"}, {"groupImg", "im_url"}}) {
                if (p.get(f[0]) != null && !"null".equals(p.get(f[0])) && !(f[0].equals("groupImg") && p.get(f[0]).isEmpty())) {
                    g.put(f[1], p.get(f[0]).trim());
                }
            }
            g.put("update_time", now());
            return info(g);
        });
        server.on("group", "submitGroupApplication", p -> {
            Map<String, Object> user = store.user(p);
            String name = need(p, "groupName", "请填写帮派名称");
            need(p, "leaderName", "请填写帮主姓名");
            need(p, "phone", "请填写联系电话");
            need(p, "sidUrl", "请上传学生证");
            int status = status(user);
            if (status == IN_GANG || status == APPROVED) {
                throw new ApiError("你已经加入了帮派");
            }
            if (status == APPLYING) {
                throw new ApiError("你已提交过申请，请等待审核");
            }
            if (byName(name) != null) {
                throw new ApiError("帮派名称已存在");
            }
            Map<String, Object> a = new LinkedHashMap<>(p);
            a.keySet().removeAll(List.of("c", "a", "_t", "os", "version", "_s"));
            a.put("group_name", name);
            a.put("uid", user.get("uid"));
            a.put("background_url", str(user.get("group_background_url")));
            a.put("status", APPLYING);
            a.put("time", System.currentTimeMillis());
            applications.add(a);
            setState(user, 0, APPLYING, 0);
            return userInfo(user);
        });
        server.on("group", "getGroupIncome", p -> {
            Map<String, Object> g = hostGang(store.user(p));
            return map("group_income", String.valueOf(income(g)), "leader_income", String.valueOf(leaderIncome(g)));
        });
        server.on("group", "uploadGroupLeaderID", p -> upload(p));
        server.on("group", "uploadGroupAvatar", p -> {
            Map<String, Object> user = store.user(p);
            Map<String, Object> out = upload(p);
            // 帮主上传即换帮派头像
            if (gid(user) != 0 && level(user) == HOST) {
                gang(gid(user)).put("im_url", out.get("imgurl"));
            }
            return out;
        });
        server.on("group", "uploadBackgroundImg", p -> {
            Map<String, Object> user = store.user(p);
            Map<String, Object> out = upload(p);
            // 帮主上传即换帮派背景；未入帮时留作建帮申请的背景
            user.put("group_background_url", out.get("imgurl"));
            if (gid(user) != 0 && level(user) == HOST) {
                gang(gid(user)).put("background_url", out.get("imgurl"));
            }
            return out;
        });
    }

    /** Adds a "finished a task" line to the user's gang news, if he is in a gang. */
    public void taskFinished(Map<String, Object> user, int bonus, int missionType) {
        int status = status(user);
        if (status == IN_GANG || status == APPROVED) {
            Map<String, Object> g = gangOrNull(gid(user));
            g.put("mission_com_count", String.valueOf(Integer.parseInt(g.get("mission_com_count").toString()) + 1));
            news.get(gid(user)).add(0, map("im_url", str(user.get("im_url")), "nick_name", str(user.get("nick_name")),
                    "user_name", user.get("phone"), "act_event", 1, "bonus", bonus, "mission_type", missionType, "act_time", now()));
        }
    }

    private void seed() {
        Object[][] hosts = {
                {"13800000001", "青云帮", "清华大学", "一起做任务，一起赚蚂蚁", 0x3F8EFC},
                {"13800000002", "复旦旋风队", "复旦大学", "速度就是力量", 0xF5A623},
                {"13800000003", "西湖蚂蚁", "浙江大学", "小蚂蚁，大力量", 0x7ED321},
                {"13800000004", "金陵学社", "南京大学", "读书与赚钱两不误", 0xD0021B}};
        String[][] extra = {{"13800000005", "小林", "清华大学", "300"}, {"13800000006", "阿杰", "复旦大学", "150"}};
        for (String[] e : extra) {
            if (store.userByPhone(e[0]) == null) {
                Map<String, Object> u = store.addUser(e[0], md5(md5("123456")));
                u.put("nick_name", e[1]);
                u.put("im_url", "");
                u.put("university", e[2]);
                u.put("tags", new ArrayList<String>());
                server.userApi.addIncome(u, Integer.parseInt(e[3]), "任务奖励");
            }
        }
        for (Object[] h : hosts) {
            Map<String, Object> host = store.userByPhone((String) h[0]);
            if (host == null) {
                host = store.addUser((String) h[0], md5(md5("123456")));
                host.put("nick_name", h[1] + "帮主");
            }
            // 服务器此时尚未监听，地址未定：先存相对路径，输出时由 url() 补全
            String picture = "/files/gang" + (gangs.size() + 1) + ".png";
            store.files.put(picture.substring(7), png((Integer) h[4]));
            Map<String, Object> g = newGang(host, (String) h[1], (String) h[2], picture, picture);
            g.put("slogan", h[3]);
            int id = (Integer) g.get("group_id");
            announcements.get(id).add(map("title", "欢迎加入" + h[1], "content", "本周目标：全帮完成20个任务！", "create_time", now()));
            news.get(id).add(map("im_url", str(host.get("im_url")), "nick_name", str(host.get("nick_name")), "user_name", host.get("phone"),
                    "act_event", 1, "bonus", 50, "mission_type", 1, "act_time", now()));
            messages.get(id).add(map("user_name", host.get("phone"), "nick_name", str(host.get("nick_name")),
                    "im_url", str(host.get("im_url")), "content", "大家好，我是帮主，有事留言", "create_time", now()));
            messages.get(id).add(0, map("user_name", host.get("phone"), "nick_name", str(host.get("nick_name")),
                    "im_url", str(host.get("im_url")), "content", "本周帮派任务已发布，快去领取", "create_time", now()));
            setState(host, id, IN_GANG, HOST);
        }
        for (String[] e : extra) {
            Map<String, Object> u = store.userByPhone(e[0]);
            Map<String, Object> g = gangs.get(extra[0] == e ? 0 : 1);
            setState(u, (Integer) g.get("group_id"), IN_GANG, MEMBER);
            messages.get(g.get("group_id")).add(0, map("user_name", u.get("phone"), "nick_name", str(u.get("nick_name")),
                    "im_url", str(u.get("im_url")), "content", "收到，一起加油！", "create_time", now()));
        }
    }

    /** Stores a new gang with the user as host. */
    private Map<String, Object> newGang(Map<String, Object> host, String name, String university, String imUrl, String backgroundUrl) {
        int id = gangs.size() + 1;
        Map<String, Object> g = map("group_id", id, "group_name", name, "group_level", 1, "group_status", 1,
                "leader_uid", host.get("uid").toString(), "max_mem_count", MAX_MEMBERS, "leader_pro", LEADER_PERCENT,
                "create_time", now(), "update_time", now(), "im_url", imUrl, "background_url", backgroundUrl,
                "mission_com_count", "0", "slogan", "", "university", university);
        gangs.add(g);
        announcements.put(id, new ArrayList<>());
        messages.put(id, new ArrayList<>());
        news.put(id, new ArrayList<>());
        return g;
    }

    /** Reviews the user's pending application once reviewMillis have passed: approved unless the name was taken meanwhile. */
    private void review(Map<String, Object> user) {
        if (status(user) != APPLYING) {
            return;
        }
        for (Map<String, Object> a : applications) {
            if (a.get("uid").equals(user.get("uid")) && (Integer) a.get("status") == APPLYING
                    && System.currentTimeMillis() - (Long) a.get("time") >= reviewMillis) {
                String name = a.get("group_name").toString();
                if (byName(name) != null) {
                    a.put("status", REFUSED);
                    setState(user, 0, REFUSED, 0);
                } else {
                    String picture = str(a.get("background_url"));
                    Map<String, Object> g = newGang(user, name, str(a.get("university")), picture, picture);
                    a.put("status", APPROVED);
                    setState(user, (Integer) g.get("group_id"), APPROVED, HOST);
                }
            }
        }
    }

    /** GroupInfo of a gang, with the computed fields. */
    private Map<String, Object> info(Map<String, Object> g) {
        Map<String, Object> info = new LinkedHashMap<>(g);
        Map<String, Object> host = store.userById(Integer.parseInt(g.get("leader_uid").toString()));
        info.put("im_url", url(g.get("im_url")));
        info.put("background_url", url(g.get("background_url")));
        info.put("member_count", count(g));
        info.put("asset", asset(g));
        info.put("leader_user_name", host.get("phone"));
        info.put("leader_nick_name", str(host.get("nick_name")));
        info.put("group_income", String.valueOf(income(g)));
        return info;
    }

    private List<Map<String, Object>> infos(List<Map<String, Object>> list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : list) {
            out.add(info(g));
        }
        return out;
    }

    /** The list rows of GetHotGangsResponseBean (group_id and asset as strings). */
    private List<Map<String, Object>> brief(List<Map<String, Object>> list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : list) {
            Map<String, Object> i = info(g);
            out.add(map("group_id", g.get("group_id").toString(), "group_name", g.get("group_name"), "im_url", i.get("im_url"),
                    "leader_user_name", i.get("leader_user_name"), "member_count", i.get("member_count"),
                    "slogan", g.get("slogan"), "asset", i.get("asset").toString()));
        }
        return out;
    }

    private List<Map<String, Object>> sorted(Comparator<Map<String, Object>> order) {
        List<Map<String, Object>> list = new ArrayList<>(gangs);
        list.sort(order);
        return list;
    }

    /** The gang's members, host first. */
    private List<Map<String, Object>> memberUsers(Map<String, Object> g) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> u : store.users) {
            int status = status(u);
            if (gid(u) == (Integer) g.get("group_id") && (status == IN_GANG || status == APPROVED)) {
                list.add(level(u) == HOST ? 0 : list.size(), u);
            }
        }
        return list;
    }

    private int count(Map<String, Object> g) {
        return memberUsers(g).size();
    }

    private int asset(Map<String, Object> g) {
        int sum = 0;
        for (Map<String, Object> u : memberUsers(g)) {
            sum += server.userApi.asset(u);
        }
        return sum;
    }

    private int income(Map<String, Object> g) {
        int sum = 0;
        for (Map<String, Object> u : memberUsers(g)) {
            sum += server.userApi.income(u, 0);
        }
        return sum;
    }

    private int leaderIncome(Map<String, Object> g) {
        int others = 0;
        for (Map<String, Object> u : memberUsers(g)) {
            others += level(u) == HOST ? 0 : server.userApi.income(u, 0);
        }
        return others * LEADER_PERCENT / 100;
    }

    /** GangMemberResponseEntity: a page of GangMemberInfoEntity. */
    private Map<String, Object> members(Map<String, Object> g, Map<String, String> p) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> u : memberUsers(g)) {
            list.add(map("im_url", str(u.get("im_url")), "user_name", u.get("phone"), "nick_name", str(u.get("nick_name")),
                    "income_individual", server.userApi.income(u, 0), "oper_info", null, "university", str(u.get("university"))));
        }
        return ApiServer.page(list, p, 10, "mob_array");
    }

    private Map<String, Object> page(List<Map<String, Object>> list, Map<String, String> p, int defaultSize) {
        return ApiServer.page(list, p, defaultSize, "group_list");
    }
    private Map<String, Object> upload(Map<String, String> p) throws ApiError {
        store.user(p);
        return map("imgurl", need(p, "file", "请选择图片"));
    }

    private Map<String, Object> gang(int id) throws ApiError {
        Map<String, Object> g = gangOrNull(id);
        if (g == null) {
            throw new ApiError("帮派不存在");
        }
        return g;
    }

    Map<String, Object> gangOrNull(int id) {
        return id >= 1 && id <= gangs.size() ? gangs.get(id - 1) : null;
    }

    private Map<String, Object> byName(String name) {
        for (Map<String, Object> g : gangs) {
            if (g.get("group_name").equals(name)) {
                return g;
            }
        }
        return null;
    }

    /** The gang the user is in, refused when none. */
    private Map<String, Object> myGang(Map<String, Object> user) throws ApiError {
        int status = status(user);
        if (status != IN_GANG && status != APPROVED) {
            throw new ApiError("你还没有加入帮派");
        }
        return gang(gid(user));
    }

    private Map<String, Object> hostGang(Map<String, Object> user) throws ApiError {
        Map<String, Object> g = myGang(user);
        if (level(user) != HOST) {
            throw new ApiError("只有帮主才能操作");
        }
        return g;
    }

    private static void setState(Map<String, Object> user, int groupId, int status, int level) {
        user.put("group_id", groupId);
        user.put("group_status", status);
        user.put("user_group_level", level);
    }

    private static Map<String, Object> userInfo(Map<String, Object> user) {
        return map("group_id", gid(user), "group_status", status(user), "user_group_level", level(user));
    }

    private static int gid(Map<String, Object> user) {
        return (Integer) user.getOrDefault("group_id", 0);
    }

    private static int status(Map<String, Object> user) {
        return (Integer) user.getOrDefault("group_status", NONE);
    }

    private static int level(Map<String, Object> user) {
        return (Integer) user.getOrDefault("user_group_level", 0);
    }

    private static int number(String s) throws ApiError {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            throw new ApiError("帮派不存在");
        }
    }

    /** A seeded file's path made a full URL. */
    private String url(Object path) {
        return str(path).startsWith("/files/") ? server.baseUrl() + path : str(path);
    }

    /** A small square PNG of one colour, the seeded gangs' picture. */
    private static byte[] png(int rgb) {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                image.setRGB(x, y, (x + y) % 8 < 4 ? rgb : new Color(rgb).brighter().getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
