/*
 * Exercises the dealer's device list and device activation against the standin.backend Accounts,
 * Dealer and Iot classes, checking both the screens and the records those classes hold. dealer()
 * makes a logged-in dealer account, mine() opens the Mine tab once the app knows the user's kind,
 * and frame11() builds the pack frames that Dealer.report attaches to a device so its detail
 * screen has data. The scan flows need the activity under the scan screen: track() records every
 * created activity, screen() finds the activation screen among them, and scanned() passes the scan
 * result to it by hand. The tests cover list filtering and the activate toggle, activation for a
 * buyer by SMS code, cancelling, a refused non-dealer phone followed by a store QR code, a wrong
 * SMS code, and activation reached from the 4G screen's prompt.
 */
package com.iot.dabbsson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iot.dabbsson.main.MyDevicesActivity;
import com.iot.dabbsson.mine.BindDeviceActivity;
import com.iot.dabbsson.mine.DeviceActiviteActivity;
import com.iot.dabbsson.qrcode.ScanAddActivity;
import com.iot.dbsthing.DbsThingManager;
import com.iot.dbsthing.common.SPHelper;
import com.iot.dbsthing.uitls.ByteUtils;
import com.iot.dbsthing.uitls.CrcUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.backend.Accounts;
import standin.backend.Dealer;
import standin.backend.Iot;

/** My devices (a dealer's list, filter, activate toggle, cloud detail), and activating a device. */
@RunWith(RobolectricTestRunner.class)
public class DealerTest {

    /** A logged-in account that an admin has made a dealer, at the start of the app. */
    static String dealer() throws Exception {
        String mobile = AccountTest.freshMobile();
        AccountTest.account(mobile, "pass1234", true);
        // The 2 passed here is the same value the store's QR code later carries as "t".
        Dealer.approve(mobile, 2);
        return mobile;
    }

    /** The Mine tab of a fresh start, once it has the logged-in user's kind (dealer or not) from the server. */
    static UiDriver mine() throws Exception {
        UiDriver ui = new UiDriver().launch();
        ui.click("confirm");
        ui.click("main_bottom_my");
        // Only a logged-in start has a user kind to wait for; reading the tab before it arrives
        // from the server would show the non-dealer state.
        if (SPHelper.isLogin()) {
            Accounts.User u = Accounts.users.get(DbsThingManager.getUserManager().getUser().getUaccount());
            ui.until(() -> DbsThingManager.getUserManager().getUser().getUserType() == u.userType);
        }
        // Returns the driver so callers can chain a click, as in mine().click("mydevices").
        return ui.idle(100);
    }

    /** A 0x11 frame as a pack sends it: 16 cells of {@code cellMv}, SOC, current, 37 cycles. */
    static String frame11(int cellMv, int soc, int currentMa) {
        byte[] f = new byte[148];
        f[0] = 0x55;
        f[1] = (byte) 0xAA;
        f[3] = 0x11;
        // Each cell is two bytes, low byte first, from byte 4 on; 16 cells fill bytes 4 to 35.
        for (int i = 0; i < 16; i++) put(f, 4 + 2 * i, cellMv, 2);
        f[54] = (byte) soc;
        f[55] = 100;
        // Total pack voltage in mV is 16 times the cell value, e.g. 3300 gives 52800, shown as
        // "52.800V".
        put(f, 56, 16L * cellMv, 4);
        // A negative current is written in two's complement: -2500 becomes 3C F6 FF FF.
        put(f, 60, currentMa, 4);
        f[68] = 25;
        put(f, 76, 37, 2);
        // The CRC covers the first 146 bytes and is stored low byte first in the last two.
        int crc = CrcUtils.calcCRC16(f, 146);
        put(f, 146, crc, 2);
        return ByteUtils.bytesToHex(f);
    }

    static void put(byte[] f, int at, long value, int n) {
        // Writes the low n bytes of value, least significant first; any higher bits are dropped.
        for (int i = 0; i < n; i++) f[at + i] = (byte) (value >> (8 * i));
    }

    /** The shown rows of the list, by device name. */
    static List<View> rows(UiDriver ui) {
        RecyclerView list = (RecyclerView) ui.view("bind_device_rcy");
        List<View> r = new ArrayList<>();
        // Only children the RecyclerView has attached are seen, and children without a name view
        // are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tv_device_name) != null) r.add(list.getChildAt(i));
        }
        return r;
    }

    static View row(UiDriver ui, String name) {
        for (View v : rows(ui)) {
            // Needs an exact name match; a missing row fails the test with that name.
            if (name.contentEquals(((TextView) v.findViewById(R.id.tv_device_name)).getText())) return v;
        }
        throw new AssertionError("no row " + name);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void dealerListFilterActivateAndCloudDetail() throws Exception {
        String dealer = dealer();
        String a = "BAT4G-" + dealer + "A", b = "BAT4G-" + dealer + "B";
        Dealer.stock(dealer, a);
        // Only b gets a frame, so only b has data for the detail screen.
        Dealer.report(Dealer.stock(dealer, b).deviceName, frame11(3300, 76, -2500));

        UiDriver ui = mine().click("mydevices");
        assertTrue(ui.current instanceof MyDevicesActivity);
        ui.until(() -> rows(ui).size() == 2);
        // The lowercase "b" still keeps b's row, so the filter ignores case.
        ui.type("et_name", dealer + "b");
        ui.idle(100);
        assertEquals(1, rows(ui).size());
        assertEquals(ui.current.getString(R.string.device_activate), text(row(ui, b), R.id.btn_activate));

        // Activating turns the button into the cancel action; the backend sets the status to 1 and
        // a due date, whose first 10 characters the row shows.
        row(ui, b).findViewById(R.id.btn_activate).performClick();
        String cancel = ui.current.getString(R.string.device_activation_cancel);
        ui.until(() -> cancel.equals(text(row(ui, b), R.id.btn_activate)));
        assertEquals(1, Dealer.devices.get(b).actStatus);
        assertEquals("Expires: " + Dealer.devices.get(b).dueDate.substring(0, 10), text(row(ui, b), R.id.expirationtime));

        row(ui, b).performClick();
        ui.until(() -> ui.current instanceof BindDeviceActivity);
        // 16 cells of 3300 mV give 52800 mV, shown as "52.800V", with each cell as "3.300".
        ui.until(() -> AccountTest.shows(ui, "52.800V"));
        assertTrue(AccountTest.shows(ui, "3.300"));
        assertTrue(AccountTest.shows(ui, "37 cycles"));

        // The open detail screen takes in a later report: 3350 mV per cell gives "53.600V", and
        // the positive 4000 mA shows as charging.
        Dealer.report(b, frame11(3350, 81, 4000));
        ui.until(() -> AccountTest.shows(ui, "53.600V"));
        assertTrue(AccountTest.shows(ui, "Charging"));
    }

    /** The camera's permission and Bluetooth on, as the scan screen asks for them. */
    static void cameraAndBluetooth() {
        Context ctx = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(((BluetoothManager) ctx.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
    }

    /**
     * Shared by track() and screen(); track() empties it before registering.
     */
    private static final List<Activity> created = new ArrayList<>();

    /** From now on notes the activities that the app creates (the screen under the scan screen is one). */
    static void track() {
        created.clear();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new android.app.Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, android.os.Bundle b) { created.add(a); }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, android.os.Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });
    }

    /** The last created screen of this class. */
    static Activity screen(Class<? extends Activity> cls) {
        // Searches from the end so the most recently created instance wins.
        for (int i = created.size() - 1; i >= 0; i--) if (cls.isInstance(created.get(i))) return created.get(i);
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The scan screen, opened by {@code caller} for a result, hands it back once it has read a code. */
    static void scanned(UiDriver ui, Activity caller) throws Exception {
        assertTrue(ui.current instanceof ScanAddActivity);
        ui.until(() -> ui.current.isFinishing());
        // The scan screen's result code and intent are passed to the caller through its shadow,
        // then the caller becomes the current screen.
        shadowOf(caller).receiveResult(ui.current.getIntent(), shadowOf(ui.current).getResultCode(), shadowOf(ui.current).getResultIntent());
        ui.current = caller;
        ui.idle(0);
    }

    @Test
    public void dealerActivatesAScannedDeviceForABuyerWithTheSmsCode() throws Exception {
        String buyer = AccountTest.freshMobile();
        AccountTest.account(buyer, "pass1234", false);
        String dealer = dealer();
        String device = "BAT4G-" + dealer + "C";
        Dealer.stock(dealer, device);
        Iot.addDevice(device, 22.54, 114.05);
        cameraAndBluetooth();
        ScanTest.cameraSees(device);
        track();

        UiDriver ui = mine().click("activite_device");
        // The activation screen opened the scan screen, so it receives the scanned device name.
        scanned(ui, screen(DeviceActiviteActivity.class));
        assertEquals(device, ui.text("etBleName"));
        // With a dealer logged in the name field is labelled for a consumer; with an ordinary user
        // it is labelled for a store.
        assertEquals(ui.current.getString(R.string.consumer), ui.text("name"));

        ui.type("etDistributor", buyer);
        ui.click("sendsms");
        // Waits until the backend has issued a code for the buyer before typing it.
        ui.until(() -> Accounts.codeFor(buyer) != null);
        ui.type("etcode", Accounts.codeFor(buyer));
        ui.click("btnActivate");
        ui.until(() -> ui.current.getString(R.string.step_finish).equals(ui.text("tvStep")));
        assertTrue(AccountTest.shows(ui, ui.current.getString(R.string.device_activate_success)));
        Dealer.Device d = Dealer.devices.get(device);
        assertEquals(1, d.actStatus);
        // The cast makes assertEquals compare two Long objects.
        assertEquals((Long) Accounts.users.get(buyer).id, d.user);
        // the buyer owns it in the cloud: its 4G screens are theirs
        assertEquals(buyer, Iot.devices.get(device).owner);

        ui.start(new Intent(ui.current, MyDevicesActivity.class));
        ui.until(() -> rows(ui).size() == 1);
        assertEquals(ui.current.getString(R.string.device_activation_cancel), text(row(ui, device), R.id.btn_activate));
    }

    @Test
    public void cancellingAnActivationAndADeviceWithoutFramesShowsNoDetail() throws Exception {
        String dealer = dealer();
        String a = "BAT4G-" + dealer + "D";
        Dealer.stock(dealer, a);
        UiDriver ui = mine().click("mydevices");
        ui.until(() -> rows(ui).size() == 1);
        String cancel = ui.current.getString(R.string.device_activation_cancel);
        String activate = ui.current.getString(R.string.device_activate);

        row(ui, a).findViewById(R.id.btn_activate).performClick();
        ui.until(() -> cancel.equals(text(row(ui, a), R.id.btn_activate)));
        row(ui, a).findViewById(R.id.btn_activate).performClick();
        ui.until(() -> activate.equals(text(row(ui, a), R.id.btn_activate)));
        // Cancelling resets the status to 0 and clears the due date, so the row shows "Not
        // activated".
        assertEquals(0, Dealer.devices.get(a).actStatus);
        assertNull(Dealer.devices.get(a).dueDate);
        assertEquals("Expires: Not activated", text(row(ui, a), R.id.expirationtime));

        row(ui, a).performClick();
        // A device with no reported frames opens no detail: a toast appears and the list stays.
        DeviceSettingsTest.toast(ui, ui.current.getString(R.string.no_data));
        assertTrue(ui.current instanceof MyDevicesActivity);
    }

    @Test
    public void userNamesTheStoreByItsCodeAfterANonDealerPhoneIsRefused() throws Exception {
        String other = AccountTest.freshMobile();
        AccountTest.account(other, "pass1234", false);
        String store = dealer();
        // Logs the new dealer out so the next account is the one using the app.
        DbsThingManager.getUserManager().logout(null);
        String user = AccountTest.freshMobile();
        AccountTest.account(user, "pass1234", true);
        String device = "BAT4G-" + store + "E";
        Dealer.stock(store, device);
        cameraAndBluetooth();
        ScanTest.cameraSees(device);
        track();

        UiDriver ui = mine().click("activite_device");
        Activity screen = screen(DeviceActiviteActivity.class);
        scanned(ui, screen);
        assertEquals(ui.current.getString(R.string.store), ui.text("name"));
        ui.type("etDistributor", other);
        ui.click("btnActivate");
        // A phone that is not a dealer's is refused and the device stays unactivated.
        ui.until(() -> "Not a dealer".equals(ui.text("tvStep")));
        assertEquals(0, Dealer.devices.get(device).actStatus);

        // A QR code carrying the store's user id, mobile and 2 as "t"; scanning it fills the
        // distributor field and activates without pressing the button.
        ScanTest.cameraSees("{\"u\":\"" + Accounts.users.get(store).id + "\",\"m\":\"" + store + "\",\"t\":2}");
        ui.click("idBtn");
        scanned(ui, screen);
        ui.until(() -> ui.current.getString(R.string.step_finish).equals(ui.text("tvStep")));
        assertEquals(store, ui.text("etDistributor"));
        Dealer.Device d = Dealer.devices.get(device);
        assertEquals(1, d.actStatus);
        assertEquals((Long) Accounts.users.get(user).id, d.user);
        assertEquals((Long) Accounts.users.get(store).id, d.dealer);
    }

    @Test
    public void wrongSmsCodeLeavesTheDeviceUnactivated() throws Exception {
        String buyer = AccountTest.freshMobile();
        AccountTest.account(buyer, "pass1234", false);
        String dealer = dealer();
        String device = "BAT4G-" + dealer + "F";
        Dealer.stock(dealer, device);
        UiDriver ui = mine();
        DeviceActiviteActivity.start(ui.current, device);
        ui.idle(0);
        assertTrue(ui.current instanceof DeviceActiviteActivity);
        assertEquals(device, ui.text("etBleName"));

        ui.type("etDistributor", buyer);
        ui.click("sendsms");
        ui.until(() -> Accounts.codeFor(buyer) != null);
        // Adding one modulo a million always differs from the real code and stays six digits, e.g.
        // "999999" gives "000000".
        String wrong = String.format("%06d", (Integer.parseInt(Accounts.codeFor(buyer)) + 1) % 1_000_000);
        ui.type("etcode", wrong);
        ui.click("btnActivate");
        ui.until(() -> "Wrong verification code".equals(ui.text("tvStep")));
        assertEquals(0, Dealer.devices.get(device).actStatus);
        assertNull(Dealer.devices.get(device).user);
    }

    @Test
    public void fromThe4gScreensPromptAUserActivatesAtTheStoreAndTheScreenSeesIt() throws Exception {
        String store = dealer();
        String user = AccountTest.freshMobile();
        AccountTest.account(user, "pass1234", true);
        String device = "DBS4G-" + user;
        int n = Integer.parseInt(user.substring(7));
        // The last two MAC octets come from the mobile's digits from index 7 on, e.g. 1234 gives
        // "DB:4G:00:00:04:D2".
        String mac = String.format("DB:4G:00:00:%02X:%02X", (n >> 8) & 0xFF, n & 0xFF);
        Dealer.stock(store, device);
        Iot.addDevice(device, 22.54, 114.05);

        UiDriver ui = MapsTest.fourGScreen(device, mac);
        Activity fourG = ui.current;
        ui.until(() -> AccountTest.shows(ui, fourG.getString(R.string.please_activate_device)));
        ui.click("confirm");
        assertTrue(ui.current instanceof DeviceActiviteActivity);
        assertEquals(device, ui.text("etBleName"));
        ui.type("etDistributor", store);
        ui.click("btnActivate");
        ui.until(() -> ui.current.getString(R.string.step_finish).equals(ui.text("tvStep")));
        assertEquals(1, Dealer.devices.get(device).actStatus);

        ui.current = fourG;
        // Lets the 4G screen's pending work run before waiting for the stored bean to report the
        // device as activated.
        ui.idle(10_000);
        ui.until(() -> DbsThingManager.getDeviceBean(mac).isActivite());
    }
}
