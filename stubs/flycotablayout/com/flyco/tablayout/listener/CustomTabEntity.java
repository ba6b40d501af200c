/*
 * Stand-in for FlycoTabLayout 2.1 (com.flyco.tablayout, not served here):
 * listener.CustomTabEntity, one tab's title and icons (0 for none) for CommonTabLayout.
 */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
