/*
 * Holds one display name for a row bound by TextAdapter.
 */
package com.iot.dabbsson.adapters;

public class DataNameBean {
    public String name;

    public DataNameBean(String name) {
        this.name = name;
    }
}
