/*
 * Decodes a drawable resource into a bitmap and computes the height at which it would fill the
 * screen width without distortion.
 */
package com.selmerel.android.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

public class BitmapImageDrawable {
    Bitmap largeIcon;
    Activity activity;

    public BitmapImageDrawable(int address,Activity activity) {



        Bitmap largeIcon = BitmapFactory.decodeResource(activity.getResources(), address);
        this.largeIcon =largeIcon;
        this.activity=activity;

    }


    public int rationReturn(){
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Double division keeps the fraction: a 400-wide, 200-high bitmap on a 1080-pixel-wide
        // screen gives 0.5 and a height of 540.
        double ration = largeIcon.getHeight() / (double)largeIcon.getWidth();
        int calculated_height = (int) (metrics.widthPixels * ration);

        return calculated_height;
    }
}
