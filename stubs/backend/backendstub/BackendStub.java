// A stand-in for the app's backend and FCM send endpoint, for local runs and tests: an in-memory
// HTTP server (the JDK's HttpServer and Gson) answering APIInterface under /api/, APIInterface2 under
// /fcm/, and serving uploaded images under /uploads/.
package backendstub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendStub {

    private static final String[] USER = ("int_id var_fname var_mname var_lname var_nickname var_username var_email"
            + " var_img var_cast var_dob int_age var_gender var_fathername var_mobile1 var_mobile2 var_mobile3"
            + " var_mobile4 txt_address1 txt_address2 var_village var_city var_state var_country var_pincode"
            + " txt_qualification txt_qualification_detail txt_occupation txt_occupation_detail var_occupation_img"
            + " chr_admin var_deviceId var_tokenId chr_approve var_office_number chr_guest var_password"
            + " var_en_password dt_createdate dt_updatedate").split(" ");
    private static final String[] EVENT = ("int_id var_title posted_by start_date end_date start_time end_time"
            + " var_img txt_desc dt_createdate dt_updatedate").split(" ");
    private static final String[] ITEM = "int_id var_img txt_desc dt_createdate dt_updatedate".split(" ");

    /** The entry calls: get (by KIND_id, "" for all), add_, edit_, delete_ of one table. */
    private static final Pattern ENTRY_CALL =
            Pattern.compile("(get|add_|edit_|delete_)(live|event|history|notes|fulladvertisement)");
    private static final Set<String> ENTRY_CALLS = new HashSet<>(Arrays.asList(
            "getlive", "getLive", "add_live", "edit_live", "delete_live",
            "getevent", "add_event", "edit_event", "delete_event",
            "getHistory", "add_history", "edit_history", "delete_history",
            "getNotes", "edit_notes", "getfulladvertisement", "edit_fulladvertisement"));

    private static final byte[] CRLF = {'\r', '\n'};
    private static final byte[] CRLF2 = {'\r', '\n', '\r', '\n'};

    /** One table: its field names and its rows by id. */
    private static class Table {
        final String[] fields;
        final TreeMap<Integer, Map<String, String>> rows = new TreeMap<>();
        int next = 1;

        Table(String[] fields) {
            this.fields = fields;
        }
    }

    /** One part of a multipart body, or an uploaded file once saved. */
    private static class Part {
        final String fileName;
        final String type;
        final byte[] data;

        Part(String fileName, String type, byte[] data) {
            this.fileName = fileName;
            this.type = type;
            this.data = data;
        }
    }

    /** A request's text fields and file parts. */
    private static class Req {
        final Map<String, String> fields = new HashMap<>();
        final Map<String, Part> files = new HashMap<>();

        String get(String key) {
            String v = fields.get(key);
            return v == null ? "" : v;
        }
    }

    private final Gson gson = new Gson();
    private final Map<String, Table> tables = new HashMap<>();
    private final Map<String, Part> uploads = new HashMap<>();
    private final List<JsonObject> pushes = new ArrayList<>();
    private long pushIds;
    private HttpServer server;

    private BackendStub(String adminUser, String adminPassword, String adminMobile) {
        Table users = new Table(USER);
        tables.put("user", users);
        tables.put("event", new Table(EVENT));
        for (String kind : new String[]{"live", "history", "notes", "fulladvertisement"}) {
            tables.put(kind, new Table(ITEM));
        }
        Map<String, String> admin = insert(users, new Req());
        admin.put("var_username", adminUser);
        admin.put("var_password", adminPassword);
        admin.put("var_mobile1", adminMobile);
        admin.put("var_fname", adminUser);
        admin.put("chr_admin", "2");
        admin.put("chr_approve", "2");
        for (int i = 1; i <= 4; i++) {
            insert(tables.get("fulladvertisement"), new Req()).put("txt_desc", "no,no,0,0,0,");
        }
        insert(tables.get("notes"), new Req());
        insert(tables.get("live"), new Req()).put("txt_desc", "First live post");
        Map<String, String> event = insert(tables.get("event"), new Req());
        event.put("var_title", "First event");
        event.put("txt_desc", "First event");
        insert(tables.get("history"), new Req()).put("txt_desc", "First history entry");
    }

    public static BackendStub start(int port, String adminUser, String adminPassword, String adminMobile)
            throws IOException {
        final BackendStub stub = new BackendStub(adminUser, adminPassword, adminMobile);
        stub.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        stub.server.createContext("/", ex -> stub.handle(ex));
        stub.server.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String apiUrl() {
        return siteUrl() + "api/";
    }

    public String fcmUrl() {
        return siteUrl() + "fcm/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The bodies that the push-send endpoint accepted, oldest first. */
    public synchronized List<JsonObject> pushes() {
        return new ArrayList<>(pushes);
    }

    /** Keeps only the first count ad slots, as a backend holding fewer of them answers. */
    public synchronized void keepAdSlots(int count) {
        tables.get("fulladvertisement").rows.tailMap(count, false).clear();
    }

    private String siteUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/api/")) {
                JsonObject reply = api(path.substring(5), parse(ex));
                if (reply == null) {
                    send(ex, 404, "text/plain", "No such call: " + path);
                } else {
                    send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply));
                }
            } else if (path.equals("/fcm/send") && ex.getRequestMethod().equals("POST")) {
                fcm(ex);
            } else if (path.startsWith("/uploads/") && uploads.containsKey(path.substring(9))) {
                Part file = uploads.get(path.substring(9));
                send(ex, 200, file.type, file.data);
            } else {
                send(ex, 404, "text/plain", "Not found: " + path);
            }
        } catch (IOException | JsonParseException e) {
            send(ex, 400, "text/plain", String.valueOf(e));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    // ------------------------------------------------------------------ API

    private JsonObject api(String call, Req r) {
        Table users = tables.get("user");
        Map<String, String> user = users.rows.get(key(r.get("user_id")));
        switch (call) {
            case "user_login": {
                Map<String, String> u = find(users, "var_username", r.get("var_username"));
                String mobile = r.get("var_mobile1");
                if (u == null || !u.get("var_password").equals(r.get("var_password"))
                        || (!mobile.isEmpty() && !mobile.equals(u.get("var_mobile1")))) {
                    return reply(false, "User name or password is wrong", null);
                }
                return reply(true, "Login successful", u);
            }
            case "login": {
                if (r.get("var_username").isEmpty() || r.get("var_password").isEmpty()) {
                    return reply(false, "User name and password are required", null);
                }
                String taken = taken(users, null, r);
                if (taken != null) {
                    return reply(false, taken, null);
                }
                Map<String, String> u = insert(users, r);
                u.put("chr_admin", "0");
                u.put("chr_approve", "1");
                return reply(true, "Registration saved; it waits for approval", u);
            }
            case "getUsers":
                return reply(true, "All users", list(users));
            case "getUser_data":
                return user == null ? reply(false, "User not found", new ArrayList<>())
                        : reply(true, "User found", Arrays.asList(user));
            case "delete_user":
                if (users.rows.remove(key(r.get("user_id"))) == null) {
                    return reply(false, "User not found", list(users));
                }
                return reply(true, "User deleted", list(users));
            case "forgotPassword":
                return forgot(users, r.get("var_email"), r.get("var_mobile"));
        }
        if (ENTRY_CALLS.contains(call)) {
            return entry(call, r);
        }
        if (!Arrays.asList("edit", "changePassword", "approval_user", "update_token").contains(call)) {
            return null;
        }
        if (user == null) {
            return reply(false, "User not found", null);
        }
        switch (call) {
            case "edit": {
                String taken = taken(users, user, r);
                if (taken != null) {
                    return reply(false, taken, null);
                }
                update(user, r);
                return reply(true, "Profile updated", user);
            }
            case "changePassword":
                if (!user.get("var_password").equals(r.get("var_old_password"))) {
                    return reply(false, "Old password does not match", null);
                }
                if (r.get("var_password").isEmpty()) {
                    return reply(false, "New password is empty", null);
                }
                user.put("var_password", r.get("var_password"));
                user.put("dt_updatedate", now());
                return reply(true, "Password changed", null);
            case "approval_user": {
                int status = Arrays.asList("0", "1", "2").indexOf(r.get("chr_status"));
                if (status < 0) {
                    return reply(false, "chr_status must be 0, 1 or 2", null);
                }
                user.put("chr_approve", r.get("chr_status"));
                user.put("dt_updatedate", now());
                return reply(true, "User " + new String[]{"ignored", "set to waiting", "approved"}[status], null);
            }
            default: // update_token
                user.put("var_deviceId", r.get("var_deviceId"));
                user.put("var_tokenId", r.get("var_tokenId"));
                return reply(true, "Token updated", null);
        }
    }

    private JsonObject entry(String call, Req r) {
        Matcher m = ENTRY_CALL.matcher(call.toLowerCase());
        m.matches();
        String op = m.group(1);
        String kind = m.group(2);
        Table t = tables.get(kind);
        String label = kind.equals("fulladvertisement") ? "Advertisement" : kind.substring(0, 1).toUpperCase() + kind.substring(1);
        String id = r.get(kind + "_id");
        Map<String, String> row = t.rows.get(key(id));
        if (op.equals("add_")) {
            return reply(true, label + " added", insert(t, r));
        }
        if (op.equals("get") && id.isEmpty()) {
            return reply(true, "All " + label.toLowerCase(), list(t));
        }
        if (row == null) {
            return reply(false, "No " + label.toLowerCase() + " with id " + id, op.equals("edit_") ? null : new ArrayList<>());
        }
        switch (op) {
            case "get":
                return reply(true, label + " found", Arrays.asList(row));
            case "edit_":
                update(row, r);
                return reply(true, label + " updated", row);
            default: // delete_
                t.rows.remove(key(id));
                return reply(true, label + " deleted", list(t));
        }
    }

    private JsonObject forgot(Table users, String email, String mobile) {
        for (Map<String, String> u : users.rows.values()) {
            if (!email.isEmpty() && email.equalsIgnoreCase(u.get("var_email")) && !mobile.isEmpty()
                    && Arrays.asList(u.get("var_mobile1"), u.get("var_mobile2"), u.get("var_mobile3"),
                    u.get("var_mobile4")).contains(mobile)) {
                System.out.println("---- mail the backend stand-in would send ----\nTo: " + u.get("var_email")
                        + "\nSubject: Your login\n\nUser name: " + u.get("var_username")
                        + "\nPassword: " + u.get("var_password") + "\n----");
                return reply(true, "Login details for " + email
                        + " written to the backend stand-in's output (it cannot send mail)", null);
            }
        }
        return reply(false, "No user with this email and mobile number", null);
    }

    /** Why r's user name or first mobile clashes with another member than self, or null. */
    private static String taken(Table users, Map<String, String> self, Req r) {
        for (String field : new String[]{"var_username", "var_mobile1"}) {
            Map<String, String> other = find(users, field, r.fields.get(field));
            if (other != null && other != self) {
                return (field.equals("var_username") ? "User name " : "Mobile number ")
                        + r.get(field) + " is already registered";
            }
        }
        return null;
    }

    private static Map<String, String> find(Table t, String field, String value) {
        for (Map<String, String> row : t.rows.values()) {
            if (value != null && !value.isEmpty() && value.equals(row.get(field))) {
                return row;
            }
        }
        return null;
    }

    /** Newest first, except the four ad slots, which keep their order (the app reads them by index). */
    private List<Map<String, String>> list(Table t) {
        return new ArrayList<>(t == tables.get("fulladvertisement") ? t.rows.values()
                : t.rows.descendingMap().values());
    }

    private Map<String, String> insert(Table t, Req r) {
        Map<String, String> row = new LinkedHashMap<>();
        for (String f : t.fields) {
            row.put(f, "");
        }
        int id = t.next++;
        row.put("int_id", String.valueOf(id));
        row.put("dt_createdate", now());
        update(row, r);
        t.rows.put(id, row);
        return row;
    }

    /** Copies r's fields and saved files that the row has, except its id and dates. */
    private void update(Map<String, String> row, Req r) {
        for (Map.Entry<String, String> e : r.fields.entrySet()) {
            if (row.containsKey(e.getKey()) && !e.getKey().equals("int_id") && !e.getKey().startsWith("dt_")) {
                row.put(e.getKey(), e.getValue());
            }
        }
        for (Map.Entry<String, Part> e : r.files.entrySet()) {
            if (row.containsKey(e.getKey()) && !e.getKey().equals("int_id") && !e.getKey().startsWith("dt_")) {
                Part p = e.getValue();
                String name = (uploads.size() + 1) + "_" + p.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
                uploads.put(name, p);
                row.put(e.getKey(), name);
            }
        }
        row.put("dt_updatedate", now());
    }

    private JsonObject reply(boolean ok, String message, Object data) {
        JsonObject settings = new JsonObject();
        settings.addProperty("site_url", siteUrl());
        settings.addProperty("base_url", siteUrl());
        settings.addProperty("api_url", apiUrl());
        for (String key : new String[]{"img_original_path", "img_normal_path", "img_thumbs_path", "video_path"}) {
            settings.addProperty(key, siteUrl() + "uploads");
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", ok ? "1" : "0");
        o.addProperty("message", message);
        o.add("settings", settings);
        if (data != null) {
            o.add("response_data", gson.toJsonTree(data));
        }
        return o;
    }

    // ------------------------------------------------------------------ push

    private void fcm(HttpExchange ex) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        // Any non-empty Authorization header is accepted here; FCM's legacy send endpoint also
        // requires a valid server key and answers 401 when it is wrong.
        if (auth == null || auth.trim().isEmpty()) {
            send(ex, 401, "text/plain", "Authorization header missing");
            return;
        }
        JsonObject body = gson.fromJson(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8),
                JsonObject.class);
        if (body == null || !body.has("to") || !body.get("to").isJsonPrimitive()) {
            send(ex, 400, "text/plain", "Field \"to\" missing");
            return;
        }
        // The body is only recorded for pushes(); unlike FCM, nothing is delivered to any device
        // or topic subscriber.
        pushes.add(body);
        String to = body.get("to").getAsString();
        JsonObject reply = new JsonObject();
        if (to.startsWith("/topics/")) {
            // Ids here come from one running count starting at 1, shared by topic and token
            // replies, whereas FCM assigns its own ids.
            reply.addProperty("message_id", ++pushIds);
        } else {
            // A token counts as registered only when some stored member holds it as var_tokenId.
            // FCM checks its own registrations instead, so a token it knows can still get
            // NotRegistered here.
            boolean known = find(tables.get("user"), "var_tokenId", to) != null;
            reply.addProperty("multicast_id", ++pushIds);
            reply.addProperty("success", known ? 1 : 0);
            reply.addProperty("failure", known ? 0 : 1);
            reply.addProperty("canonical_ids", 0);
            JsonObject result = new JsonObject();
            result.addProperty(known ? "message_id" : "error", known ? "0:" + pushIds : "NotRegistered");
            JsonArray results = new JsonArray();
            results.add(result);
            reply.add("results", results);
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply));
    }

    // ------------------------------------------------------------------ HTTP

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        parseForm(ex.getRequestURI().getRawQuery(), r);
        if (type.startsWith("multipart/form-data")) {
            Matcher b = Pattern.compile("(?i)boundary=(?:\"([^\"]+)\"|([^;\\s]+))")
                    .matcher(ex.getRequestHeaders().getFirst("Content-Type"));
            if (!b.find()) {
                throw new IOException("multipart without boundary");
            }
            parseMultipart(body, b.group(1) != null ? b.group(1) : b.group(2), r);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.US_ASCII), r);
        }
        return r;
    }

    private static void parseForm(String s, Req r) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            String[] kv = pair.split("=", 2);
            r.fields.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
    }

    /** Splits a multipart/form-data body into text fields and file parts (those with a filename). */
    private static void parseMultipart(byte[] body, String boundary, Req r) throws IOException {
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] b = new byte[body.length + 2]; // a leading CRLF makes the first delimiter like the others
        b[0] = '\r';
        b[1] = '\n';
        System.arraycopy(body, 0, b, 2, body.length);
        int at = indexOf(b, delimiter, 0);
        while (at >= 0) {
            int after = at + delimiter.length;
            if (after + 2 <= b.length && b[after] == '-' && b[after + 1] == '-') {
                return; // closing delimiter
            }
            int lineEnd = indexOf(b, CRLF, after);
            int headEnd = lineEnd < 0 ? -1 : indexOf(b, CRLF2, lineEnd);
            int next = headEnd < 0 ? -1 : indexOf(b, delimiter, headEnd + 4);
            if (next < 0) {
                throw new IOException("truncated multipart body");
            }
            String headers = new String(b, lineEnd, headEnd + 2 - lineEnd, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(b, headEnd + 4, next);
            String name = param(headers, "name");
            String fileName = param(headers, "filename");
            if (name == null) {
                throw new IOException("multipart part without a name");
            }
            if (fileName == null) {
                r.fields.put(name, new String(data, StandardCharsets.UTF_8));
            } else {
                Matcher t = Pattern.compile("(?im)^content-type:\\s*([^\\r\\n]+)").matcher(headers);
                r.files.put(name, new Part(fileName.isEmpty() ? "file" : fileName,
                        t.find() ? t.group(1).trim() : "application/octet-stream", data));
            }
            at = next;
        }
        throw new IOException("multipart body without delimiter");
    }

    /** A parameter of the Content-Disposition header line in headers, or null. */
    private static String param(String headers, String key) {
        Matcher line = Pattern.compile("(?im)^content-disposition:([^\\r\\n]*)").matcher(headers);
        if (!line.find()) {
            return null;
        }
        Matcher m = Pattern.compile("(?i)[;\\s]" + key + "\\s*=\\s*(?:\"([^\"]*)\"|([^;\\s]*))").matcher(line.group(1));
        return m.find() ? (m.group(1) != null ? m.group(1) : m.group(2)) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type + (type.startsWith("text/") ? "; charset=utf-8" : ""), body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
        ex.close();
    }

    private static Integer key(String id) {
        try {
            return Integer.valueOf(id.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Options: --port N (0 = a free port), --admin-user U, --admin-password P, --admin-mobile M. */
    public static void main(String[] args) throws IOException {
        Map<String, String> o = new HashMap<>();
        o.put("--port", "8080");
        o.put("--admin-user", "admin");
        o.put("--admin-password", "admin123");
        o.put("--admin-mobile", "9999999999");
        for (int i = 0; i < args.length; i += 2) {
            if (!o.containsKey(args[i]) || i + 1 >= args.length) {
                System.err.println("usage: BackendStub [--port N] [--admin-user U] [--admin-password P] [--admin-mobile M]");
                System.exit(2);
            }
            o.put(args[i], args[i + 1]);
        }
        BackendStub stub = start(Integer.parseInt(o.get("--port")), o.get("--admin-user"),
                o.get("--admin-password"), o.get("--admin-mobile"));
        System.out.println("Backend stand-in: API " + stub.apiUrl() + "  push " + stub.fcmUrl()
                + "  images " + stub.siteUrl() + "uploads/");
    }
}
