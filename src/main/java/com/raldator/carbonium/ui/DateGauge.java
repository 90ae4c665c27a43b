/*
 * Caches the date_gauge bitmap and its size at construction, and loads the ambient variant each
 * time it is requested.
 */
package com.raldator.carbonium.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.raldator.carbonium.R;

public class DateGauge {
    Resources mResources;
    Bitmap mDateGauge;
    String mTheme;

    public DateGauge(Resources n_resources, String theme) {

        mResources = n_resources;
        mTheme = theme;
        update();

    }

    public void update() {
        mDateGauge = ((BitmapDrawable) mResources.getDrawable(R.drawable.date_gauge)).getBitmap();

    }

    public Bitmap getDateGauge() {
        return mDateGauge;
    }

    public final int getWidth() {
        return mDateGauge.getWidth();
    }

    public final int getHeight() {
        return mDateGauge.getHeight();
    }
    /**
     * getWidth and getHeight describe the cached date_gauge bitmap, not this ambient one.
     */
    public Bitmap getDateGaugeAmbient(){
        return ((BitmapDrawable) mResources.getDrawable(R.drawable.date_gauge_ambient)).getBitmap();
    }
}
