package com.shop.seller.common;

public class AppConfig {
  public static int pageSize = 20;

  /**
   * The condition is always true, so the value is always "1208".
   */
  public final static String channelCode = "0".equals("0") ? "1208" : "1202";
}
