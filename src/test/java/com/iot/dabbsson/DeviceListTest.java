/*
 * Drives the device list end to end: it registers, pairs one pack over BLE, then adds a second
 * pack to the account through the SDK rather than the screen. It checks that only a
 * pull-to-refresh brings the new pack in and that both packs show their charge. It then checks
 * that the style toggle swaps grid and linear layouts, that delete clears both the local cache and
 * the server, and that tapping a row opens the detail screen.
 */
package com.iot.dabbsson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iot.dabbsson.ble.BleDeviceDetailActivity;
import com.iot.dbsthing.DbsThingManager;
import com.iot.dbsthing.common.IThingResultCallback;
import com.iot.dbsthing.user.UserManager;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import standin.backend.Devices;
import standin.ble.BleDevices;

/** The device list — cached and server devices with their state, pull to refresh, grid, remove, open. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {

    @Test
    public void cachedAndServerDevicesShowAndCanBeRemovedOrOpened() throws Exception {
        UiDriver ui = BleJobs.start();
        Activity main = ui.current;
        BleJobs.register(ui, "list");
        BleJobs.pair(ui, BleDevices.packA);
        // the account's other device, added to the server from another phone
        AtomicReference<Object> added = new AtomicReference<>();
        // Added through the SDK account, not the app's list, so the list has no cause to change
        // until it reloads.
        UserManager.getDistributorInstance().addDevice(BleDevices.packB.name, BleDevices.packB.address, "V480", null,
                new IThingResultCallback<Map<String, Object>>() {
                    @Override public void onSuccess(Map<String, Object> result) { added.set(result); }
                    @Override public void onError(String code, String info) { added.set(info); }
                });
        // Either callback fills the reference, so the wait ends on success or on an error; an
        // error whose info is null would end only by timeout.
        BleJobs.waitFor(ui, () -> added.get() != null, 5_000);
        assertFalse(BleJobs.shows(main, BleDevices.packB.name));

        // The assertion just above proves the new pack arrives only through this reload.
        pull(main.findViewById(R.id.refreshLayout));
        BleJobs.waitFor(ui, () -> BleJobs.shows(main, BleDevices.packB.name), 10_000);
        assertTrue(BleJobs.shows(main, BleDevices.packA.name));
        assertTrue(BleJobs.shows(main, BleDevices.packA.soc + "%"));
        // the listed pack is in reach, so the app links to it and shows its charge
        BleJobs.waitFor(ui, () -> BleJobs.shows(main, BleDevices.packB.soc + "%"), 15_000);

        // Each tap flips the layout manager, so two taps return the list to linear.
        ui.click("menu_style_cb");
        RecyclerView list = main.findViewById(R.id.rv_device);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        ui.click("menu_style_cb");
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);

        BleJobs.clickInRow(ui, BleDevices.packA.name, "delete");
        ui.click("confirm");
        BleJobs.waitFor(ui, () -> !BleJobs.shows(main, BleDevices.packA.name), 5_000);
        // The local bean is checked at once, while the server's device table is polled because its
        // removal can land later.
        assertNull(DbsThingManager.getDeviceBean(BleDevices.packA.address));
        BleJobs.waitFor(ui, () -> Devices.devices.values().stream().noneMatch(d -> BleDevices.packA.address.equals(d.mac)), 5_000);

        BleJobs.clickInRow(ui, BleDevices.packB.name, "slidView");
        assertTrue(ui.current instanceof BleDeviceDetailActivity);
        // The detail screen is handed the pack's MAC as the dvid extra.
        assertEquals(BleDevices.packB.address, ui.current.getIntent().getStringExtra("dvid"));
    }

    /** A pull on the list: what the refresh layout reports when the user drags it down and lets go. */
    static void pull(android.view.View layout) throws Exception {
        // getDeclaredField sees only fields declared on the runtime class itself, so this throws
        // NoSuchFieldException if the layout is a subclass or the field is renamed.
        java.lang.reflect.Field f = layout.getClass().getDeclaredField("mRefreshListener");
        f.setAccessible(true);
        ((com.scwang.smart.refresh.layout.listener.OnRefreshListener) f.get(layout)).onRefresh((RefreshLayout) layout);
    }
}
