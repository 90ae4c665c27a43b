/*
 * Supplies the themed dial face bitmap and several fixed overlay bitmaps, and maps a rotation
 * preference string to a small integer speed factor. The constructor stores the resources and
 * theme name, then calls update, which decodes the theme's dial and the square-corner bitmap into
 * fields. The getters hand back those cached bitmaps or their sizes. The reflection, animation
 * background and tiny bitmaps are instead fetched from resources on each call. getRotationFactor
 * does not depend on the theme and records both its input and its result in fields.
 */
package com.raldator.carbonium.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.raldator.carbonium.R;

public class Dial {

    /** Fields **/
    int mRotationFactor;
    Resources mResources;
    Bitmap mDial;
    Bitmap mSquare;
    String mTheme;
    String mRotationString;
    Boolean mIsRound;

    /**
     * Constructor.
     *
     * @param mRes the application resources from context
     * @param mThem the name of the theme
     * @param mRound whether the watch face is round
     */
    public Dial(Resources mRes, String mThem, Boolean mRound) {
        mResources = mRes;
        mTheme = mThem;
        mIsRound = mRound;

        // update must run here because getWidth, getHeight and the square getters read fields that
        // stay null until it has.
        update();
    }

    /**
     * This method is to update bitmaps based on Theme colors.
     */
    public void update() {

        // A null theme makes this switch throw NullPointerException, and any other unmatched name
        // falls back to the Black dial. Each cast assumes the resource decodes to a
        // BitmapDrawable.
        switch (mTheme) {
            case "Black":
                mDial = ((BitmapDrawable) (mResources.getDrawable(R.drawable.dial1_01))).getBitmap();
                break;
            case "Green":
                mDial = ((BitmapDrawable) (mResources.getDrawable(R.drawable.dial2_01))).getBitmap();
                break;
            case "Red":
                mDial = ((BitmapDrawable) (mResources.getDrawable(R.drawable.dial3_01))).getBitmap();
                break;
            case "Yellow":
                mDial = ((BitmapDrawable) (mResources.getDrawable(R.drawable.dial4_01))).getBitmap();
                break;
            case "Blue":
                mDial = ((BitmapDrawable) (mResources.getDrawable(R.drawable.dial5_01))).getBitmap();
                break;
            case "White":
                mDial = ((BitmapDrawable) (mResources.getDrawable(R.drawable.dial6_01))).getBitmap();
                break;
            default:
                mDial = ((BitmapDrawable) (mResources.getDrawable(R.drawable.dial1_01))).getBitmap();
        }

        mSquare = ((BitmapDrawable) (mResources.getDrawable(R.drawable.dial_square_corners))).getBitmap();
    }

    public Bitmap getDial() {
        return this.mDial;
    }

    public Bitmap getDialReflection() {
        return ((BitmapDrawable) (mResources.getDrawable(R.drawable.dial_reflection))).getBitmap();
    }

    public Bitmap getAnimBackground() {
        return ((BitmapDrawable) (mResources.getDrawable(R.drawable.background))).getBitmap();
    }

    public Bitmap getTiny() {
        return ((BitmapDrawable) (mResources.getDrawable(R.drawable.tiny))).getBitmap();
    }

    public final int getWidth() {
        return mDial.getWidth();
    }

    public final int getHeight() {
        return mDial.getHeight();
    }

    public Bitmap getSquare() {
        return this.mSquare;
    }

    public final int getWidthSquare() {
        return mSquare.getWidth();
    }

    public final int getHeightSquare() {
        return mSquare.getHeight();
    }

    /**
     * Unknown strings give 2, the same as Normal Rotation. For example, "Medium" returns 2 while
     * "Slow Rotation" returns 1. A null argument throws NullPointerException at the switch.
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
                mRotationFactor = 2;
                break;
        }

        return mRotationFactor;
    }
}
