package com.raldator.carbonium;

import android.app.Activity;
import android.os.Bundle;

import com.raldator.carbonium.config.SettingsTheme;

/**
 * Watch-side config screen: hosts the theme picker, which finishes this activity after a tap.
 */
public class AnalogWatchFaceWearableConfigActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(android.R.id.content, new SettingsTheme())
                    .commit();
        }
    }
}
