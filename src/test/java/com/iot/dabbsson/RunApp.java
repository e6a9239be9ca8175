package com.iot.dabbsson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the program under Robolectric and prints what the screen shows:
 *   mvn -q test -Dtest=RunApp [-Dsteps="click:confirm,type:some_id=text,code:some_id=account,wait:3000,grant:BLUETOOTH_SCAN+BLUETOOTH_CONNECT,tap:text"]
 * Each step clicks a view or types into it (found by id name in any window; a verify code as the
 * backend's log shows it), taps what shows a text, or lets time pass; the screen is printed at the
 * start and after every step. The 4G pack is switched on here: it advertises, and its module reports
 * itself to the cloud. Not part of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void run() throws Exception {
        standin.ble.BleDevices.advertise(org.robolectric.RuntimeEnvironment.getApplication(), standin.ble.BleDevices.packG);
        standin.backend.Iot.addDevice(standin.ble.BleDevices.packG.name, 22.543096, 114.057865);
        UiDriver ui = new UiDriver().launch();
        ui.print();
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(",")) {
            if (step.isBlank()) continue;
            String[] kv = step.trim().split(":", 2);
            System.out.println("--- " + step.trim());
            switch (kv[0]) {
                case "click": ui.click(kv[1]); break;
                case "type": ui.type(kv[1].substring(0, kv[1].indexOf('=')), kv[1].substring(kv[1].indexOf('=') + 1)); break;
                // as much real time as on the app's clock, so the devices and the network answer meanwhile
                case "wait": for (long t = Long.parseLong(kv[1]); t > 0; t -= 100) { ui.idle(Math.min(t, 100)); Thread.sleep(Math.min(t, 100)); } break;
                // as granted in the system settings, e.g. grant:BLUETOOTH_SCAN+BLUETOOTH_CONNECT
                case "grant": for (String p : kv[1].split("\\+")) org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions("android.permission." + p); break;
                // the verify code that the backend stand-in printed for this account, as a person reads it there: code:<view id>=<account>
                case "code": ui.type(kv[1].substring(0, kv[1].indexOf('=')), standin.backend.Accounts.codeFor(kv[1].substring(kv[1].indexOf('=') + 1))); break;
                // the view or list row that shows this text; tap:<text>#<view id> taps that view in the row
                case "tap":
                    if (kv[1].contains("#")) BleJobs.clickInRow(ui, kv[1].substring(0, kv[1].lastIndexOf('#')), kv[1].substring(kv[1].lastIndexOf('#') + 1));
                    else tap(ui, kv[1]);
                    break;
                default: throw new IllegalArgumentException("unknown step " + step);
            }
            ui.print();
        }
    }

    /** Taps the topmost shown text view with exactly this text, or the clickable view (a list row) that holds it. */
    static void tap(UiDriver ui, String text) throws Exception {
        java.util.List<android.view.View> roots = UiDriver.windows();
        for (int w = roots.size() - 1; w >= 0; w--) {
            for (android.view.View v : UiDriver.all(roots.get(w))) {
                if (!(v instanceof android.widget.TextView) || !v.isShown() || !text.equals(((android.widget.TextView) v).getText().toString())) continue;
                for (android.view.View at = v; at != null; at = at.getParent() instanceof android.view.View ? (android.view.View) at.getParent() : null) {
                    if (at.isClickable()) {
                        at.performClick();
                        ui.idle(2000);
                        return;
                    }
                }
            }
        }
        throw new AssertionError("nothing shown with the text " + text);
    }
}
