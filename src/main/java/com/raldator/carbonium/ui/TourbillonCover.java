/*
 * Loads three tourbillon bitmaps, a cover, a holder and a second element, and exposes each with
 * its width and height. The constructor stores resources and colour and calls update, which
 * decodes all three into fields read by the getters.
 */
package com.raldator.carbonium.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.raldator.carbonium.R;

public class TourbillonCover {

    /** Fields **/
    Resources mResources;
    String mColor;
    Bitmap mTC;
    Bitmap mTourbHolder;
    Bitmap mTourbSecond;

    /**
     * Constructor.
     *
     * @param mRes the application resources from context
     * @param mThem the name of the theme
     */
    public TourbillonCover(Resources mRes, String mThem) {
        mResources = mRes;
        mColor = mThem;

        // The getters dereference these fields, so they would throw if update had not run first.
        update();
    }

    /**
     * This method is to update bitmaps based on Theme colors.
     */
    public void update() {
        // mColor is stored but not read here, so every theme gets the same three bitmaps,
        // including tourb_cover_1 for the cover.
        mTourbHolder = ((BitmapDrawable) (mResources.getDrawable(R.drawable.tourb_holder))).getBitmap();
        mTourbSecond = ((BitmapDrawable) (mResources.getDrawable(R.drawable.tourb_second))).getBitmap();
        mTC = ((BitmapDrawable) (mResources.getDrawable(R.drawable.tourb_cover_1))).getBitmap();
    }

    public Bitmap getTC() {
        return this.mTC;
    }

    public final int getWidthTC() {
        return this.mTC.getWidth();
    }

    public final int getHeightTC() {
        return this.mTC.getHeight();
    }

    public Bitmap getTourbHolder() {
        return this.mTourbHolder;
    }

    public final int getWidthTourbHolder() {
        return this.mTourbHolder.getWidth();
    }

    public final int getHeightTourbHolder() {
        return this.mTourbHolder.getHeight();
    }

    public Bitmap getTourbSecond() {
        return this.mTourbSecond;
    }

    public final int getWidthTourbSecond() {
        return this.mTourbSecond.getWidth();
    }

    public final int getHeightTourbSecond() {
        return this.mTourbSecond.getHeight();
    }
}
