package com.brarania.dzzsjs.custom.datePicker;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen size of the display an activity shows on.
 */
public class ScreenInfo {

    private final Activity activity;

    public ScreenInfo(Activity activity) {
        this.activity = activity;
    }

    /**
     * The screen height in pixels.
     */
    public int getHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }
}
