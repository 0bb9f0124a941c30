/*
 * Stand-in for the app's backend (not the real server): a small in-memory HTTPS server for the URLs
 * the app calls, seeded from backend-seed.json.
 */
package com.sellatix.trazea.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendServer {
    private static final String DEFAULT_MIN_VERSION = "1.3.4";
    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=com.sellatix.trazea";
    private static final DateTimeFormatter DATE =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter HMS = DateTimeFormatter.ofPattern("HH:mm:ss");

    private static HttpsServer server;
    private static ExecutorService pool;
    private static JsonObject config;
    private static Map<String, JsonObject> routes;
    private static Map<Integer, JsonObject> appts;
    private static Map<String, JsonObject> devices;
    private static Map<String, JsonObject> notifications;
    private static Map<String, List<byte[]>> files;
    private static int nextDevice;
    private static int nextAppt;
    private static String minVersion = DEFAULT_MIN_VERSION;
    private static Instant clock;

    private BackendServer() {
    }

    public static synchronized void start() {
        if (routes == null) load();
        if (server != null) return;
        try {
            char[] pass = System.getProperty("backend.storepass", "changeit").toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            String path = Objects.requireNonNull(System.getProperty("backend.keystore"), "backend.keystore not set");
            try (InputStream in = new FileInputStream(path)) {
                ks.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            int port = Integer.parseInt(System.getProperty("backend.port", "443"));
            server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server.createContext("/", BackendServer::exchange);
            pool = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "backend-stub");
                t.setDaemon(true);
                return t;
            });
            server.setExecutor(pool);
            server.start();
        } catch (Exception e) {
            stop();
            throw new IllegalStateException("Cannot start the backend stand-in", e);
        }
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        if (pool != null) pool.shutdownNow();
        server = null;
        pool = null;
    }

    public static synchronized void reset() {
        load();
        minVersion = DEFAULT_MIN_VERSION;
        clock = null;
    }

    public static synchronized void setMinimumAppVersion(String version) {
        minVersion = version == null ? DEFAULT_MIN_VERSION : version;
    }

    public static synchronized void setNow(Instant now) {
        clock = now;
    }

    public static synchronized JsonObject route(String serviceCode) {
        if (routes == null) load();
        JsonObject r = routes.get(serviceCode);
        return r == null ? null : r.deepCopy();
    }

    public static synchronized JsonArray devices() {
        if (routes == null) load();
        return copies(devices.values());
    }

    public static synchronized JsonArray notificationRegistrations() {
        if (routes == null) load();
        return copies(notifications.values());
    }

    public static synchronized JsonArray appointments() {
        if (routes == null) load();
        return copies(appts.values());
    }

    private static void load() {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend-seed.json")) {
            Objects.requireNonNull(in, "backend-seed.json not found");
            config = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        routes = new LinkedHashMap<>();
        for (JsonElement e : config.getAsJsonArray("routes")) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            for (String k : List.of("transferredFrom", "locations", "photos", "files")) {
                if (!r.has(k)) r.add(k, new JsonArray());
            }
            if (!r.has("justTransferred")) r.addProperty("justTransferred", false);
            r.addProperty("filesCount", 0);
            routes.put(r.get("serviceCode").getAsString(), r);
        }
        appts = new LinkedHashMap<>();
        devices = new LinkedHashMap<>();
        notifications = new LinkedHashMap<>();
        files = new HashMap<>();
        nextDevice = 1;
        nextAppt = 1;
    }

    private static void exchange(HttpExchange ex) {
        int status = 200;
        JsonObject out = new JsonObject();
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            JsonElement items = handle(ex.getRequestMethod(), ex.getRequestURI(),
                    ex.getRequestHeaders().getFirst("Content-Type"), body);
            JsonObject data = new JsonObject();
            data.add("items", items);
            out.add("data", data);
        } catch (Fail f) {
            status = f.status;
            out = error(f.getMessage());
        } catch (Exception e) {
            status = 400;
            out = error("Petición no válida");
        }
        try {
            byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, bytes.length);
            ex.getResponseBody().write(bytes);
        } catch (java.io.IOException ignored) {
        } finally {
            ex.close();
        }
    }

    private static synchronized JsonElement handle(String method, URI uri, String type, byte[] body) {
        String path = uri.getPath();
        if (!path.startsWith("/api/v1/")) throw new Fail(404, "Recurso no encontrado");
        String[] p = path.substring("/api/v1/".length()).split("/");
        Map<String, String> q = query(uri.getRawQuery());
        boolean post = method.equalsIgnoreCase("POST");
        boolean put = method.equalsIgnoreCase("PUT");
        int n = p.length;
        String first = p[0];
        if (post && n == 2 && first.equals("device")) {
            return p[1].equals("postDeviceNotification") ? notification(json(body)) : device(p[1], json(body));
        }
        if (put && n == 1 && first.equals("service")) return login(json(body));
        if (method.equalsIgnoreCase("GET") && n == 1 && first.equals("free-slots")) return freeSlots(q.get("serviceCode"));
        if (post && n == 1 && first.equals("appointment")) return book(json(body));
        if (post && n == 2 && first.equals("appointment")) return cancel(p[1], json(body));
        if (post && n == 3 && first.equals("reservedSlot") && p[2].equals("enter")) return enter(p[1], q.get("serviceCode"));
        if (post && n == 2 && first.equals("location")) return location(p[1], json(body));
        if (post && n == 2 && first.equals("file")) return file(p[1], type, body);
        if (post && n == 2 && first.equals("photo")) return photo(p[1], json(body));
        if (put && n == 1 && first.equals("transferservice")) return transfer(json(body));
        throw new Fail(404, "Recurso no encontrado");
    }

    private static JsonArray device(String id, JsonObject b) {
        String version = str(b, "appVersion");
        if (version == null || version.isBlank()) throw new Fail(400, "Falta la versión de la aplicación");
        JsonObject old = devices.get(id);
        JsonObject d = new JsonObject();
        d.addProperty("deviceCode", old != null ? old.get("deviceCode").getAsInt() : nextDevice++);
        d.addProperty("deviceId", id);
        for (String k : List.of("osVersion", "osType", "deviceInfo")) d.add(k, b.get(k));
        d.addProperty("appVersion", version);
        d.addProperty("updated", compareVersions(version, minVersion) >= 0);
        d.addProperty("updatedUrl", STORE_URL);
        devices.put(id, d);
        return one(d.deepCopy());
    }

    private static JsonArray notification(JsonObject b) {
        String token = str(b, "notificationToken");
        if (token == null || token.isBlank()) throw new Fail(400, "Falta el token de notificaciones");
        notifications.put(String.valueOf(str(b, "deviceId")), b);
        return one(b.deepCopy());
    }

    private static JsonArray login(JsonObject b) {
        String plate = str(b, "plateCode") == null ? "" : str(b, "plateCode").trim();
        String key = norm(plate);
        for (JsonObject r : routes.values()) {
            if (key.equals(norm(str(r, "plateCode")))) return one(view(r, str(r, "plateCode")));
        }
        for (JsonObject r : routes.values()) {
            for (JsonElement old : r.getAsJsonArray("transferredFrom")) {
                if (key.equals(norm(old.getAsString()))) return one(view(r, old.getAsString()));
            }
        }
        throw new Fail(404, "No hay ningún servicio activo para la matrícula " + plate);
    }

    private static JsonObject view(JsonObject r, String plate) {
        boolean old = !norm(plate).equals(norm(str(r, "plateCode")));
        JsonObject v = new JsonObject();
        for (String k : List.of("serviceCode", "serviceIdentifier", "stateCode", "deviceCode",
                "latitude", "longitude", "addressName", "observation", "savedPhoto", "zoneCode")) {
            v.add(k, r.has(k) ? r.get(k).deepCopy() : JsonNull.INSTANCE);
        }
        v.addProperty("plateCode", plate);
        v.addProperty("isTransferred", old);
        v.addProperty("transferredPlateCode", old ? str(r, "plateCode") : null);
        v.addProperty("originalDriver", old || r.get("originalDriver").getAsBoolean());
        v.addProperty("justTransferred", !old && r.get("justTransferred").getAsBoolean());
        JsonObject a = appointmentOf(r);
        v.addProperty("appointmentCode", a == null ? 0 : a.get("appointmentCode").getAsInt());
        v.addProperty("appointmentInitialDateTime", a == null ? null : str(a, "startDate"));
        return v;
    }

    private static JsonArray freeSlots(String serviceCode) {
        JsonObject r = find(serviceCode);
        int zone = r.get("zoneCode").getAsInt();
        JsonObject a = appointmentOf(r);
        Instant now = now();
        LocalDate today = LocalDate.ofInstant(now, ZoneOffset.UTC);
        JsonArray days = new JsonArray();
        for (int d = 0; d < config.get("days").getAsInt(); d++) {
            LocalDate date = today.plusDays(d);
            JsonArray slots = new JsonArray();
            for (LocalTime t : hours(zone)) {
                Instant start = date.atTime(t).toInstant(ZoneOffset.UTC);
                if (!start.isAfter(now)) continue;
                JsonObject s = new JsonObject();
                s.addProperty("startTime", HMS.format(t));
                s.addProperty("endTime", HMS.format(t.plusHours(1)));
                s.addProperty("numberOfSlotsAvailable", Math.max(0, capacity(zone) - booked(zone, start)));
                s.addProperty("isReservedByUser", a != null && parse(str(a, "startDate")).equals(start));
                slots.add(s);
            }
            if (slots.size() == 0) continue;
            JsonObject day = new JsonObject();
            day.addProperty("day", DATE.format(date.atStartOfDay().toInstant(ZoneOffset.UTC)));
            day.add("slots", slots);
            days.add(day);
        }
        return days;
    }

    private static JsonObject book(JsonObject b) {
        JsonObject r = find(str(b, "serviceCode"));
        int zone = b.has("zoneCode") && !b.get("zoneCode").isJsonNull()
                ? b.get("zoneCode").getAsInt() : r.get("zoneCode").getAsInt();
        Instant start;
        try {
            start = parse(str(b, "datetime"));
        } catch (RuntimeException e) {
            throw new Fail(400, "La fecha de la cita no es válida");
        }
        if (!offered(zone, start)) throw new Fail(400, "La fecha de la cita no corresponde a ningún hueco");
        int taken = booked(zone, start);
        if (taken >= capacity(zone)) throw new Fail(409, "El hueco seleccionado ya no está disponible");
        if (appointmentOf(r) != null) throw new Fail(409, "El servicio ya tiene una cita reservada");
        JsonObject a = new JsonObject();
        a.addProperty("appointmentCode", nextAppt++);
        a.addProperty("licensePlate", str(r, "plateCode"));
        a.addProperty("zoneCode", zone);
        a.addProperty("startDate", DATE.format(start));
        a.addProperty("endDate", DATE.format(start.plus(Duration.ofHours(1))));
        a.addProperty("stateCode", 1);
        a.addProperty("orderNumber", taken + 1);
        a.add("arrivalDate", JsonNull.INSTANCE);
        appts.put(a.get("appointmentCode").getAsInt(), a);
        r.add("appointment", a);
        return a.deepCopy();
    }

    private static JsonObject cancel(String slotId, JsonObject b) {
        JsonObject a = appts.get(code(slotId));
        if (a == null || !norm(str(b, "licensePlate")).equals(norm(str(a, "licensePlate")))) {
            throw new Fail(404, "No existe la cita " + slotId);
        }
        appts.remove(a.get("appointmentCode").getAsInt());
        for (JsonObject r : routes.values()) {
            if (appointmentOf(r) == a) r.remove("appointment");
        }
        return a.deepCopy();
    }

    private static JsonObject enter(String appointmentCode, String serviceCode) {
        JsonObject r = find(serviceCode);
        JsonObject a = appointmentOf(r);
        if (a == null || a.get("appointmentCode").getAsInt() != code(appointmentCode)) {
            throw new Fail(404, "No existe la cita " + appointmentCode + " para el servicio " + serviceCode);
        }
        Instant now = now();
        Instant start = parse(str(a, "startDate"));
        JsonObject arrival = config.getAsJsonObject("arrival");
        JsonObject loc = r.has("lastLocation") ? r.getAsJsonObject("lastLocation") : null;
        int distance = loc == null ? -1 : (int) Math.round(metresToPlatform(
                loc.get("latitude").getAsDouble(), loc.get("longitude").getAsDouble()));
        boolean far = loc == null || distance > config.get("maxDistanceMeters").getAsInt();
        boolean early = now.isBefore(start.minus(Duration.ofMinutes(arrival.get("earlyMinutes").getAsLong())));
        Instant enterFrom = start.minus(Duration.ofMinutes(arrival.get("toleranceMinutes").getAsLong()));
        boolean canEnter = !now.isBefore(enterFrom);
        long wait = !canEnter && !early ? Duration.between(now, enterFrom).toMillis() : 0;
        if (canEnter && !far && a.get("arrivalDate").isJsonNull()) a.addProperty("arrivalDate", DATE.format(now));
        JsonObject o = new JsonObject();
        o.add("appointment", a.deepCopy());
        o.addProperty("distanceToPlatform", distance);
        o.addProperty("estimatedTimeInMilliseconds", (int) wait);
        o.addProperty("canEnter", canEnter);
        o.addProperty("isFarFromPlatform", far);
        o.addProperty("hasArriveEarly", early);
        return o;
    }

    private static JsonArray location(String serviceCode, JsonObject b) {
        JsonObject r = find(serviceCode);
        if (str(b, "latitude") == null || str(b, "longitude") == null) {
            throw new Fail(400, "Faltan la latitud o la longitud");
        }
        JsonObject l = new JsonObject();
        l.addProperty("latitude", b.get("latitude").getAsDouble());
        l.addProperty("longitude", b.get("longitude").getAsDouble());
        l.add("speed", b.get("speed"));
        l.add("createdDate", b.get("createdDate"));
        r.add("lastLocation", l);
        r.getAsJsonArray("locations").add(l);
        return one(l.deepCopy());
    }

    private static JsonArray file(String serviceCode, String type, byte[] body) {
        JsonObject r = find(serviceCode);
        byte[] data = part(type, body, "file");
        if (data == null || data.length < 2 || (data[0] & 0xFF) != 0xFF || (data[1] & 0xFF) != 0xD8) {
            throw new Fail(400, "El fichero no es una imagen JPEG");
        }
        List<byte[]> list = files.computeIfAbsent(serviceCode, k -> new ArrayList<>());
        list.add(data);
        String url = "https://backend.example/files/" + serviceCode + "/" + list.size() + ".jpeg";
        r.getAsJsonArray("files").add(url);
        r.addProperty("filesCount", list.size());
        JsonObject o = new JsonObject();
        o.addProperty("photoURL", url);
        return one(o);
    }

    private static JsonArray photo(String serviceCode, JsonObject b) {
        JsonObject r = find(serviceCode);
        String url = str(b, "photoURL");
        if (url == null || !r.getAsJsonArray("files").contains(new JsonPrimitive(url))) {
            throw new Fail(400, "La foto no se ha subido para este servicio");
        }
        JsonObject p = new JsonObject();
        for (String k : List.of("photoURL", "latitude", "longitude", "createdDate")) p.add(k, b.get(k));
        r.getAsJsonArray("photos").add(p);
        r.addProperty("savedPhoto", true);
        return one(p.deepCopy());
    }

    private static JsonArray transfer(JsonObject b) {
        JsonObject r = find(str(b, "serviceCode"));
        String plate = str(b, "transferredPlateCode") == null ? "" : str(b, "transferredPlateCode").trim();
        if (plate.isEmpty() || norm(plate).equals(norm(str(r, "plateCode")))) {
            throw new Fail(400, "La matrícula de destino no es válida");
        }
        r.getAsJsonArray("transferredFrom").add(str(r, "plateCode"));
        r.addProperty("plateCode", plate);
        r.addProperty("justTransferred", true);
        r.addProperty("originalDriver", false);
        JsonObject a = appointmentOf(r);
        if (a != null) a.addProperty("licensePlate", plate);
        return one(view(r, plate));
    }

    private static JsonObject find(String serviceCode) {
        JsonObject r = serviceCode == null ? null : routes.get(serviceCode);
        if (r == null) throw new Fail(404, "No existe el servicio " + (serviceCode == null ? "" : serviceCode));
        return r;
    }

    private static JsonObject appointmentOf(JsonObject r) {
        JsonElement a = r.get("appointment");
        return a == null || a.isJsonNull() ? null : a.getAsJsonObject();
    }

    private static JsonObject zone(int zone) {
        JsonElement z = config.getAsJsonObject("zones").get(String.valueOf(zone));
        return z == null ? null : z.getAsJsonObject();
    }

    private static List<LocalTime> hours(int zone) {
        List<LocalTime> list = new ArrayList<>();
        if (zone(zone) == null) return list;
        for (JsonElement h : zone(zone).getAsJsonArray("slotHours")) list.add(LocalTime.parse(h.getAsString()));
        list.sort(null);
        return list;
    }

    private static int capacity(int zone) {
        return zone(zone) == null ? 0 : zone(zone).get("capacity").getAsInt();
    }

    private static int booked(int zone, Instant start) {
        int count = 0;
        for (JsonObject a : appts.values()) {
            if (a.get("zoneCode").getAsInt() == zone && parse(str(a, "startDate")).equals(start)) count++;
        }
        return count;
    }

    private static boolean offered(int zone, Instant start) {
        LocalDate today = LocalDate.ofInstant(now(), ZoneOffset.UTC);
        LocalDate day = LocalDate.ofInstant(start, ZoneOffset.UTC);
        return start.isAfter(now()) && !day.isBefore(today)
                && day.isBefore(today.plusDays(config.get("days").getAsInt()))
                && hours(zone).contains(LocalTime.ofInstant(start, ZoneOffset.UTC));
    }

    private static double metresToPlatform(double lat, double lon) {
        JsonObject p = config.getAsJsonObject("platform");
        double lat2 = p.get("latitude").getAsDouble();
        double lon2 = p.get("longitude").getAsDouble();
        double dLat = Math.toRadians(lat2 - lat);
        double dLon = Math.toRadians(lon2 - lon);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static byte[] part(String type, byte[] body, String name) {
        Matcher m = Pattern.compile("boundary=(?:\"([^\"]+)\"|([^;\\s]+))", Pattern.CASE_INSENSITIVE)
                .matcher(type == null ? "" : type);
        if (!m.find()) return null;
        byte[] delim = ("--" + (m.group(1) != null ? m.group(1) : m.group(2))).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Pattern named = Pattern.compile("(?:^|[;\\s])name=\"?" + Pattern.quote(name) + "\"?(?:;|\\s|$)",
                Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            int next = indexOf(body, delim, start);
            if (next < 0) return null;
            int headEnd = indexOf(body, blank, start);
            if (headEnd >= 0 && headEnd < next
                    && named.matcher(new String(body, start, headEnd - start, StandardCharsets.ISO_8859_1)).find()) {
                int end = next >= 2 && body[next - 2] == '\r' && body[next - 1] == '\n' ? next - 2 : next;
                return Arrays.copyOfRange(body, headEnd + blank.length, Math.max(end, headEnd + blank.length));
            }
            pos = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] target, int from) {
        outer:
        for (int i = from; i <= data.length - target.length; i++) {
            for (int j = 0; j < target.length; j++) {
                if (data[i + j] != target[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.trim().split("\\.");
        String[] y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Long.compare(versionPart(x, i), versionPart(y, i));
            if (c != 0) return c;
        }
        return 0;
    }

    private static long versionPart(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D.*", "") : "";
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static int code(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw new Fail(404, "No existe la cita " + s);
        }
    }

    private static JsonObject json(byte[] body) {
        JsonElement e;
        try {
            e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        } catch (RuntimeException x) {
            e = null;
        }
        if (e == null || !e.isJsonObject()) throw new Fail(400, "El cuerpo de la petición no es un JSON válido");
        return e.getAsJsonObject();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String norm(String plate) {
        return plate == null ? "" : plate.trim().toUpperCase(Locale.ROOT);
    }

    private static Instant parse(String date) {
        return Instant.from(DATE.parse(date));
    }

    private static Instant now() {
        return clock != null ? clock : Instant.now();
    }

    private static JsonArray one(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static JsonArray copies(Iterable<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(o.deepCopy());
        return a;
    }

    private static JsonObject error(String message) {
        JsonObject detail = new JsonObject();
        detail.addProperty("message", message);
        JsonObject o = new JsonObject();
        o.add("error", detail);
        return o;
    }

    private static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        private final int status;

        Fail(int status, String message) {
            super(message, null, false, false);
            this.status = status;
        }
    }
}
