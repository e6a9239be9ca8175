/*
 * Durations expressed in seconds: a second, minute, hour and day.
 */
package com.iot.dabbsson.constant;

public interface CacheConstants {

    int SEC = 1;
    int MIN = 60;
    int HOUR = 3600;
    int DAY = 86400;
}
