/*
 * Empty class with no fields or methods; instances carry no data.
 */
package com.iot.dabbsson.mine.event;

public class ModifyUserInfoEvent {
}
