package com.iot.dbsthing.user.bean;

/**
 * The reply to a bind or unbind request. Callers only test that it arrived, so no field is read.
 */
public class BmsBatchBindValidate {
}
