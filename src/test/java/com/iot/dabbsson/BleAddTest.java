package com.iot.dabbsson;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.iot.dabbsson.ble.BLEAddActivity;
import com.iot.dbsthing.DbsThingManager;
import com.iot.dbsthing.model.DeviceBean;
import com.iot.dbsthing.uitls.ByteUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.backend.Devices;
import standin.ble.BleDevices;

/** Add a BLE device — scanning lists the devices around, tapping one pairs it and it joins the list. */
@RunWith(RobolectricTestRunner.class)
public class BleAddTest {

    @Test
    public void scanListsTheDevicesAndTappingOnePairsIt() throws Exception {
        UiDriver ui = BleJobs.start();
        BleJobs.register(ui, "add");

        ui.click("add");
        assertTrue(ui.current instanceof BLEAddActivity);
        BleJobs.waitFor(ui, () -> ui.texts().toString().contains(BleDevices.packB.address), 10_000);
        String shown = ui.texts().toString();
        assertTrue(shown, shown.contains(BleDevices.packA.name) && shown.contains(BleDevices.meter.name));
        // the screen paused and back restarts its scan (the SDK takes a new one a second after the last); each device is still listed once
        RecyclerView.Adapter<?> rows = ((RecyclerView) ui.view("rv_device_local")).getAdapter();
        int listed = rows.getItemCount();
        Thread.sleep(1_100);
        new android.app.Instrumentation().callActivityOnPause(ui.current);
        new android.app.Instrumentation().callActivityOnResume(ui.current);
        // the SDK starts the scan from its connection thread; a stop before that would not hold
        BleJobs.waitFor(ui, () -> DbsThingManager.getThingBleOperator().isScanning(), 5_000);
        ui.idle(3000);
        assertEquals(listed, rows.getItemCount());

        BleJobs.clickInRow(ui, BleDevices.packA.name, "add");
        String mac = BleDevices.packA.address;
        BleJobs.waitFor(ui, () -> DbsThingManager.getDeviceBean(mac) != null, 10_000);
        // the pairing frame went out and the pack's 0x11 answer came back with its values
        assertArrayEquals(ByteUtils.HexString2Bytes("55AA001100004403"), BleDevices.packA.received.get(0));
        DeviceBean bean = DbsThingManager.getDeviceBean(mac);
        assertEquals(BleDevices.packA.name, bean.getBleName());
        assertEquals(ByteUtils.bytesToHex(BleDevices.packA.frame11()), bean.getDps().get("17"));
        assertEquals(76, bean.getSoc());
        assertEquals("V480", bean.getBleVersion());
        BleJobs.waitFor(ui, () -> ui.texts().toString().contains(ui.current.getString(R.string.blue_add_state_pass_tip)), 5_000);
        // logged in, so the server has it too
        BleJobs.waitFor(ui, () -> Devices.devices.values().stream().anyMatch(d -> mac.equals(d.mac)
                && BleDevices.packA.name.equals(d.deviceName)), 5_000);
        assertFalse(DbsThingManager.getDeviceBean(mac).getId() == 0);
        // and its frame went to the device's log on the server
        String frame = ByteUtils.bytesToHex(BleDevices.packA.frame11());
        BleJobs.waitFor(ui, () -> Devices.logs.getOrDefault(BleDevices.packA.name, List.of()).stream()
                .anyMatch(l -> frame.equals(l.get("code").getAsString())), 10_000);

        ui.click("done");
        String list = ui.texts().toString();
        assertTrue(list, list.contains(BleDevices.packA.name) && list.contains("76%"));

        // a pack without the device information service pairs too
        BleDevices.packB.softwareRevision = null;
        BleJobs.pair(ui, BleDevices.packB);
        assertTrue(ui.texts().toString().contains(BleDevices.packB.name));
    }
}
