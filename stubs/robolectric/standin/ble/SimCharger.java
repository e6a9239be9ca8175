/*
 * Stands in for a BLE charger (FF00 advert, software revision "V8..." or, for the 10 A model,
 * "VA..."). It answers the app's 0x83 frames (on/off sub 07, timer 08, power 09, mode/voltage 13,
 * bound names 04, charged names 12, clear 05, factory restore 14) by changing its state, pushes its status frame
 * (0x83 sub 06) after each of them and on every heartbeat, and binds batteries by name through
 * "AT+setConName=" between "+++" and "AT+exit". Its BLE module takes a new firmware over service 5453
 * once 0x83 sub 11 has put it in upgrade mode (see take) and restarts on the revision the image begins with.
 */
package standin.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.BitSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimCharger extends SimDevice {
    static final UUID OTA = uuid16(0x5453);
    static final UUID OTA_CONTROL = uuid16(0x5400);
    static final UUID OTA_DATA = uuid16(0x5401);
    public volatile String softwareRevision;
    public final int maxPowerW;
    public volatile boolean charging;
    public volatile int timerHours;
    public volatile int powerW;
    /** 1 normal, 2 smart. */
    public volatile int mode = 1;
    /** 1 = 60 V, 2 = 72 V. */
    public volatile int voltageMode = 1;
    /** Fault bits: 0 over-current, 1 short circuit, 2 over-voltage, 3 over-temperature, 4 reversed. */
    public volatile int errorBits;
    public volatile int soc = 58;
    public volatile int restores;
    /** Names of the batteries bound to the charger. */
    public final List<String> names = new CopyOnWriteArrayList<>();
    /** Names of the batteries it has charged: those bound to it when it was switched on. */
    public final CopyOnWriteArrayList<String> charged = new CopyOnWriteArrayList<>();
    private volatile boolean commandMode;
    /** The upgrade in progress: the image as far as received, its SHA-256 as announced, the sector being written. */
    private volatile boolean otaMode;
    private byte[] image = new byte[0];
    private final byte[] hash = new byte[32];
    private int sector;
    private final BitSet segments = new BitSet();
    private boolean verified;

    public SimCharger(String name, String address, String softwareRevision, int maxPowerW) {
        super(name, address);
        this.softwareRevision = softwareRevision;
        this.maxPowerW = maxPowerW;
        this.powerW = maxPowerW;
    }

    /** The battery's voltage on the output, mV. */
    public int voltageMv() {
        return voltageMode == 2 ? 78400 : 65300;
    }

    public int currentMa() {
        return charging ? (int) (powerW * 1000L * 1000L / voltageMv()) : 0;
    }

    private boolean pushing;

    /** Once linked, it reports its status every 2 s on its own. */
    @Override
    void attach(android.bluetooth.BluetoothGatt gatt) {
        super.attach(gatt);
        if (pushing) return;
        pushing = true;
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                SimCharger.this.notify(SimPack.NOTIFY, status());
                main.postDelayed(this, 2000);
            }
        }, 2000);
    }

    @Override
    byte[] advert() {
        return ff00Advert(name, address);
    }

    @Override
    List<BluetoothGattService> services() {
        BluetoothGattService ota = new BluetoothGattService(OTA, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic control = new BluetoothGattCharacteristic(OTA_CONTROL,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_INDICATE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        control.addDescriptor(new BluetoothGattDescriptor(CCC,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        ota.addCharacteristic(control);
        BluetoothGattCharacteristic data = new BluetoothGattCharacteristic(OTA_DATA,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_WRITE | BluetoothGattCharacteristic.PERMISSION_READ);
        data.setValue(new byte[27]);
        ota.addCharacteristic(data);
        return list(service(SimPack.SERVICE, SimPack.NOTIFY, SimPack.WRITE), deviceInfo(softwareRevision), ota);
    }

    /**
     * The upgrade, as the app's BLE upgrade sends it: on 5400 the signature (00, not checked: the app's
     * keys are placeholders), the SHA-256 (01), the size (02, answered 03 00), a sector's number (04),
     * the integrity check (05, answered 06 00 when the image matches its hash, else 06 01) and the
     * settings (07, which apply a checked image); on 5401 the sector's 496-byte segments.
     */
    @Override
    boolean take(UUID characteristic, byte[] v) {
        if (OTA_DATA.equals(characteristic)) {
            if (!otaMode || v.length < 2) return true;
            int at = sector * 4096 + (v[0] & 0xFF) * 496;
            int n = Math.min(v.length - 1, image.length - at);
            if (n > 0) System.arraycopy(v, 1, image, at, n);
            segments.set(v[0] & 0xFF);
            return true;
        }
        if (!OTA_CONTROL.equals(characteristic)) return false;
        if (!otaMode || v.length < 2) return true;
        switch (v[0]) {
            case 0x01:
                System.arraycopy(v, 2, hash, 16 * v[1], 16);
                break;
            case 0x02:
                image = new byte[(v[5] & 0xFF) | (v[6] & 0xFF) << 8 | (v[7] & 0xFF) << 16 | (v[8] & 0xFF) << 24];
                verified = false;
                answer(0x03, 0);
                break;
            case 0x04:
                sector = (v[1] & 0xFF) | (v[2] & 0xFF) << 8;
                segments.clear();
                break;
            case 0x05:
                try {
                    verified = Arrays.equals(hash, MessageDigest.getInstance("SHA-256").digest(image));
                } catch (NoSuchAlgorithmException e) {
                    throw new IllegalStateException(e);
                }
                answer(0x06, verified ? 0 : 1);
                break;
            case 0x07:
                if (!verified) break;
                int end = 0;
                while (end < image.length && image[end] != 0) end++;
                softwareRevision = new String(image, 0, end, StandardCharsets.US_ASCII);
                otaMode = false;
                main.postDelayed(this::restart, 100);
                break;
            default:
                break;
        }
        return true;
    }

    private void answer(int code, int status) {
        main.postDelayed(() -> notify(OTA_CONTROL, new byte[]{(byte) code, (byte) status}), 50);
    }

    /** A read of 5401: which segments of the present sector have arrived, one bit each from bit 0 of byte 0. */
    @Override
    byte[] read(UUID characteristic) {
        if (!OTA_DATA.equals(characteristic)) return null;
        return Arrays.copyOf(segments.toByteArray(), 27);
    }

    @Override
    void onWrite(UUID characteristic, byte[] v) {
        if (!SimPack.WRITE.equals(characteristic)) return;
        String text = new String(v, StandardCharsets.UTF_8);
        if (text.equals("+++")) {
            commandMode = true;
            return;
        }
        if (text.startsWith("AT+")) {
            if (!commandMode) return;
            String cmd = text.trim();
            if (cmd.equals("AT+exit")) {
                commandMode = false;
            } else if (cmd.startsWith("AT+setConName=")) {
                String n = cmd.substring("AT+setConName=".length());
                if (!names.contains(n)) names.add(n);
                notify(SimPack.NOTIFY, ("AT+ok " + n + "\r\n").getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        if (v.length < 6 || (v[0] & 0xFF) != 0x55 || (v[1] & 0xFF) != 0xAA || v[2] != 0
                || SimPack.crc(v, v.length) != 0) return;
        int cmd = v[3] & 0xFF;
        if (cmd == 0x11) {
            notify(SimPack.NOTIFY, frame11());
            notify(SimPack.NOTIFY, status());
            return;
        }
        if (cmd != 0x83) return;
        switch (v[5] & 0xFF) {
            case 0x04:
                notify(SimPack.NOTIFY, namesFrame(0x04, names));
                return;
            case 0x12:
                notify(SimPack.NOTIFY, namesFrame(0x12, charged));
                return;
            case 0x11:
                otaMode = true;
                return;
            case 0x05:
                names.clear();
                notify(SimPack.NOTIFY, frame(new byte[]{0x55, (byte) 0xAA, 0, (byte) 0x83, 0, 0x05, 0, 0, 0, 0}));
                return;
            case 0x07:
                charging = v[6] == 1;
                if (charging) charged.addAllAbsent(names);
                break;
            case 0x08:
                timerHours = (v[6] & 0xFF) | (v[7] & 0xFF) << 8;
                break;
            case 0x09:
                powerW = Math.min(maxPowerW, (v[6] & 0xFF) | (v[7] & 0xFF) << 8);
                break;
            case 0x13:
                mode = v[6];
                voltageMode = v[8];
                break;
            case 0x14:
                restores++;
                charging = false;
                timerHours = 0;
                powerW = maxPowerW;
                mode = 1;
                voltageMode = 1;
                names.clear();
                break;
            default:
                return;
        }
        notify(SimPack.NOTIFY, status());
    }

    /** Stops charging by itself and says why: sub 01 link lost, 02 battery mismatch, 03 battery reversed or bad contact. */
    public void stopWith(int sub) {
        main.post(() -> {
            charging = false;
            notify(SimPack.NOTIFY, frame(new byte[]{0x55, (byte) 0xAA, 0, (byte) 0x83, 0, (byte) sub}));
        });
    }

    /** The status frame 0x83 sub 06 for the present state. */
    public byte[] status() {
        byte[] f = new byte[30];
        f[0] = 0x55;
        f[1] = (byte) 0xAA;
        f[3] = (byte) 0x83;
        f[5] = 0x06;
        SimPack.put(f, 6, voltageMv(), 4);
        SimPack.put(f, 10, currentMa(), 4);
        f[14] = (byte) soc;
        f[15] = 0x08;
        f[16] = (byte) (maxPowerW / 100);
        SimPack.put(f, 17, timerHours, 2);
        f[19] = (byte) (charging ? 1 : 0);
        SimPack.put(f, 21, powerW, 2);
        f[23] = (byte) mode;
        f[25] = (byte) voltageMode;
        f[27] = (byte) errorBits;
        return frame(f);
    }

    /** Its answer to the 0x11 query: SOC at 54, 72 V level at 51, voltage mV at 56, current mA at 82. */
    public byte[] frame11() {
        byte[] f = new byte[146];
        f[0] = 0x55;
        f[1] = (byte) 0xAA;
        f[3] = 0x11;
        f[51] = (byte) (voltageMode == 2 ? 1 : 0);
        f[54] = (byte) soc;
        SimPack.put(f, 56, voltageMv(), 4);
        SimPack.put(f, 82, currentMa(), 4);
        return frame(f);
    }

    /** Names frame 0x83 sub 04 (bound) or 12 (charged): count at 6, 24-byte names from 10 (from 14 once it is longer than 84 bytes). */
    byte[] namesFrame(int sub, List<String> list) {
        int at = 10 + 24 * list.size() + 2 > 84 ? 14 : 10;
        byte[] f = new byte[at + 24 * list.size()];
        f[0] = 0x55;
        f[1] = (byte) 0xAA;
        f[3] = (byte) 0x83;
        f[5] = (byte) sub;
        f[6] = (byte) list.size();
        for (int i = 0; i < list.size(); i++) {
            byte[] n = list.get(i).getBytes(StandardCharsets.US_ASCII);
            System.arraycopy(n, 0, f, at + 24 * i, Math.min(24, n.length));
        }
        return frame(f);
    }

    /** The bytes with their CRC appended. */
    static byte[] frame(byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(body, 0, body.length);
        int crc = SimPack.crc(body, body.length);
        out.write(crc);
        out.write(crc >> 8);
        return out.toByteArray();
    }
}
