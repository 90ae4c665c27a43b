/*
 * Loads the themed outer-ring tick bitmap together with two bitmaps that do not depend on the
 * theme, an ambient round dial and a pixel-shift image, and exposes each bitmap with its width and
 * height. The constructor stores the resources and colour name and calls update, which fills all
 * three fields. Every getter reads those cached fields, so none may be used before update has run.
 * Calling update again reloads all three bitmaps for the current value of mColor.
 */
package com.raldator.carbonium.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.raldator.carbonium.R;

public class DialTicks {

    /** Fields **/
    Bitmap mDialTicks;
    Bitmap mDialAmbient;
    Bitmap mPixelShift;
    Resources mResources;
    String mColor;

    /**
     * Constructor.
     *
     * @param mRes the application resources from context
     * @param mThem the name of the theme
     */
    public DialTicks(Resources mRes, String mThem) {
        mResources = mRes;
        mColor = mThem;

        // Without this call the three bitmap fields stay null, and every width or height getter
        // would throw.
        update();
    }

    /**
     * This method is to update bitmaps based on Theme colors.
     */
    public void update() {

        // Six colour names select outer_ring_1 through outer_ring_6. A name outside that set, such
        // as Tritium, falls back to the Black ring, and a null name throws NullPointerException.
        switch (mColor) {
            case "Black":
                mDialTicks = ((BitmapDrawable) (mResources.getDrawable(R.drawable.outer_ring_1))).getBitmap();
                break;
            case "Green":
                mDialTicks = ((BitmapDrawable) (mResources.getDrawable(R.drawable.outer_ring_2))).getBitmap();
                break;
            case "Red":
                mDialTicks = ((BitmapDrawable) (mResources.getDrawable(R.drawable.outer_ring_3))).getBitmap();
                break;
            case "Yellow":
                mDialTicks = ((BitmapDrawable) (mResources.getDrawable(R.drawable.outer_ring_4))).getBitmap();
                break;
            case "Blue":
                mDialTicks = ((BitmapDrawable) (mResources.getDrawable(R.drawable.outer_ring_5))).getBitmap();
                break;
            case "White":
                mDialTicks = ((BitmapDrawable) (mResources.getDrawable(R.drawable.outer_ring_6))).getBitmap();
                break;
            default:
                mDialTicks = ((BitmapDrawable) (mResources.getDrawable(R.drawable.outer_ring_1))).getBitmap();
                break;
        }

        // These two loads happen on every update whatever the colour, so the ambient and
        // pixel-shift bitmaps never vary with the theme.
        mDialAmbient = ((BitmapDrawable) (mResources.getDrawable(R.drawable.dial_round_ambient))).getBitmap();
        mPixelShift = ((BitmapDrawable) (mResources.getDrawable(R.drawable.pixel_shift))).getBitmap();
    }

    public Bitmap getDialTicks() {
        return this.mDialTicks;
    }

    public final int getWidth() {
        return mDialTicks.getWidth();
    }

    public final int getHeight() {
        return mDialTicks.getHeight();
    }

    public Bitmap getDialTicksAmbient() {
        return this.mDialAmbient;
    }

    public final int getWidthDialTicksAmbient() {
        return mDialAmbient.getWidth();
    }

    public final int getHeightDialTicksAmbient() {
        return mDialAmbient.getHeight();
    }

    public Bitmap getPixelShift() {
        return this.mPixelShift;
    }

    public final int getWidthPixelShift() {
        return mPixelShift.getWidth();
    }

    public final int getHeightPixelShift() {
        return mPixelShift.getHeight();
    }
}
