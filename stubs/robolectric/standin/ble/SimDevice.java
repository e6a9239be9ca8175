/*
 * Stands in for one BLE peripheral near the phone (under Robolectric): its advert, its GATT table, and
 * its side of a GATT link built on Robolectric's ShadowBluetoothGatt. Subclasses answer what the app
 * writes from the state they keep.
 */
package standin.ble;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ConcurrentHashMap;

public abstract class SimDevice {
    static final UUID CCC = uuid16(0x2902);
    static final UUID DEVICE_INFO = uuid16(0x180A);
    static final UUID SOFTWARE_REVISION = uuid16(0x2A28);

    public final String name;
    public final String address;
    /** Every frame the app wrote to this device, in order (for checks). */
    public final List<byte[]> received = new CopyOnWriteArrayList<>();
    private final List<Link> links = new CopyOnWriteArrayList<>();
    final Handler main = new Handler(Looper.getMainLooper());

    SimDevice(String name, String address) {
        this.name = name;
        this.address = address;
    }

    static UUID uuid16(int id) {
        return UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", id));
    }

    /** The raw advertising data (AD structures). */
    abstract byte[] advert();

    /** A fresh GATT table for one link. */
    abstract List<BluetoothGattService> services();

    /** Handles one write on a characteristic; answers through notify(). */
    abstract void onWrite(UUID characteristic, byte[] value);

    /** Takes a write the moment it arrives, before the app hears it was written; true when taken, and then onWrite is not called. */
    boolean take(UUID characteristic, byte[] value) {
        return false;
    }

    /** What a read of the characteristic gives now, or null for the value it holds. */
    byte[] read(UUID characteristic) {
        return null;
    }

    /** Drops every link, as the device does when it restarts. */
    void restart() {
        for (Link link : links) shadowOf(link.gatt).notifyDisconnection(address);
    }

    static void ad(ByteArrayOutputStream out, int type, byte[] data) {
        out.write(data.length + 1);
        out.write(type);
        out.write(data, 0, data.length);
    }

    static BluetoothGattService service(UUID service, UUID notify, UUID write) {
        BluetoothGattService s = new BluetoothGattService(service, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic n = new BluetoothGattCharacteristic(notify,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        n.addDescriptor(new BluetoothGattDescriptor(CCC,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        s.addCharacteristic(n);
        s.addCharacteristic(new BluetoothGattCharacteristic(write,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        return s;
    }

    /** An FF00 advert whose manufacturer id and first four data bytes carry the address the app connects to. */
    static byte[] ff00Advert(String name, String address) {
        String[] mac = address.split(":");
        int id = Integer.parseInt(mac[0], 16) | Integer.parseInt(mac[1], 16) << 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ad(out, 0x01, new byte[]{0x06});
        ad(out, 0x03, new byte[]{0x00, (byte) 0xFF});
        ad(out, 0xFF, new byte[]{(byte) id, (byte) (id >> 8), (byte) Integer.parseInt(mac[2], 16),
                (byte) Integer.parseInt(mac[3], 16), (byte) Integer.parseInt(mac[4], 16), (byte) Integer.parseInt(mac[5], 16)});
        ad(out, 0x09, name.getBytes(java.nio.charset.StandardCharsets.US_ASCII));
        return out.toByteArray();
    }

    static BluetoothGattService deviceInfo(String softwareRevision) {
        BluetoothGattService s = new BluetoothGattService(DEVICE_INFO, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(SOFTWARE_REVISION,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        c.setValue(softwareRevision);
        s.addCharacteristic(c);
        return s;
    }

    /** Called when the app opens a GATT client to this device: offers the services and connects. */
    void attach(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        for (BluetoothGattService s : services()) shadow.addDiscoverableService(s);
        Link link = new Link(gatt, shadow.getGattCallback());
        shadow.setGattCallback(link);
        links.add(link);
        main.post(() -> shadow.notifyConnection(address));
    }

    /** Sends value as a notification on the characteristic, on every link that enabled it. */
    void notify(UUID characteristic, byte[] value) {
        for (Link link : links) {
            if (shadowOf(link.gatt).isClosed()) {
                links.remove(link);
                continue;
            }
            if (!link.enabled.contains(characteristic)) continue;
            for (BluetoothGattService s : link.gatt.getServices()) {
                BluetoothGattCharacteristic c = s.getCharacteristic(characteristic);
                if (c == null) continue;
                c.setValue(value.clone());
                link.app.onCharacteristicChanged(link.gatt, c);
            }
        }
    }

    /** The device's end of one GATT link: forwards the app's callbacks and sees its writes. */
    private class Link extends BluetoothGattCallback {
        final BluetoothGatt gatt;
        final BluetoothGattCallback app;
        final Set<UUID> enabled = ConcurrentHashMap.newKeySet();
        private boolean connected;

        Link(BluetoothGatt gatt, BluetoothGattCallback app) {
            this.gatt = gatt;
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            // A link reports its end once, as a real stack does; the shadow would report it again
            // on every disconnect() call, also from inside this callback.
            synchronized (this) {
                if (newState == BluetoothProfile.STATE_DISCONNECTED && !connected) return;
                connected = newState == BluetoothProfile.STATE_CONNECTED;
            }
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            app.onMtuChanged(g, mtu, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            app.onReadRemoteRssi(g, rssi, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] now = read(c.getUuid());
            if (now != null) c.setValue(now);
            app.onCharacteristicRead(g, c, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            if (CCC.equals(d.getUuid())) {
                if (Arrays.equals(d.getValue(), BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE)) {
                    enabled.remove(d.getCharacteristic().getUuid());
                } else {
                    enabled.add(d.getCharacteristic().getUuid());
                }
            }
            app.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] value = c.getValue() == null ? new byte[0] : c.getValue().clone();
            UUID uuid = c.getUuid();
            boolean taken = take(uuid, value);
            app.onCharacteristicWrite(g, c, status);
            received.add(value);
            if (taken) return;
            // The answer comes a moment later, on the main thread, as from a real radio.
            main.postDelayed(() -> onWrite(uuid, value), 50);
        }
    }

    static List<BluetoothGattService> list(BluetoothGattService... s) {
        return new ArrayList<>(Arrays.asList(s));
    }
}
