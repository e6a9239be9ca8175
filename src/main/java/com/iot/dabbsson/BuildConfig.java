package com.iot.dabbsson;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.iot.dabbsson";

  public static final String BUILD_TYPE = "release";

  public static final String ENV = "prod";

  public static final String SERVER_URL = "https://restapi.getui.com/";

  public static final boolean IS_DEBUG = false;

  public static final String APPKEY = "YOUR_GETUI_APP_KEY";

  public static final String OPPO_APP_KEY = "YOUR_OPPO_APP_KEY";

  public static final String OPPO_APP_SECRET = "YOUR_OPPO_APP_SECRET";

  public static final String VERSION_NAME = "1.3.7";

  public static final int VERSION_CODE = 76;
}
