/*
 * Stands in for a BLE-only LCD display (FF00 advert, software revision above "V59999"). It links to
 * one slave battery nearby, which the app sets by name or MAC with AT commands written as text on
 * FF02 between "+++" and "AT+exit"; it answers "AT+ok <value>" or "AT+err NN" on FF01.
 */
package standin.ble;

import android.bluetooth.BluetoothGattService;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

public class SimLcd extends SimDevice {
    public final String softwareRevision;
    /** The slave battery the display links to, or null. */
    public volatile SimDevice slave;
    /** Whether the display is in AT command mode ("+++" ... "AT+exit"). */
    public volatile boolean commandMode;

    public SimLcd(String name, String address, String softwareRevision) {
        super(name, address);
        this.softwareRevision = softwareRevision;
    }

    @Override
    byte[] advert() {
        return ff00Advert(name, address);
    }

    @Override
    List<BluetoothGattService> services() {
        return list(service(SimPack.SERVICE, SimPack.NOTIFY, SimPack.WRITE), deviceInfo(softwareRevision));
    }

    @Override
    void onWrite(UUID characteristic, byte[] value) {
        if (!SimPack.WRITE.equals(characteristic)) return;
        if (value.length >= 4 && (value[0] & 0xFF) == 0x55 && (value[3] & 0xFF) == 0x11) {
            // the 0x11 query: it passes on its slave pack's data, or a frame with none
            notify(SimPack.NOTIFY, slave instanceof SimPack ? ((SimPack) slave).frame11() : emptyFrame11());
            return;
        }
        String text = new String(value, StandardCharsets.UTF_8);
        if (text.equals("+++")) {
            commandMode = true;
            reply("AT+ok Mode=AT");
            return;
        }
        if (!commandMode || !text.startsWith("AT+")) return;
        String cmd = text.trim();
        if (cmd.equals("AT+exit")) {
            commandMode = false;
            reply("AT+ok Mode=Data");
        } else if (cmd.equals("AT+getSlaveName")) {
            reply(slave == null ? "AT+err 08" : "AT+ok " + slave.name);
        } else if (cmd.equals("AT+getSlaveMac")) {
            reply(slave == null ? "AT+err 08" : "AT+ok " + slave.address);
        } else if (cmd.equals("AT+MasterDiscon")) {
            if (slave == null) {
                reply("AT+err 08");
            } else {
                slave = null;
                reply("AT+ok");
            }
        } else if (cmd.startsWith("AT+setConName=") || cmd.startsWith("AT+setConMac=")) {
            boolean byName = cmd.startsWith("AT+setConName=");
            String wanted = cmd.substring(cmd.indexOf('=') + 1);
            SimDevice found = null;
            for (SimDevice d : BleDevices.all()) {
                if (d != this && (byName ? d.name.equals(wanted) : d.address.equalsIgnoreCase(wanted))) found = d;
            }
            if (found == null) {
                // nothing by that name or address within reach
                reply("AT+err 11");
            } else {
                slave = found;
                reply("AT+ok " + wanted);
            }
        } else {
            reply("AT+err 01");
        }
    }

    static byte[] emptyFrame11() {
        byte[] f = new byte[148];
        f[0] = 0x55;
        f[1] = (byte) 0xAA;
        f[3] = 0x11;
        int crc = SimPack.crc(f, 146);
        f[146] = (byte) crc;
        f[147] = (byte) (crc >> 8);
        return f;
    }

    private void reply(String text) {
        notify(SimPack.NOTIFY, (text + "\r\n").getBytes(StandardCharsets.UTF_8));
    }
}
