/*
 * Declares an empty model class, of which MainViewModel holds one instance.
 */
package com.iot.dabbsson.main;

public class MainModel {
}
