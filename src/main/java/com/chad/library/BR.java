/*
 * Holds fixed integer ids for named binding keys, numbered 0 through 14 with no gaps or repeats,
 * so code can refer to a key by its constant.
 */
package com.chad.library;

public class BR {
  /**
   * _all takes 0, below every named key, so it never equals one of them.
   */
  public static final int _all = 0;

  public static final int Device = 1;

  public static final int DeviceBind = 2;

  public static final int DeviceInfo = 3;

  public static final int FaultBind = 4;

  public static final int ScanBleBean = 5;

  public static final int VerfViewModel = 6;

  public static final int cellData = 7;

  public static final int dataName = 8;

  public static final int loginViewModel = 9;

  public static final int messagedata = 10;

  public static final int registerViewModel = 11;

  public static final int setPasswordVM = 12;

  public static final int signViewModel = 13;

  public static final int userinfo = 14;
}
