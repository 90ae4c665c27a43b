/*
 * Chooses the hour-marker bitmap for a theme colour and exposes it with its width and height. The
 * constructor stores resources and colour and calls update, which decodes the matching bitmap into
 * mMarkers. The three getters only read that field.
 */
package com.raldator.carbonium.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.raldator.carbonium.R;

public class Markers {

    /** Fields **/
    Bitmap mMarkers;
    Resources mResources;
    String mColor;

    /**
     * Constructor.
     *
     * @param mRes the application resources from context
     * @param mThem the name of the theme
     */
    public Markers(Resources mRes, String mThem) {
        mResources = mRes;
        mColor = mThem;

        // This call is required before any getter, since mMarkers is null until update assigns it.
        update();
    }

    /**
     * This method is to update bitmaps based on Theme colors.
     */
    public void update() {

        // Unlike the other themed parts, this switch accepts a seventh name, Tritium, mapped to
        // markers_7. Any other unmatched name uses the Black markers, and a null name throws
        // NullPointerException.
        switch (mColor) {
            case "Black":
                mMarkers = ((BitmapDrawable) (mResources.getDrawable(R.drawable.markers_1))).getBitmap();
                break;
            case "Green":
                mMarkers = ((BitmapDrawable) (mResources.getDrawable(R.drawable.markers_2))).getBitmap();
                break;
            case "Red":
                mMarkers = ((BitmapDrawable) (mResources.getDrawable(R.drawable.markers_3))).getBitmap();
                break;
            case "Yellow":
                mMarkers = ((BitmapDrawable) (mResources.getDrawable(R.drawable.markers_4))).getBitmap();
                break;
            case "Blue":
                mMarkers = ((BitmapDrawable) (mResources.getDrawable(R.drawable.markers_5))).getBitmap();
                break;
            case "White":
                mMarkers = ((BitmapDrawable) (mResources.getDrawable(R.drawable.markers_6))).getBitmap();
                break;
            case "Tritium":
                mMarkers = ((BitmapDrawable) (mResources.getDrawable(R.drawable.markers_7))).getBitmap();
                break;
            default:
                mMarkers = ((BitmapDrawable) (mResources.getDrawable(R.drawable.markers_1))).getBitmap();
                break;
        }
    }

    public Bitmap getMarkers() {
        return this.mMarkers;
    }

    /**
     * Reads the cached bitmap, so the size follows whichever colour update last loaded.
     */
    public final int getWidthMarkers() {
        return mMarkers.getWidth();
    }

    public final int getHeightMarkers() {
        return mMarkers.getHeight();
    }
}
