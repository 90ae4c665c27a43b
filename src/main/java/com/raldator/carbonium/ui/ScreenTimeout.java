/*
 * Converts a screen-timeout preference string into a whole number of seconds, computed once by the
 * constructor's call to update and read back through getScreenTimeout.
 */
package com.raldator.carbonium.ui;

public class ScreenTimeout {

    /** Fields **/
    int mScreenTimeout;
    String mScreenTimeoutString;

    /**
     * Constructor.
     *
     * @param mScreen screen timeout preference string
     */
    public ScreenTimeout(String mScreen) {
        mScreenTimeoutString = mScreen;

        update();
    }

    /**
     * Maps the timeout preference string to a number of seconds.
     */
    public void update() {
        // "Default" maps to 0 and, for example, "15 seconds" maps to 15. An unlisted string leaves
        // mScreenTimeout unchanged, which is 0 right after construction, and a null string throws
        // NullPointerException.
        switch (mScreenTimeoutString) {
            case "Default":
                mScreenTimeout = 0;
                break;
            case "5 seconds":
                mScreenTimeout = 5;
                break;
            case "10 seconds":
                mScreenTimeout = 10;
                break;
            case "15 seconds":
                mScreenTimeout = 15;
                break;
            case "20 seconds":
                mScreenTimeout = 20;
                break;
            case "25 seconds":
                mScreenTimeout = 25;
                break;
            case "30 seconds":
                mScreenTimeout = 30;
                break;
            default:
                //Do nothing
        }
    }

    public final int getScreenTimeout() {
        return this.mScreenTimeout;
    }
}
