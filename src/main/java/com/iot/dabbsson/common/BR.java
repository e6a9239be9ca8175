/*
 * Holds the integer ids of data-binding variables; a base screen passes one of them to setVariable
 * to bind its view model.
 */
package com.iot.dabbsson.common;

/**
 * A class containing data-binding BR ids.
 */
public class BR {
  /**
   * Zero is the value WaringSocSettingActivity returns from initVariableId, so that screen binds
   * its view model under this id.
   */
  public static final int _all = 0;

  public static final int addList = 1;

  public static final int bean = 2;

  public static final int ble = 3;

  public static final int bleDebug = 4;

  public static final int control = 5;

  public static final int data = 6;

  public static final int device = 7;

  public static final int deviceOutPut = 8;

  public static final int deviceOutput = 9;

  public static final int item = 10;

  public static final int mainViewModel = 11;

  public static final int mode = 12;

  public static final int settingViewModel = 13;

  public static final int settings = 14;

  public static final int so = 15;

  public static final int solarVm = 16;

  public static final int splash = 17;

  public static final int synchoronous = 18;

  public static final int synchronousServerModel = 19;

  public static final int viewModel = 20;

  public static final int viewmodel = 21;

  public static final int vm = 22;
}
