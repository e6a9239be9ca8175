/*
 * Creates one ThingBleOperatorImpl on the first getThingBleOperator call and returns that same
 * instance afterwards.
 */
package com.iot.dbsthing.ble;

import com.iot.dbsthing.ble.impl.ThingBleOperatorImpl;

public class BleManager {

    private static IThingBleOperator thingBleOperator;

    public static IThingBleOperator getThingBleOperator() {
        if (null == thingBleOperator) {
            thingBleOperator = new ThingBleOperatorImpl();
        }
        return thingBleOperator;
    }

}
