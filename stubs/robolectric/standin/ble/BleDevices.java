/*
 * Stands in for the BLE radio's surroundings under Robolectric: switches the shadow Bluetooth adapter
 * on, puts the simulated devices' adverts into the shadow LE scanner, and answers the app's GATT
 * connections to their addresses with the matching simulated device.
 */
package standin.ble;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.SystemClock;

import com.google.gson.JsonPrimitive;

import java.util.Arrays;
import java.util.List;

public final class BleDevices {
    /** Battery pack, 20 cells, discharging. */
    public static SimPack packA;
    /** Second pack of the same kind, for the parallel view. */
    public static SimPack packB;
    /** Pack with a 4G module: its 24-character "01DG" name marks it (14th character "1"). */
    public static SimPack packG;
    /** Non-battery device that speaks JSON packs. */
    public static SimJsonDevice meter;
    /** Charger, 5 A (400 W). */
    public static SimCharger charger;
    /** Charger, 10 A (800 W). */
    public static SimCharger charger10;
    /** BLE-only LCD display that links to one battery nearby. */
    public static SimLcd lcd;

    private BleDevices() {
    }

    public static List<SimDevice> all() {
        return Arrays.asList(packA, packB, packG, meter, charger, charger10, lcd);
    }

    public static SimDevice byAddress(String address) {
        for (SimDevice d : all()) if (d.address.equalsIgnoreCase(address)) return d;
        return null;
    }

    /** Fresh devices in their starting state, advertising to the app's adapter. */
    public static void start(Context context) {
        packA = new SimPack("01PK-20S-A01", "DB:16:00:00:0A:01", 0x350, cells(20, 3300, 3312), -2500, 76,
                21, 24, 100000, 37);
        packB = new SimPack("01PK-20S-B02", "DB:16:00:00:0B:02", 0x350, cells(20, 3280, 3290), -1500, 64,
                22, 25, 100000, 12);
        packG = new SimPack("01DG000000000100000000G4", "DB:16:00:00:0C:04", 0x350, cells(16, 3310, 3320), 1500, 58,
                20, 23, 100000, 5);
        meter = new SimJsonDevice("MT-JSON-C03", "DB:FC:00:00:0C:03", "mtjs01");
        meter.points.put("1", new JsonPrimitive(true));
        meter.points.put("2", new JsonPrimitive(80));
        meter.points.put("3", new JsonPrimitive(26));
        charger = new SimCharger("01CH-5A-E01", "DB:16:00:00:0E:01", "V80105", 400);
        charger10 = new SimCharger("01CH-10A-E02", "DB:16:00:00:0E:02", "VA0105", 800);
        lcd = new SimLcd("LCM-DISP-D01", "DB:16:00:00:0D:01", "V90108");

        // The packs and the meter come nearest, so the add screen (strongest signal first) lists them at the top.
        int[] rssi = {-50, -52, -54, -70, -72, -74};
        List<SimDevice> around = Arrays.asList(packA, packB, meter, charger, charger10, lcd);
        for (int i = 0; i < around.size(); i++) advertise(context, around.get(i), rssi[i]);
    }

    /** The device starts advertising, nearest of all (the 4G pack does only when a test switches it on). */
    public static void advertise(Context context, SimDevice d) {
        advertise(context, d, -45);
    }

    private static void advertise(Context context, SimDevice d, int rssi) {
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(d.address);
        shadowOf(device).setName(d.name);
        String address = d.address;
        // Looked up at connect time, so a link always reaches the device of the present run.
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            SimDevice now = byAddress(address);
            if (now != null) now.attach(gatt);
        });
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, ScanRecord.parseFromBytes(d.advert()), rssi,
                SystemClock.elapsedRealtimeNanos()));
    }

    private static int[] cells(int n, int low, int high) {
        int[] c = new int[n];
        for (int i = 0; i < n; i++) c[i] = low + (high - low) * i / (n - 1);
        return c;
    }
}
