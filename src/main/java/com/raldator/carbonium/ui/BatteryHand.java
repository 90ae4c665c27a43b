/*
 * Caches the power_1 bitmap at construction as the battery hand and fetches the power_ambient
 * variant when asked.
 */
package com.raldator.carbonium.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.raldator.carbonium.R;

public class BatteryHand {
    Resources mResources;
    Bitmap mBattHand;
    String mColor;

    public BatteryHand(Resources n_resources, String color)  {
        mResources = n_resources;
        mColor = color;
        update();

    }

    public void update() {

            mBattHand = ((BitmapDrawable) mResources.getDrawable(R.drawable.power_1)).getBitmap();

    }

    public Bitmap getBatteryHand(){
        return mBattHand;
    }

    public final int getWidth(){
        return mBattHand.getWidth();
    }

    public final int getHeight(){
        return mBattHand.getHeight();
    }

    /**
     * Looked up on each call; getWidth and getHeight report the cached power_1 bitmap, not this
     * one.
     */
    public Bitmap getBatteryHandAmbient(){
        return ((BitmapDrawable) mResources.getDrawable(R.drawable.power_ambient)).getBitmap();

    }
}
