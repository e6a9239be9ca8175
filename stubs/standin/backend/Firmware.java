// Stand-in for the app's backend server (see Backend): firmware releases for 4G devices and the
// over-the-air upgrades of their 4G module, which the cloud runs and the app follows by message id;
// the firmware feed (update.json) of BLE module releases, with their images and signatures.
package standin.backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A release is published (publish4G, by a test or a person); an upgrade moves on each time the app
 * asks for its status: downloading (1), then installing (2), then done (3) with the module on the
 * new version.
 */
public final class Firmware {
    static final String API = "api.example/api/device/app/version/";

    /** One upgrade the cloud is pushing to a device's 4G module. */
    static final class Upgrade {
        String msgId;
        Iot.Device device;
        String version;
        int polls;
        int status = 1;
    }

    /** The latest 4G module firmware released, or null. */
    static volatile String latest4G;
    static final Map<String, Upgrade> upgrades = new ConcurrentHashMap<>();
    private static final AtomicInteger ids = new AtomicInteger(0);

    private Firmware() {}

    /** The latest BMS (MCU) firmware released: its version and its image, served under files.example. */
    static volatile String latestMcu;
    static volatile byte[] mcuImage;
    /** The file name the latest image is served under (one per release). */
    static volatile String mcuFile;

    /** Releases this BMS (MCU) firmware version, with its image, to all packs. */
    public static void publishMcu(String version, byte[] image) {
        mcuImage = image;
        mcuFile = "mcu-" + ids.incrementAndGet() + ".bin";
        latestMcu = version;
    }

    /** A BLE module release in the firmware feed: its version, image and signature. */
    static final class BleRelease {
        String version;
        byte[] image;
        byte[] signature;
    }

    /** BLE module releases by their name in the feed (as "xh900_Charger"). */
    static final Map<String, BleRelease> bleReleases = new ConcurrentHashMap<>();

    /** Releases this BLE module firmware under its name in the firmware feed, with its image and signature. */
    public static void publishBle(String name, String version, byte[] image, byte[] signature) {
        BleRelease r = new BleRelease();
        r.version = version;
        r.image = image;
        r.signature = signature;
        bleReleases.put(name, r);
    }

    /** Releases this 4G module firmware version to all devices. */
    public static void publish4G(String version) {
        latest4G = version;
    }

    static void register() {
        Backend.route("GET", API + "isVersionUpgrade", call -> {
            Iot.Device d = Iot.device(Accounts.user(call), call.require("deviceName"));
            String type = call.require("type");
            if ("1".equals(type)) {
                // The MCU: the app compares the release with the version the pack reports over BLE.
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("lastVersion", latestMcu);
                m.put("isUpgrade", 0);
                return m;
            }
            if (!"2".equals(type)) throw new Backend.Failure(400, "No release for this kind");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("nowVersion", d.version4G);
            m.put("lastVersion", latest4G == null ? d.version4G : latest4G);
            Upgrade running = running(d);
            if (running != null) {
                m.put("isUpgrade", 4);
                m.put("msgId", running.msgId);
            } else {
                m.put("isUpgrade", latest4G != null && !latest4G.equals(d.version4G) ? 1 : 0);
            }
            return m;
        });
        Backend.route("GET", API + "getMcuVersionByModelAndDevice", call -> {
            Iot.device(Accounts.user(call), call.require("deviceName"));
            if (latestMcu == null) return null;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("version", latestMcu);
            m.put("downloadUrl", System.getProperty("dbs.server") + "files.example/mcu/" + mcuFile);
            return m;
        });
        Backend.route("GET", "files.example/mcu/{file}", call -> {
            if (latestMcu == null || !call.pathVars.get("file").equals(mcuFile)) throw new Backend.Failure(404, "No such file");
            return new Backend.Raw("application/octet-stream", mcuImage);
        });
        Backend.route("GET", "firmware.example/update.json", call -> {
            Map<String, Object> feed = new LinkedHashMap<>();
            bleReleases.forEach((name, r) -> {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("type", 1);
                m.put("version", r.version);
                m.put("url", System.getProperty("dbs.server") + "files.example/ble/" + name + ".bin");
                m.put("signurl", System.getProperty("dbs.server") + "files.example/ble/" + name + ".sig");
                feed.put(name, m);
            });
            return new Backend.Raw("application/json", Backend.GSON.toJson(feed).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        Backend.route("GET", "files.example/ble/{file}", call -> {
            String file = call.pathVars.get("file");
            BleRelease r = bleReleases.get(file.replaceFirst("\\.(bin|sig)$", ""));
            if (r == null) throw new Backend.Failure(404, "No such file");
            return new Backend.Raw("application/octet-stream", file.endsWith(".sig") ? r.signature : r.image);
        });
        Backend.route("POST", API + "appOtaCat1", call -> {
            Iot.Device d = Iot.device(Accounts.user(call), call.require("deviceName"));
            if (Iot.online(d) != 1) throw new Backend.Failure(400, "Device offline");
            if (latest4G == null || latest4G.equals(d.version4G)) throw new Backend.Failure(400, "Already the latest version");
            Upgrade u = running(d);
            if (u == null) {
                u = new Upgrade();
                u.msgId = "ota-" + ids.incrementAndGet();
                u.device = d;
                u.version = latest4G;
                upgrades.put(u.msgId, u);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("msgId", u.msgId);
            return m;
        });
        Backend.route("GET", API + "getOtaStatus", call -> {
            Upgrade u = upgrades.get(call.require("msgId"));
            if (u == null) throw new Backend.Failure(400, "Unknown upgrade");
            Iot.device(Accounts.user(call), u.device.deviceName);
            synchronized (u) {
                u.polls++;
                if (u.status < 3 && u.polls % 2 == 0) u.status++;
                if (u.status == 3) u.device.version4G = u.version;
                return u.status;
            }
        });
    }

    private static Upgrade running(Iot.Device d) {
        for (Upgrade u : upgrades.values()) if (u.device == d && u.status < 3) return u;
        return null;
    }
}
