/*
 * Declares an empty class with no fields or methods.
 */
package com.iot.dabbsson.main;

public class GFirebaseMessagingService {

}
