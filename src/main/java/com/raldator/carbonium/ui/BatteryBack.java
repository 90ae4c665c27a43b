/*
 * Loads the text_back drawable at construction and exposes its bitmap and pixel size.
 */
package com.raldator.carbonium.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.raldator.carbonium.R;

public class BatteryBack {
    Resources mResources;
    Bitmap mBattBack;
    String mTheme;

    public BatteryBack(Resources n_resources, String theme) {

        mResources = n_resources;
        mTheme = theme;
        update();

    }

    public void update() {

            // The cast requires text_back to be a bitmap resource; calling update again reloads it
            // from Resources.
            mBattBack = ((BitmapDrawable) mResources.getDrawable(R.drawable.text_back)).getBitmap();
    }
    public Bitmap getBatteryBack(){
        return mBattBack;
    }

    public final int getWidth(){
        return mBattBack.getWidth();
    }

    public final int getHeight(){
        return mBattBack.getHeight();
    }
}
