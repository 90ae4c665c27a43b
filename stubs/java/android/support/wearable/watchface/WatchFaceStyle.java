/*
 * Wear support library replacement (stubs/): how the system shows its own parts over the face.
 */
package android.support.wearable.watchface;

import android.app.Service;

public class WatchFaceStyle {
    public static final int PEEK_MODE_SHORT = 1;
    public static final int BACKGROUND_VISIBILITY_INTERRUPTIVE = 0;
    public static final int PEEK_OPACITY_MODE_TRANSLUCENT = 1;

    private int mCardPeekMode;
    private int mHotwordIndicatorGravity;
    private int mBackgroundVisibility;
    private int mPeekOpacityMode;
    private boolean mShowSystemUiTime = true;

    public static class Builder {
        private final WatchFaceStyle mStyle = new WatchFaceStyle();

        /**
         * The service argument is ignored here.
         */
        public Builder(Service service) {
        }

        public Builder setCardPeekMode(int peekMode) {
            mStyle.mCardPeekMode = peekMode;
            return this;
        }

        public Builder setHotwordIndicatorGravity(int gravity) {
            mStyle.mHotwordIndicatorGravity = gravity;
            return this;
        }

        public Builder setBackgroundVisibility(int visibility) {
            mStyle.mBackgroundVisibility = visibility;
            return this;
        }

        public Builder setPeekOpacityMode(int opacityMode) {
            mStyle.mPeekOpacityMode = opacityMode;
            return this;
        }

        public Builder setShowSystemUiTime(boolean show) {
            mStyle.mShowSystemUiTime = show;
            return this;
        }

        public WatchFaceStyle build() {
            // Each build() returns the same object, which later setters still change; the library
            // makes a new one.
            return mStyle;
        }
    }
}
