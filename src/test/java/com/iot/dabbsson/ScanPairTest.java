/*
 * Points the simulated camera at the QR code of a pack's name and opens the scan screen from the
 * device tab. It waits up to 15 s for the bind-success message. It then checks that the SDK stored
 * the pack under its BLE name, with dp "17" holding pack.frame11() in hex. Tapping done must close
 * the scan screen, and the main screen's list must show the pack.
 */
package com.iot.dabbsson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.iot.dabbsson.main.MainActivity;
import com.iot.dabbsson.qrcode.ScanAddActivity;
import com.iot.dbsthing.DbsThingManager;
import com.iot.dbsthing.model.DeviceBean;
import com.iot.dbsthing.uitls.ByteUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ble.BleDevices;
import standin.ble.SimPack;

/** Adding by QR code from the device list's scan button: the code names a pack, which is found, paired and listed (own JVM: the SDK's radio). */
@RunWith(RobolectricTestRunner.class)
public class ScanPairTest {

    @Test
    public void scanningAPacksNameFindsItPairsItAndItJoinsTheList() throws Exception {
        DealerTest.cameraAndBluetooth();
        BleJobs.grantBluetooth();
        SimPack pack = BleDevices.packA;
        ScanTest.cameraSees(pack.name);
        DealerTest.track();
        UiDriver ui = DealerTest.mine().click("main_bottom_device").click("scan");
        assertTrue(ui.current instanceof ScanAddActivity);
        // The expected message is built from the same string resource the app uses, with the
        // pack's name filled in.
        String bound = ui.current.getString(R.string.scan_ble_bind_success, pack.name);
        // ui.texts() collects the shown text of every window, so the message is found whether the
        // scan screen or a popup shows it.
        BleJobs.waitFor(ui, () -> ui.texts().toString().contains(bound), 15_000);
        DeviceBean bean = DbsThingManager.getDeviceBean(pack.address);
        assertEquals(pack.name, bean.getBleName());
        assertEquals(ByteUtils.bytesToHex(pack.frame11()), bean.getDps().get("17"));

        ui.click("tv_done");
        assertTrue(ui.current.isFinishing());
        assertTrue(BleJobs.shows(DealerTest.screen(MainActivity.class), pack.name));
    }
}
