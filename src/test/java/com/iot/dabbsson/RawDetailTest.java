/*
 * Opens the detail screen of the non-battery JSON device from the device list, and waits until it
 * is connected. It then sends the preset command and checks that the device's points show. A typed
 * command that sets point "2" to 35 must change the simulated device and then the screen.
 */
package com.iot.dabbsson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.iot.dabbsson.main.DeviceDetailActivity;
import com.iot.dbsthing.ble.BluetoothMultiConnector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ble.BleDevices;
import standin.ble.SimJsonDevice;

/** The raw data points of the non-battery device, and a command typed and sent to it. */
@RunWith(RobolectricTestRunner.class)
public class RawDetailTest {

    @Test
    public void dataPointsShowAndASentCommandReachesTheDevice() throws Exception {
        UiDriver ui = BleJobs.start();
        SimJsonDevice meter = BleDevices.meter;
        // The device is put straight into the app's device cache, so it appears in the list
        // without a scan.
        BleJobs.cacheJsonDevice(meter);
        BleJobs.waitFor(ui, () -> ui.texts().toString().contains(meter.name), 5_000);

        BleJobs.clickInRow(ui, meter.name, "slidView");
        assertTrue(ui.current instanceof DeviceDetailActivity);
        // once linked, the preset "get All" pack brings every point
        BleJobs.waitFor(ui, () -> BluetoothMultiConnector.getInstance().getBleConnectState(meter.address), 15_000);
        ui.click("send");
        // The screen updates only once the device answers, so the check waits on the shown text.
        BleJobs.waitFor(ui, () -> ui.texts().toString().contains("80"), 10_000);
        String shown = ui.texts().toString();
        assertTrue(shown, shown.contains("26") && shown.contains("true"));

        ui.type("message", "{\"0:5\":{\"ID\":{\"set\":{\"2\":35}}}}");
        ui.click("send");
        // The device's own point store is checked first, proving the command reached it, before
        // the screen shows the new value.
        BleJobs.waitFor(ui, () -> meter.points.get("2").getAsInt() == 35, 5_000);
        BleJobs.waitFor(ui, () -> ui.texts().toString().contains("35"), 5_000);
        assertEquals(35, meter.points.get("2").getAsInt());
    }
}
