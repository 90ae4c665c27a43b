/*
 * Caches the battery_gauge bitmap at construction and hands out the ambient and phone gauge
 * bitmaps on request.
 */
package com.raldator.carbonium.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.raldator.carbonium.R;

public class BatteryGauge {
    Resources mResources;
    Bitmap mBattGauge;
    String mTheme;

    public BatteryGauge(Resources n_resources, String theme) {

        mResources = n_resources;
        mTheme = theme;
        update();

    }

    public void update() {

            mBattGauge = ((BitmapDrawable) mResources.getDrawable(R.drawable.battery_gauge)).getBitmap();
    }
    public Bitmap getBatteryGauge(){
        return mBattGauge;
    }

    public final int getWidth(){
        return mBattGauge.getWidth();
    }

    public final int getHeight(){
        return mBattGauge.getHeight();
    }
    /**
     * Unlike getBatteryGauge, this and the two phone getters look up their drawable through
     * Resources on each call instead of keeping it in a field. getWidth and getHeight describe
     * only the cached battery_gauge bitmap.
     */
    public Bitmap getBatteryGaugeAmbient(){
        return ((BitmapDrawable) mResources.getDrawable(R.drawable.battery_gauge_ambient)).getBitmap();
    }

    public Bitmap getPhoneBatteryGaugeAmbient(){
        return ((BitmapDrawable) mResources.getDrawable(R.drawable.battery_gauge_ambient_phone)).getBitmap();
    }
    public Bitmap getPhoneBatteryGauge(){
        return ((BitmapDrawable) mResources.getDrawable(R.drawable.battery_gauge_phone)).getBitmap();
    }
}
