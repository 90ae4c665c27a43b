package com.raldator.carbonium;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Wearable;

public class AnalogWatchFaceCompanionConfigActivity extends ActionBarActivity
        implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        ResultCallback<DataApi.DataItemResult> {

    /**
     * Path of the watch face config data item and config messages.
     */
    private static final String PATH_WITH_FEATURE = "/watch_face_config/Analog";
    /**
     * Used both as the log tag and as the tag passed to Log.isLoggable, which gates every debug
     * line in this class.
     */
    private static final String TAG = "AnalogWatchFace";
    //key to get values for watch face config
    public static final String KEY_THEME = "THEME";
    public static final String KEY_THEME_ROTATION = "THEME_ROTATION";
    public static final String KEY_ACCENT = "ACCENT";
    public static final String KEY_TOURBILLON_COVER = "TOURBILLON_COVER";
    public static final String KEY_MARKERS = "MARKERS";
    public static final String KEY_CENTER = "CENTER";
    public static final String KEY_CENTER_ROTATION = "CENTER_ROTATION";
    public static final String KEY_MIDRING = "MIDRING";
    public static final String KEY_MIDRING_ROTATION = "MIDRING_ROTATION";
    public static final String KEY_OUTERRING = "OUTERRING";
    public static final String KEY_LOGO = "LOGO";
    /**
     * Private, like KEY_SCREEN_TIMEOUT, but handled exactly like the public keys: setUpAllPickers
     * both selects and listens with it.
     */
    private static final String KEY_AMBIENT = "AMBIENT";
    public static final String KEY_SWEEP = "SWEEP";
    public static final String KEY_DATE_WIDGET = "WIDGET_DATE";
    public static final String KEY_DATE_TYPE = "WIDGET_DATE_TYPE";
    public static final String KEY_DATE_LOC = "WIDGET_DATE_LOC";
    public static final String KEY_TEMP = "TEMP";
    public static final String KEY_TEMP_LOC = "TEMP_LOC";
    public static final String KEY_TEMP_TYPE = "TEMP_TYPE";
    public static final String KEY_TEMP_INTERVAL = "TEMP_INTERVAL";
    public static final String KEY_TEMP_SCALE = "TEMP_SCALE";
    public static final String KEY_BATT_WIDGET = "WIDGET_BATT";
    public static final String KEY_BATT_LOC = "WIDGET_BATT_LOC";
    public static final String KEY_BATT_TYPE_WIDGET = "WIDGET_BATT_TYPE";
    public static final String KEY_PHONE_BATT_WIDGET = "WIDGET_PHONE_BATT";
    public static final String KEY_PHONE_BATT_LOC = "WIDGET_PHONE_BATT_LOC";
    public static final String KEY_PHONE_BATT_TYPE_WIDGET = "WIDGET_PHONE_BATT_TYPE";
    private static final String KEY_SCREEN_TIMEOUT = "SCREEN_TIMEOUT";

    //Default Values for watch face/activity config
    public static final String DEFAULT_VALUE_THEME_ENABLED = "Black";
    /**
     * Each default must equal, ignoring case, an entry of the string array its picker uses in
     * setUpAllPickers. Otherwise setUpPickerSelection finds no match and leaves that spinner where
     * it was.
     */
    public static final String DEFAULT_VALUE_THEME_ROTATION_ENABLED = "Slow Rotation";
    public static final String DEFAULT_VALUE_ACCENT_ENABLED = "White";
    public static final String DEFAULT_VALUE_MARKERS_ENABLED = "White";
    public static final String DEFAULT_VALUE_CENTER_ENABLED = "None";
    public static final String DEFAULT_VALUE_CENTER_ROTATION_ENABLED = "Slow Rotation";
    public static final String DEFAULT_VALUE_TOURBILLON_COVER_ENABLED = "Hide";
    public static final String DEFAULT_VALUE_SWEEP_ENABLED = "Sweep";
    public static final String DEFAULT_VALUE_MIDRING_ENABLED = "None";
    public static final String DEFAULT_VALUE_MIDRING_ROTATION_ENABLED = "Slow Rotation";
    public static final String DEFAULT_VALUE_OUTERRING_ENABLED = "Black";
    public static final String DEFAULT_VALUE_LOGO_ENABLED = "Show";
    public static final String DEFAULT_VALUE_AMBIENT_ENABLED = "Ambient Enabled";
    public static final String DEFAULT_VALUE_DATE_WIDGET_ENABLED = "Show";
    public static final String DEFAULT_VALUE_DATE_WIDGET_TYPE_ENABLED = "Text";
    public static final String DEFAULT_VALUE_DATE_WIDGET_LOC_ENABLED = "Left";
    public static final String DEFAULT_VALUE_TEMP_ENABLED = "Enable";
    public static final String DEFAULT_VALUE_TEMP_TYPE_ENABLED = "Text";
    public static final String DEFAULT_VALUE_TEMP_INTERVAL_ENABLED = "Every 1 Hour";
    public static final String DEFAULT_VALUE_TEMP_SCALE_ENABLED = "Fahrenheit";
    public static final String DEFAULT_VALUE_TEMP_LOCATION_ENABLED = "Bottom";
    public static final String DEFAULT_VALUE_BATT_WIDGET_ENABLED = "Show";
    public static final String DEFAULT_VALUE_BATT_WIDGET_LOC_ENABLED = "Right";
    public static final String DEFAULT_VALUE_BATT_WIDGET_TYPE_ENABLED = "Text";
    public static final String DEFAULT_VALUE_PHONE_BATT_WIDGET_ENABLED = "Show";
    public static final String DEFAULT_VALUE_PHONE_BATT_WIDGET_LOC_ENABLED = "Top";
    public static final String DEFAULT_VALUE_PHONE_BATT_WIDGET_TYPE_ENABLED = "Text";
    public static final String DEFAULT_VALUE_SCREEN_TIMEOUT_ENABLED = "Default";

    /**
     * Set in onCreate; the adapter is given the support fragment manager and this activity, and
     * the pager shows its fragments.
     */
    public FragmentAdapter mSectionsPagerAdapter;
    public ViewPager mViewPager;
    public Toolbar mToolbar;

    /**
     * Each instance has its own client and peer id, set in onCreate, so a destroyed screen is not
     * kept by the client and each screen sends to its own peer.
     */
    private GoogleApiClient mGoogleApiClient;
    private String mPeerId;

    @Override
    protected void onCreate(Bundle b) {
        Log.i(TAG, "onCreate");
        super.onCreate(b);
        // Must come before the findViewById calls below, which search the layout set here.
        setContentView(R.layout.activity_base);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        mViewPager = (ViewPager) findViewById(R.id.pager);
        mSectionsPagerAdapter = new FragmentAdapter(getSupportFragmentManager(), this);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        // Null when the intent carries no such extra; onConnected then shows the no-device dialog,
        // and sendConfigUpdateMessage does nothing.
        mPeerId = this.getIntent().getStringExtra("android.support.wearable.watchface.extra.PEER_ID");

        // Built here, connected in onStart and disconnected in onStop, so it is connected only
        // between those two callbacks; onStop also cancels a connection still under way.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Wearable.API)
                .build();
    }

    @Override  // ActionBarActivity
    protected void onStart() {
        Log.i(TAG, "onStart");
        super.onStart();
        // Returns at once; the outcome arrives later through onConnected or onConnectionFailed.
        mGoogleApiClient.connect();

    }

    @Override  // ActionBarActivity
    protected void onStop() {
        Log.i(TAG, "onStop");
        // Disconnecting before super.onStop matches the lifecycle described at the client's
        // creation: the client stays connected only while the screen is started.
        if (null != mGoogleApiClient) {
            mGoogleApiClient.disconnect();
        }
        super.onStop();
    }

    /**
     * Build the uri and use that to call the DataItemApi.
     */
    @Override  // GoogleApiClient.ConnectionCallbacks
    public void onConnected(Bundle connectionHint) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "onConnected: " + connectionHint);
        }
        if (mPeerId != null) {
            Uri.Builder builder = new Uri.Builder();
            Uri uri = builder.scheme("wear")
                    .path(PATH_WITH_FEATURE)
                    .authority(mPeerId)
                    .build();
            // The lookup is asynchronous; the result is delivered to this activity's onResult.
            Wearable.DataApi.getDataItem(mGoogleApiClient, uri)
                    .setResultCallback(this);

        } else {
            // On this path setUpAllPickers is never called, so the spinners keep their layout
            // defaults and have no listeners that send changes.
            displayNoConnectedDeviceDialog();
        }

    }

    @Override  // ResultCallback
    //Gets data from data item and calls methods
    //to set up config
    public void onResult(DataApi.DataItemResult dataItemResult) {
        // Both checks are needed: a lookup can succeed and still return no item, for example
        // before any config was saved. That case takes the default branch.
        if (dataItemResult.getStatus().isSuccess() && dataItemResult.getDataItem() != null) {
            DataItem configDataItem = dataItemResult.getDataItem();
            DataMapItem dataMapItem = DataMapItem.fromDataItem(configDataItem);
            DataMap config = dataMapItem.getDataMap();
            // The spinner ids are looked up in the activity's whole view tree, so the fragment
            // views holding them must already be attached when this runs.
            setUpAllPickers(config);
        } else {
            //If DataItem with the current config can't be retrieved, select the default items on
            //each picker
            setUpAllPickers(null);
        }
    }

    @Override  // GoogleApiClient.ConnectionCallbacks
    public void onConnectionSuspended(int cause) {
        // Only logs; nothing here retries the connection or resets the pickers.
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "onConnectionSuspended: " + cause);
        }
    }

    @Override  // GoogleApiClient.OnConnectionFailedListener
    public void onConnectionFailed(ConnectionResult result) {
        // Only logs; with a failed connection onConnected never runs, so the pickers are never
        // filled and no listener is attached.
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "onConnectionFailed: " + result);
        }
    }

    // Shows a dialog if no watch is connected when you open up the config activity
    private void displayNoConnectedDeviceDialog() {
        // The dialog is not cancelable, so it closes only through its single button. The empty
        // click handler relies on AlertDialog dismissing itself on a button press.
        AlertDialog.Builder builder = new AlertDialog.Builder(AnalogWatchFaceCompanionConfigActivity.this);
        String messageText = getResources().getString(R.string.title_no_device_connected);
        String okText = getResources().getString(R.string.ok_no_device_connected);
        builder.setMessage(messageText)
                .setCancelable(false)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * All selections are set before any listener is attached, so the setSelection calls do not go
     * through the send listeners as they are made. Every pair of calls uses the same spinner id
     * and key.
     */
    private void setUpAllPickers(DataMap config) {
        setUpPickerSelection(R.id.sweep, KEY_SWEEP, config,
                R.array.sweep_options, DEFAULT_VALUE_SWEEP_ENABLED);
        setUpPickerSelection(R.id.theme, KEY_THEME, config,
                R.array.theme_options, DEFAULT_VALUE_THEME_ENABLED);
        // The rotation array is shared by the theme, center and mid ring rotation pickers, so its
        // entries must match all three rotation defaults.
        setUpPickerSelection(R.id.theme_rotation, KEY_THEME_ROTATION, config,
                R.array.rotation, DEFAULT_VALUE_THEME_ROTATION_ENABLED);
        setUpPickerSelection(R.id.accent, KEY_ACCENT, config,
                R.array.accent_options, DEFAULT_VALUE_ACCENT_ENABLED);
        setUpPickerSelection(R.id.tourbillon_cover, KEY_TOURBILLON_COVER, config,
                R.array.tourbilon_cover_options, DEFAULT_VALUE_TOURBILLON_COVER_ENABLED);
        setUpPickerSelection(R.id.marker, KEY_MARKERS, config,
                R.array.marker_options, DEFAULT_VALUE_MARKERS_ENABLED);
        setUpPickerSelection(R.id.center_cover, KEY_CENTER, config,
                R.array.center_cover_options, DEFAULT_VALUE_CENTER_ENABLED);
        setUpPickerSelection(R.id.center_cover_rotation, KEY_CENTER_ROTATION, config,
                R.array.rotation, DEFAULT_VALUE_CENTER_ROTATION_ENABLED);
        setUpPickerSelection(R.id.mid_ring, KEY_MIDRING, config,
                R.array.middle_ring_options, DEFAULT_VALUE_MIDRING_ENABLED);
        setUpPickerSelection(R.id.mid_ring_rotation, KEY_MIDRING_ROTATION, config,
                R.array.rotation, DEFAULT_VALUE_MIDRING_ROTATION_ENABLED);
        setUpPickerSelection(R.id.outer_ring, KEY_OUTERRING, config,
                R.array.outer_ring_options, DEFAULT_VALUE_OUTERRING_ENABLED);
        setUpPickerSelection(R.id.logo, KEY_LOGO, config,
                R.array.logo_options, DEFAULT_VALUE_LOGO_ENABLED);
        setUpPickerSelection(R.id.widget_date, KEY_DATE_WIDGET, config,
                R.array.widget_date_options, DEFAULT_VALUE_DATE_WIDGET_ENABLED);
        setUpPickerSelection(R.id.widget_date_type, KEY_DATE_TYPE, config,
                R.array.widget_date_type_options, DEFAULT_VALUE_DATE_WIDGET_TYPE_ENABLED);
        setUpPickerSelection(R.id.widget_date_location, KEY_DATE_LOC, config,
                R.array.widget_date_location_options, DEFAULT_VALUE_DATE_WIDGET_LOC_ENABLED);
        setUpPickerSelection(R.id.temp, KEY_TEMP, config,
                R.array.temp_options, DEFAULT_VALUE_TEMP_ENABLED);
        setUpPickerSelection(R.id.temp_interval, KEY_TEMP_INTERVAL, config,
                R.array.temp_interval, DEFAULT_VALUE_TEMP_INTERVAL_ENABLED);
        setUpPickerSelection(R.id.temp_scale, KEY_TEMP_SCALE, config,
                R.array.temp_scale, DEFAULT_VALUE_TEMP_SCALE_ENABLED);
        setUpPickerSelection(R.id.temp_location, KEY_TEMP_LOC, config,
                R.array.temp_location_options, DEFAULT_VALUE_TEMP_LOCATION_ENABLED);
        setUpPickerSelection(R.id.widget_battery, KEY_BATT_WIDGET, config,
                R.array.widget_battery_options, DEFAULT_VALUE_BATT_WIDGET_ENABLED);
        setUpPickerSelection(R.id.widget_battery_type, KEY_BATT_TYPE_WIDGET, config,
                R.array.widget_battery_type_options, DEFAULT_VALUE_BATT_WIDGET_TYPE_ENABLED);
        setUpPickerSelection(R.id.widget_battery_location, KEY_BATT_LOC, config,
                R.array.widget_battery_location_options, DEFAULT_VALUE_BATT_WIDGET_LOC_ENABLED);
        setUpPickerSelection(R.id.widget_phone_battery, KEY_PHONE_BATT_WIDGET, config,
                R.array.widget_phone_battery_options, DEFAULT_VALUE_PHONE_BATT_WIDGET_ENABLED);
        setUpPickerSelection(R.id.widget_phone_battery_type, KEY_PHONE_BATT_TYPE_WIDGET, config,
                R.array.widget_phone_battery_type_options, DEFAULT_VALUE_PHONE_BATT_WIDGET_TYPE_ENABLED);
        setUpPickerSelection(R.id.widget_phone_battery_location, KEY_PHONE_BATT_LOC, config,
                R.array.widget_phone_battery_location_options, DEFAULT_VALUE_PHONE_BATT_WIDGET_LOC_ENABLED);
        setUpPickerSelection(R.id.screen_timeout, KEY_SCREEN_TIMEOUT, config,
                R.array.screen_timeout, DEFAULT_VALUE_SCREEN_TIMEOUT_ENABLED);
        setUpPickerSelection(R.id.ambient, KEY_AMBIENT, config,
                R.array.ambient_options, DEFAULT_VALUE_AMBIENT_ENABLED);
        // Each listener sends only its own key, so one change updates a single setting on the
        // watch.
        setUpPickerListener(R.id.sweep, KEY_SWEEP);
        setUpPickerListener(R.id.theme, KEY_THEME);
        setUpPickerListener(R.id.theme_rotation, KEY_THEME_ROTATION);
        setUpPickerListener(R.id.accent, KEY_ACCENT);
        setUpPickerListener(R.id.tourbillon_cover, KEY_TOURBILLON_COVER);
        setUpPickerListener(R.id.marker, KEY_MARKERS);
        setUpPickerListener(R.id.center_cover, KEY_CENTER);
        setUpPickerListener(R.id.center_cover_rotation, KEY_CENTER_ROTATION);
        setUpPickerListener(R.id.mid_ring, KEY_MIDRING);
        setUpPickerListener(R.id.mid_ring_rotation, KEY_MIDRING_ROTATION);
        setUpPickerListener(R.id.outer_ring, KEY_OUTERRING);
        setUpPickerListener(R.id.logo, KEY_LOGO);
        setUpPickerListener(R.id.widget_date, KEY_DATE_WIDGET);
        setUpPickerListener(R.id.widget_date_type, KEY_DATE_TYPE);
        setUpPickerListener(R.id.widget_date_location, KEY_DATE_LOC);
        setUpPickerListener(R.id.temp, KEY_TEMP);
        setUpPickerListener(R.id.temp_interval, KEY_TEMP_INTERVAL);
        setUpPickerListener(R.id.temp_scale, KEY_TEMP_SCALE);
        setUpPickerListener(R.id.temp_location, KEY_TEMP_LOC);
        setUpPickerListener(R.id.widget_battery, KEY_BATT_WIDGET);
        setUpPickerListener(R.id.widget_battery_type, KEY_BATT_TYPE_WIDGET);
        setUpPickerListener(R.id.widget_battery_location, KEY_BATT_LOC);
        setUpPickerListener(R.id.widget_phone_battery, KEY_PHONE_BATT_WIDGET);
        setUpPickerListener(R.id.widget_phone_battery_type, KEY_PHONE_BATT_TYPE_WIDGET);
        setUpPickerListener(R.id.widget_phone_battery_location, KEY_PHONE_BATT_LOC);
        setUpPickerListener(R.id.screen_timeout, KEY_SCREEN_TIMEOUT);
        setUpPickerListener(R.id.ambient, KEY_AMBIENT);
    }

    /**
     * Selects the array entry that matches the stored value, ignoring case; the first match wins.
     * With a null config, or a config that lacks the key, the default is matched instead. Example:
     * stored "black" selects an entry "Black" at its index.
     */
    private void setUpPickerSelection(int spinnerId, String
            configKey, DataMap config, int arrResource, String defaultValue) {
        String option = defaultValue;
        if (config != null && config.containsKey(configKey)) {
            // A stored value replaces the default outright; if it matches no array entry, the
            // default is not tried as a fallback.
            option = config.getString(configKey);
        }
        Spinner spinner = (Spinner) findViewById(spinnerId);
        String[] options = getResources().getStringArray(arrResource);
        // If the loop ends without a match, the spinner keeps its current selection and nothing is
        // reported.
        for (int i = 0; i < options.length; i++) {
            if (options[i].equalsIgnoreCase(option)) {
                spinner.setSelection(i);
                return;
            }
        }
    }


    /**
     * The key is captured as final so the anonymous listener can send it with every later
     * selection.
     */
    private void setUpPickerListener(int spinnerId, final String configKey) {
        Log.i(TAG, "setUpPickerListener");
        Spinner spinner = (Spinner) findViewById(spinnerId);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // The cast assumes the spinner's adapter holds String items; the text sent is the
                // displayed option, such as "White".
                String optionName = (String) parent.getItemAtPosition(position);
                sendConfigUpdateMessage(configKey, optionName);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });
    }

    /**
     * Public so other classes holding this activity can send a setting directly. It does nothing
     * when no peer id was supplied.
     */
    public void sendConfigUpdateMessage(String configKey, String option) {
        if (mPeerId != null) {
            DataMap config = new DataMap();
            // The message carries a single key and value, for example THEME -> "Black", serialized
            // as DataMap bytes.
            config.putString(configKey, option);
            byte[] rawData = config.toByteArray();
            // The pending result is not awaited, so the debug line below reports a send request,
            // not delivery.
            Wearable.MessageApi.sendMessage(mGoogleApiClient, mPeerId, PATH_WITH_FEATURE, rawData);

            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Sent watch face config message: " + configKey + " -> "
                        + option);
            }
        }
    }
}
