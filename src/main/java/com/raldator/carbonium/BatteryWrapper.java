package com.raldator.carbonium;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Keeps the watch's battery percentage that the face shows. init reads it from the sticky battery
 * broadcast; after that the face's battery receiver hands on each change.
 */
public final class BatteryWrapper {

    private static int sBatteryPct;

    public static void init(Context context) {
        Intent batteryIntent = context.registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryIntent != null) {
            onBatteryLevelChanged(batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
                    / batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 100));
        }
    }

    public static void onBatteryLevelChanged(int batteryPct) {
        sBatteryPct = batteryPct;
    }

    public static int getBatteryPct() {
        return sBatteryPct;
    }

    private BatteryWrapper() {
    }
}
