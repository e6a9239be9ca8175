package com.iot.dabbsson;

import static com.iot.dabbsson.MapsTest.await;
import static com.iot.dabbsson.MapsTest.host;
import static com.iot.dabbsson.MapsTest.login;
import static com.iot.dabbsson.MapsTest.map;
import static com.iot.dabbsson.MapsTest.markerTitled;
import static com.iot.dabbsson.MapsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.amap.api.maps.model.LatLng;
import com.iot.dabbsson.map.GeoFenceAlarmActivity;
import com.iot.dabbsson.map.TrackPlayActivity;
import com.iot.dbsthing.common.IThingResultCallback;
import com.iot.dbsthing.user.UserManager;
import com.iot.dbsthing.user.bean.EleFenceData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.backend.Iot;

/** The rules the map screens rest on: what a fence needs before it is sent, a day without a track. */
@RunWith(RobolectricTestRunner.class)
public class MapRulesTest {

    @Test
    public void aFenceIsSentOnlyWithANameAndAPolygonOnlyWithThreePoints() throws Exception {
        login("rules");
        Iot.addDevice("DBS4G-R1", 22.54, 114.05);
        MapsTest.bind("DBS4G-R1", "20:26:02:28:03:01");
        UiDriver ui = host();
        // A radius of 800 is passed in, above the slider's top, so the check that follows expects
        // 500.
        GeoFenceAlarmActivity.start(ui.current, "DBS4G-R1", 22.54, 114.05, 800);
        ui.idle(100);
        Activity screen = ui.current;
        // the radius handed in is held to the slider's range
        assertEquals(500, ((android.widget.SeekBar) ui.view("sb_fence_radius")).getProgress());

        // The toast is cleared so that the next assertion reads only this save's answer; with no
        // name typed, the name hint is the refusal.
        ShadowToast.reset();
        ui.click("btn_save");
        assertEquals(screen.getString(R.string.input_fence_name_hint), toast());

        ((com.google.android.material.tabs.TabLayout) ui.view("tablayout")).getTabAt(1).select();
        ui.type("etfenceName", "Yard");
        map(screen).performMapClick(new LatLng(22.50, 114.00));
        map(screen).performMapClick(new LatLng(22.50, 114.02));
        map(screen).performMapClick(new LatLng(22.52, 114.01));
        // a tap on a vertex takes it away again
        map(screen).performMarkerClick(map(screen).getMarkers().get(map(screen).getMarkers().size() - 1));
        assertEquals(2, map(screen).getPolygons().get(0).getPoints().size());
        ShadowToast.reset();
        ui.click("btn_save");
        assertEquals(screen.getString(R.string.geofence_error_polygon_points), toast());

        // The fence list is read straight through the SDK, so it shows what the server holds;
        // await polls it for up to ten seconds, and an error reply throws instead of leaving the
        // reference empty.
        AtomicReference<List<EleFenceData>> fences = new AtomicReference<>();
        UserManager.getDistributorInstance().getEleFenceList("DBS4G-R1", new IThingResultCallback<List<EleFenceData>>() {
            @Override public void onSuccess(List<EleFenceData> list) { fences.set(list); }
            @Override public void onError(String code, String msg) { throw new AssertionError(msg); }
        });
        await(() -> fences.get() != null);
        assertTrue(fences.get().isEmpty());
    }

    @Test
    public void aDayWithoutTrackSaysSoAndHasNothingToPlay() throws Exception {
        login("rules");
        Iot.addDevice("DBS4G-R2", 22.54, 114.05);
        MapsTest.bind("DBS4G-R2", "20:26:02:28:03:02");
        UiDriver ui = host();
        ShadowToast.reset();
        TrackPlayActivity.start(ui.current, "DBS4G-R2");
        ui.idle(0);
        Activity screen = ui.current;
        // A marker titled 起点 appears once today's track has loaded, so the screen is ready before
        // the day is changed.
        await(() -> markerTitled(map(screen), "起点") != null);
        ShadowToast.reset();
        // The previous day has no stored points, since this device only had addDevice and bind.
        ui.click("previous");
        // This toast arrives with the server's reply, so it is awaited rather than read at once.
        await(() -> toast().equals(screen.getString(R.string.navi_no_gps_track_data)));
        ui.view("playpause_btn").performClick();
        ui.idle(100);
        // Play with no loaded track answers with a toast and draws no polyline.
        assertEquals(screen.getString(R.string.no_data), toast());
        assertTrue(map(screen).getPolylines().isEmpty());
    }
}
