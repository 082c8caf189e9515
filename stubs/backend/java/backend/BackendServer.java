/*
 * Stand-in for the app's back-end server, which cannot be had: a small working server with only
 * the endpoints that Rest/ApiInterface calls, written from their callers. Its data lies in
 * stubs/backend/resources/backend/*.json; accounts, codes, sessions and assessments live in memory.
 * One-time codes and recovered user ids are printed on its console, standing in for e-mail and SMS.
 * It serves the pictures that image_file names under /images/ (stubs/backend/resources/backend/*.png).
 *
 * Start: mvn -q -B test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=backend.BackendServer
 * (port: -Dbackend.port=N, default 8080, the app's default base URL).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class BackendServer {
    static final int VISITOR_ROLE = 6;

    /** One registered user. */
    static class Account {
        int id;
        String username, preferred, firstName, lastName, email, contactNo, className, avatar;
        int collegeId, roleId;
        String password;
        String otp;
        boolean otpVerified;
        String lastTime, lastLocation, lastStatus;
        /** How many assessment results were stored for this user. */
        int assessments;
        /** Where pushes to this user go: the device_token of the latest log-in or registration. */
        String deviceToken;
    }

    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    private JsonArray colleges, roles, roster, pyo, notifications;
    private JsonObject media, questions;
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** Every e-mail and SMS the server has "sent", in order: what its console shows. */
    private final List<String> outbox = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;
    /** While set, every /user/ request gets an empty answer, as from a failing server. */
    private volatile boolean failing;

    public BackendServer() {
        reset();
    }

    /** Forgets every account, session and message, answers again, and reads the data files again. */
    public synchronized void reset() {
        colleges = load("colleges.json").getAsJsonArray();
        roles = load("roles.json").getAsJsonArray();
        roster = load("roster.json").getAsJsonArray();
        pyo = load("pyo.json").getAsJsonArray();
        notifications = load("notifications.json").getAsJsonArray();
        media = load("media.json").getAsJsonObject();
        questions = load("questions.json").getAsJsonObject();
        accounts.clear();
        sessions.clear();
        outbox.clear();
        failing = false;
    }

    private static JsonElement load(String name) {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/" + name)) {
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + name, e);
        }
    }

    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/user/", this::handle);
        server.createContext("/images/", this::image);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        return server.getAddress().getPort();
    }

    public List<String> outbox() {
        synchronized (outbox) {
            return new ArrayList<>(outbox);
        }
    }

    public void failing(boolean on) {
        failing = on;
    }

    /** How many assessment results this user has stored; 0 for no such user. */
    public int assessments(String username) {
        Account account = accounts.get(key(username));
        return account == null ? 0 : account.assessments;
    }

    /** The push token kept for this user, or null. */
    public String deviceToken(String username) {
        Account account = accounts.get(key(username));
        return account == null ? null : account.deviceToken;
    }

    public static void main(String[] args) throws IOException {
        int port = new BackendServer().start(Integer.getInteger("backend.port", 8080));
        System.out.println("Back-end stand-in listening on http://localhost:" + port + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (failing) {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            return;
        }
        JsonObject answer;
        try {
            Map<String, String> form = parseForm(exchange);
            String authcode = exchange.getRequestHeaders().getFirst("authcode");
            String endpoint = exchange.getRequestURI().getPath().substring("/user/".length());
            String host = exchange.getRequestHeaders().getFirst("Host");
            answer = route(endpoint, form, authcode, "http://" + (host == null ? "localhost:" + server.getAddress().getPort() : host) + "/images/");
        } catch (RuntimeException e) {
            answer = fail("Server error: " + e.getMessage());
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** One of the pictures, or 404. */
    private void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/images/".length());
        byte[] body = null;
        if (name.matches("[a-z]+\\.png")) {
            try (InputStream in = BackendServer.class.getResourceAsStream("/backend/" + name)) {
                if (in != null) body = in.readAllBytes();
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) out.write(body);
        }
    }

    /** images: the address of this server's pictures, as the client reached it. */
    private synchronized JsonObject route(String endpoint, Map<String, String> form, String authcode, String images) {
        switch (endpoint) {
            case "login": return login(form);
            case "recover":
            case "resendotp": return issueCode(accounts.get(key(form.get("banner_id"))), "User Id not found.");
            case "recoveruserid": return recoverUserId(form.get("email"));
            case "register": return registerVisitor(form);
            case "student-data": return registerFromRoster(form);
            case "otpverification": return verifyCode(form);
            case "updatepassword": return updatePassword(form);
            case "collegelist": return ok("list", colleges);
            case "rolelist": return ok("list", roles);
            case "remotelist": return remoteList(form.get("college_id"));
            case "question": return questions(form.get("lang"), images + "answer.png");
            default: break;
        }
        Account user = authcode == null ? null : accounts.get(key(sessions.getOrDefault(authcode, "")));
        if (user == null) {
            JsonObject expired = fail("Your session has expired. Please log in again.");
            expired.addProperty("is_auth", "1");
            return expired;
        }
        switch (endpoint) {
            case "logout": sessions.remove(authcode); return ok();
            case "pyo": return pyo(user, images + "pyo.png");
            case "media": return ok("medialist", withImage(media.has(form.get("type_id")) ? media.getAsJsonArray(form.get("type_id")).deepCopy() : new JsonArray(), images + "media.png"));
            case "notificationlist": return ok("notifdata", notifications);
            case "assesment": return assessment(user, form);
            default: return null;
        }
    }

    private JsonObject login(Map<String, String> form) {
        Account account = accounts.get(key(form.get("username")));
        if (account == null || account.password == null || !account.password.equals(form.get("password"))) {
            return fail("Invalid User Id or Password.");
        }
        account.deviceToken = form.get("device_token");
        String code = UUID.randomUUID().toString();
        sessions.put(code, account.username);
        JsonObject detail = new JsonObject();
        detail.addProperty("id", account.id);
        detail.addProperty("preferred", account.preferred);
        detail.addProperty("username", account.username);
        detail.addProperty("contact_no", account.contactNo);
        detail.addProperty("college_id", account.collegeId);
        detail.addProperty("role_id", account.roleId);
        detail.addProperty("class", account.className);
        detail.addProperty("role_name", roleName(account.roleId));
        JsonObject answer = ok("detail", detail);
        answer.addProperty("auth_code", code);
        answer.addProperty("assesment_time", account.lastTime);
        answer.addProperty("assesment_location", account.lastLocation);
        answer.addProperty("assesment_status", account.lastStatus);
        return answer;
    }

    private JsonObject registerFromRoster(Map<String, String> form) {
        String bannerId = form.get("banner_id");
        JsonObject record = rosterRecord(bannerId);
        if (record == null) return fail("User Id not found in the college records.");
        if (accounts.containsKey(key(bannerId))) return fail("This User Id is already registered.");
        Account account = new Account();
        account.username = record.get("username").getAsString();
        account.preferred = record.get("preferred").getAsString();
        account.email = record.get("email").getAsString();
        account.contactNo = record.get("contact_no").getAsString();
        account.collegeId = record.get("college_id").getAsInt();
        account.roleId = record.get("role_id").getAsInt();
        account.className = record.get("class").getAsString();
        account.avatar = form.get("avatar");
        return addAccount(account);
    }

    /** A visitor's own profile. The password is chosen after the one-time code, so the form's is not kept. */
    private JsonObject registerVisitor(Map<String, String> form) {
        String username = form.get("username");
        if (username == null || username.trim().isEmpty()) return fail("Please Enter User Name.");
        if (accounts.containsKey(key(username)) || rosterRecord(username) != null) return fail("This User Name is already taken.");
        if (!String.valueOf(VISITOR_ROLE).equals(form.get("role_id"))) return fail("Only visitors register with a profile.");
        if (college(form.get("college_id")) == null) return fail("Please Select College.");
        Account account = new Account();
        account.username = username.trim();
        account.firstName = form.get("first_name");
        account.lastName = form.get("last_name");
        String preferred = form.get("preferred");
        account.preferred = preferred == null || preferred.isEmpty() ? account.firstName : preferred;
        account.email = form.get("email");
        account.contactNo = form.get("contact_no");
        account.className = form.get("class");
        account.collegeId = Integer.parseInt(form.get("college_id"));
        account.roleId = VISITOR_ROLE;
        account.avatar = form.get("avatar");
        account.deviceToken = form.get("device_token");
        return addAccount(account);
    }

    private JsonObject addAccount(Account account) {
        account.id = accounts.size() + 1;
        accounts.put(key(account.username), account);
        return issueCode(account, null);
    }

    private JsonObject issueCode(Account account, String notFound) {
        if (account == null) return fail(notFound);
        account.otp = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        account.otpVerified = false;
        send(account.email, "Your one-time code for " + account.username + " is " + account.otp);
        return ok();
    }

    private JsonObject verifyCode(Map<String, String> form) {
        Account account = accounts.get(key(form.get("banner_id")));
        if (account == null) return fail("User Id not found.");
        if (account.otp == null || !account.otp.equals(form.get("otp"))) return fail("Invalid OTP.");
        account.otp = null;
        account.otpVerified = true;
        return ok();
    }

    private JsonObject updatePassword(Map<String, String> form) {
        Account account = accounts.get(key(form.get("banner_id")));
        if (account == null) return fail("User Id not found.");
        if (!account.otpVerified) return fail("Please verify the one-time code first.");
        String password = form.get("password");
        if (password == null || password.isEmpty()) return fail("Please Enter Password");
        if (!password.equals(form.get("confirm_password"))) return fail("Password Do Not Match!");
        account.password = password;
        account.otpVerified = false;
        return ok();
    }

    private JsonObject recoverUserId(String email) {
        for (Account account : accounts.values()) {
            if (account.email != null && account.email.equalsIgnoreCase(email == null ? "" : email.trim())) {
                send(account.email, "Your User Id is " + account.username);
                return ok();
            }
        }
        return fail("No account has this e-mail.");
    }

    private JsonObject remoteList(String collegeId) {
        JsonObject college = college(collegeId);
        if (college == null) return fail("College not found.");
        return ok("remotelist", college.has("locations") ? college.get("locations") : new JsonArray());
    }

    private JsonObject questions(String lang, String picture) {
        String language = lang != null && questions.has(lang) ? lang : "en";
        JsonObject parameters = new JsonObject();
        parameters.add("critical", questions.get("critical"));
        JsonArray bank = questions.getAsJsonArray(language).deepCopy();
        for (JsonElement question : bank) withImage(question.getAsJsonObject().getAsJsonArray("answer_data"), picture);
        JsonObject answer = ok("question_data", bank);
        answer.add("parameters", parameters);
        answer.add("modified_on", questions.get("modified_on"));
        return answer;
    }

    private JsonObject pyo(Account user, String picture) {
        JsonObject answer = ok("pyolist", withImage(pyo.deepCopy(), picture));
        JsonObject college = college(String.valueOf(user.collegeId));
        answer.addProperty("helpline_no", college == null ? null : college.get("helpline_no").getAsString());
        answer.addProperty("notif_count", String.valueOf(notifications.size()));
        answer.add("modified_on", questions.get("modified_on"));
        return answer;
    }

    /**
     * Stores the result and rates it the way the app shows it: answers with ans_type 0 are counted
     * against parameters.critical, and reaching it is not safe.
     */
    private JsonObject assessment(Account user, Map<String, String> form) {
        JsonObject college = college(form.get("college_id"));
        if (college == null) return fail("Please Select College.");
        Set<Integer> chosen = new HashSet<>();
        for (String id : form.getOrDefault("details", "").split(",")) {
            if (!id.trim().isEmpty()) chosen.add(Integer.parseInt(id.trim()));
        }
        if (chosen.isEmpty()) return fail("Please answer the questions.");
        int counted = 0;
        for (JsonElement question : questions.getAsJsonArray("en")) {
            for (JsonElement answer : question.getAsJsonObject().getAsJsonArray("answer_data")) {
                JsonObject a = answer.getAsJsonObject();
                if (chosen.contains(a.get("id").getAsInt()) && a.get("ans_type").getAsInt() == 0) counted++;
            }
        }
        boolean safe = counted < questions.get("critical").getAsInt();
        String location = college.get("name").getAsString();
        for (JsonElement place : college.has("locations") ? college.getAsJsonArray("locations") : new JsonArray()) {
            if (place.getAsJsonObject().get("id").getAsString().equals(form.get("remote_id"))) {
                location += " - " + place.getAsJsonObject().get("name").getAsString();
            }
        }
        user.assessments++;
        user.lastStatus = safe ? "You are cleared to come to campus today."
                : "You may have symptoms of COVID-19. Stay home and call your health provider.";
        user.lastLocation = location;
        user.lastTime = new SimpleDateFormat("MM-dd-yyyy hh:mm aa", Locale.ENGLISH).format(new Date());
        JsonObject answer = ok();
        answer.addProperty("message", user.lastStatus);
        answer.addProperty("reportmessage", safe
                ? "<p>Thank you. <b>You may come to campus.</b> Keep wearing a mask and keep your distance.</p>"
                : "<p>Thank you. <b>Please do not come to campus.</b> Stay home and call " + college.get("helpline_no").getAsString() + ".</p>");
        return answer;
    }

    /** Sets each item's image_file to that picture's URL; give it a copy of the shared data. */
    private static JsonArray withImage(JsonArray items, String picture) {
        for (JsonElement item : items) item.getAsJsonObject().addProperty("image_file", picture);
        return items;
    }

    private void send(String to, String text) {
        String line = "[message to " + to + "] " + text;
        outbox.add(line);
        System.out.println(line);
    }

    /** The college's record of this user id, or null. */
    private JsonObject rosterRecord(String username) {
        for (JsonElement e : roster) {
            if (key(e.getAsJsonObject().get("username").getAsString()).equals(key(username))) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject college(String id) {
        for (JsonElement e : colleges) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private String roleName(int roleId) {
        for (JsonElement e : roles) {
            if (e.getAsJsonObject().get("id").getAsInt() == roleId) return e.getAsJsonObject().get("name").getAsString();
        }
        return null;
    }

    private static String key(String username) {
        return username == null ? "" : username.trim().toLowerCase(Locale.ROOT);
    }

    private static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "OK");
        return answer;
    }

    private static JsonObject ok(String name, JsonElement value) {
        JsonObject answer = ok();
        answer.add(name, value);
        return answer;
    }

    private static JsonObject fail(String reason) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "FAIL");
        answer.addProperty("error", reason);
        return answer;
    }

    /** The query string and a form body, decoded. */
    private static Map<String, String> parseForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8);
            form.put(name, value);
        }
        return form;
    }
}
