/*
 * Empty request type with no fields; its instances carry no data.
 */
package com.iot.dbsthing.request;

public class RegisterRequest {
}
