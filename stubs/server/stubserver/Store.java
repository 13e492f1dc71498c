/*
 * The stub API server's in-memory store (see ApiServer): the users, tickets and files that all
 * endpoint groups share. Each group (UserApi, TaskApi, GangApi) keeps its own records beside it.
 */
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {

    /** Uploaded and generated files by name, served under /files/. */
    public final Map<String, byte[]> files = new HashMap<>();

    /** Users; each a map with at least "uid" (int), "phone", "pwd" (the double MD5 the app sends). */
    public final List<Map<String, Object>> users = new ArrayList<>();

    /** The latest release of the app: "version" (its version code), "release_url" and "release_md5" of its file. */
    public Map<String, Object> release;

    /** Logged-in users by ticket (the _t parameter). */
    public final Map<String, Map<String, Object>> tickets = new HashMap<>();

    public Map<String, Object> addUser(String phone, String pwd) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("uid", users.size() + 1);
        user.put("phone", phone);
        user.put("pwd", pwd);
        users.add(user);
        return user;
    }

    public Map<String, Object> userByPhone(String phone) {
        for (Map<String, Object> user : users) {
            if (user.get("phone").equals(phone)) {
                return user;
            }
        }
        return null;
    }

    public Map<String, Object> userById(int uid) {
        return uid >= 1 && uid <= users.size() ? users.get(uid - 1) : null;
    }

    /** Gives the user a new ticket. */
    public String login(Map<String, Object> user) {
        String ticket = UUID.randomUUID().toString().replace("-", "");
        tickets.put(ticket, user);
        user.put("ticket", ticket);
        return ticket;
    }

    /** The user whose ticket the request carries; refused when there is none. */
    public Map<String, Object> user(Map<String, String> params) throws ApiServer.ApiError {
        Map<String, Object> user = tickets.get(params.get("_t"));
        if (user == null) {
            throw new ApiServer.ApiError("请先登录");
        }
        return user;
    }
}
