/*
 * Walks parallel pairing for two simulated battery packs. Pack A is paired first, and its detail
 * screen opens a scan for B. The scan's result is handed back by hand, which links B to A as its
 * slave. The combined screen then shows both packs, and releasing the pair clears the link.
 */
package com.iot.dabbsson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.iot.dabbsson.ble.BLEAddActivity;
import com.iot.dabbsson.ble.BleDeviceDetailActivity;
import com.iot.dabbsson.ble.BleDeviceParallActivity;
import com.iot.dabbsson.view.BatteryRingView;
import com.iot.dbsthing.DbsThingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import java.util.Locale;

import standin.ble.BleDevices;
import standin.ble.SimPack;

/** A second pack added in parallel from the first one's detail; both show, summed and averaged; release. */
@RunWith(RobolectricTestRunner.class)
public class ParallelTest {

    @Test
    public void secondPackJoinsInParallelAndIsReleased() throws Exception {
        UiDriver ui = BleJobs.start();
        SimPack a = BleDevices.packA, b = BleDevices.packB;
        // Pairing A first is required, since the detail screen and its ring icon exist only for a
        // paired pack.
        BleJobs.pair(ui, a);
        BleJobs.clickInRow(ui, a.name, "slidView");
        Activity detail = ui.current;
        assertTrue(detail instanceof BleDeviceDetailActivity);

        // the ring's parallel icon opens the scan, limited to packs of the same kind
        BleJobs.tapRingIcon(ui, (BatteryRingView) ui.view("batteryView"), "mParallP");
        assertTrue(ui.current instanceof BLEAddActivity);
        // This is the intent the detail screen started for a result, kept so that receiveResult
        // below can match that request.
        Intent scan = ui.current.getIntent();
        Activity scanning = ui.current;
        BleJobs.waitFor(ui, () -> BleJobs.shows(scanning, b.name), 10_000);
        assertTrue(!BleJobs.shows(scanning, BleDevices.meter.name));
        BleJobs.clickInRow(ui, b.name, "add");
        Activity add = ui.current;
        // The add screen closes itself once a pack is chosen; the wait allows up to ten seconds
        // for that.
        BleJobs.waitFor(ui, add::isFinishing, 10_000);
        assertEquals(b.address, shadowOf(add).getResultIntent().getStringExtra("scan_result"));
        // Robolectric does not pass a finished activity's result back on its own, so the add
        // screen's code and intent are delivered to the detail screen here.
        shadowOf(detail).receiveResult(scan, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        ui.idle(1000);
        assertTrue(ui.current instanceof BleDeviceParallActivity);
        // Pairing is recorded on A's device bean, the master, as B's address in its slave id.
        assertEquals(b.address, DbsThingManager.getDeviceBean(a.address).getSlaveId());

        ui.click("chargeState");
        assertEquals(a.address, ui.text("mac1"));
        assertEquals(b.address, ui.text("mac2"));
        assertEquals(a.soc + "%", ui.text("soc1"));
        assertEquals(b.soc + "%", ui.text("soc2"));
        String shown = ui.texts().toString();
        // voltage averaged over the two packs, current summed
        assertTrue(shown, shown.contains(String.format(Locale.getDefault(), "%.3f", (a.voltageMv() + b.voltageMv()) / 2000f)));
        // With, say, 1500 mA on each pack, this looks for 3000 / 1000 = "3.000".
        assertTrue(shown, shown.contains(String.format(Locale.getDefault(), "%.3f", (a.currentMa + b.currentMa) / 1000f)));

        ui.click("release");
        assertTrue(ui.current.isFinishing());
        // Both null and an empty string count as released.
        assertTrue(DbsThingManager.getDeviceBean(a.address).getSlaveId() == null
                || DbsThingManager.getDeviceBean(a.address).getSlaveId().isEmpty());
    }
}
