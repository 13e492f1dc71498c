/*
 * Stand-in for the app's backend API, which can't be had here: a small working server on this
 * machine. It takes the form posts that the app's request classes send to ApiUrlConstant.Host_Url
 * (dispatching on their c and a parameters), the multipart uploads of UploadTask, and serves the
 * uploaded files, the pages that ApiUrlConstant names and the type-50 product page. Its answers are computed from the
 * in-memory Store, which the calls change. It does not check the _s signatures. A request whose
 * version is older than the store's latest release is answered with that release instead.
 * Start: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubserver.ApiServer [-Dexec.args="PORT [VERSION]"]
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {

    /** One endpoint: takes the request's parameters, returns the reply's data or throws ApiError. */
    public interface Endpoint {
        Object handle(Map<String, String> params) throws ApiError;
    }

    /** A refused call: answered with status 0, err_code 1 and this message as msg and err_msg. */
    public static class ApiError extends Exception {
        public ApiError(String msg) {
            super(msg);
        }
    }

    public final Store store = new Store();
    public UserApi userApi;
    public TaskApi taskApi;
    public GangApi gangApi;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private HttpServer http;

    /** Args: [PORT [VERSION]]; a VERSION puts a release with that version code in the store as the latest. */
    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        if (args.length > 1) {
            int version = Integer.parseInt(args[1]);
            server.putRelease(version, ("antschool release " + version).getBytes(StandardCharsets.UTF_8));
        }
        System.out.println("stub API server: " + server.hostUrl());
        System.out.println("run the app with -Dantschool.host=" + server.hostUrl());
    }

    /** Starts a server with the seeded store on 127.0.0.1:port (0 takes a free port). */
    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.userApi = new UserApi(server);
        server.taskApi = new TaskApi(server);
        server.gangApi = new GangApi(server);
        server.putRelease(1, "antschool release 1".getBytes(StandardCharsets.UTF_8)); // the app's own versionCode
        server.http.createContext("/", server::serve);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public String hostUrl() {
        return baseUrl() + "/app/index.php";
    }

    /** Registers the endpoint for the request's c and a. */
    public void on(String c, String a, Endpoint endpoint) {
        endpoints.put(c + "/" + a, endpoint);
    }

    /** Puts a release of the app (its version code and file) in the store as the latest one. */
    public void putRelease(int version, byte[] file) {
        store.release = map("version", version, "release_url", putFile("antschool-" + version + ".apk", file), "release_md5", md5(file));
    }

    /** Stores an uploaded or generated file and gives the URL it is served under. */
    public String putFile(String name, byte[] data) {
        store.files.put(name, data);
        return baseUrl() + "/files/" + name;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                byte[] data = store.files.get(path.substring("/files/".length()));
                reply(ex, data == null ? 404 : 200, "application/octet-stream", data == null ? new byte[0] : data);
                return;
            }
            Map<String, String> params = parseQuery(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), params);
            } else {
                params.putAll(parseQuery(new String(body, StandardCharsets.UTF_8)));
            }
            if ("page".equals(params.get("c"))) {
                html(ex, "新手帮助", "在任务广场领取任务，按步骤完成（下载打开应用、上传截图或答题），审核通过后获得蚂蚁；蚂蚁满1000可以提现。");
                return;
            }
            if ("share".equals(params.get("c"))) {
                Map<String, Object> gang = gangApi.gangOrNull(toInt(params.get("group_id")));
                html(ex, "邀请", gang == null ? "加入蚂蚁公社，和同学一起做任务赚蚂蚁！" : "加入帮派「" + gang.get("group_name") + "」，和帮众一起做任务赚蚂蚁！");
                return;
            }
            Map<String, Object> out = new LinkedHashMap<>();
            Endpoint endpoint = endpoints.get(params.get("c") + "/" + params.get("a"));
            if (params.get("version") != null && toInt(params.get("version")) < (Integer) store.release.get("version")) {
                // an older app is told of the latest release instead of an answer (BaseResponse.ERR_NEW_VERSION)
                refuse(out, 2, "发现新版本，请更新");
                out.put("data", store.release);
            } else {
                try {
                    if (endpoint == null) {
                        throw new ApiError("未知接口 " + params.get("c") + "/" + params.get("a"));
                    }
                    Object data;
                    synchronized (store) {
                        data = endpoint.handle(params);
                    }
                    out.put("status", 1);
                    out.put("msg", "");
                    out.put("err_code", 0);
                    out.put("err_msg", "操作成功");
                    out.put("data", data);
                } catch (ApiError e) {
                    refuse(out, 1, e.getMessage());
                }
            }
            if ("GET".equals(ex.getRequestMethod()) && "visitProduct".equals(params.get("a"))) {
                // the type-50 task's product page, opened in the app's WebView: the visit is recorded above
                html(ex, "产品体验", str(Integer.valueOf(1).equals(out.get("status")) ? out.get("data") : out.get("msg")));
                return;
            }
            reply(ex, 200, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A refusal: status 0, the code as err_code and the message as msg and err_msg. */
    private static void refuse(Map<String, Object> out, int code, String msg) {
        out.put("status", 0);
        out.put("msg", msg);
        out.put("err_code", code);
        out.put("err_msg", msg);
    }

    private static void html(HttpExchange ex, String title, String text) throws IOException {
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + text + "</p></body></html>";
        reply(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    /** Text parts become params; a file part is stored and its URL put under "file". */
    private void parseMultipart(byte[] body, String boundary, Map<String, String> params) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String value = part.substring(headEnd + 4, Math.max(headEnd + 4, part.length() - 2));
            String name = between(head, "name=\"", "\"");
            String fileName = between(head, "filename=\"", "\"");
            if (fileName != null) {
                String stored = System.nanoTime() + "_" + fileName.replaceAll("[^A-Za-z0-9._-]", "");
                params.put("file", putFile(stored, value.getBytes(StandardCharsets.ISO_8859_1)));
            } else if (name != null) {
                params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    /** The time format of the replies. */
    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** A reply object from keys and values in turn. */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** The trimmed parameter; refused with msg when it is missing or blank. */
    public static String need(Map<String, String> p, String key, String msg) throws ApiError {
        String v = p.get(key);
        if (v == null || v.trim().isEmpty()) {
            throw new ApiError(msg);
        }
        return v.trim();
    }

    public static String str(Object o) {
        return o == null ? "" : o.toString();
    }

    public static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** MD5 in lowercase hex, as the app's EncryptUtil gives it. */
    public static String md5(String s) {
        return md5(s.getBytes(StandardCharsets.UTF_8));
    }

    public static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One page (pageID from 0, pageCount rows, else defaultSize) of the list under key, with total_pages and page_id. */
    public static Map<String, Object> page(List<?> list, Map<String, String> p, int defaultSize, String key) {
        int size = p.get("pageCount") == null ? defaultSize : Math.max(1, toInt(p.get("pageCount")));
        int id = Math.max(0, toInt(p.get("pageID")));
        int from = Math.min(list.size(), id * size);
        return map("total_pages", (list.size() + size - 1) / size, "page_id", id, key,
                new ArrayList<>(list.subList(from, Math.min(list.size(), from + size))));
    }

    /** The number in o, 0 when there is none. */
    public static int toInt(Object o) {
        try {
            return Integer.parseInt(str(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String between(String s, String start, String end) {
        int i = s.indexOf(start);
        return i < 0 ? null : s.substring(i + start.length(), s.indexOf(end, i + start.length()));
    }
}
