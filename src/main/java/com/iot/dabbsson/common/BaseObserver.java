/*
 * Declares an empty public class with no fields or methods.
 */
package com.iot.dabbsson.common;

public class BaseObserver {
}
