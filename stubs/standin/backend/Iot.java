// Stand-in for the app's backend server (see Backend): the cloud side of 4G devices — their last
// GPS fix and track as the devices report them, and the users' geofences.
package standin.backend;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A device reaches this state only through its own reports (addDevice, addTrackPoint), which a
 * test or the start makes; its owner is the user who binds it through the app (Devices, Dealer).
 * The app reads them and keeps its fences here.
 */
public final class Iot {
    static final String API = "api.example/api/device/app/";
    /** A device that reported within this time counts as online. */
    static final long ONLINE_MS = 10 * 60 * 1000L;

    /** One 4G device as the cloud knows it. */
    public static final class Device {
        public long id;
        public String deviceName;
        public String owner;
        public int actStatus;
        public String actStatusTime;
        public String dueDate;
        public String soc;
        public String maCurrent;
        public long lastReport;
        public int pullRequests;
        /** The app's heartbeats: lanyaLine 1 while its screen is open, 0 when it closes. */
        public final List<Integer> heartbeats = new ArrayList<>();
        /** The SIM card as the module reports it (iccid, usage in M, status, end of service). */
        public String iccid;
        /** The 4G module as it reports itself, and the phone number that gets its SMS alarms. */
        public String imei;
        public String version4G;
        public String moblie;
        /** The module's last reported signal strength. */
        public int signal;
        public double periodHasUse;
        public double periodCanUsage;
        public int cardStatus;
        public String exitTime;
        /** The settings the app saves for the device (deviceConfig), kept as sent. */
        final JsonObject config = new JsonObject();
        final List<Point> track = new ArrayList<>();
    }

    static final class Point {
        double lat;
        double lng;
        double speed;
        int num;
        long time;
    }

    static final class Fence {
        int id;
        String owner;
        String elefenceName;
        List<String> deviceNames;
        int elefenceType;
        int truckType;
        Double centerLat;
        Double centerLng;
        Double radius;
        JsonArray points;
        String createTime;
    }

    public static final Map<String, Device> devices = new ConcurrentHashMap<>();
    /** Each user's alarm channels (userAlarmConfig), by config id. */
    static final Map<String, Map<Integer, JsonObject>> alarmConfigs = new ConcurrentHashMap<>();
    static final Map<Integer, Fence> fences = new ConcurrentHashMap<>();
    private static final AtomicLong deviceIds = new AtomicLong(5000);
    private static final AtomicInteger alarmIds = new AtomicInteger(0);
    private static final AtomicInteger fenceIds = new AtomicInteger(0);

    private Iot() {}

    /** A 4G module comes online and reports itself and its position now; no user owns it yet. */
    public static Device addDevice(String deviceName, double lat, double lng) {
        Device d = devices.computeIfAbsent(deviceName, n -> {
            Device nd = new Device();
            nd.id = deviceIds.incrementAndGet();
            nd.deviceName = n;
            return nd;
        });
        addTrackPoint(deviceName, lat, lng, 0, 8, System.currentTimeMillis());
        return d;
    }

    /** The user binds a device that the cloud knows by this name: it becomes its owner. */
    static void bind(String deviceName, String owner) {
        Device d = deviceName == null ? null : devices.get(deviceName);
        if (d != null) d.owner = owner;
    }

    /** The user unbinds the device: if it was theirs, it has no owner now. */
    static void unbind(String deviceName, String owner) {
        Device d = deviceName == null ? null : devices.get(deviceName);
        if (d != null && owner.equals(d.owner)) d.owner = null;
    }

    /** The settings kept for the device, as the app saved them. */
    public static JsonObject config(Device d) {
        synchronized (d.config) {
            return d.config.deepCopy();
        }
    }

    /** The device reports a GPS fix taken at {@code time} (epoch ms) with {@code satellites} in use. */
    public static synchronized void addTrackPoint(String deviceName, double lat, double lng, double speed, int satellites, long time) {
        Device d = devices.get(deviceName);
        if (d == null) throw new IllegalArgumentException("unknown device " + deviceName);
        Point p = new Point();
        p.lat = lat;
        p.lng = lng;
        p.speed = speed;
        p.num = satellites;
        p.time = time;
        int at = d.track.size();
        while (at > 0 && d.track.get(at - 1).time > time) at--;
        d.track.add(at, p);
        d.lastReport = Math.max(d.lastReport, System.currentTimeMillis());
    }

    static void register() {
        Backend.route("GET", API + "device/detail", call -> {
            Accounts.User u = Accounts.user(call);
            Device d;
            if (call.param("deviceName") != null) {
                d = device(u, call.param("deviceName"));
            } else {
                long id = Long.parseLong(call.require("id"));
                d = devices.values().stream().filter(x -> x.id == id).findFirst().orElse(null);
                if (d == null) throw new Backend.Failure(400, "Device not found");
                device(u, d.deviceName);
            }
            return detail(d);
        });
        Backend.route("GET", API + "device/isOnline", call -> online(device(Accounts.user(call), call.require("deviceName"))));
        Backend.route("GET", API + "device/getDeviceIndex", call -> {
            Device d = device(Accounts.user(call), call.require("deviceName"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("deviceName", d.deviceName);
            m.put("online", online(d));
            m.put("soc", d.soc);
            m.put("ma_current", d.maCurrent);
            return m;
        });
        Backend.route("GET", API + "gps/pullGpsNow", call -> {
            Device d = device(Accounts.user(call), call.require("deviceName"));
            if (online(d) != 1) throw new Backend.Failure(400, "Device offline");
            d.pullRequests++;
            return null;
        });
        Backend.route("GET", API + "gps/listByTimeRange", call -> points(call));
        Backend.route("GET", API + "gps/getTrackAndMileage", call -> {
            List<Map<String, Object>> list = points(call);
            double metres = 0;
            for (int i = 1; i < list.size(); i++) {
                metres += AMapUtils.calculateLineDistance(
                        new LatLng((double) list.get(i - 1).get("lat"), (double) list.get(i - 1).get("lng")),
                        new LatLng((double) list.get(i).get("lat"), (double) list.get(i).get("lng")));
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("deviceGpsVoList", list);
            m.put("mileage", metres);
            return m;
        });
        Backend.route("POST", API + "device/updateLanyaLine", call -> {
            JsonObject b = call.json().getAsJsonObject();
            Device d = device(Accounts.user(call), str(b, "deviceName"));
            synchronized (d.heartbeats) {
                d.heartbeats.add(b.get("lanyaLine").getAsInt());
            }
            return null;
        });
        Backend.route("GET", API + "device/getDeviceCard", call -> {
            Device d = device(Accounts.user(call), call.require("deviceName"));
            if (d.iccid == null) throw new Backend.Failure(400, "No card reported for this device");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("deviceName", d.deviceName);
            m.put("iccid", d.iccid);
            m.put("status", d.cardStatus);
            m.put("periodHasUse", d.periodHasUse);
            m.put("periodCanUsage", d.periodCanUsage);
            m.put("exitTime", d.exitTime);
            return m;
        });
        Backend.route("GET", API + "deviceConfig/getDeviceConfig", call -> {
            Device d = device(Accounts.user(call), call.require("deviceName"));
            synchronized (d.config) {
                if (!d.config.has("id")) {
                    // the defaults a device starts with: GPS, everything on (0), warning at 20 %
                    d.config.addProperty("id", (int) d.id);
                    d.config.addProperty("deviceName", d.deviceName);
                    d.config.addProperty("gpsType", 1);
                    d.config.addProperty("gpsStatus", 0);
                    d.config.addProperty("socAlarmStatus", 0);
                    d.config.addProperty("levelTwoAlarmStatus", 0);
                    d.config.addProperty("socAlarm", 20);
                }
                return d.config.deepCopy();
            }
        });
        Backend.route("POST", API + "deviceConfig/updateDeviceConfig", call -> {
            Accounts.User u = Accounts.user(call);
            JsonObject b = call.json().getAsJsonObject();
            // the config's id is its device's; the screens send the name only sometimes
            long id = b.has("id") ? b.get("id").getAsLong() : 0;
            Device d = devices.values().stream().filter(x -> x.id == id).findFirst().orElse(null);
            if (d == null || (b.has("deviceName") && !d.deviceName.equals(str(b, "deviceName")))) {
                throw new Backend.Failure(400, "Config not found");
            }
            device(u, d.deviceName);
            synchronized (d.config) {
                if (b.has("socAlarm") && (b.get("socAlarm").getAsInt() < 0 || b.get("socAlarm").getAsInt() > 100)) {
                    throw new Backend.Failure(400, "socAlarm must be 0-100");
                }
                for (Map.Entry<String, JsonElement> e : b.entrySet()) d.config.add(e.getKey(), e.getValue());
                d.config.addProperty("id", (int) d.id);
                d.config.addProperty("deviceName", d.deviceName);
            }
            return null;
        });
        Backend.route("POST", "api.example/api/user/app/device/unbindDevice", call -> {
            Accounts.User u = Accounts.user(call);
            Device d = device(u, call.require("deviceName"));
            Accounts.checkCode(call.require("mobile"), call.require("verifyCode"));
            d.owner = null;
            Devices.devices.values().removeIf(x -> x.owner == u.id && d.deviceName.equals(x.deviceName));
            return null;
        });
        Backend.route("GET", API + "userAlarmConfig/list", call -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : alarmConfigs(Accounts.user(call)).values()) list.add(c.deepCopy());
            return list;
        });
        Backend.route("POST", API + "userAlarmConfig/save", call -> {
            Map<Integer, JsonObject> mine = alarmConfigs(Accounts.user(call));
            for (JsonElement e : call.json().getAsJsonArray()) {
                JsonObject sent = e.getAsJsonObject();
                JsonObject c = mine.get(sent.has("id") ? sent.get("id").getAsInt() : 0);
                if (c == null) throw new Backend.Failure(400, "Alarm config not found");
                for (String k : new String[]{"smsEnabled", "voiceEnabled", "appEnabled"}) {
                    if (sent.has(k)) c.add(k, sent.get(k));
                }
                c.addProperty("updateTime", time(System.currentTimeMillis()));
            }
            return null;
        });

        Backend.route("POST", API + "elefence/create", call -> {
            Accounts.User u = Accounts.user(call);
            Fence f = new Fence();
            f.owner = u.username;
            fill(u, f, call.json().getAsJsonObject());
            f.id = fenceIds.incrementAndGet();
            f.createTime = time(System.currentTimeMillis());
            fences.put(f.id, f);
            return null;
        });
        Backend.route("POST", API + "elefence/update", call -> {
            Accounts.User u = Accounts.user(call);
            JsonObject body = call.json().getAsJsonObject();
            Fence old = fence(u, body.has("id") ? body.get("id").getAsInt() : 0);
            Fence f = new Fence();
            f.owner = old.owner;
            fill(u, f, body);
            f.id = old.id;
            f.createTime = old.createTime;
            fences.put(f.id, f);
            return null;
        });
        Backend.route("POST", API + "elefence/delete/{id}", call -> {
            Fence f = fence(Accounts.user(call), Integer.parseInt(call.pathVars.get("id")));
            fences.remove(f.id);
            return null;
        });
        Backend.route("GET", API + "elefence/detail/{id}", call -> {
            Fence f = fence(Accounts.user(call), Integer.parseInt(call.pathVars.get("id")));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", f.id);
            m.put("elefenceName", f.elefenceName);
            m.put("deviceNames", f.deviceNames);
            m.put("elefenceType", f.elefenceType);
            m.put("truckType", f.truckType);
            m.put("centerLat", f.centerLat);
            m.put("centerLng", f.centerLng);
            m.put("radius", f.radius);
            m.put("points", f.points);
            return m;
        });
        Backend.route("GET", API + "elefence/list", call -> {
            Accounts.User u = Accounts.user(call);
            String name = call.param("deviceName");
            List<Map<String, Object>> list = new ArrayList<>();
            fences.values().stream()
                    .filter(f -> f.owner.equals(u.username) && (name == null || f.deviceNames.contains(name)))
                    .sorted((a, b) -> Integer.compare(a.id, b.id))
                    .forEach(f -> {
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("id", f.id);
                        m.put("elefenceType", f.elefenceType);
                        m.put("elefenceName", f.elefenceName);
                        m.put("createTime", f.createTime);
                        list.add(m);
                    });
            return list;
        });
    }

    /** The user's alarm channels, one per alarm type (SMS off until the user turns it on). */
    static synchronized Map<Integer, JsonObject> alarmConfigs(Accounts.User u) {
        return alarmConfigs.computeIfAbsent(u.username, k -> {
            Map<Integer, JsonObject> m = new LinkedHashMap<>();
            for (String type : new String[]{"出围栏", "进围栏", "低电", "平台低电量"}) {
                JsonObject c = new JsonObject();
                int id = alarmIds.incrementAndGet();
                c.addProperty("id", id);
                c.addProperty("userId", u.id);
                c.addProperty("alarmType", type);
                c.addProperty("smsEnabled", 0);
                c.addProperty("voiceEnabled", 0);
                c.addProperty("appEnabled", 0);
                c.addProperty("createTime", time(System.currentTimeMillis()));
                m.put(id, c);
            }
            return m;
        });
    }

    /** The device, if this user owns it. */
    static Device device(Accounts.User u, String deviceName) throws Backend.Failure {
        Device d = devices.get(deviceName);
        if (d == null) throw new Backend.Failure(400, "Device not found");
        if (!u.username.equals(d.owner)) throw new Backend.Failure(400, "No permission for this device");
        return d;
    }

    static int online(Device d) {
        return System.currentTimeMillis() - d.lastReport <= ONLINE_MS ? 1 : 0;
    }

    static synchronized Map<String, Object> detail(Device d) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("deviceName", d.deviceName);
        m.put("actStatus", d.actStatus);
        m.put("actStatusTime", d.actStatusTime);
        m.put("dueDate", d.dueDate);
        m.put("onLine", online(d));
        m.put("imei", d.imei);
        m.put("iccid", d.iccid);
        m.put("version4G", d.version4G);
        m.put("moblie", d.moblie);
        double total = 0;
        double today = 0;
        long dayStart = dayStart(System.currentTimeMillis());
        for (int i = 1; i < d.track.size(); i++) {
            Point a = d.track.get(i - 1), b = d.track.get(i);
            double step = AMapUtils.calculateLineDistance(new LatLng(a.lat, a.lng), new LatLng(b.lat, b.lng));
            total += step;
            if (a.time >= dayStart) today += step;
        }
        m.put("mileage", today);
        m.put("totalMileage", total);
        if (!d.track.isEmpty()) {
            Point last = d.track.get(d.track.size() - 1);
            Map<String, Object> gps = new LinkedHashMap<>();
            gps.put("lat", last.lat);
            gps.put("lng", last.lng);
            gps.put("num", last.num);
            gps.put("speed", last.speed);
            gps.put("signal", d.signal);
            gps.put("timestamp", last.time);
            gps.put("createTime", time(last.time));
            m.put("deviceGps", gps);
        }
        return m;
    }

    private static synchronized List<Map<String, Object>> points(Backend.Call call) throws Backend.Failure {
        Device d = device(Accounts.user(call), call.require("deviceName"));
        long start = Long.parseLong(call.require("startTime"));
        long end = Long.parseLong(call.require("endTime"));
        if (end < start) throw new Backend.Failure(400, "endTime is before startTime");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Point p : d.track) {
            if (p.time < start || p.time > end) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("lat", p.lat);
            m.put("lng", p.lng);
            m.put("speed", p.speed);
            m.put("createTime", time(p.time));
            list.add(m);
        }
        return list;
    }

    /** Checks a fence as sent (create or update) and copies it into {@code f}. */
    private static void fill(Accounts.User u, Fence f, JsonObject b) throws Backend.Failure {
        f.elefenceName = str(b, "elefenceName");
        if (f.elefenceName == null || f.elefenceName.trim().isEmpty()) throw new Backend.Failure(400, "Fence name is required");
        f.deviceNames = new ArrayList<>();
        if (b.has("deviceNames") && b.get("deviceNames").isJsonArray()) {
            for (JsonElement e : b.getAsJsonArray("deviceNames")) if (!e.isJsonNull()) f.deviceNames.add(e.getAsString());
        }
        if (f.deviceNames.isEmpty()) throw new Backend.Failure(400, "No device for the fence");
        for (String n : f.deviceNames) device(u, n);
        f.elefenceType = b.has("elefenceType") ? b.get("elefenceType").getAsInt() : 0;
        f.truckType = b.has("truckType") ? b.get("truckType").getAsInt() : 0;
        f.centerLat = num(b, "centerLat");
        f.centerLng = num(b, "centerLng");
        if (f.elefenceType == 1) {
            f.radius = num(b, "radius");
            if (f.centerLat == null || f.centerLng == null || f.radius == null || f.radius < 0) {
                throw new Backend.Failure(400, "A circle fence needs a centre and a radius");
            }
        } else if (f.elefenceType == 2) {
            JsonArray pts = b.has("points") && b.get("points").isJsonArray() ? b.getAsJsonArray("points") : new JsonArray();
            if (pts.size() < 3) throw new Backend.Failure(400, "A polygon fence needs at least 3 points");
            f.points = pts;
        } else {
            throw new Backend.Failure(400, "Unknown fence type");
        }
    }

    private static Fence fence(Accounts.User u, int id) throws Backend.Failure {
        Fence f = fences.get(id);
        if (f == null || !f.owner.equals(u.username)) throw new Backend.Failure(400, "Fence not found");
        return f;
    }

    private static String str(JsonObject b, String k) {
        return b.has(k) && !b.get(k).isJsonNull() ? b.get(k).getAsString() : null;
    }

    private static Double num(JsonObject b, String k) {
        return b.has(k) && !b.get(k).isJsonNull() ? b.get(k).getAsDouble() : null;
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(ms));
    }

    private static long dayStart(long ms) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(ms);
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
