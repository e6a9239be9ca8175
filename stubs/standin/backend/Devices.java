// Stand-in for the app's backend server (see Backend): the user's devices (appDevice add/list/delete/
// updateDevice), sharing a device with other users, and the logs the app uploads for devices.
package standin.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class Devices {
    static final String API = "api.example/api/device/app/";

    /** One device in a user's list; ids are unique across users. */
    public static final class Device {
        public int id;
        public long owner;
        public String deviceName;
        public String mac;
        public String deviceModel;
        public String blueVersion;
        /** Ids of the users it is shared with. */
        public final List<Long> sharedWith = new CopyOnWriteArrayList<>();
    }

    public static final Map<Integer, Device> devices = new ConcurrentHashMap<>();
    /** The logs saved for each device name (saveLog), each as sent. */
    public static final Map<String, List<JsonObject>> logs = new ConcurrentHashMap<>();
    /** The log tokens issued (getToken), to the user who asked. */
    static final Map<String, Accounts.User> logTokens = new ConcurrentHashMap<>();
    private static final AtomicInteger ids = new AtomicInteger(100);

    private Devices() {}

    static void register() {
        Backend.route("POST", API + "appDevice/add", call -> {
            Accounts.User u = Accounts.user(call);
            String mac = call.require("mac");
            Device d = own(u, mac);
            if (d == null) {
                d = new Device();
                d.id = ids.incrementAndGet();
                d.owner = u.id;
                d.mac = mac;
                devices.put(d.id, d);
            }
            d.deviceName = call.param("deviceName");
            Iot.bind(d.deviceName, u.username);
            if (call.param("blueVersion") != null) d.blueVersion = call.param("blueVersion");
            if (call.param("deviceModel") != null) d.deviceModel = call.param("deviceModel");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", d.id);
            return m;
        });
        Backend.route("POST", API + "appDevice/delete/{id}", call -> {
            Accounts.User u = Accounts.user(call);
            Device d = owned(u, call.pathVars.get("id"));
            devices.remove(d.id);
            Iot.unbind(d.deviceName, u.username);
            return null;
        });
        Backend.route("GET", API + "appDevice/list", call -> {
            Accounts.User u = Accounts.user(call);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Device d : devices.values()) {
                if (d.owner == u.id) list.add(bindInfo(d));
            }
            return list;
        });
        Backend.route("POST", API + "appDevice/updateDevice", call -> {
            Accounts.User u = Accounts.user(call);
            Device d = owned(u, call.require("id"));
            if (call.param("blueVersion") != null) d.blueVersion = call.param("blueVersion");
            if (call.param("deviceModel") != null) d.deviceModel = call.param("deviceModel");
            return null;
        });
        Backend.route("POST", API + "share/add", call -> {
            Accounts.User u = Accounts.user(call);
            Device d = ownByMac(u, call.require("devId"));
            Accounts.User to = Accounts.users.get(call.require("userName"));
            if (to == null) throw new Backend.Failure(400, "No such user");
            if (to.id == u.id) throw new Backend.Failure(400, "The device is already yours");
            if (!d.sharedWith.contains(to.id)) d.sharedWith.add(to.id);
            return shared(to);
        });
        Backend.route("GET", API + "share/list", call -> {
            Accounts.User u = Accounts.user(call);
            Device d = ownByMac(u, call.require("devId"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Accounts.User s : Accounts.users.values()) {
                if (d.sharedWith.contains(s.id)) list.add(shared(s));
            }
            return list;
        });
        Backend.route("POST", API + "share/delete", call -> {
            Accounts.User u = Accounts.user(call);
            Device d = ownByMac(u, call.require("devId"));
            if (!d.sharedWith.remove(Long.valueOf(call.require("id")))) throw new Backend.Failure(400, "Not shared with this user");
            return null;
        });
        Backend.route("GET", API + "device/getToken", call -> {
            Accounts.User u = Accounts.user(call);
            String token = UUID.randomUUID().toString();
            logTokens.put(token, u);
            return token;
        });
        Backend.route("POST", API + "device/saveLog", call -> {
            String token = call.param("token");
            if (token == null || !logTokens.containsKey(token)) throw new Backend.Failure(401, "Invalid token");
            // An upgrade's log names no device (""), so only a missing name is refused.
            String name = call.param("deviceName");
            if (name == null) throw new Backend.Failure(400, "deviceName is required");
            logs.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>()).add(call.json().getAsJsonObject());
            return null;
        });
    }

    static Device own(Accounts.User u, String mac) {
        for (Device d : devices.values()) if (d.owner == u.id && mac.equalsIgnoreCase(d.mac)) return d;
        return null;
    }

    static Device ownByMac(Accounts.User u, String mac) throws Backend.Failure {
        Device d = own(u, mac);
        if (d == null) throw new Backend.Failure(404, "No such device");
        return d;
    }

    static Device owned(Accounts.User u, String id) throws Backend.Failure {
        Device d;
        try {
            d = devices.get(Integer.valueOf(id));
        } catch (NumberFormatException e) {
            d = null;
        }
        if (d == null || d.owner != u.id) throw new Backend.Failure(404, "No such device");
        return d;
    }

    static Map<String, Object> bindInfo(Device d) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", d.id);
        m.put("deviceName", d.deviceName);
        m.put("mac", d.mac);
        m.put("deviceModel", d.deviceModel);
        m.put("blueVersion", d.blueVersion);
        return m;
    }

    static Map<String, Object> shared(Accounts.User s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("memeberId", String.valueOf(s.id));
        m.put("userName", s.username);
        m.put("remarkName", s.nickname);
        m.put("iconUrl", s.avatar);
        return m;
    }
}
