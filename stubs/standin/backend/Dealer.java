// Stand-in for the app's backend server (see Backend): dealers and agents — the devices in a dealer's
// stock, their activation (by the dealer, by a user who names a dealer, or by a dealer for a buyer
// with the buyer's SMS code), and the cloud detail of such a device with the last 0x11 frame it sent.
package standin.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Accounts become dealers and devices join a dealer's stock as an admin makes them (approve,
 * stock); a device's frames arrive over its own 4G link (report). The app reads and activates.
 */
public final class Dealer {
    static final String DEVICE = "api.example/api/device/app/";
    static final String USER = "api.example/api/user/app/";

    /** One device: whose stock it is, who uses it, its activation, its last 0x11 frame (hex). */
    public static final class Device {
        public long id;
        public String deviceName;
        public Long dealer;
        public Long user;
        public int actStatus;
        public String actStatusTime;
        public String dueDate;
        public String orgCode;
    }

    public static final Map<String, Device> devices = new ConcurrentHashMap<>();
    private static final AtomicLong ids = new AtomicLong(7000);

    private Dealer() {}

    /** As an admin approves an application: the account becomes a dealer (2) or an agent (3). */
    public static void approve(String username, int userType) {
        Accounts.users.get(username).userType = userType;
    }

    /** As an admin assigns stock: the device joins the dealer's list. */
    public static Device stock(String username, String deviceName) {
        Device d = device(deviceName);
        d.dealer = Accounts.users.get(username).id;
        return d;
    }

    /** The device sends its last 0x11 frame (hex) over its 4G link. */
    public static Device report(String deviceName, String frameHex) {
        Device d = device(deviceName);
        d.orgCode = frameHex;
        return d;
    }

    private static Device device(String deviceName) {
        return devices.computeIfAbsent(deviceName, n -> {
            Device d = new Device();
            d.id = ids.incrementAndGet();
            d.deviceName = n;
            return d;
        });
    }

    @SuppressWarnings("unchecked")
    static void register() {
        Backend.route("POST", DEVICE + "device/page", call -> {
            Accounts.User u = dealer(call);
            int index = Math.max(1, Integer.parseInt(call.require("pageIndex")));
            int size = Math.max(1, Integer.parseInt(call.require("pageSize")));
            List<Device> mine = new ArrayList<>();
            devices.values().stream().filter(d -> d.dealer != null && d.dealer == u.id)
                    .sorted((a, b) -> Long.compare(a.id, b.id)).forEach(mine::add);
            int pages = Math.max(1, (mine.size() + size - 1) / size);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Device d : mine.subList(Math.min(mine.size(), (index - 1) * size), Math.min(mine.size(), index * size))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", d.id);
                m.put("deviceName", d.deviceName);
                m.put("actStatus", d.actStatus);
                m.put("dueDate", d.dueDate);
                rows.add(m);
            }
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("lists", rows);
            page.put("pageNo", index);
            page.put("pages", pages);
            return page;
        });
        // Other areas may answer for their devices too (registered before this one): their detail
        // comes first, and this one adds the activation and the last frame of the devices it knows.
        Backend.Handler before = Backend.routes.get("GET " + DEVICE + "device/detail");
        Backend.route("GET", DEVICE + "device/detail", call -> {
            Accounts.User u = Accounts.user(call);
            Device d = null;
            if (call.param("deviceName") != null) d = devices.get(call.param("deviceName"));
            else for (Device x : devices.values()) if (String.valueOf(x.id).equals(call.require("id"))) d = x;
            boolean mine = d != null && (Long.valueOf(u.id).equals(d.dealer) || Long.valueOf(u.id).equals(d.user));
            Map<String, Object> m = null;
            if (before != null) {
                try {
                    Object other = before.handle(call);
                    if (!mine || !(other instanceof Map)) return other;
                    m = new LinkedHashMap<>((Map<String, Object>) other);
                } catch (Backend.Failure f) {
                    if (!mine) throw f;
                }
            }
            if (!mine) throw new Backend.Failure(404, "No such device");
            if (m == null) m = new LinkedHashMap<>();
            m.put("orgCode", d.orgCode);
            m.put("deviceName", d.deviceName);
            m.put("actStatus", d.actStatus);
            m.put("actStatusTime", d.actStatusTime);
            m.put("dueDate", d.dueDate);
            return m;
        });
        // The dealer toggles a device of its own stock; a user activates a device, naming the dealer
        // by phone (mobile) or by id (userId).
        Backend.route("POST", USER + "device/activate", call -> {
            Accounts.User u = Accounts.user(call);
            Device d = known(call.require("deviceName"));
            Accounts.User store = u;
            if (call.param("mobile") != null) store = byMobile(call.param("mobile"));
            else if (call.param("userId") != null) store = byId(Long.parseLong(call.require("userId")));
            if (store == null || (store.userType != 2 && store.userType != 3)) throw new Backend.Failure(400, "Not a dealer");
            if (d.dealer != null && d.dealer != store.id) throw new Backend.Failure(400, "The device is not in this dealer's stock");
            if (store.id == u.id) {
                if (d.dealer == null) throw new Backend.Failure(400, "The device is not in this dealer's stock");
                if (d.actStatus == 1) deactivate(d);
                else activate(d);
            } else {
                if (d.actStatus == 1) throw new Backend.Failure(400, "The device is already activated");
                d.dealer = store.id;
                d.user = u.id;
                activate(d);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("deviceName", d.deviceName);
            m.put("actStatus", d.actStatus);
            m.put("dueDate", d.dueDate);
            return m;
        });
        // The dealer activates a device for a buyer and binds it to the buyer's account; the code was
        // sent to the buyer's phone.
        Backend.route("POST", USER + "device/operationAppActivateAndBind", call -> {
            Accounts.User u = dealer(call);
            Device d = known(call.require("deviceName"));
            String mobile = call.require("mobile");
            if (d.dealer != null && d.dealer != u.id) throw new Backend.Failure(400, "The device is not in this dealer's stock");
            if (d.actStatus == 1) throw new Backend.Failure(400, "The device is already activated");
            Accounts.User buyer = byMobile(mobile);
            if (buyer == null) throw new Backend.Failure(400, "This account does not exist");
            Accounts.checkCode(mobile, call.require("verifyCode"));
            d.dealer = u.id;
            d.user = buyer.id;
            activate(d);
            Iot.bind(d.deviceName, buyer.username);
            return null;
        });
    }

    static Accounts.User dealer(Backend.Call call) throws Backend.Failure {
        Accounts.User u = Accounts.user(call);
        if (u.userType != 2 && u.userType != 3) throw new Backend.Failure(400, "Not a dealer");
        return u;
    }

    static Device known(String deviceName) throws Backend.Failure {
        Device d = devices.get(deviceName);
        if (d == null) throw new Backend.Failure(404, "No such device");
        return d;
    }

    static Accounts.User byMobile(String mobile) {
        for (Accounts.User u : Accounts.users.values()) if (mobile.equals(u.mobile)) return u;
        return null;
    }

    static Accounts.User byId(long id) {
        for (Accounts.User u : Accounts.users.values()) if (u.id == id) return u;
        return null;
    }

    /** Activated now for one year. */
    static void activate(Device d) {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        d.actStatus = 1;
        d.actStatusTime = f.format(c.getTime());
        c.add(Calendar.YEAR, 1);
        d.dueDate = f.format(c.getTime());
    }

    static void deactivate(Device d) {
        d.actStatus = 0;
        d.actStatusTime = null;
        d.dueDate = null;
    }
}
