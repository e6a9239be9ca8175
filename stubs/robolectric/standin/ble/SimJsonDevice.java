/*
 * Stands in for a non-battery device that speaks JSON packs on BLE (advertises service 00FC; GATT
 * service 181C: 0001 notify, 0002 write). It keeps numbered data points and answers
 * {"0:<id>":{"ID":{"get":[...]}}}\r with get_res and {"0:<id>":{"ID":{"set":{...}}}}\r with set_res
 * (then reports the changed points).
 */
package standin.ble;

import android.bluetooth.BluetoothGattService;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class SimJsonDevice extends SimDevice {
    static final UUID SERVICE = uuid16(0x181C);
    static final UUID NOTIFY = uuid16(0x0001);
    static final UUID WRITE = uuid16(0x0002);

    /** Data points by number: the state the packs read and write. */
    public final Map<String, JsonElement> points = new TreeMap<>();
    /** Product id the advert carries: two letters in the service-data UUID, the rest in its data. */
    public final String productId;
    private final StringBuilder pending = new StringBuilder();

    public SimJsonDevice(String name, String address, String productId) {
        super(name, address);
        this.productId = productId;
    }

    @Override
    byte[] advert() {
        byte[] pid = productId.getBytes(StandardCharsets.US_ASCII);
        String[] mac = address.split(":");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ad(out, 0x01, new byte[]{0x06});
        ad(out, 0x03, new byte[]{(byte) 0xFC, 0x00});
        // Manufacturer id 0x0104 marks a device of this family; the data is its address.
        byte[] mfr = new byte[8];
        mfr[0] = 0x04;
        mfr[1] = 0x01;
        for (int i = 0; i < 6; i++) mfr[2 + i] = (byte) Integer.parseInt(mac[i], 16);
        ad(out, 0xFF, mfr);
        ad(out, 0x09, name.getBytes(StandardCharsets.US_ASCII));
        // Service data: the 16-bit UUID holds the first two letters of the product id (second
        // letter high), the data the rest.
        byte[] sd = new byte[pid.length];
        sd[0] = pid[0];
        sd[1] = pid[1];
        System.arraycopy(pid, 2, sd, 2, pid.length - 2);
        ad(out, 0x16, sd);
        return out.toByteArray();
    }

    @Override
    List<BluetoothGattService> services() {
        return list(service(SERVICE, NOTIFY, WRITE), deviceInfo("V480"));
    }

    @Override
    void onWrite(UUID characteristic, byte[] value) {
        if (!WRITE.equals(characteristic)) return;
        pending.append(new String(value, StandardCharsets.UTF_8));
        int end;
        while ((end = pending.indexOf("\r")) >= 0) {
            String pack = pending.substring(0, end).trim();
            pending.delete(0, end + 1);
            if (!pack.isEmpty()) answer(pack);
        }
    }

    private void answer(String pack) {
        JsonObject root;
        try {
            root = JsonParser.parseString(pack).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        for (Map.Entry<String, JsonElement> target : root.entrySet()) {
            for (Map.Entry<String, JsonElement> id : target.getValue().getAsJsonObject().entrySet()) {
                JsonObject op = id.getValue().getAsJsonObject();
                if (op.has("get")) {
                    JsonObject res = new JsonObject();
                    for (JsonElement k : op.getAsJsonArray("get")) {
                        String key = k.getAsString();
                        if ("All".equals(key)) {
                            for (Map.Entry<String, JsonElement> p : points.entrySet()) res.add(p.getKey(), p.getValue());
                        } else if (points.containsKey(key)) {
                            res.add(key, points.get(key));
                        }
                    }
                    send(target.getKey(), id.getKey(), "get_res", res);
                }
                if (op.has("set")) {
                    JsonObject res = new JsonObject();
                    for (Map.Entry<String, JsonElement> p : op.getAsJsonObject("set").entrySet()) {
                        points.put(p.getKey(), p.getValue());
                        res.add(p.getKey(), p.getValue());
                    }
                    send(target.getKey(), id.getKey(), "set_res", res);
                    send(target.getKey(), id.getKey(), "get_res", res);
                }
            }
        }
    }

    private void send(String target, String id, String kind, JsonObject result) {
        JsonObject op = new JsonObject();
        op.add(kind, result);
        JsonObject mid = new JsonObject();
        mid.add(id, op);
        JsonObject root = new JsonObject();
        root.add(target, mid);
        notify(NOTIFY, new Gson().toJson(root).getBytes(StandardCharsets.UTF_8));
    }
}
