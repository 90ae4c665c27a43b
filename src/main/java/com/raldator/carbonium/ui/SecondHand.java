/*
 * Selects the second-hand bitmap for a theme colour and exposes it with its width and height. The
 * constructor stores resources and colour and calls update, which decodes the matching hand into
 * mSecond. The getters only read that cached field, so calling update again after mColor changes
 * swaps the bitmap they return.
 */
package com.raldator.carbonium.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.raldator.carbonium.R;

public class SecondHand {

    /** Fields **/
    Bitmap mSecond;
    Resources mResources;
    String mColor;

    /**
     * Constructor.
     *
     * @param mRes the application resources from context
     * @param mThem the name of the theme
     */
    public SecondHand(Resources mRes, String mThem) {
        mResources = mRes;
        mColor = mThem;

        update();
    }

    /**
     * This method is to update bitmaps based on Theme colors.
     */
    public void update() {

        // Six names map to dial_sec1_hand through dial_sec6_hand, and any other name uses the
        // Black hand. A null name throws NullPointerException, and a resource that is not a
        // BitmapDrawable would make the cast fail.
        switch (mColor) {
            case "Black":
                mSecond = ((BitmapDrawable) (mResources.getDrawable(R.drawable.dial_sec1_hand))).getBitmap();
                break;
            case "Green":
                mSecond = ((BitmapDrawable) (mResources.getDrawable(R.drawable.dial_sec2_hand))).getBitmap();
                break;
            case "Red":
                mSecond = ((BitmapDrawable) (mResources.getDrawable(R.drawable.dial_sec3_hand))).getBitmap();
                break;
            case "Yellow":
                mSecond = ((BitmapDrawable) (mResources.getDrawable(R.drawable.dial_sec4_hand))).getBitmap();
                break;
            case "Blue":
                mSecond = ((BitmapDrawable) (mResources.getDrawable(R.drawable.dial_sec5_hand))).getBitmap();
                break;
            case "White":
                mSecond = ((BitmapDrawable) (mResources.getDrawable(R.drawable.dial_sec6_hand))).getBitmap();
                break;
            default:
                mSecond = ((BitmapDrawable) (mResources.getDrawable(R.drawable.dial_sec1_hand))).getBitmap();
                break;
        }
    }

    public Bitmap getSecond() {
        return this.mSecond;
    }

    public final int getWidth() {
        return mSecond.getWidth();
    }

    public final int getHeight() {
        return mSecond.getHeight();
    }

}
