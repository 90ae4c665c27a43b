/*
 * Holds one bitmap frame of a ten-frame animation, chosen by a number from 1 to 10 given at
 * construction and loaded from the anim1 to anim10 drawables. The constructor calls update, so the
 * frame and its size can be read as soon as the object exists.
 */
package com.raldator.carbonium.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.raldator.carbonium.R;

public class Animate {
    Resources mResources;
    /**
     * Read only by update; any value outside 1 to 10 falls back to the first frame.
     */
    int mFrameNumber;
    Bitmap mFrame;

    public Animate(Resources n_resources, int frame) {

        mResources = n_resources;
        mFrameNumber = frame;
        update();

    }

    public void update() {
        // Each case casts the drawable to BitmapDrawable, so every anim resource must be a bitmap
        // or a ClassCastException is thrown. Frame numbers such as 0, 11 or -3 all reach the
        // default and show anim1.
        switch (mFrameNumber) {
            case 1:
                mFrame = ((BitmapDrawable) mResources.getDrawable(R.drawable.anim1)).getBitmap();
                break;
            case 2:
                mFrame = ((BitmapDrawable) mResources.getDrawable(R.drawable.anim2)).getBitmap();
               break;
            case 3:
                mFrame = ((BitmapDrawable) mResources.getDrawable(R.drawable.anim3)).getBitmap();
                break;
            case 4:
                mFrame = ((BitmapDrawable) mResources.getDrawable(R.drawable.anim4)).getBitmap();
                break;
            case 5:
                mFrame = ((BitmapDrawable) mResources.getDrawable(R.drawable.anim5)).getBitmap();
                break;
            case 6:
                mFrame = ((BitmapDrawable) mResources.getDrawable(R.drawable.anim6)).getBitmap();
                break;
            case 7:
                mFrame = ((BitmapDrawable) mResources.getDrawable(R.drawable.anim7)).getBitmap();
                break;
            case 8:
                mFrame = ((BitmapDrawable) mResources.getDrawable(R.drawable.anim8)).getBitmap();
                break;
            case 9:
                mFrame = ((BitmapDrawable) mResources.getDrawable(R.drawable.anim9)).getBitmap();
                break;
            case 10:
                mFrame = ((BitmapDrawable) mResources.getDrawable(R.drawable.anim10)).getBitmap();
                break;
            default:
                mFrame = ((BitmapDrawable) mResources.getDrawable(R.drawable.anim1)).getBitmap();
                break;
        }
    }
    public Bitmap getFrame(){
        return mFrame;
    }


    /**
     * Width and height come from the loaded bitmap, which update has already set by the time the
     * constructor returns.
     */
    public final int getWidth(){
        return mFrame.getWidth();
    }

    public final int getHeight(){
        return mFrame.getHeight();
    }
}
