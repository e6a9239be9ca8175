/*
 * Declares an empty final class with no fields or methods.
 */
package com.iot.dbsthing.ble.add;

public final class BleAddActivatorImpl$$ExternalSyntheticBackport0 {}
