/*
 * Picks the center cover bitmap for a theme name and loads a fixed weight bitmap, exposing both
 * with their sizes. It also turns a rotation setting label into a speed factor from 0 to 3.
 */
package com.raldator.carbonium.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.raldator.carbonium.R;

public class CenterCover {
    Resources mResources;
    Bitmap mCenter, mWeight;
    String mColor, mRotationString;
    int mRotationFactor;

    /**
     * The color must not be null, because a switch on a null String throws NullPointerException
     * inside update.
     */
    public CenterCover(Resources n_resources, String color) {

        mResources = n_resources;
        mColor = color;
        update();

    }

    public void update() {
        // Matching is exact and case-sensitive, unlike ColorItem.setColor. A name such as "black",
        // or any unknown name, takes the default and gets center_1, the same bitmap as "Black".
        switch (mColor) {
            case "Black":
                mCenter = ((BitmapDrawable) mResources.getDrawable(R.drawable.center_1)).getBitmap();
                break;
            case "Green":
                mCenter = ((BitmapDrawable) mResources.getDrawable(R.drawable.center_2)).getBitmap();
                break;
            case "Red":
                mCenter = ((BitmapDrawable) mResources.getDrawable(R.drawable.center_3)).getBitmap();
                break;
            case "Yellow":
                mCenter = ((BitmapDrawable) mResources.getDrawable(R.drawable.center_4)).getBitmap();
                break;
            case "Blue":
                mCenter = ((BitmapDrawable) mResources.getDrawable(R.drawable.center_5)).getBitmap();
                break;
            case "White":
                mCenter = ((BitmapDrawable) mResources.getDrawable(R.drawable.center_6)).getBitmap();
                break;
            default:
                mCenter = ((BitmapDrawable) mResources.getDrawable(R.drawable.center_1)).getBitmap();
                break;
        }

        // The weight bitmap is the same for every theme.
        mWeight = ((BitmapDrawable) mResources.getDrawable(R.drawable.weight2_01)).getBitmap();
    }
    public Bitmap getCenter(){
        return mCenter;
    }

    public Bitmap getWeight(){
        return mWeight;
    }

    public final int getWidthWeight(){
        return mWeight.getWidth();
    }

    public final int getHeightWeight(){
        return mWeight.getHeight();
    }
    public final int getWidthCenter(){
        return mCenter.getWidth();
    }

    public final int getHeightCenter(){
        return mCenter.getHeight();
    }

    /**
     * Stores the label and the factor in fields, so each call overwrites them. The labels map as
     * No 0, Slow 1, Normal 2 and Fast 3; any other label, including one in a different case,
     * yields 2 like Normal, and a null label throws NullPointerException.
     */
    public final int getRotationFactor(String rotation){
        mRotationString = rotation;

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
