/*
 * Pulls started intents off the activity's Robolectric shadow queue and drops those with no
 * component. started keeps draining that queue until the named screen appears, so any intents it
 * passes over are gone for later calls.
 */
package com.shop.seller.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

/** The screens an activity started, without the system's permission requests it also starts. */
public final class StartedScreens {
    private StartedScreens() {
    }

    /**
     * Returns null once the queue is empty.
     */
    public static Intent next(Activity activity) {
        Intent next;
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    /**
     * Compares class names. It returns false only after emptying the queue without a match.
     */
    public static boolean started(Activity activity, Class<?> screen) {
        for (Intent i = next(activity); i != null; i = next(activity)) {
            if (screen.getName().equals(i.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }
}
