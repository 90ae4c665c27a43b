/*
 * Loads the themed middle-ring bitmap, supplies a fixed reflection overlay, and converts a
 * rotation preference string into a speed factor. The constructor stores resources and colour and
 * calls update, which caches the matching ring in mMiddleRing for the getters to read.
 * getMidRingReflection decodes its bitmap from resources on each call instead of caching it.
 * getRotationFactor stores both its input and its result in fields and does not depend on the
 * colour.
 */
package com.raldator.carbonium.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.raldator.carbonium.R;

public class MiddleRing {

    /** Fields **/
    Bitmap mMiddleRing;
    Resources mResources;
    String mColor;
    String mRotationString;
    int mRotationFactor;

    /**
     * Constructor.
     *
     * @param mRes the application resources from context
     * @param mThem the name of the theme
     */
    public MiddleRing(Resources mRes, String mThem) {
        mResources = mRes;
        mColor = mThem;

        // Leaves mMiddleRing set, so the width and height getters do not hit a null bitmap.
        update();
    }

    /**
     * This method is to update bitmaps based on Theme colors.
     */
    public void update() {

        // Unmatched colour names fall back to the Black ring, and a null name throws
        // NullPointerException.
        switch (mColor) {
            case "Black":
                mMiddleRing = ((BitmapDrawable) (mResources.getDrawable(R.drawable.mid_ring_1))).getBitmap();
                break;
            case "Green":
                mMiddleRing = ((BitmapDrawable) (mResources.getDrawable(R.drawable.mid_ring_2))).getBitmap();
                break;
            case "Red":
                mMiddleRing = ((BitmapDrawable) (mResources.getDrawable(R.drawable.mid_ring_3))).getBitmap();
                break;
            case "Yellow":
                mMiddleRing = ((BitmapDrawable) (mResources.getDrawable(R.drawable.mid_ring_4))).getBitmap();
                break;
            case "Blue":
                mMiddleRing = ((BitmapDrawable) (mResources.getDrawable(R.drawable.mid_ring_5))).getBitmap();
                break;
            case "White":
                mMiddleRing = ((BitmapDrawable) (mResources.getDrawable(R.drawable.mid_ring_6))).getBitmap();
                break;
            default:
                mMiddleRing = ((BitmapDrawable) (mResources.getDrawable(R.drawable.mid_ring_1))).getBitmap();
                break;
        }
    }

    public Bitmap getMiddleRing() {
        return this.mMiddleRing;
    }

    public final int getWidthMiddleRing() {
        return mMiddleRing.getWidth();
    }

    public final int getHeightMiddleRing() {
        return mMiddleRing.getHeight();
    }

    public Bitmap getMidRingReflection() {
        return ((BitmapDrawable) (mResources.getDrawable(R.drawable.mid_ring_reflection))).getBitmap();
    }

    /**
     * Uses the same mapping as Dial's rotation factor except for the fallback. An unknown string
     * such as "Medium" yields 1, the Slow value, where Dial yields 2. A null argument throws
     * NullPointerException.
     */
    public final int getRotationFactor(String mRot) {

        mRotationString = mRot;
        switch (mRotationString) {
            case "No Rotation":
                mRotationFactor = 0;
                break;
            case "Slow Rotation":
                mRotationFactor = 1;
                break;
            case "Normal Rotation":
                mRotationFactor = 2;
                break;
            case "Fast Rotation":
                mRotationFactor = 3;
                break;
            default:
                mRotationFactor = 1;
                break;
        }

        return mRotationFactor;
    }
}
