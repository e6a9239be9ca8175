/*
 * Stands in for a battery pack's BMS on BLE (service FF00: FF01 notify, FF02 write; Device Information
 * 2A28). It keeps its own state and answers the app's frames (55 AA 00 CMD ... CRC-16/MODBUS, low byte
 * first): 0x11 frames get an 0x11 data frame built from the state; 0x10 restart / MOS / clear cycles,
 * 0x22 0B display mode, 0x89 charger type and the DD 5A FC 02 MOS frames change the state.
 * 0x15 takes a firmware upgrade: start (size, file CRC), data (offset, 128 bytes), end (file CRC),
 * each acked; a whole image with the right CRC becomes the firmware, whose first four bytes (LE)
 * are its build date, the version the pack then reports.
 */
package standin.ble;

import android.bluetooth.BluetoothGattService;

import java.util.List;
import java.util.UUID;

public class SimPack extends SimDevice {
    static final UUID SERVICE = uuid16(0xFF00);
    static final UUID NOTIFY = uuid16(0xFF01);
    static final UUID WRITE = uuid16(0xFF02);

    public final int[] cellsMv;
    public volatile int currentMa;
    public volatile int soc, soh = 100;
    public volatile int tempLow, tempHigh, temp;
    public volatile int hostType;
    public volatile int capacityMah;
    public volatile int cycles;
    public volatile boolean chargeMos = true, dischargeMos = true;
    public volatile int displayMode;
    public volatile boolean activated = true;
    public volatile int restarts;
    /** Charger type (0x89): 1 plain charger, 2 AI charger; carried at byte 145 of its frame. */
    public volatile int chargingMode = 1;
    /** Its firmware version in the device information service; null for a pack without that service. */
    public volatile String softwareRevision = "V480";
    /** Firmware date carried in the frame, epoch seconds. */
    public volatile long firmware = 1735689600L;
    /** The image being received over 0x15, or null. */
    private byte[] image;

    public SimPack(String name, String address, int hostType, int[] cellsMv, int currentMa, int soc,
                   int tempLow, int tempHigh, int capacityMah, int cycles) {
        super(name, address);
        this.hostType = hostType;
        this.cellsMv = cellsMv;
        this.currentMa = currentMa;
        this.soc = soc;
        this.tempLow = tempLow;
        this.tempHigh = tempHigh;
        this.temp = (tempLow + tempHigh) / 2;
        this.capacityMah = capacityMah;
        this.cycles = cycles;
    }

    public int voltageMv() {
        int sum = 0;
        for (int c : cellsMv) sum += c;
        return sum;
    }

    @Override
    byte[] advert() {
        return ff00Advert(name, address);
    }

    @Override
    List<BluetoothGattService> services() {
        if (softwareRevision == null) return list(service(SERVICE, NOTIFY, WRITE));
        return list(service(SERVICE, NOTIFY, WRITE), deviceInfo(softwareRevision));
    }

    @Override
    void onWrite(UUID characteristic, byte[] v) {
        if (!WRITE.equals(characteristic) || v.length < 4) return;
        if ((v[0] & 0xFF) == 0xDD && (v[1] & 0xFF) == 0x5A && v.length >= 9 && (v[2] & 0xFF) == 0xFC) {
            // DD 5A FC 02 00 0x FF .. 77: MOS control, 0 = both on, bit 0 = discharge off.
            dischargeMos = (v[5] & 0x01) == 0;
            return;
        }
        if ((v[0] & 0xFF) != 0x55 || (v[1] & 0xFF) != 0xAA || v[2] != 0 || crc(v, v.length) != 0) return;
        switch (v[3] & 0xFF) {
            case 0x11:
                notify(NOTIFY, frame11());
                break;
            case 0x10:
                int sub = v[4] & 0xFF;
                if (sub == 0x04) {
                    restarts++;
                    chargeMos = true;
                    dischargeMos = true;
                } else if (sub == 0x07) {
                    cycles = 0;
                } else if (sub == 0x0F) {
                    dischargeMos = true;
                } else if (sub == 0x10) {
                    dischargeMos = false;
                }
                break;
            case 0x89:
                if (v.length >= 8 && (v[5] == 1 || v[5] == 2)) chargingMode = v[5];
                break;
            case 0x15:
                upgrade(v);
                break;
            case 0x22:
                if ((v[4] & 0xFF) == 0x0B && v.length >= 8) displayMode = v[5] & 0xFF;
                break;
            default:
                break;
        }
    }

    private void upgrade(byte[] v) {
        int sub = v[4] & 0xFF;
        byte[] ack = new byte[12];
        ack[4] = (byte) sub;
        if (sub == 0x00) {
            image = new byte[(int) get(v, 6, 4)];
            ack[5] = 1;
        } else if (sub == 0x01 && image != null) {
            int offset = (int) get(v, 6, 4);
            int n = Math.min(128, image.length - offset);
            if (n > 0) System.arraycopy(v, 10, image, offset, n);
            ack[5] = (byte) (n > 0 ? 1 : 0);
            put(ack, 6, offset + Math.max(n, 0), 4);
        } else if (sub == 0x02 && image != null) {
            boolean whole = crc(image, image.length) == get(v, 8, 2) && image.length >= 4;
            if (whole) firmware = get(image, 0, 4);
            image = null;
            ack[5] = (byte) (whole ? 1 : 0);
        }
        ack[0] = 0x55;
        ack[1] = (byte) 0xAA;
        ack[3] = 0x15;
        put(ack, 10, crc(ack, 10), 2);
        notify(NOTIFY, ack);
    }

    static long get(byte[] f, int at, int n) {
        long value = 0;
        for (int i = 0; i < n; i++) value |= (long) (f[at + i] & 0xFF) << (8 * i);
        return value;
    }

    /** The 0x11 data frame for the present state: 146 bytes and the CRC. */
    public byte[] frame11() {
        byte[] f = new byte[148];
        f[0] = 0x55;
        f[1] = (byte) 0xAA;
        f[2] = 0x00;
        f[3] = 0x11;
        int max = 0, min = 0;
        for (int i = 0; i < cellsMv.length && i < 24; i++) {
            put(f, 4 + i * 2, cellsMv[i], 2);
            if (cellsMv[i] > cellsMv[max]) max = i;
            if (cellsMv[i] < cellsMv[min]) min = i;
        }
        f[52] = (byte) (max + 1);
        f[53] = (byte) (min + 1);
        f[54] = (byte) soc;
        f[55] = (byte) soh;
        put(f, 56, voltageMv(), 4);
        put(f, 60, dischargeMos || currentMa > 0 ? currentMa : 0, 4);
        f[64] = (byte) tempLow;
        f[65] = (byte) tempHigh;
        put(f, 66, hostType, 2);
        f[68] = (byte) temp;
        put(f, 72, capacityMah, 4);
        put(f, 76, cycles, 2);
        put(f, 88, firmware, 4);
        f[95] = (byte) ((chargeMos ? 1 : 0) | (dischargeMos ? 2 : 0));
        put(f, 132, Float.floatToIntBits(capacityMah / 1000f * 3600f * 1000f), 4);
        f[140] = (byte) (activated ? 0 : 0x80);
        f[141] = (byte) displayMode;
        f[145] = (byte) chargingMode;
        int crc = crc(f, 146);
        f[146] = (byte) crc;
        f[147] = (byte) (crc >> 8);
        return f;
    }

    static void put(byte[] f, int at, long value, int n) {
        for (int i = 0; i < n; i++) f[at + i] = (byte) (value >> (8 * i));
    }

    /** CRC-16/MODBUS over the first len bytes. */
    static int crc(byte[] data, int len) {
        int crc = 0xFFFF;
        for (int i = 0; i < len; i++) {
            crc ^= data[i] & 0xFF;
            for (int b = 0; b < 8; b++) crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
        }
        return crc;
    }
}
