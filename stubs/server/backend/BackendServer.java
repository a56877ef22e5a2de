/*
 * Stand-in for the app's backend (http://<host>:8080/IDB/mob/<Name>.action), which can't be had.
 * A small working replacement: it keeps its records in memory, loaded at start from
 * stubs/server/seed.json, and every action works on them. Requests are form POSTs; a record is
 * answered as a JSON object, a list as a JSON array, an outcome as a MyResponse string. The same
 * process stands in for the weather service (/weather/) and the Wi-Fi access controller (UDP).
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Pattern;

public class BackendServer {

    public static final int PORT = 8080;
    static final File DIR = new File("stubs/server");
    /** where the files it serves are reached: /IDB/upload/ (uploads kept in memory), else DIR */
    static final String FILES_URL = "http://www.server.example:" + PORT + "/IDB/";

    /** records by kind ("User", ...), each a JSON object with an int "id" */
    public final Map<String, JSONArray> tables = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    /** the files of the multipart request being answered */
    private Map<String, byte[]> requestFiles = new HashMap<>();
    private final Map<String, Function<Map<String, String>, Object>> actions = new HashMap<>();
    private HttpServer server;
    private DatagramSocket accessController;
    private Thread accessControllerThread;
    private static final Pattern SIGN_ON = Pattern.compile("[^,]+,([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2},\\d{1,3}(\\.\\d{1,3}){3}");

    public BackendServer() {
        actions.put("User_register", this::userRegister);
        actions.put("User_login", this::userLogin);
        actions.put("User_get_question", this::userGetQuestion);
        actions.put("User_update_password_with_answer", this::userUpdatePasswordWithAnswer);
        actions.put("User_get_info", this::userGetInfo);
        actions.put("User_update_info", this::userUpdateInfo);
        actions.put("User_update_head", this::userUpdateHead);
        actions.put("App_get_app_info", p -> latest("UpdateInfo", "versionCode"));
        actions.put("Village_get_all", p -> table("Village"));
        actions.put("Tel_get_all", p -> table("Tel"));
        actions.put("Tel_get", this::telSearch);
        actions.put("CityService_get", p -> page("CityService", p));
        actions.put("More_get", p -> page("More", p));
        actions.put("Notice_get", p -> table("Notice"));
        actions.put("Adv_get_all", p -> page("Adv", p));
        actions.put("App_get_ac_ip", p -> table("AcInfo").getJSONObject(0));
        actions.put("realtime", this::weather);
        actions.put("Social_get", p -> {
            JSONArray posts = page("Social", p);
            posts.replaceAll(post -> expand((JSONObject) post));
            return posts;
        });
        actions.put("Social_liked", this::socialLiked);
        actions.put("Social_disliked", p -> removeFrom(p, "likeds", "likedId", null, "SOCIAL_DISLIKED_FAILED"));
        actions.put("Social_reply_publish", this::socialReply);
        actions.put("Social_delete_comment", p -> removeFrom(p, "comments", "commentId", p.get("userId"), "COMMENT_DELETE_FAILED"));
        actions.put("Social_delete", this::socialDelete);
        actions.put("Social_publish", this::socialPublish);
        actions.put("Recommend_get", p -> page("Recommend", p));
        for (String kind : List.of("House", "Car", "Appliance", "LF", "Store", "CV", "Job")) {
            actions.put(kind + "_get", p -> page(kind, p));
            actions.put(kind + "_publish", p -> publish(kind, p));
        }
        for (String kind : List.of("Guide", "GovInfo", "News")) {
            actions.put(kind + "_get", p -> page(kind, p, "content"));
            actions.put(kind + "_get_one", p -> one(kind, p));
        }
    }

    public synchronized void start() throws IOException {
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(new File(DIR, "seed.json").toPath()), StandardCharsets.UTF_8));
        tables.clear();
        uploads.clear();
        for (String kind : seed.keySet()) {
            tables.put(kind, seed.getJSONArray(kind));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/IDB/mob/", this::handle);
        server.createContext("/IDB/", this::serveFile);
        server.createContext("/weather/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        startAccessController(table("AcInfo").getJSONObject(0).getIntValue("port"));
    }

    /**
     * Stand-in for the Wi-Fi access controller, a device: it answers a sign-on datagram of the
     * app's form "<app>,<mac>,<ip>" with SUCCESS and any other with ERROR.
     */
    private void startAccessController(int port) throws IOException {
        DatagramSocket socket = new DatagramSocket(new InetSocketAddress("127.0.0.1", port));
        accessController = socket;
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[1024];
            while (!socket.isClosed()) {
                try {
                    DatagramPacket in = new DatagramPacket(buffer, buffer.length);
                    socket.receive(in);
                    String msg = new String(in.getData(), 0, in.getLength(), StandardCharsets.UTF_8);
                    byte[] answer = (SIGN_ON.matcher(msg).matches() ? "SUCCESS" : "ERROR").getBytes(StandardCharsets.UTF_8);
                    socket.send(new DatagramPacket(answer, answer.length, in.getSocketAddress()));
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
        accessControllerThread = thread;
    }

    public synchronized void stop() {
        if (accessController != null) {
            accessController.close();
            accessController = null;
            try {
                accessControllerThread.join(2000); // the port is free once its receive has ended
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1).replace(".action", "");
        Function<Map<String, String>, Object> action = actions.get(name);
        byte[] out;
        int code = 200;
        if (action == null) {
            code = 404;
            out = ("no action " + name).getBytes(StandardCharsets.UTF_8);
        } else {
            Object answer;
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            Map<String, String> params = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params, files);
            } else {
                params = parseForm(new String(body, StandardCharsets.UTF_8));
            }
            synchronized (this) {
                requestFiles = files;
                answer = action.apply(params);
            }
            out = (answer instanceof String ? (String) answer : JSON.toJSONString(answer)).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** GET of a file: an upload, else a file under DIR (img/, files/). */
    private void serveFile(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/IDB/".length());
        byte[] out;
        synchronized (this) {
            out = uploads.get(path);
        }
        File file = new File(DIR, path);
        if (out == null && file.isFile()) {
            out = Files.readAllBytes(file.toPath());
        }
        exchange.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            if (out != null) {
                os.write(out);
            }
        }
    }

    /** Splits a multipart body into its text fields and its files (by field name). */
    static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headerEnd < 0 || nameAt < 0 || nameAt > headerEnd) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            byte[] content = part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, headerEnd).contains("filename=")) {
                files.put(name, content);
            } else {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    JSONArray table(String kind) {
        return tables.computeIfAbsent(kind, k -> new JSONArray());
    }

    JSONObject find(String kind, String field, Object value) {
        for (Object o : table(kind)) {
            JSONObject record = (JSONObject) o;
            if (value != null && value.toString().equals(record.getString(field))) {
                return record;
            }
        }
        return null;
    }

    static int nextId(JSONArray records) {
        int id = 0;
        for (Object o : records) {
            id = Math.max(id, ((JSONObject) o).getIntValue("id"));
        }
        return id + 1;
    }

    /** Adds the record under the next free id. */
    JSONObject insert(String kind, JSONObject record) {
        record.put("id", nextId(table(kind)));
        record.put("createDate", System.currentTimeMillis());
        table(kind).add(record);
        return record;
    }

    /** A user as the app sees it: without the password and the answers. */
    static JSONObject publicUser(JSONObject user) {
        JSONObject copy = (JSONObject) user.clone();
        copy.remove("password");
        copy.remove("answerA");
        copy.remove("answerB");
        return copy;
    }

    private Object userRegister(Map<String, String> p) {
        String tel = p.get("tel");
        if (tel == null || tel.isEmpty() || p.get("password") == null || p.get("username") == null) {
            return "USER_REGISTER_FAILED";
        }
        if (find("User", "tel", tel) != null) {
            return "USER_EXIST";
        }
        JSONObject user = new JSONObject();
        for (String key : List.of("tel", "password", "username", "questionA", "questionB", "answerA", "answerB")) {
            user.put(key, p.get(key));
        }
        user.put("headUrl", "");
        user.put("desc", "");
        user.put("gender", 0);
        insert("User", user);
        return "USER_REGISTER_SUCCESS";
    }

    private Object userLogin(Map<String, String> p) {
        JSONObject user = find("User", "tel", p.get("tel"));
        if (user == null) {
            return "USER_NOT_EXIST";
        }
        if (!user.getString("password").equals(p.get("password"))) {
            return "USER_WRONG_PASSWORD";
        }
        return publicUser(user);
    }

    private Object userGetQuestion(Map<String, String> p) {
        JSONObject user = find("User", "tel", p.get("tel"));
        if (user == null) {
            return "USER_NOT_EXIST";
        }
        JSONObject questions = new JSONObject();
        questions.put("questionA", user.get("questionA"));
        questions.put("questionB", user.get("questionB"));
        return questions;
    }

    private Object userUpdatePasswordWithAnswer(Map<String, String> p) {
        JSONObject user = find("User", "tel", p.get("tel"));
        if (user == null) {
            return "USER_NOT_EXIST";
        }
        if (!user.getString("answerA").equals(p.get("answerA")) || !user.getString("answerB").equals(p.get("answerB"))) {
            return "USER_UPDATE_PASSWORD_WITH_ANSWER_WRONG_ANSWER";
        }
        String password = p.get("password");
        if (password == null || password.isEmpty()) {
            return "USER_UPDATE_PASSWORD_WITH_ANSWER_FAILED";
        }
        user.put("password", password);
        return "USER_UPDATE_PASSWORD_WITH_ANSWER_SUCCESS";
    }

    /**
     * One page (page_num from 1, page_count records) of a kind, newest first, filtered by the
     * status or type the request names; the omitted fields are left out of each record.
     */
    JSONArray page(String kind, Map<String, String> p, String... omit) {
        List<JSONObject> matches = new ArrayList<>();
        for (Object o : table(kind)) {
            JSONObject record = (JSONObject) o;
            if (matchesParam(record, p, "status") && matchesParam(record, p, "type")) {
                JSONObject copy = (JSONObject) record.clone();
                for (String field : omit) {
                    copy.remove(field);
                }
                matches.add(copy);
            }
        }
        matches.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("createDate")).reversed());
        int count = Integer.parseInt(p.getOrDefault("page_count", "15"));
        int from = (Integer.parseInt(p.getOrDefault("page_num", "1")) - 1) * count;
        return new JSONArray(new ArrayList<>(matches.subList(Math.min(from, matches.size()), Math.min(from + count, matches.size()))));
    }

    private static boolean matchesParam(JSONObject record, Map<String, String> p, String field) {
        return !p.containsKey(field) || p.get(field).equals(record.getString(field));
    }

    /** The directory entries whose title, industry or address holds the keyword. */
    private Object telSearch(Map<String, String> p) {
        String key = p.getOrDefault("key", "");
        JSONArray found = new JSONArray();
        for (Object o : table("Tel")) {
            JSONObject tel = (JSONObject) o;
            for (String field : List.of("title", "industry", "address")) {
                if (tel.getString(field) != null && tel.getString(field).contains(key)) {
                    found.add(tel);
                    break;
                }
            }
        }
        return found;
    }

    /** Stores a classified ad when none of its fields is missing. */
    private Object publish(String kind, Map<String, String> p) {
        JSONObject record = new JSONObject();
        for (String key : List.of("userId", "status", "contact", "tel", "requirement")) {
            if (p.get(key) == null || p.get(key).isEmpty()) {
                return "PUBLISH_FAILED";
            }
            record.put(key, key.equals("userId") || key.equals("status") ? Integer.parseInt(p.get(key)) : p.get(key));
        }
        insert(kind, record);
        return "PUBLISH_SUCCESS";
    }

    Object one(String kind, Map<String, String> p) {
        JSONObject record = find(kind, "id", p.get("id"));
        return record == null ? "DATA_GET_ERROR" : record;
    }

    /** The record of a kind with the highest value of a field. */
    Object latest(String kind, String field) {
        JSONObject best = null;
        for (Object o : table(kind)) {
            JSONObject record = (JSONObject) o;
            if (best == null || record.getIntValue(field) > best.getIntValue(field)) {
                best = record;
            }
        }
        return best == null ? "DATA_GET_ERROR" : best;
    }

    /** The weather service's answer for a city, from its records. */
    private Object weather(Map<String, String> p) {
        JSONObject record = find("Weather", "city_code", p.get("city_code"));
        if (record == null) {
            return "DATA_GET_ERROR";
        }
        JSONObject answer = new JSONObject();
        answer.put("city_code", record.get("city_code"));
        answer.put("realtime", record.get("realtime"));
        return answer;
    }

    private Object userGetInfo(Map<String, String> p) {
        JSONObject user = find("User", "id", p.get("id"));
        return user == null ? "USER_NOT_EXIST" : publicUser(user);
    }

    /** Changes those of username, desc and gender that the request names. */
    private Object userUpdateInfo(Map<String, String> p) {
        JSONObject user = find("User", "id", p.get("id"));
        if (user == null) {
            return "USER_UPDATE_INFO_FAILED";
        }
        for (String key : List.of("username", "desc")) {
            if (p.containsKey(key)) {
                user.put(key, p.get(key));
            }
        }
        if (p.containsKey("gender")) {
            user.put("gender", Integer.parseInt(p.get("gender")));
        }
        return "USER_UPDATE_INFO_SUCCESS";
    }

    /** Stores the uploaded head and answers the URL it is served under. */
    private Object userUpdateHead(Map<String, String> p) {
        JSONObject user = find("User", "id", p.get("id"));
        byte[] head = requestFiles.get("head");
        if (user == null || head == null) {
            return "USER_UPDATE_INFO_FAILED";
        }
        user.put("headUrl", store("head_" + user.get("id"), head));
        return user.get("headUrl");
    }

    /** Keeps an upload and answers the URL it is served under. */
    private String store(String name, byte[] bytes) {
        String path = "upload/" + name + "_" + uploads.size() + ".png";
        uploads.put(path, bytes);
        return FILES_URL + path;
    }

    /** A user as posts show it: id, name and head. */
    private JSONObject userRef(Object id) {
        JSONObject user = find("User", "id", id);
        JSONObject ref = new JSONObject();
        for (String key : List.of("id", "username", "headUrl")) {
            ref.put(key, user == null ? null : user.get(key));
        }
        return ref;
    }

    /** A post as the app reads it: the stored user ids become users. */
    private JSONObject expand(JSONObject post) {
        JSONObject copy = (JSONObject) post.clone();
        copy.put("user", userRef(post.get("userId")));
        for (String list : List.of("likeds", "comments")) {
            JSONArray items = new JSONArray();
            for (Object o : post.getJSONArray(list)) {
                JSONObject item = (JSONObject) ((JSONObject) o).clone();
                item.put("user", userRef(item.get("userId")));
                if (item.containsKey("toUserId") && !item.getString("toUserId").equals(post.getString("userId"))) {
                    item.put("toUser", userRef(item.get("toUserId")));
                }
                items.add(item);
            }
            copy.put(list, items);
        }
        return copy;
    }

    private Object socialLiked(Map<String, String> p) {
        JSONObject post = find("Social", "id", p.get("id"));
        if (post == null || find("User", "id", p.get("userId")) == null) {
            return "SOCIAL_LIKED_FAILED";
        }
        for (Object o : post.getJSONArray("likeds")) {
            if (((JSONObject) o).getString("userId").equals(p.get("userId"))) {
                return "SOCIAL_LIKED_FAILED";
            }
        }
        JSONObject liked = new JSONObject();
        liked.put("id", nextId(post.getJSONArray("likeds")));
        liked.put("userId", Integer.parseInt(p.get("userId")));
        post.getJSONArray("likeds").add(liked);
        return expand(post);
    }

    private Object socialReply(Map<String, String> p) {
        JSONObject post = find("Social", "id", p.get("id"));
        if (post == null || p.get("content") == null || p.get("content").isEmpty()) {
            return "SOCIAL_REPLY_PUBLISH_FAILED";
        }
        JSONObject comment = new JSONObject();
        comment.put("id", nextId(post.getJSONArray("comments")));
        comment.put("userId", Integer.parseInt(p.get("userId")));
        comment.put("toUserId", Integer.parseInt(p.get("toUserId")));
        comment.put("content", p.get("content"));
        post.getJSONArray("comments").add(comment);
        return expand(post);
    }

    /** Removes a like or a comment of a post (only the writer's own when userId is given). */
    private Object removeFrom(Map<String, String> p, String list, String idParam, String userId, String failed) {
        JSONObject post = find("Social", "id", p.get("id"));
        if (post != null) {
            for (Object o : post.getJSONArray(list)) {
                JSONObject item = (JSONObject) o;
                if (item.getString("id").equals(p.get(idParam)) && (userId == null || userId.equals(item.getString("userId")))) {
                    post.getJSONArray(list).remove(item);
                    return expand(post);
                }
            }
        }
        return failed;
    }

    private Object socialDelete(Map<String, String> p) {
        JSONObject post = find("Social", "id", p.get("id"));
        if (post == null || !post.getString("userId").equals(p.get("userId"))) {
            return "SOCIAL_DELETE_FAILED";
        }
        table("Social").remove(post);
        return "SOCIAL_DELETE_SUCCESS";
    }

    private Object socialPublish(Map<String, String> p) {
        String content = p.getOrDefault("content", "");
        if (find("User", "id", p.get("userId")) == null || content.isEmpty() && requestFiles.isEmpty()) {
            return "SOCIAL_PUBLISH_FAILED";
        }
        JSONObject post = new JSONObject();
        post.put("userId", Integer.parseInt(p.get("userId")));
        post.put("content", content);
        JSONArray imgUrls = new JSONArray();
        for (int i = 0; requestFiles.containsKey("img" + i); i++) {
            imgUrls.add(store("social", requestFiles.get("img" + i)));
        }
        post.put("imgUrls", imgUrls);
        post.put("likeds", new JSONArray());
        post.put("comments", new JSONArray());
        insert("Social", post);
        return "SOCIAL_PUBLISH_SUCCESS";
    }

    public static void main(String[] args) throws Exception {
        new BackendServer().start();
        System.out.println("backend stand-in on http://127.0.0.1:" + PORT + "/IDB/mob/");
    }
}
