/*
 * Empty class that declares no fields or methods.
 */
package com.iot.dabbsson.jpush;

public class PushMessageReceiver {
}
