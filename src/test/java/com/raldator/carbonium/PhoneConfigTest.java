/*
 * Checks the phone config screen, with a Peer playing the watch. A stored config presets the
 * pickers and keys it lacks fall back to defaults. A picker change reaches the watch as a one-key
 * message on the config path. With no peer id, a dialog appears and nothing is sent. Each test
 * creates the Peer first, because openPhoneConfig needs the Peer's node id.
 */
package com.raldator.carbonium;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Spinner;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.raldator.carbonium.Peer.CONFIG_PATH;
import static com.raldator.carbonium.Peer.idle;
import static com.raldator.carbonium.Peer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The phone config screen, built by Robolectric, with the watch played by a Peer.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneConfigTest {

    /**
     * Returns the shown entry, so tests compare against display text such as "Red" or "Slow
     * Rotation".
     */
    private static Object selected(AnalogWatchFaceCompanionConfigActivity activity, int spinnerId) {
        return ((Spinner) activity.findViewById(spinnerId)).getSelectedItem();
    }

    @Test
    public void presetsPickersFromTheWatchConfigAndSendsEachChange() {
        Peer watch = new Peer();
        // THEME is stored in lower case, yet the assertion below expects the picker to land on its
        // "Red" entry.
        watch.store(map("THEME", "red", "WIDGET_BATT_LOC", "Top"));

        AnalogWatchFaceCompanionConfigActivity phone = WatchFaceStart.openPhoneConfig(watch.nodeId);

        assertEquals("Red", selected(phone, R.id.theme));
        assertEquals("Top", selected(phone, R.id.widget_battery_location));
        // A stored config that lacks a key sets its picker to the default.
        assertEquals("Slow Rotation", selected(phone, R.id.theme_rotation));
        for (int section : new int[] {R.id.section_theme, R.id.section_accent, R.id.section_logo,
                R.id.section_sweep, R.id.section_temp, R.id.widget_battery_type}) {
            assertEquals(View.VISIBLE, phone.findViewById(section).getVisibility());
        }

        // Drops the messages heard while the screen was set up, so the last message read below is
        // the one the new selection caused.
        watch.heard.clear();
        ((Spinner) phone.findViewById(R.id.theme)).setSelection(4);
        idle();

        // Reads only the latest message. Position 4 of the theme list is expected to be "Blue",
        // and the single key shows that a picker change sends just its own key, not the whole
        // config.
        MessageEvent sent = watch.heard.get(watch.heard.size() - 1);
        assertEquals(CONFIG_PATH, sent.getPath());
        DataMap change = DataMap.fromByteArray(sent.getData());
        assertEquals("Blue", change.getString("THEME"));
        assertEquals(1, change.keySet().size());
    }

    @Test
    public void withoutStoredConfigPickersShowTheDefaults() {
        Peer watch = new Peer();

        AnalogWatchFaceCompanionConfigActivity phone = WatchFaceStart.openPhoneConfig(watch.nodeId);

        assertEquals("Slow Rotation", selected(phone, R.id.theme_rotation));
        assertEquals("Right", selected(phone, R.id.widget_battery_location));
        assertEquals("Every 1 Hour", selected(phone, R.id.temp_interval));
    }

    @Test
    public void withoutPeerShowsTheNoDeviceDialogAndSendsNothing() {
        // The Peer only listens here; with a null peer id, nothing may reach it.
        Peer watch = new Peer();

        AnalogWatchFaceCompanionConfigActivity phone = WatchFaceStart.openPhoneConfig(null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(phone.getString(R.string.title_no_device_connected),
                shadowOf(dialog).getMessage().toString());
        // Calls the send method directly, so the test covers the send path itself staying silent
        // without a peer, not just the dialog.
        phone.sendConfigUpdateMessage("THEME", "Red");
        idle();
        assertTrue(watch.heard.isEmpty());
    }
}
