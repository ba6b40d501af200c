package com.shop.seller.common;

public class AppConfig {
  public static int pageSize = 20;

  /**
   * The condition is always true, so the value is always "1208".
   */
  public final static String channelCode = "0".equals("0") ? "1208" : "1202";

  /**
   * url with its scheme://host[:port] replaced by the system property "seller.server" when that is
   * set (the back-end stand-in on this machine), else url unchanged.
   */
  public static String serverUrl(String url) {
    String server = System.getProperty("seller.server");
    if (server == null || server.isEmpty() || url == null) {
      return url;
    }
    int hostStart = url.indexOf("://");
    if (hostStart < 0) {
      return url;
    }
    int pathStart = url.indexOf('/', hostStart + 3);
    String rest = pathStart < 0 ? "" : url.substring(pathStart);
    if (server.endsWith("/")) {
      server = server.substring(0, server.length() - 1);
    }
    return server + rest;
  }
}
