package com.iot.dabbsson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the program under Robolectric and prints what the screen shows:
 *   mvn -q test -Dtest=RunApp [-Dsteps="click:confirm,type:some_id=text,wait:3000,grant:BLUETOOTH_SCAN+BLUETOOTH_CONNECT"]
 * Each step clicks a view or types into it (found by id name in any window) or lets time pass;
 * the screen is printed at the start and after every step. Not part of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void run() throws Exception {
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
                case "wait": ui.idle(Long.parseLong(kv[1])); break;
                // as granted in the system settings, e.g. grant:BLUETOOTH_SCAN+BLUETOOTH_CONNECT
                case "grant": for (String p : kv[1].split("\\+")) org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions("android.permission." + p); break;
                default: throw new IllegalArgumentException("unknown step " + step);
            }
            ui.print();
        }
    }
}
