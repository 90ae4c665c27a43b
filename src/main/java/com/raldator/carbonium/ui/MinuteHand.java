/*
 * Picks the minute-hand bitmap for a theme colour and reports its size, with a fixed bitmap for
 * ambient mode. The constructor stores resources and colour and calls update, which caches the
 * matching hand in mMinute. getMinute, getMinuteFinal, getWidth and getHeight all read that field.
 * getMinuteAmbient decodes a fresh bitmap from resources on each call and ignores the colour.
 */
package com.raldator.carbonium.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.raldator.carbonium.R;

public class MinuteHand {

    /** Fields **/
    Bitmap mMinute;
    Resources mResources;
    String mColor;

    /**
     * Constructor.
     *
     * @param mRes the application resources from context
     * @param mThem the name of the theme
     */
    public MinuteHand(Resources mRes, String mThem) {
        mResources = mRes;
        mColor = mThem;

        // This must run before the size getters, which dereference mMinute.
        update();
    }

    /**
     * This method is to update bitmaps based on Theme colors.
     */
    public void update() {

        // Six names map to dial_minute1_hand through dial_minute6_hand. Anything else falls back
        // to the Black hand, and null throws NullPointerException.
        switch (mColor) {
            case "Black":
                mMinute = ((BitmapDrawable) (mResources.getDrawable(R.drawable.dial_minute1_hand))).getBitmap();
                break;
            case "Green":
                mMinute = ((BitmapDrawable) (mResources.getDrawable(R.drawable.dial_minute2_hand))).getBitmap();
                break;
            case "Red":
                mMinute = ((BitmapDrawable) (mResources.getDrawable(R.drawable.dial_minute3_hand))).getBitmap();
                break;
            case "Yellow":
                mMinute = ((BitmapDrawable) (mResources.getDrawable(R.drawable.dial_minute4_hand))).getBitmap();
                break;
            case "Blue":
                mMinute = ((BitmapDrawable) (mResources.getDrawable(R.drawable.dial_minute5_hand))).getBitmap();
                break;
            case "White":
                mMinute = ((BitmapDrawable) (mResources.getDrawable(R.drawable.dial_minute6_hand))).getBitmap();
                break;
            default:
                mMinute = ((BitmapDrawable) (mResources.getDrawable(R.drawable.dial_minute1_hand))).getBitmap();
                break;
        }
    }

    public Bitmap getMinute() {
        return this.mMinute;
    }

    public Bitmap getMinuteAmbient() {
        return ((BitmapDrawable) (mResources.getDrawable(R.drawable.dial_min_ambient))).getBitmap();
    }


    public final int getWidth() {
        return mMinute.getWidth();
    }

    public final int getHeight() {
        return mMinute.getHeight();
    }

    /**
     * Returns the same cached reference as getMinute.
     */
    public final Bitmap getMinuteFinal() {
        return this.mMinute;
    }
}
