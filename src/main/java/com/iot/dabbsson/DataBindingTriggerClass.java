package com.iot.dabbsson;

/**
 * A empty class for data binding, don't delete it!
 */
public class DataBindingTriggerClass {
}
