/*
 * Picks the hour-hand bitmap for a theme colour and reports its size, with a separate fixed bitmap
 * for ambient mode. The constructor stores resources and colour, then update decodes the matching
 * hand into mHour, which getHour, getHourFinal, getWidth and getHeight all read. getHourAmbient
 * does not cache its bitmap and decodes it from resources on every call.
 */
package com.raldator.carbonium.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.raldator.carbonium.R;

public class HourHand {

    /** Fields **/
    Bitmap mHour;
    Resources mResources;
    String mColor;

    /**
     * Constructor.
     *
     * @param mRes the application resources from context
     * @param mThem the name of the theme
     */
    public HourHand(Resources mRes, String mThem) {
        mResources = mRes;
        mColor = mThem;

        update();
    }

    /**
     * This method is to update bitmaps based on Theme colors.
     */
    public void update() {

        // Unmatched names fall back to the Black hand, and a null name throws
        // NullPointerException. Each resource must decode to a BitmapDrawable for the cast to
        // succeed.
        switch (mColor) {
            case "Black":
                mHour = ((BitmapDrawable) (mResources.getDrawable(R.drawable.dial_hour1_hand))).getBitmap();
                break;
            case "Green":
                mHour = ((BitmapDrawable) (mResources.getDrawable(R.drawable.dial_hour2_hand))).getBitmap();
                break;
            case "Red":
                mHour = ((BitmapDrawable) (mResources.getDrawable(R.drawable.dial_hour3_hand))).getBitmap();
                break;
            case "Yellow":
                mHour = ((BitmapDrawable) (mResources.getDrawable(R.drawable.dial_hour4_hand))).getBitmap();
                break;
            case "Blue":
                mHour = ((BitmapDrawable) (mResources.getDrawable(R.drawable.dial_hour5_hand))).getBitmap();
                break;
            case "White":
                mHour = ((BitmapDrawable) (mResources.getDrawable(R.drawable.dial_hour6_hand))).getBitmap();
                break;
            default:
                mHour = ((BitmapDrawable) (mResources.getDrawable(R.drawable.dial_hour1_hand))).getBitmap();
                break;
        }
    }

    public Bitmap getHour() {
        return this.mHour;
    }

    /**
     * This does not read mColor, so every theme gets the same ambient hand.
     */
    public Bitmap getHourAmbient() {
        return ((BitmapDrawable) (mResources.getDrawable(R.drawable.dial_hour_ambient))).getBitmap();
    }

    public final int getWidth() {
        return mHour.getWidth();
    }

    public final int getHeight() {
        return mHour.getHeight();
    }

    /**
     * Returns the same mHour reference as getHour.
     */
    public final Bitmap getHourFinal() {
        return this.mHour;
    }
}
