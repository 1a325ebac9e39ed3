// Stand-in for the app's web service (ServiceUrls.serviceUrl), which cannot be reached from here: a loopback HTTP
// server answering the five DCBCWebService.asmx methods from users/master rows in webservice-data.json and in-memory punches/reports.
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WebServiceStandIn {
    private static final DateTimeFormatter STORED = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    private static final DateTimeFormatter OFFLINE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss[.SSS]", Locale.ENGLISH);
    private static final DateTimeFormatter REPLY_TIME = DateTimeFormatter.ofPattern("dd/MM/yyyy hh:mm a", Locale.ENGLISH);
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.ENGLISH);
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH);

    private final HttpServer server;
    private final List<JSONObject> users = new ArrayList<>();
    private final List<JSONObject> master = new ArrayList<>();
    private final Map<String, List<JSONObject>> punchesByUser = new ConcurrentHashMap<>();
    private final List<JSONObject> reports = Collections.synchronizedList(new ArrayList<>());

    private WebServiceStandIn() throws IOException {
        try (InputStream in = WebServiceStandIn.class.getResourceAsStream("/webservice/webservice-data.json")) {
            if (in == null) throw new IOException("webservice-data.json not on classpath");
            JSONObject data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            addAll(users, data.getJSONArray("users"));
            addAll(master, data.getJSONArray("master"));
        } catch (JSONException e) {
            throw new IOException("bad webservice-data.json: " + e.getMessage(), e);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newSingleThreadExecutor());
    }

    public static WebServiceStandIn start() throws IOException {
        WebServiceStandIn ws = new WebServiceStandIn();
        ws.server.start();
        return ws;
    }

    public String serviceUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/DCBCWebService.asmx";
    }

    /** The user's recorded punches (online and offline), in the order they were recorded. */
    public List<JSONObject> punches(String userId) {
        List<JSONObject> list = punchesByUser.get(userId);
        if (list == null) return new ArrayList<>();
        synchronized (list) { return new ArrayList<>(list); }
    }

    /** Stored report rows as received, each with the uploader's userid added. */
    public List<JSONObject> reports() {
        synchronized (reports) { return new ArrayList<>(reports); }
    }

    private void handle(HttpExchange ex) throws IOException {
        JSONObject reply;
        try (InputStream in = ex.getRequestBody()) {
            String path = ex.getRequestURI().getPath();
            String method = path.substring(path.lastIndexOf('/') + 1);
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            reply = dispatch(method, body);
        } catch (JSONException | RuntimeException e) {
            reply = status("400", String.valueOf(e.getMessage()));
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private JSONObject dispatch(String method, String body) throws JSONException {
        switch (method) {
            case "userlogin": return userLogin(new JSONObject(body));
            case "localSavedDetails": return localSaved(new JSONObject(body));
            case "getUserHistroy": return history(new JSONObject(body));
            case "getBlockPanchayatMaster": return panchayatMaster(new JSONObject(body));
            case "saveAllDetials": return saveReports(new JSONObject(body));
            default: return status("404", "Unknown method: " + method);
        }
    }

    private JSONObject userLogin(JSONObject req) throws JSONException {
        JSONObject user = userByLogin(req);
        if (user == null) return status("201", "Invalid User-Id or Password");
        JSONObject reply = status("200", "Login Successful");
        for (String k : new String[] {"Id", "Name", "District", "DistrictId", "DesigId"}) reply.put(k, user.getString(k));
        if (req.has("address")) {
            LocalDateTime now = LocalDateTime.now().withNano(0);
            JSONObject punch = record(user.getString("Id"), now, req.optString("lat"), req.optString("lng"),
                    req, req.optString("IsAtOffice"), req.isNull("address") ? "" : req.getString("address"));
            reply.put("Message", "Attendance marked");
            reply.put("time", now.format(REPLY_TIME));
            reply.put("address", punch.getString("address"));
        }
        return reply;
    }

    private JSONObject localSaved(JSONObject req) throws JSONException {
        JSONObject user = userByLogin(req);
        if (user == null) return status("201", "Invalid User-Id or Password");
        JSONArray rows = req.getJSONArray("locationDetails");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            LocalDateTime at = LocalDateTime.parse(row.getString("DateTime"), OFFLINE);
            record(user.getString("Id"), at, row.optString("Lat"), row.optString("Lng"), row, row.optString("IsAtOffice"), "");
        }
        return status("200", rows.length() + " attendance records saved");
    }

    private JSONObject history(JSONObject req) throws JSONException {
        String userId = req.optString("userid");
        if (userById(userId) == null) return status("201", "Invalid user");
        Map<LocalDate, List<LocalDateTime>> days = new TreeMap<>();
        for (JSONObject p : punches(userId)) {
            LocalDateTime at = LocalDateTime.parse(p.getString("dateTime"), STORED);
            days.computeIfAbsent(at.toLocalDate(), d -> new ArrayList<>()).add(at);
        }
        JSONArray history = new JSONArray();
        for (Map.Entry<LocalDate, List<LocalDateTime>> day : days.entrySet()) {
            List<LocalDateTime> times = day.getValue();
            Collections.sort(times);
            JSONObject row = new JSONObject();
            row.put("date", day.getKey().format(DAY));
            row.put("inTime", times.get(0).format(CLOCK));
            row.put("outTime", times.get(times.size() - 1).format(CLOCK));
            history.put(row);
        }
        JSONObject reply = status("200", history.length() + " days of attendance");
        reply.put("history", history);
        return reply;
    }

    private JSONObject panchayatMaster(JSONObject req) throws JSONException {
        if (userById(req.optString("userid")) == null) return status("201", "Invalid user");
        String districtId = req.optString("districtId");
        JSONArray rows = new JSONArray();
        for (JSONObject m : master) {
            if (m.getString("distid").equals(districtId)) rows.put(new JSONObject(m.toString()));
        }
        JSONObject reply = status("200", rows.length() + " panchayats synced");
        reply.put("master", rows);
        return reply;
    }

    private JSONObject saveReports(JSONObject req) throws JSONException {
        String userId = req.optString("userid");
        if (userById(userId) == null) return status("201", "Invalid user");
        JSONArray rows = req.getJSONArray("report");
        Set<String> panchayats = new LinkedHashSet<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject report = new JSONObject(rows.getJSONObject(i).toString());
            report.put("userid", userId);
            reports.add(report);
            panchayats.add(report.optString("panchayatId"));
        }
        JSONObject reply = status("200", rows.length() + " reports saved");
        reply.put("panchayatId", String.join(",", panchayats));
        return reply;
    }

    /** Stores one punch; remark comes from src ("remark"), empty address becomes "lat, lng". */
    private JSONObject record(String userId, LocalDateTime at, String lat, String lng, JSONObject src,
                              String isAtOffice, String address) throws JSONException {
        JSONObject punch = new JSONObject();
        punch.put("userId", userId);
        punch.put("dateTime", at.format(STORED));
        punch.put("lat", lat);
        punch.put("lng", lng);
        boolean noRemark = src.isNull("remark") || src.getString("remark").isEmpty();
        punch.put("remark", noRemark ? JSONObject.NULL : src.getString("remark"));
        punch.put("IsAtOffice", isAtOffice);
        punch.put("address", address.isEmpty() ? lat + ", " + lng : address);
        punchesByUser.computeIfAbsent(userId, k -> Collections.synchronizedList(new ArrayList<>())).add(punch);
        return punch;
    }

    private JSONObject userByLogin(JSONObject req) {
        String name = req.optString("username"), pass = req.optString("pass");
        for (JSONObject u : users) {
            if (u.optString("username").equals(name) && u.optString("pass").equals(pass)) return u;
        }
        return null;
    }

    private JSONObject userById(String id) {
        for (JSONObject u : users) if (u.optString("Id").equals(id)) return u;
        return null;
    }

    private static JSONObject status(String code, String message) {
        try {
            return new JSONObject().put("StatusCode", code).put("Message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void addAll(List<JSONObject> into, JSONArray from) throws JSONException {
        for (int i = 0; i < from.length(); i++) into.add(from.getJSONObject(i));
    }
}
