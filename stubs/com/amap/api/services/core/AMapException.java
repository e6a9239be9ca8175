// Stands in for AMap's search-service exception (the AMap SDK is not served): a failed service call and its result codes.
package com.amap.api.services.core;

public class AMapException extends Exception {
    /** Result code of a successful search. */
    public static final int CODE_AMAP_SUCCESS = 1000;

    public AMapException(String message) {
        super(message);
    }
}
