/*
 * Draws a layered analog watch face on a watch canvas: dial, rings, an animated tourbillon, hands,
 * and optional date, watch battery, phone battery and weather widgets. Options arrive as strings
 * in Wearable data items and messages. updateUiForConfigDataMap passes each key to a setter that
 * stores the option and rebuilds the matching ui object. updateImages then rescales every bitmap
 * to the display width, and onDraw stacks them in a fixed order. Filtered accelerometer and
 * gravity readings turn the dial, center, middle ring and weight. A Handler loop redraws
 * continuously while the face is visible and interactive, and visibility changes connect the
 * Wearable client, register receivers and sensors, and hold a screen wake lock for the configured
 * timeout.
 */
package com.raldator.carbonium;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.support.wearable.watchface.WatchFaceService;
import android.support.wearable.watchface.WatchFaceStyle;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.WindowInsets;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;
import com.raldator.carbonium.ui.Animate;
import com.raldator.carbonium.ui.Animate2;
import com.raldator.carbonium.ui.BatteryBack;
import com.raldator.carbonium.ui.BatteryGauge;
import com.raldator.carbonium.ui.BatteryHand;
import com.raldator.carbonium.ui.CenterCover;
import com.raldator.carbonium.ui.DateGauge;
import com.raldator.carbonium.ui.Dial;
import com.raldator.carbonium.ui.DialTicks;
import com.raldator.carbonium.ui.HourHand;
import com.raldator.carbonium.ui.Markers;
import com.raldator.carbonium.ui.MiddleRing;
import com.raldator.carbonium.ui.MinuteHand;
import com.raldator.carbonium.ui.ScreenTimeout;
import com.raldator.carbonium.ui.SecondHand;
import com.raldator.carbonium.ui.TourbillonCover;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Watch face service whose work all happens in the inner Engine; the service itself only holds the
 * power manager and wake lock that the engine shares.
 */
public class AnalogWatchFaceService extends CanvasWatchFaceService {

    private static final String TAG = "AnalogWatchFaceService";

    private static final long INTERACTIVE_UPDATE_RATE_SEC = TimeUnit.SECONDS.toMillis(1);
    /**
     * 1 ms. This is the value the redraw loop in mUpdateTimeHandler aligns to while not muted.
     */
    private static final long INTERACTIVE_UPDATE_RATE_MS = TimeUnit.MILLISECONDS.toMillis(1);
    /**
     * Default redraw rate in ms, assigned to mInteractiveUpdateRateMs at start and again whenever
     * the interruption filter is anything other than none.
     */
    private static final long NORMAL_UPDATE_RATE_MS = 500;
    /**
     * One minute in ms, chosen when the interruption filter is none; in that mute state the
     * handler aligns its next redraw to this period instead of the 1 ms step.
     */
    private static final long MUTE_UPDATE_RATE_MS = TimeUnit.MINUTES.toMillis(1);
    /**
     * Package used by getIdentifier in onDraw to find weather drawables by their built name, such
     * as a name beginning with weather_.
     */
    private static String PACKAGE_NAME = AnalogWatchFaceService.class.getPackage().getName();
    /**
     * Power manager and screen wake lock keep the display lit for the configured timeout; onCreate
     * makes the first lock, and acquireWakeLock replaces it with a fresh one each time it takes a
     * lock.
     */
    PowerManager pm;
    PowerManager.WakeLock wl;


    @Override
    public Engine onCreateEngine() {
        // Each call builds a new Engine, so all drawing, sensor and config state below belongs to
        // that engine instance.
        return new Engine();
    }

    /**
     * Single engine object acts as sensor listener, Wearable data, message and node listener, and
     * client callback target, so every callback below mutates the same fields that onDraw reads.
     */
    public class Engine extends CanvasWatchFaceService.Engine implements DataApi.DataListener,
            GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, SensorEventListener, MessageApi.MessageListener, NodeApi.NodeListener {
        /**
         * Only message type the redraw handler acts on; updateTimer removes pending copies of it
         * before sending a new one.
         */
        static final int MSG_UPDATE_TIME = 0;

        Resources mResources;
        AssetManager mAssets;
        /**
         * Reused on every frame: onDraw sets it to the current millis, and the time zone receiver
         * and onVisibilityChanged reset its zone.
         */
        Time mTime;
        /**
         * Filled from the Sunrise and Sunset config values (seconds times 1000); onDraw compares
         * mTime to both to pick the night weather icon.
         */
        Time mSunriseTime;
        Time mSunsetTime;
        /**
         * Null until registerSensor first runs, which is why unregisterSensor checks each one for
         * null before unregistering.
         */
        SensorManager sensorMgr;
        SensorManager gravSensorMgr;
        /**
         * Integer multipliers from the ui objects' getRotationFactor; they stay 0 until a
         * *_ROTATION key arrives, and with 0 the matching layer does not tilt.
         */
        int mDialRotationFactor;
        int mCenterRotationFactor;
        int mMidRingRotationFactor;
        /**
         * Low-pass filter state for gravity and acceleration, null until the first event of each
         * type; lowPass then returns the fresh reading itself so it seeds the filter.
         */
        float normalizedGrav[];
        float normalizedAcc[];
        /**
         * Filtered accelerometer axes divided by 20; onDraw multiplies sensorY by each rotation
         * factor to get radians.
         */
        float sensorX;
        float sensorY;
        /**
         * Angle in radians from atan2 of the filtered gravity y and x, used only to turn the
         * weight layer.
         */
        float gravHeading;
        Bitmap mAnimationScaled;
        Bitmap mAnimationScaled2;
        /**
         * Bounds from the latest onDraw call.
         */
        Rect canvasBounds;

        /**
         * Set from the window insets; until they arrive it is false, so the Dial built in onCreate
         * gets false.
         */
        boolean mIsRound;
        boolean mMute;
        /**
         * Redraw period used only while mMute is true; setInteractiveUpdateRateMs changes it and
         * restarts the timer.
         */
        long mInteractiveUpdateRateMs = NORMAL_UPDATE_RATE_MS;

        /* handler to redraw the face while visible in interactive mode */
        final Handler mUpdateTimeHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                // Each message draws one frame and then schedules the next, so a single chain of
                // messages keeps running until shouldTimerBeRunning turns false; updateTimer
                // starts a new chain after clearing any pending one.
                switch (message.what) {
                    case MSG_UPDATE_TIME:
                        if (Log.isLoggable(TAG, Log.VERBOSE)) {
                            Log.v(TAG, "updating time");
                        }
                        invalidate();
                        if (shouldTimerBeRunning()) {
                            long timeMs = System.currentTimeMillis();
                            // Unless muted, any value modulo 1 is 0, so this delay is always the
                            // full 1 ms. The face is redrawn as fast as the handler delivers
                            // messages, which drives the smooth second-hand sweep and the 10-step
                            // animation frames. In mute mode the slower mInteractiveUpdateRateMs
                            // applies and the same formula aligns to it: with a 1000 ms rate, at a
                            // time ending in 234 ms it would wait 766 ms.
                            long updateRateMs = mMute ? mInteractiveUpdateRateMs : INTERACTIVE_UPDATE_RATE_MS;
                            long delayMs = updateRateMs - (timeMs % updateRateMs);
                            // When the face goes ambient or invisible this branch is skipped and
                            // the chain ends; onAmbientModeChanged and onVisibilityChanged call
                            // updateTimer to restart it.
                            mUpdateTimeHandler.sendEmptyMessageDelayed(MSG_UPDATE_TIME, delayMs);
                        }
                        break;
                }
            }
        };

        /**
         * Client is built when the engine is constructed, with this engine as callback target; it
         * is connected when the face becomes visible and disconnected when hidden, and onConnected
         * adds the data, message and node listeners.
         */
        GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(AnalogWatchFaceService.this)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(Wearable.API).build();

        /* receiver to update the time zone */
        final BroadcastReceiver mTimeZoneReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // clear resets the time to the zone id from the broadcast extra and zeroes its
                // fields; setToNow then fills them again in that zone.
                mTime.clear(intent.getStringExtra("time-zone"));
                mTime.setToNow();
            }
        };

        /**
         * One flag guards both the time zone receiver and the battery receiver, which
         * registerReceiver and unregisterReceiver add and remove as a pair.
         */
        boolean mRegisteredTimeZoneReceiver = false;

        /**
         * mPaint draws bitmaps; the other four draw widget text and start at the round sizes,
         * switched once to the square sizes in onApplyWindowInsets.
         */
        Paint mPaint;
        Paint mBattPaint;
        Paint mDatePaint;
        Paint mTemperaturePaint;
        Paint mTemperatureSuffixPaint;

        float roundTextSize = 18;
        float squareTextSize = 16;
        float roundWeatherTextSize = 16;
        float squareWeatherTextSize = 14;

        /**
         * Ui objects supply the source bitmaps for each option value; setters replace them when an
         * option changes, and updateImages scales what they return.
         */
        Dial mDial;
        Markers mMarkers;
        CenterCover mCenter;
        TourbillonCover mTourbCover;
        MiddleRing mMidRing;
        DialTicks mDialTicks;
        HourHand mHour;
        MinuteHand mMinute;
        SecondHand mSecond;
        DateGauge mDateGauge;
        BatteryHand mBattHand;
        BatteryGauge mBattGauge;
        BatteryBack mBatteryBack;
        Animate mAnimate;
        Animate2 mAnimate2;

        /**
         * Scaled copies built by updateImages from the ui objects; many stay null until their
         * option is enabled, so onDraw checks each one for null before use.
         */
        Bitmap mDialSquareScaled;
        Bitmap mDialTicksScaled;
        Bitmap mDialScaled;
        Bitmap mMinuteScaled;
        Bitmap mHourScaled;
        Bitmap mSecondScaled;
        Bitmap mDateGaugeScaled;
        Bitmap mBattHandScaled;
        Bitmap mBattGaugeScaled;
        Bitmap mBatteryBackScaled;
        Bitmap mPhoneBattGaugeScaled;
        Bitmap mCenterScaled;
        Bitmap mWeightScaled;
        Bitmap mTourbSecondScaled;
        Bitmap mTourbHolderScaled;
        Bitmap mTourbCoverScaled;
        Bitmap mMarkersScaled;
        Bitmap mMidringScaled;
        Bitmap mWeatherConditionsScaled;

        String mWeatherCondition;
        /**
         * Name of the drawable last loaded for the weather icon; onDraw reloads and rescales the
         * icon only when the name it builds differs from this one.
         */
        String mWeatherConditionResourceName;
        Bitmap mWeatherConditionDrawable;
        /**
         * Receipt time of the last weather message, 0 until one arrives; with 0, now minus it far
         * exceeds the timeout, so no weather is drawn yet.
         */
        long mWeatherInfoReceivedTime;

        /**
         * Four hours in ms, 14,400,000, which fits in the int product; weather older than this is
         * not drawn.
         */
        private static final long WEATHER_INFO_TIME_OUT = 4*60*60*1000;

        /**
         * Integer.MAX_VALUE marks no reading yet: the phone battery widget is skipped while it
         * holds, and the temperature text gets no unit suffix.
         */
        int mTemperature = Integer.MAX_VALUE;
        int mPhoneBatt = Integer.MAX_VALUE;
        int mCelsiusOffset = 10;
        /**
         * Created in onCreate and registered for battery broadcasts together with the time zone
         * receiver.
         */
        private BroadcastReceiver batteryReceiver;

        boolean mLowBitAmbient;
        boolean mBurnInProtection;

        int mNeedsImageUpdate = 0;
        /**
         * Each battery broadcast pushes the new percentage into BatteryWrapper, where onDraw reads
         * it, and then asks for a redraw.
         */
        private BroadcastReceiver createBatteryEventReceiver() {
            return new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    readBatteryStats(intent);
                    invalidate();
                }
            };
        }

        /**
         * Option strings compared case-insensitively in updateImages and onDraw; most defaults
         * match setDefaultValuesForMissingConfigKeys, and the updateUiForKey setters overwrite
         * them.
         */
        String oMarkers = "White";
        String oTheme =  "Black";
        String oThemeRotation = "Slow Rotation";
        String oAccent = "White";
        String oCenter = "None";
        String oTourbCover = "Hide";
        String oCenterRotation = "Slow Rotation";
        String oMidRing =  "None";
        String oMidRingRotation =  "Slow Rotation";
        String oDialTicks = "Black";
        String oSweep = "Sweep";
        String oDate = "Show";
        String oDateType = "Text";
        String oDateLoc = "Left";
        String oTemp = "Enable";
        String oTempScale = "Fahrenheit";
        String oTempLoc = "Bottom";
        String oBatt = "Show";
        String oBattType = "Text";
        String oBattLoc = "Right";
        String oPhoneBatt = "Show";
        String oPhoneBattType = "Text";
        String oPhoneBattLoc = "Top";
        String mScreenTimeOutString = "Default";
        String oAmbient = "Ambient Enabled";
        /**
         * True only when middle ring, theme and center are all set to something other than None;
         * then the animation and weight layers are skipped and the gravity sensor is not
         * registered.
         */
        Boolean allCovered = false;
        @Override
        public void onCreate(SurfaceHolder holder) {
            Log.i(TAG, "OnCreate");
            super.onCreate(holder);
            mResources = getResources();
            mAssets = getAssets();
            initializeBatteryReceiverIfNeeded();
            // Short translucent card peeks, hotword indicator at the bottom, and no system clock,
            // since the face draws its own time.
            setWatchFaceStyle(new WatchFaceStyle.Builder(AnalogWatchFaceService.this)
                    .setCardPeekMode(WatchFaceStyle.PEEK_MODE_SHORT)
                    .setHotwordIndicatorGravity(Gravity.BOTTOM)
                    .setBackgroundVisibility(WatchFaceStyle.BACKGROUND_VISIBILITY_INTERRUPTIVE)
                    .setPeekOpacityMode(WatchFaceStyle.PEEK_OPACITY_MODE_TRANSLUCENT)
                    .setShowSystemUiTime(false)
                    .build());

            // BatteryWrapper is initialised before the first readBatteryStats call pushes a level
            // into it.
            BatteryWrapper.init(AnalogWatchFaceService.this);

            mMarkers = new Markers(AnalogWatchFaceService.this.getResources(), oMarkers);
            // mIsRound is still false at this point, since insets are applied after creation.
            mDial = new Dial(AnalogWatchFaceService.this.getResources(), oTheme, mIsRound);
            mCenter = new CenterCover(AnalogWatchFaceService.this.getResources(), oCenter);
            mTourbCover = new TourbillonCover(AnalogWatchFaceService.this.getResources(), oTourbCover);
            mMidRing = new MiddleRing(AnalogWatchFaceService.this.getResources(), oMidRing);
            mDialTicks = new DialTicks(AnalogWatchFaceService.this.getResources(), oDialTicks);
            mHour = new HourHand(AnalogWatchFaceService.this.getResources(), oAccent);
            mMinute = new MinuteHand(AnalogWatchFaceService.this.getResources(), oAccent);
            mSecond= new SecondHand(AnalogWatchFaceService.this.getResources(), oAccent);
            mDateGauge = new DateGauge(AnalogWatchFaceService.this.getResources(), oTheme);
            mBatteryBack = new BatteryBack(AnalogWatchFaceService.this.getResources(), oTheme);
            mBattHand = new BatteryHand(AnalogWatchFaceService.this.getResources(), oAccent);
            mBattGauge = new BatteryGauge(AnalogWatchFaceService.this.getResources(), oTheme);


            mBattPaint = new Paint();
            // Each text paint loads the condensed font from assets and centers text on its x
            // coordinate, which is why the widget code passes a middle x to drawText.
            mBattPaint.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "bernardcond.ttf"));
            mBattPaint.setAntiAlias(true);
            mBattPaint.setTextAlign(Paint.Align.CENTER);
            mBattPaint.setTextSize(roundTextSize);
            mBattPaint.setStyle(Paint.Style.FILL);

            mDatePaint = new Paint();
            mDatePaint.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "bernardcond.ttf"));
            mDatePaint.setAntiAlias(true);
            mDatePaint.setTextAlign(Paint.Align.CENTER);
            mDatePaint.setTextSize(roundTextSize);
            mDatePaint.setStyle(Paint.Style.FILL);

            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            // Bitmap filtering smooths the hands and rings when they are drawn rotated and scaled.
            mPaint.setFilterBitmap(true);

            mTime = new Time();
            mSunriseTime = new Time();
            mSunsetTime = new Time();

            mTemperaturePaint = new Paint();
            mTemperaturePaint.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "bernardcond.ttf"));
            mTemperaturePaint.setAntiAlias(true);
            mTemperaturePaint.setTextAlign(Paint.Align.CENTER);
            mTemperaturePaint.setTextSize(roundWeatherTextSize);
            mTemperaturePaint.setStyle(Paint.Style.FILL);

            mTemperatureSuffixPaint = new Paint();
            mTemperatureSuffixPaint.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "bernardcond.ttf"));
            mTemperatureSuffixPaint.setAntiAlias(true);
            mTemperatureSuffixPaint.setTextAlign(Paint.Align.CENTER);
            mTemperatureSuffixPaint.setTextSize(roundWeatherTextSize);
            mTemperatureSuffixPaint.setStyle(Paint.Style.FILL);

            // Screen timeout, in seconds, is read from the default option string; a value of 0
            // means no wake lock is taken.
            mScreenTimeout = new ScreenTimeout(mScreenTimeOutString);
            pm = (PowerManager)getSystemService(POWER_SERVICE);
            wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "Scoon Extended Screen");
            timeOutInterval = mScreenTimeout.getScreenTimeout();
            // Builds the first set of scaled bitmaps from the default options so onDraw has
            // something to draw before any config arrives.
            updateImages();

        }

        @Override
        public void onApplyWindowInsets(WindowInsets insets) {
            super.onApplyWindowInsets(insets);
            mIsRound = insets.isRound();
            if (!mIsRound) {
                mDatePaint.setTextSize(squareTextSize);
                mBattPaint.setTextSize(squareTextSize);
                mTemperaturePaint.setTextSize(squareWeatherTextSize);
                mTemperatureSuffixPaint.setTextSize(squareWeatherTextSize);
            }
        }

        @Override
        public void onDestroy() {
            // Dropping the pending message ends the redraw chain so nothing calls invalidate on a
            // destroyed engine.
            mUpdateTimeHandler.removeMessages(MSG_UPDATE_TIME);
            super.onDestroy();
        }

        @Override  // WatchFaceService.Engine
        public void onPropertiesChanged(Bundle properties) {
            super.onPropertiesChanged(properties);
            mLowBitAmbient = properties.getBoolean(
                    WatchFaceService.PROPERTY_LOW_BIT_AMBIENT, false);
            mBurnInProtection = properties.getBoolean(
                    WatchFaceService.PROPERTY_BURN_IN_PROTECTION, false);
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                log("onPropertiesChanged: low-bit ambient = " + mLowBitAmbient);
            }
        }


        @Override  // WatchFaceService.Engine
        public void onTimeTick() {
            super.onTimeTick();
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                log("onTimeTick: ambient = " + isInAmbientMode());
            }
            invalidate();
            requireWeatherInfo();
        }

        @Override  // WatchFaceService.Engine
        public void onAmbientModeChanged(boolean inAmbientMode) {
            super.onAmbientModeChanged(inAmbientMode);
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                log("onAmbientModeChanged: " + inAmbientMode);
            }

            if (mLowBitAmbient) {
                boolean antiAlias = !inAmbientMode;
                mBattPaint.setAntiAlias(antiAlias);
                mDatePaint.setAntiAlias(antiAlias);
                mPaint.setAntiAlias(antiAlias);
                mTemperaturePaint.setAntiAlias(antiAlias);
                mTemperatureSuffixPaint.setAntiAlias(antiAlias);
            }
            updateTimer();
            if(!inAmbientMode) {
                // A wake lock is taken only when a nonzero screen timeout is configured; onDraw
                // releases it when the timeout second comes up.
                if (mScreenTimeout.getScreenTimeout() != 0) acquireWakeLock();
                registerSensor();
                requirePhoneBatteryInfo();
            }
            else{
                unregisterSensor();
            }
            updateImages();
            invalidate();
        }


        @Override  // WatchFaceService.Engine
        public void onInterruptionFilterChanged(int interruptionFilter) {
            super.onInterruptionFilterChanged(interruptionFilter);
            boolean inMuteMode = (interruptionFilter == WatchFaceService.INTERRUPTION_FILTER_NONE);

            /* Slow down updates in mute mode. */
            setInteractiveUpdateRateMs(inMuteMode ? MUTE_UPDATE_RATE_MS : NORMAL_UPDATE_RATE_MS);
            // Redraw only when the mute state actually flips.
            if (mMute != inMuteMode) {
                mMute = inMuteMode;
                invalidate();
            }
        }

        /**
         * Rescales the bitmaps for the current options and mode. Every layer uses one factor,
         * screen width over the dial ticks source width, so layers keep their relative sizes. For
         * example, a 320 px screen with 400 px ticks gives 0.8, and a 40x200 hand becomes 32x160.
         */
        public void updateImages() {
            int width, height;
            float scale;

            log("UpdateImages(): " + Integer.toString((mNeedsImageUpdate)));

            final DisplayMetrics displayMetrics = AnalogWatchFaceService.this.getBaseContext().getResources().getDisplayMetrics();
            // Bounds come from display metrics, not a canvas, so this also works in onCreate
            // before the first onDraw.
            Rect bounds= new Rect(0,0,displayMetrics.widthPixels, displayMetrics.heightPixels);

            width = bounds.width();
            height = bounds.height();

            scale = (float) width / (float) mDialTicks.getWidth();

            // allCovered is recomputed on every call, so each option change that reaches
            // updateImages also refreshes which layers and sensors are used.
            if( oMidRing.equalsIgnoreCase("None") == false &&
                oTheme.equalsIgnoreCase("None") == false &&
                oCenter.equalsIgnoreCase("None") == false)
            {
                allCovered = true;
            }
            else
            {
                allCovered = false;
            }


            // Ambient branch: mDialScaled is filled with the ambient ticks image, and the hands
            // and gauges are replaced by their ambient versions.
            if (isInAmbientMode() && !oAmbient.equalsIgnoreCase("Ambient Disabled")){
                // Rebuild happens only when nothing is scaled yet or the Dial's size differs from
                // the screen size; otherwise the bitmaps from the last build are kept.
                if (mDialScaled == null || (mDial.getWidth()!= width) || (mDial.getHeight() != height))
                {
                    mDialScaled = Bitmap.createScaledBitmap(mDialTicks.getDialTicksAmbient(),
                        (int) (mDialTicks.getWidthDialTicksAmbient() * scale),
                        (int) (mDialTicks.getHeightDialTicksAmbient() * scale), true);
                    mMinuteScaled = Bitmap.createScaledBitmap(mMinute.getMinuteAmbient(),
                        (int) (mMinute.getWidth() * scale),
                        (int) (mMinute.getHeight() * scale), true);

                    mHourScaled = Bitmap.createScaledBitmap(mHour.getHourAmbient(),
                        (int) (mHour.getWidth() * scale),
                        (int) (mHour.getHeight() * scale), true);

                    mSecondScaled = Bitmap.createScaledBitmap(mSecond.getSecond(),
                        (int) (mSecond.getWidth() * scale),
                        (int) (mSecond.getHeight() * scale), true);

                    mDateGaugeScaled = Bitmap.createScaledBitmap(mDateGauge.getDateGaugeAmbient(),
                        (int) (mDateGauge.getWidth() * scale),
                        (int) (mDateGauge.getHeight() * scale), true);

                    mBattGaugeScaled = Bitmap.createScaledBitmap(mBattGauge.getBatteryGaugeAmbient(),
                        (int) (mBattGauge.getWidth() * scale),
                        (int) (mBattGauge.getHeight() * scale), true);

                    mBattHandScaled = Bitmap.createScaledBitmap(mBattHand.getBatteryHandAmbient(),
                        (int) (mBattHand.getWidth() * scale),
                        (int) (mBattHand.getHeight() * scale), true);

                    // Pixel-shift overlay is scaled 1.4 times more than the other layers, so with
                    // scale 0.8 it ends up at 1.12 times its source size.
                    mDialSquareScaled = Bitmap.createScaledBitmap(mDialTicks.getPixelShift(),
                            (int) (mDialTicks.getWidthPixelShift() * scale * 1.4),
                            (int) (mDialTicks.getHeightPixelShift() * scale * 1.4), true);

                    mPhoneBattGaugeScaled = Bitmap.createScaledBitmap(mBattGauge.getPhoneBatteryGaugeAmbient(),
                        (int) (mBattGauge.getWidth() * scale),
                        (int) (mBattGauge.getHeight() * scale), true);


                }

            }
            else{
                // Interactive branch: each optional layer is scaled only when its option enables
                // it. Bitmaps from an earlier build stay in their fields, so onDraw also checks
                // the option strings.
                if (mDialScaled == null || (mDial.getWidth()!= width) || (mDial.getHeight() != height))
                {
                    if(oMarkers.equalsIgnoreCase("None") == false) mMarkersScaled=Bitmap.createScaledBitmap(mMarkers.getMarkers(), (int) (mMarkers.getWidthMarkers() * scale), (int) (mMarkers.getHeightMarkers() * scale), true);
                    if(oTheme.equalsIgnoreCase("None") == false) mDialScaled = Bitmap.createScaledBitmap(mDial.getDial(), (int) (mDial.getWidth() * scale), (int) (mDial.getHeight() * scale), true);
                    if(oCenter.equalsIgnoreCase("None") == false) mCenterScaled = Bitmap.createScaledBitmap(mCenter.getCenter(), (int) (mCenter.getWidthCenter() * scale), (int) (mCenter.getHeightCenter() * scale), true);
                    // Weight layer is needed only when some lower layer shows through.
                    if( allCovered == false){
                        log("allCoveredFalse");
                        mWeightScaled = Bitmap.createScaledBitmap(mCenter.getWeight(), (int) (mCenter.getWidthWeight() * scale), (int) (mCenter.getHeightWeight() * scale), true);
                    }
                    // The three tourbillon parts are built only for Show; onDraw reads them
                    // together once mTourbCoverScaled is non-null.
                    if(oTourbCover.equalsIgnoreCase("Show") == true) mTourbCoverScaled = Bitmap.createScaledBitmap(mTourbCover.getTC(), (int) (mTourbCover.getWidthTC() * scale), (int) (mTourbCover.getHeightTC() * scale), true);
                    if(oTourbCover.equalsIgnoreCase("Show") == true) mTourbHolderScaled = Bitmap.createScaledBitmap(mTourbCover.getTourbHolder(), (int) (mTourbCover.getWidthTourbHolder() * scale), (int) (mTourbCover.getHeightTourbHolder() * scale), true);
                    if(oTourbCover.equalsIgnoreCase("Show") == true) mTourbSecondScaled = Bitmap.createScaledBitmap(mTourbCover.getTourbSecond(), (int) (mTourbCover.getWidthTourbSecond() * scale), (int) (mTourbCover.getHeightTourbSecond() * scale), true);
                    if(oMidRing.equalsIgnoreCase("None") == false) mMidringScaled = Bitmap.createScaledBitmap(mMidRing.getMiddleRing(), (int) (mMidRing.getWidthMiddleRing() * scale), (int) (mMidRing.getHeightMiddleRing() * scale), true);
                    // Square dial backdrop fills the corners that a round dial leaves on non-round
                    // screens.
                    if (!mIsRound){
                        mDialSquareScaled = Bitmap.createScaledBitmap(mDial.getSquare(), (int) (mDial.getWidthSquare() * scale), (int) (mDial.getHeightSquare() * scale), true);
                    }
                    if(oDate.equalsIgnoreCase("Show")) mDateGaugeScaled = Bitmap.createScaledBitmap(mDateGauge.getDateGauge(), (int) (mDateGauge.getWidth() * scale), (int) (mDateGauge.getHeight() * scale), true);
                    if(oBatt.equalsIgnoreCase("Show")) mBattGaugeScaled = Bitmap.createScaledBitmap(mBattGauge.getBatteryGauge(), (int) (mBattGauge.getWidth() * scale), (int) (mBattGauge.getHeight() * scale), true);
                    if(oPhoneBatt.equalsIgnoreCase("Show")) mPhoneBattGaugeScaled = Bitmap.createScaledBitmap(mBattGauge.getPhoneBatteryGauge(), (int) (mBattGauge.getWidth() * scale), (int) (mBattGauge.getHeight() * scale), true);


                    // Ticks, hands, battery back and battery hand are rebuilt whenever this branch
                    // rebuilds at all, whatever the options.
                    mDialTicksScaled=Bitmap.createScaledBitmap(mDialTicks.getDialTicks(), (int) (mDialTicks.getWidth() * scale), (int) (mDialTicks.getHeight() * scale), true);
                    mMinuteScaled=Bitmap.createScaledBitmap(mMinute.getMinute(), (int) (mMinute.getWidth() * scale), (int) (mMinute.getHeight() * scale), true);
                    mHourScaled=Bitmap.createScaledBitmap(mHour.getHour(), (int) (mHour.getWidth() * scale), (int) (mHour.getHeight() * scale), true);
                    mSecondScaled=Bitmap.createScaledBitmap(mSecond.getSecond(), (int) (mSecond.getWidth() * scale), (int) (mSecond.getHeight() * scale), true);
                    mBatteryBackScaled = Bitmap.createScaledBitmap(mBatteryBack.getBatteryBack(), (int) (mBatteryBack.getWidth() * scale), (int) (mBatteryBack.getHeight() * scale), true);
                    mBattHandScaled = Bitmap.createScaledBitmap(mBattHand.getBatteryHand(),
                        (int) (mBattHand.getWidth() * scale),
                        (int) (mBattHand.getHeight() * scale), true);

                }
            }


        }

        @Override
        public void onDraw(Canvas canvas, Rect bounds) {

            canvasBounds = bounds;
            int width, height, battX, battY, weatherX, weatherY,  tempX, tempY,
                    dateX, dateY, phoneBattX, phoneBattY, dateGaugeX, dateGaugeY,
                    battGaugeX, battGaugeY, phoneBattGaugeX, phoneBattGaugeY,
                    tourbX, tourbY, tourbHolderX, tourbHolderY,
                    tourbSecondX, tourbSecondY;
            float scale;
            float secondRotation;
            float midRingRotation;
            float centerRotation;
            float dialRotation;
            float weightRotation;
            float centerX, centerY, weatherIconScale;

            // One time read feeds both the second-hand angle and the animation frame, so they
            // agree within a frame.
            long now = System.currentTimeMillis();
            mTime.set(now);
            int milliseconds = (int) (now % 1000);

            // Leaving interactive mode or visibility ends any extended screen-on time right away.
            if (isInAmbientMode() || !isVisible()){
                releaseWakelock();
            }
            if (mScreenTimeout.getScreenTimeout() != 0){
                // Target second = start second + timeout, wrapped into 0..59. Start 50 with a 15 s
                // timeout gives 65, so the result is (60 - 50 - 15) * -1 = 5; start 10 gives 25.
                // The lock is released when the clock's second equals that value.
                if((timeOutStart + timeOutInterval) >= 60 ) timeOutCounter =  (60 - timeOutStart - timeOutInterval) * -1;
                else timeOutCounter = timeOutStart + timeOutInterval;


                if ( timeOutCounter == mTime.second){
                    releaseWakelock();
                }
            }
            width = bounds.width();
            height = bounds.height();

            // Same width-based scale as updateImages, here taken from the canvas, for the bitmaps
            // scaled during drawing.
            scale = ((float) width / (float) mDialTicks.getWidth());

            centerX = width / 2f;
            centerY = height / 2f;

            // Seconds with a fractional part, for example 12.25 at 12 s 250 ms, so the second hand
            // sweeps instead of stepping.
            float fractionalSeconds = (mTime.second + ((float) milliseconds / (float) 1000));
            // Tilt angles in radians are factor times filtered accelerometer y; a full 9.8 m/s² on
            // that axis gives about 0.49 rad, roughly 28°, per unit of factor.
            centerRotation = mCenterRotationFactor * sensorY;
            weightRotation = gravHeading;
            dialRotation = mDialRotationFactor * sensorY;
            midRingRotation = mMidRingRotationFactor * sensorY;

            // One turn per 60 s: 12.25 s gives 0.408π rad, which the draw code turns into 73.5°.
            secondRotation = (fractionalSeconds / 30f) * (float) Math.PI;

            int frame, repeat, frame0, frame1;
            repeat = 10;
            // Ten frames per second: ceil(ms / 100) gives 1 for 1-100 ms, 2 for 101-200 ms, up to
            // 10 for 901-999 ms, and 0 at exactly 0 ms; ambient uses frame 1.
            if(isInAmbientMode() == false) frame = (int)Math.ceil(milliseconds/(1000.0/repeat));
            else frame = 1;
            frame0 = frame;
            frame1 = frame;

            // The animation objects are rebuilt on every frame in interactive mode. In ambient
            // mode with the ambient face enabled they are not rebuilt, so the block below reuses
            // the last interactive ones, or builds frame 1 when the first frame is ambient.
            if(mAnimate == null || !isInAmbientMode() || oAmbient.equalsIgnoreCase("Ambient Disabled")){
                mAnimate = new Animate(AnalogWatchFaceService.this.getResources(), frame0);
                // Second animation exists only while the tourbillon cover is shown, and the
                // tourbillon block below reads it only in that case.
                if(oTourbCover.equalsIgnoreCase("Show") == true){
                    mAnimate2 = new Animate2(AnalogWatchFaceService.this.getResources(), frame1);
                }
            }
            // Animation is rescaled from its source on every frame and centered on the screen,
            // under the other layers.
            if( allCovered == false){
                if (mAnimate.getFrame() != null) {
                    mAnimationScaled = Bitmap.createScaledBitmap(mAnimate.getFrame(), (int) (mAnimate.getWidth() * scale), (int) (mAnimate.getHeight() * scale), true);
                    canvas.save();
                    canvas.translate(centerX, centerY);
                    // Second translate moves back by half the bitmap so its middle, not its
                    // corner, sits on the screen center.
                    canvas.translate(-.5f * mAnimationScaled.getWidth(), -.5f * mAnimationScaled.getHeight());
                    canvas.drawBitmap(mAnimationScaled, 0, 0, mPaint);
                    canvas.restore();
                } else {
                    Log.d("TAG", "Frame not Found");
                }

                if (mWeightScaled != null){
                    if (!isInAmbientMode() ) {
                        canvas.save();
                        canvas.translate(centerX, centerY);
                        // Weight turns opposite to the gravity heading: a heading of π/2 rad
                        // becomes -90°.
                        canvas.rotate(-1 * (weightRotation / (float) Math.PI) * 180f);
                        canvas.translate(-.5f * mWeightScaled.getWidth(), -.5f * mWeightScaled.getHeight());
                        canvas.drawBitmap(mWeightScaled, 0, 0, mPaint);
                        canvas.restore();
                    }
                }
            }
            if (mDialSquareScaled != null) {
                // Backdrop is drawn at the origin in ambient mode or on square screens.
                if (isInAmbientMode() || !mIsRound){
                    canvas.drawBitmap(mDialSquareScaled, 0, 0, null);
                }
            }

            if (mDialScaled != null) {
                // In ambient mode with the ambient face enabled, mDialScaled holds the ambient
                // ticks image, so it is drawn even when the theme is None.
                if(oTheme.equalsIgnoreCase("None") ==false || (isInAmbientMode() && oAmbient.equalsIgnoreCase("Ambient Disabled") ==false)){
                    canvas.save();
                    canvas.translate(centerX, centerY);
                    canvas.rotate((dialRotation / (float) Math.PI) * 180f);
                    canvas.translate(-.5f * mDialScaled.getWidth(), -.5f * mDialScaled.getHeight());
                    canvas.drawBitmap(mDialScaled, 0, 0, null);
                    canvas.restore();
                }
            }

            // Text colour follows the mode: the ambient colour for the ambient face, dark text
            // otherwise. The weather block may override it again.
            if (isInAmbientMode() && !oAmbient.equalsIgnoreCase("Ambient Disabled") ) {
                mDatePaint.setColor(AnalogWatchFaceService.this.getResources().getColor(R.color.ambient_text));
                mBattPaint.setColor(AnalogWatchFaceService.this.getResources().getColor(R.color.ambient_text));
                mTemperaturePaint.setColor(AnalogWatchFaceService.this.getResources().getColor(R.color.ambient_text));
                mTemperatureSuffixPaint.setColor(AnalogWatchFaceService.this.getResources().getColor(R.color.ambient_text));
            } else {
                mDatePaint.setColor(AnalogWatchFaceService.this.getResources().getColor(R.color.date_text_black));
                mBattPaint.setColor(AnalogWatchFaceService.this.getResources().getColor(R.color.date_text_black));
                mTemperaturePaint.setColor(AnalogWatchFaceService.this.getResources().getColor(R.color.date_text_black));
                mTemperatureSuffixPaint.setColor(AnalogWatchFaceService.this.getResources().getColor(R.color.date_text_black));
            }

            // Decorative layers below are drawn only in interactive mode or when the ambient face
            // is disabled.
            if (!isInAmbientMode() || oAmbient.equalsIgnoreCase("Ambient Disabled") ) {

                if(mMidringScaled != null && !(oMidRing.equalsIgnoreCase("None")) ){
                    canvas.save();
                    canvas.translate(centerX, centerY);
                    canvas.rotate((midRingRotation / (float) Math.PI) * 180f);
                    canvas.translate(-.5f*mMidringScaled.getWidth(), -.5f*mMidringScaled.getHeight());
                    canvas.drawBitmap(mMidringScaled, 0, 0, mPaint);
                    canvas.restore();
                }

                if(mCenterScaled != null && !(oCenter.equalsIgnoreCase("None"))){
                    canvas.save();
                    canvas.translate(centerX, centerY);
                    canvas.rotate((centerRotation / (float) Math.PI) * 180f);
                    canvas.translate(-.5f*mCenterScaled.getWidth(), -.5f*mCenterScaled.getHeight());
                    canvas.drawBitmap(mCenterScaled, 0, 0, mPaint);
                    log(Float.toString(sensorX) + " " + Float.toString(sensorY));
                    canvas.restore();
                }


                if((mMarkersScaled != null) && !(oMarkers.equalsIgnoreCase("None"))) {
                    if (!isInAmbientMode() || oAmbient.equalsIgnoreCase("Ambient Disabled") ) {
                        canvas.save();
                        canvas.translate(centerX, centerY);
                        canvas.translate(-.5f * mMarkersScaled.getWidth(), -.5f * mMarkersScaled.getHeight());
                        canvas.drawBitmap(mMarkersScaled, 0, 0, null);
                        canvas.restore();
                    }
                }

                // Tourbillon animation is drawn 1% larger than the common scale, centered
                // horizontally and around a quarter of the height, shifted up by 58.4% of its own
                // height.
                if((mTourbCoverScaled != null) && (oTourbCover.equalsIgnoreCase("Hide") == false) ) {
                    if (mAnimate2.getFrame() != null) {
                        mAnimationScaled2 = Bitmap.createScaledBitmap(mAnimate2.getFrame(), (int) (mAnimate2.getWidth() * scale * 1.01), (int) (mAnimate2.getHeight() * scale * 1.01), true);
                        canvas.save();
                        canvas.translate(centerX, centerY / 2f);
                        canvas.translate(-.5f * mAnimationScaled2.getWidth(), -.584f * mAnimationScaled2.getHeight());
                        canvas.drawBitmap(mAnimationScaled2, 0, 0, mPaint);
                        canvas.restore();
                    } else {
                        Log.d("TAG", "Frame not Found");
                    }
                }


                // Ticks bitmap is drawn from the origin at full-screen scale, over the rings and
                // tourbillon animation.
                if ((mDialTicksScaled != null) && (!isInAmbientMode() || oAmbient.equalsIgnoreCase("Ambient Disabled") ) ) {
                    canvas.drawBitmap(mDialTicksScaled, 0, 0, null);
                }

                if (mTourbCoverScaled != null) {

                    // Free space around each tourbillon part; halving it centers the part
                    // horizontally.
                    tourbX = width - mTourbCoverScaled.getWidth();
                    tourbY = height - mTourbCoverScaled.getHeight();

                    tourbSecondX = width - mTourbSecondScaled.getWidth();
                    tourbSecondY = height - mTourbSecondScaled.getHeight();

                    tourbHolderX = width - mTourbHolderScaled.getWidth();
                    tourbHolderY = height - mTourbHolderScaled.getHeight();

                    if( (oTourbCover.equalsIgnoreCase("Hide") == false) ){
                        canvas.save();
                        // Top edge is half the free height minus a quarter of the width. On a
                        // 320x320 screen with an 80 px cover: x = 240 / 2 = 120 and y = 120 - 80 =
                        // 40, so the cover's middle lands at y = 80, the same point the second
                        // wheel pivots on.
                        canvas.drawBitmap(mTourbCoverScaled, tourbX / 2, (tourbY / 2) - width/4, mPaint);
                        canvas.restore();

                        canvas.save();
                        canvas.translate(centerX, centerY / 2f);
                        // Tourbillon wheel turns with the same angle as the main second hand.
                        canvas.rotate((secondRotation / (float) Math.PI) * 180f);
                        canvas.translate(-.5f * mTourbSecondScaled.getWidth(), -.5f * mTourbSecondScaled.getHeight());
                        canvas.drawBitmap(mTourbSecondScaled, 0, 0, mPaint);
                        canvas.restore();

                        canvas.save();
                        canvas.drawBitmap(mTourbHolderScaled, tourbHolderX / 2, (tourbHolderY / 2) - width/4, mPaint);
                        canvas.restore();

                    }


                }

            }
                if (oDate.equalsIgnoreCase("Show") ){
                    // Date label such as a weekday abbreviation followed by the two-digit day; d
                    // is the day of the month, 1 to 31, which sets the gauge needle.
                    SimpleDateFormat dateTextFormat = new SimpleDateFormat("EEE dd");
                    String dateText = dateTextFormat.format(new Date());
                    SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
                    String date = dayFormat.format(new Date());
                    int d = Integer.valueOf(date);

                    if (oDateType.equalsIgnoreCase("Text")){
                        if (mBatteryBackScaled != null) {

                            // Free space beside the text background. Dividing by 5 places it left,
                            // by 1.25 right and by 2 centered: with a 320 px screen and an 80 px
                            // back, x is 48, 192 or 120.
                            dateX = width - mBatteryBackScaled.getWidth();
                            dateY = height - mBatteryBackScaled.getHeight();

                            // Text x is derived from width minus text size: 320 - 18 = 302, so
                            // left text sits at 302 * 1.1 / 4 ≈ 83 and right text at 302 / 1.28 ≈
                            // 236, while getTextCenterToDraw supplies only y.
                            Float dateTextX = width - mDatePaint.getTextSize();
                            canvas.save();
                            if (oDateLoc.equalsIgnoreCase("Left") ){

                                if (!isInAmbientMode() || oAmbient.equalsIgnoreCase("Ambient Disabled") ) {
                                canvas.drawBitmap(mBatteryBackScaled, dateX / 5, dateY / 2, mPaint);
                                }
                                RectF rectF = new RectF(dateX/5, dateY/2, (dateX/5 +mBatteryBackScaled.getWidth()), (dateY/2+mBatteryBackScaled.getHeight()));
                                PointF p = getTextCenterToDraw(dateText, rectF, mDatePaint);
                                canvas.drawText(dateText, (dateTextX * 1.1f)/4.0F, p.y, mDatePaint);

                            } else if (oDateLoc.equalsIgnoreCase("Right") ){

                                if (!isInAmbientMode() || oAmbient.equalsIgnoreCase("Ambient Disabled") ) {
                                    canvas.drawBitmap(mBatteryBackScaled, dateX / 1.25f, dateY / 2, mPaint);
                                }
                                float rectLeft = dateX/1.25f;
                                RectF rectF = new RectF((rectLeft), dateY/2, (dateX/1.25f +mBatteryBackScaled.getWidth()), (dateY/2+mBatteryBackScaled.getHeight()));
                                PointF p = getTextCenterToDraw(dateText, rectF, mDatePaint);
                                canvas.drawText(dateText, dateTextX/1.28f, p.y, mDatePaint);

                            } else if (oDateLoc.equalsIgnoreCase("Top") ){

                                if (!isInAmbientMode() || oAmbient.equalsIgnoreCase("Ambient Disabled") ) {
                                    canvas.drawBitmap(mBatteryBackScaled, dateX / 2, (dateY / 2) - width/4, mPaint);
                                }
                                float textSizeRoundTop = mBattPaint.getTextSize();
                                // Top and bottom text is centered on the screen at (height - size)
                                // / 3.6 and / 1.27: with 320 and 18 that gives about 84 and 238.
                                canvas.drawText(dateText, centerX, (height - textSizeRoundTop)/3.6f, mBattPaint);

                            } else{
                                if (!isInAmbientMode() || oAmbient.equalsIgnoreCase("Ambient Disabled") ) {
                                    canvas.drawBitmap(mBatteryBackScaled, dateX / 2, dateY / 1.25f, mPaint);
                                }
                                float textSizeRoundBottom = mDatePaint.getTextSize();
                                canvas.drawText(dateText, centerX,  (height - textSizeRoundBottom)/1.27f, mDatePaint);

                            }
                            canvas.restore();
                        }
                    }
                    else {
                        // Gauge style draws the date dial and turns the battery hand over it as a
                        // needle.
                        if (mDateGaugeScaled != null) {
                            float dateHandCenterX = .48f;
                            float dateHandCenterY = .84f;

                            dateGaugeX = width - mDateGaugeScaled.getWidth();
                            dateGaugeY = height - mDateGaugeScaled.getHeight();

                            canvas.save();
                            if ( oDateLoc.equalsIgnoreCase("Left") ){
                                canvas.drawBitmap(mDateGaugeScaled, dateGaugeX/5, dateGaugeY/2, mPaint);
                                // Pivot is moved to the gauge's horizontal middle; the left and
                                // right gauges pivot at the screen's vertical center, while top
                                // and bottom pivot at the gauge's own vertical middle.
                                canvas.translate(dateGaugeX/5 + mDateGaugeScaled.getWidth()/2, centerY);
                            } else if (oDateLoc.equalsIgnoreCase("Right") ) {
                                canvas.drawBitmap(mDateGaugeScaled, dateGaugeX/1.25f, dateGaugeY/2, mPaint);
                                canvas.translate(dateGaugeX/1.25f + mDateGaugeScaled.getWidth()/2, centerY);
                            } else if (oDateLoc.equalsIgnoreCase("Top") ){
                                canvas.drawBitmap(mDateGaugeScaled, dateGaugeX/2, (dateGaugeY/2)- width/4, mPaint);
                                canvas.translate(centerX/1.01f, ((dateGaugeY/2)- (width/4)) + mDateGaugeScaled.getHeight()/2);
                            } else{
                                canvas.drawBitmap(mDateGaugeScaled, dateGaugeX/2, dateGaugeY/1.25f, mPaint);
                                canvas.translate(centerX/1.01f, dateGaugeY/1.25f
                                       + mDateGaugeScaled.getHeight() / 2);
                            }
                            canvas.rotate(210);
                            // Needle angle is 210° plus 9° per day: day 1 gives 219° and day 31
                            // gives 489°, a 270° sweep across the month.
                            canvas.rotate(d * 9);
                            if(mBattHandScaled != null){
                                // Hand bitmap pivots at 48% of its width and 84% of its height, so
                                // that point lands on the gauge pivot.
                                canvas.translate(-dateHandCenterX*mBattHandScaled.getWidth(), -dateHandCenterY*mBattHandScaled.getHeight());
                                canvas.drawBitmap(mBattHandScaled, 0, 0, mPaint);
                            }
                            canvas.restore();

                        }

                    }
                }
            if (oBatt.equalsIgnoreCase("Show") ){
                // Watch battery percentage last stored in BatteryWrapper by readBatteryStats,
                // shown as text like W:85%.
                int batterylevel = BatteryWrapper.getBatteryPct();

                if(oBattType.equalsIgnoreCase("Text")) {
                    if(mBatteryBackScaled != null){
                        battX = width - mBatteryBackScaled.getWidth();
                        battY = height - mBatteryBackScaled.getHeight();


                        Float battTextX = width - mBattPaint.getTextSize();


                        String battString = String.format("W:%d%%", batterylevel);
                        canvas.save();
                        if(oBattLoc.equalsIgnoreCase("Left")) {

                            if (!isInAmbientMode() || oAmbient.equalsIgnoreCase("Ambient Disabled") ) {
                                canvas.drawBitmap(mBatteryBackScaled, battX / 5, battY / 2, mPaint);
                            }


                            RectF rectF = new RectF(battX/5, battY/2, (battX/5 +mBatteryBackScaled.getWidth()), (battY/2+mBatteryBackScaled.getHeight()));
                            PointF p = getTextCenterToDraw(battString, rectF, mBattPaint);
                            canvas.drawText(battString, (battTextX * 1.1f)/4.0F, p.y, mBattPaint);

                        } else if (oBattLoc.equalsIgnoreCase("Right") ) {

                            if (!isInAmbientMode() || oAmbient.equalsIgnoreCase("Ambient Disabled") ) {
                                canvas.drawBitmap(mBatteryBackScaled, battX / 1.25f, battY / 2, mPaint);
                            }
                            float rectLeft = battX/1.25f;
                            RectF rectF = new RectF((rectLeft), battY/2, (battX/1.25f +mBatteryBackScaled.getWidth()), (battY/2+mBatteryBackScaled.getHeight()));
                            PointF p = getTextCenterToDraw(battString, rectF, mBattPaint);
                            canvas.drawText(battString, battTextX/1.28f, p.y, mBattPaint);

                        } else if (oBattLoc.equalsIgnoreCase("Top") ){
                            if (!isInAmbientMode() || oAmbient.equalsIgnoreCase("Ambient Disabled") ) {
                                canvas.drawBitmap(mBatteryBackScaled, battX / 2, (battY / 2) - width/4, mPaint);
                            }
                            float textSizeRoundTop = mBattPaint.getTextSize();
                            canvas.drawText(battString, centerX, (height - textSizeRoundTop)/3.6f, mBattPaint);

                        } else{
                            if (!isInAmbientMode() || oAmbient.equalsIgnoreCase("Ambient Disabled") ) {
                                canvas.drawBitmap(mBatteryBackScaled, battX / 2, battY / 1.25f, mPaint);
                            }
                            float textSizeRoundBottom = mBattPaint.getTextSize();
                            canvas.drawText(battString, centerX,  (height - textSizeRoundBottom)/1.27f, mBattPaint);

                        }

                        canvas.restore();
                    }
                }
                else {
                    if(mBatteryBackScaled != null){

                        float battHandCenterX = .48f;
                        float battHandCenterY = .84f;

                        // Gauge style positions the battery dial with the same left, right, top
                        // and bottom rules as the date gauge.
                        battGaugeX = width - mBattGaugeScaled.getWidth();
                        battGaugeY = height - mBattGaugeScaled.getHeight();

                        canvas.save();
                        if(oBattLoc.equalsIgnoreCase("Left")) {

                            canvas.drawBitmap(mBattGaugeScaled, battGaugeX/5, battGaugeY/2, mPaint);
                            canvas.translate(battGaugeX/5 + mBattGaugeScaled.getWidth()/2, centerY);
                        } else if (oBattLoc.equalsIgnoreCase("Right") ) {

                            canvas.drawBitmap(mBattGaugeScaled, battGaugeX/1.25f, battGaugeY/2, mPaint);
                            canvas.translate(battGaugeX/1.25f + mBattGaugeScaled.getWidth()/2, centerY);

                        } else if (oBattLoc.equalsIgnoreCase("Top") ){

                            canvas.drawBitmap(mBattGaugeScaled, battGaugeX/2, (battGaugeY/2)- width/4, mPaint);
                            canvas.translate(centerX/1.01f, ((battGaugeY/2)- (width/4)) + mBattGaugeScaled.getHeight()/2);
                        } else{

                            canvas.drawBitmap(mBattGaugeScaled, battGaugeX/2, battGaugeY/1.25f, mPaint);
                            canvas.translate(centerX/1.01f, battGaugeY/1.25f
                                     + mBattGaugeScaled.getHeight() / 2);
                        }
                        canvas.rotate(210);
                        // Needle angle is 210° plus 3° per percent: 0% gives 210° and 100% gives
                        // 510°, a 300° sweep.
                        canvas.rotate(batterylevel * 3);
                        if(mBattHandScaled != null){
                            canvas.translate(-battHandCenterX*mBattHandScaled.getWidth(), -battHandCenterY*mBattHandScaled.getHeight());
                            canvas.drawBitmap(mBattHandScaled, 0, 0, mPaint);
                        }
                        canvas.restore();

                    }

                }

            }

            if (oTemp.equalsIgnoreCase("Enable") ){
                log("weather enabled");
                canvas.save();
                // Age of the last weather message; the icon and temperature are drawn only while
                // it is within the four-hour timeout.
                long timeSpan = System.currentTimeMillis() - mWeatherInfoReceivedTime;
                log(Long.toString(timeSpan));
                if(timeSpan <= WEATHER_INFO_TIME_OUT){
                    log("timespan less SHOWING");
                    if (!TextUtils.isEmpty(mWeatherCondition)) {
                        log("weather cond not empty");
                        // Resource name is built in steps: weather_ plus the condition, with haze
                        // shown as cloudy and drizzle as rain, then a night marker and a gray
                        // marker as needed.
                        StringBuilder resourceNameBuilder = new StringBuilder();
                        resourceNameBuilder.append("weather_");


                        if(mWeatherCondition.equalsIgnoreCase("haze")){
                            resourceNameBuilder.append("cloudy");
                        }
                        else if(mWeatherCondition.equalsIgnoreCase("drizzle")){
                            resourceNameBuilder.append("rain");
                        }
                        else
                            resourceNameBuilder.append(mWeatherCondition);


                        // Clear weather and interactive mode use dark text; other conditions in
                        // the ambient face use the ambient colour.
                        if (mWeatherCondition.equals("clear") || (!isInAmbientMode()) || (isInAmbientMode() && oAmbient.equalsIgnoreCase("Ambient Disabled"))) {


                            mTemperaturePaint.setColor(AnalogWatchFaceService.this.getResources().getColor(R.color.date_text_black));
                            mTemperatureSuffixPaint.setColor(AnalogWatchFaceService.this.getResources().getColor(R.color.date_text_black));

                        }
                        else{
                            mTemperaturePaint.setColor(AnalogWatchFaceService.this.getResources().getColor(R.color.ambient_text));
                            mTemperatureSuffixPaint.setColor(AnalogWatchFaceService.this.getResources().getColor(R.color.ambient_text));
                        }

                            // Night variants exist only for cloudy and clear outside the
                            // sunrise-to-sunset span; the test reads the raw condition, so haze,
                            // shown as cloudy, gets no night variant. A clear night in the ambient
                            // face builds weather_clearnight_gray.
                            if ((mWeatherCondition.equals("cloudy") || mWeatherCondition.equals("clear"))
                                    && (Time.compare(mTime, mSunriseTime) < 0 || Time.compare(mTime, mSunsetTime) > 0)) {
                            resourceNameBuilder.append("night");

                        }

                        if (isInAmbientMode() && !oAmbient.equalsIgnoreCase("Ambient Disabled")) { // Use grey iconset
                            resourceNameBuilder.append("_gray");
                        }


                        String newResourceName = resourceNameBuilder.toString();
                        // Loading and scaling happen only when the name changes, such as at dusk
                        // or when entering ambient mode; otherwise the cached
                        // mWeatherConditionsScaled is reused.
                        if (!newResourceName.equals(mWeatherConditionResourceName)) {
                            log("CreateScaledBitmap: " + newResourceName);

                            mWeatherConditionResourceName = newResourceName;
                            int resourceID = mResources.getIdentifier(mWeatherConditionResourceName,
                                    "drawable", PACKAGE_NAME);
                            mWeatherConditionDrawable = ((BitmapDrawable) mResources.getDrawable(resourceID)).getBitmap();

                            // Icon is drawn at three quarters of the common scale: a 100 px icon
                            // with scale 0.8 becomes 60 px.
                            if (width == 320) weatherIconScale = 0.75f;
                            else weatherIconScale = 0.75f;

                            mWeatherConditionsScaled = Bitmap.createScaledBitmap(mWeatherConditionDrawable,
                                    (int) (mWeatherConditionDrawable.getWidth() * scale * weatherIconScale),
                                    (int) (mWeatherConditionDrawable.getHeight() * scale * weatherIconScale), true);
                        }


                        weatherX = width - mWeatherConditionsScaled.getWidth();
                        weatherY = height - mWeatherConditionsScaled.getHeight();

                        // Temperature is already in the chosen scale because
                        // updateUiForConfigDataMap converts it; 72 becomes 72°F, or 22°C in
                        // Celsius.
                        String temperatureString = String.valueOf(mTemperature);

                        tempX = width - mWeatherConditionsScaled.getWidth();
                        tempY = height - mWeatherConditionsScaled.getHeight();

                        Float tempTextX = width - mTemperaturePaint.getTextSize();


                        if (mTemperature != Integer.MAX_VALUE) {
                            log("temp is good");
                            if (mTemperature < 0) mCelsiusOffset = 13;
                            String temperatureScaleString;

                            if (oTempScale.equalsIgnoreCase("Fahrenheit"))
                                temperatureScaleString = "°F";
                            else
                                temperatureScaleString = "°C";

                            temperatureString = temperatureString + temperatureScaleString;
                        }

                        // Icon and text placement follows the same left, right, top and bottom
                        // arithmetic as the date and battery widgets.
                        if (oTempLoc.equalsIgnoreCase("Left") ){
                            canvas.drawBitmap(mWeatherConditionsScaled, weatherX/5, weatherY/2, mPaint);
                            RectF rectF = new RectF((tempX/5), (tempY/2), (tempX/5 + mWeatherConditionsScaled.getWidth()), (tempY/2+mWeatherConditionsScaled.getHeight()));
                            PointF p = getTextCenterToDraw(temperatureString, rectF, mTemperaturePaint);
                            canvas.drawText(temperatureString, (tempTextX * 1.1f)/4.0F, p.y, mTemperaturePaint);

                        }

                        else if(oTempLoc.equalsIgnoreCase("Right")) {
                            canvas.drawBitmap(mWeatherConditionsScaled, weatherX/1.25f, weatherY/2, mPaint);
                            RectF rectF = new RectF((tempX/1.25f), (tempY/2), (tempX/1.25f + mWeatherConditionsScaled.getWidth()), (tempY/2+mWeatherConditionsScaled.getHeight()));
                            PointF p = getTextCenterToDraw(temperatureString, rectF, mTemperaturePaint);
                            canvas.drawText(temperatureString, tempTextX/1.28f, p.y, mTemperaturePaint);
                        }
                        else if (oTempLoc.equalsIgnoreCase("Top") ){

                            canvas.drawBitmap(mWeatherConditionsScaled, weatherX / 2, (weatherY / 2) - width/4, mPaint);
                            // Top position takes its vertical offset from the battery paint's text
                            // size, but draws with the temperature paint.
                            float textSizeRoundTop = mBattPaint.getTextSize();
                            canvas.drawText(temperatureString, centerX, (height - textSizeRoundTop)/3.6f, mTemperaturePaint);

                        }
                        else{
                            canvas.drawBitmap(mWeatherConditionsScaled, weatherX / 2, weatherY / 1.25f, mPaint);
                            float textSizeRoundBottom = mTemperaturePaint.getTextSize();
                            canvas.drawText(temperatureString, centerX,  (height - textSizeRoundBottom)/1.27f, mTemperaturePaint);
                        }
                    }
                }

                // Matches the save at the start of the weather block.
                canvas.restore();
            }

            // Phone battery is drawn only after a Phone_Percent value has replaced the MAX_VALUE
            // marker.
            if (oPhoneBatt.equalsIgnoreCase("Show") && mPhoneBatt != Integer.MAX_VALUE){
                int phoneBatterylevel = mPhoneBatt;

                if(oPhoneBattType.equalsIgnoreCase("Text")) {
                    if (mBatteryBackScaled != null) {
                        phoneBattX = width - mBatteryBackScaled.getWidth();
                        phoneBattY = height - mBatteryBackScaled.getHeight();


                        Float phoneBattTextX = width - mBattPaint.getTextSize();


                        // Text form such as P:40%, placed with the same rules as the watch battery
                        // text.
                        String battString = String.format("P:%d%%", phoneBatterylevel);
                        canvas.save();
                        if(oPhoneBattLoc.equalsIgnoreCase("Left")) {
                            if (!isInAmbientMode() || oAmbient.equalsIgnoreCase("Ambient Disabled") ) {
                                canvas.drawBitmap(mBatteryBackScaled, phoneBattX / 5, phoneBattY / 2, mPaint);
                            }
                            RectF rectF = new RectF(phoneBattX/5, phoneBattY/2, (phoneBattX/5 +mBatteryBackScaled.getWidth()), (phoneBattY/2+mBatteryBackScaled.getHeight()));
                            PointF p = getTextCenterToDraw(battString, rectF, mBattPaint);
                            canvas.drawText(battString, (phoneBattTextX * 1.1f)/4.0F, p.y, mBattPaint);

                        } else if (oPhoneBattLoc.equalsIgnoreCase("Right") ) {
                            if (!isInAmbientMode() || oAmbient.equalsIgnoreCase("Ambient Disabled") ) {
                                canvas.drawBitmap(mBatteryBackScaled, phoneBattX / 1.25f, phoneBattY / 2, mPaint);
                            }
                            float rectLeft = phoneBattX/1.25f;
                            RectF rectF = new RectF((rectLeft), phoneBattY/2, (phoneBattX/1.25f +mBatteryBackScaled.getWidth()), (phoneBattY/2+mBatteryBackScaled.getHeight()));
                            PointF p = getTextCenterToDraw(battString, rectF, mBattPaint);
                            canvas.drawText(battString, phoneBattTextX/1.28f, p.y, mBattPaint);

                        } else if (oPhoneBattLoc.equalsIgnoreCase("Top") ){
                            if (!isInAmbientMode() || oAmbient.equalsIgnoreCase("Ambient Disabled") ) {
                                canvas.drawBitmap(mBatteryBackScaled, phoneBattX / 2, (phoneBattY / 2) - width/4, mPaint);
                            }
                            float textSizeRoundTop = mBattPaint.getTextSize();
                            canvas.drawText(battString, centerX, (height - textSizeRoundTop)/3.6f, mBattPaint);

                        } else{
                            if (!isInAmbientMode() || oAmbient.equalsIgnoreCase("Ambient Disabled") ) {
                                canvas.drawBitmap(mBatteryBackScaled, phoneBattX / 2, phoneBattY / 1.25f, mPaint);
                            }
                            float textSizeRoundBottom = mBattPaint.getTextSize();
                            canvas.drawText(battString, centerX, (height - textSizeRoundBottom)/1.27f, mBattPaint);
                        }

                        canvas.restore();
                    }
                }
                else {
                    if (mPhoneBattGaugeScaled != null) {

                        float phoneBattHandCenterX = .48f;
                        float phoneBattHandCenterY = .84f;

                        phoneBattGaugeX = width - mPhoneBattGaugeScaled.getWidth();
                        phoneBattGaugeY = height - mPhoneBattGaugeScaled.getHeight();

                        canvas.save();

                        if(oPhoneBattLoc.equalsIgnoreCase("Left")) {

                            canvas.drawBitmap(mPhoneBattGaugeScaled, phoneBattGaugeX/5, phoneBattGaugeY/2, mPaint);
                            canvas.translate(phoneBattGaugeX/5 + mPhoneBattGaugeScaled.getWidth()/2, centerY);
                        } else if (oPhoneBattLoc.equalsIgnoreCase("Right") ) {

                            canvas.drawBitmap(mPhoneBattGaugeScaled, phoneBattGaugeX/1.25f, phoneBattGaugeY/2, mPaint);
                            canvas.translate(phoneBattGaugeX/1.25f + mPhoneBattGaugeScaled.getWidth()/2, centerY);

                        } else if (oPhoneBattLoc.equalsIgnoreCase("Top") ){

                            canvas.drawBitmap(mPhoneBattGaugeScaled, phoneBattGaugeX/2, (phoneBattGaugeY/2)- width/4, mPaint);
                            canvas.translate(centerX/1.01f, ((phoneBattGaugeY/2)- (width/4)) + mPhoneBattGaugeScaled.getHeight()/2);
                        } else{

                            canvas.drawBitmap(mPhoneBattGaugeScaled, phoneBattGaugeX/2, phoneBattGaugeY/1.25f, mPaint);
                            canvas.translate(centerX/1.01f, phoneBattGaugeY/1.25f
                                    + mPhoneBattGaugeScaled.getHeight() / 2);
                        }

                        canvas.rotate(210);
                        // Phone battery needle uses the same 210° base and 3° per percent as the
                        // watch battery gauge.
                        canvas.rotate(phoneBatterylevel * 3);
                        if (mBattHandScaled != null) {
                            canvas.translate(-phoneBattHandCenterX * mBattHandScaled.getWidth(), -phoneBattHandCenterY * mBattHandScaled.getHeight());
                            canvas.drawBitmap(mBattHandScaled, 0, 0, mPaint);
                        }
                        canvas.restore();

                    }

                }

            }

            // Minute hand moves once per minute: 15 min gives π/2 rad, 90°. The hour hand adds the
            // minute fraction, so 3:30 gives 3.5 / 6 π rad, 105°; 15:30 gives 465°, which lands on
            // the same position.
            float minuteRotation = (mTime.minute / 30f) * (float) Math.PI;
            float hourRotation = ((mTime.hour + (mTime.minute / 60f)) / 6f) * (float) Math.PI;

            if (mMinuteScaled != null) {
                float minuteCenterX = .5f;
                float minuteCenterY = .785f;
                canvas.save();
                canvas.translate(centerX, centerY);
                canvas.rotate((minuteRotation / (float) Math.PI) * 180f);
                // Hand bitmap pivots at its horizontal middle and 78.5% down, so a 40x200 hand
                // shifts by (-20, -157) before it is drawn.
                canvas.translate(-minuteCenterX * mMinuteScaled.getWidth(), -minuteCenterY * mMinuteScaled.getHeight());
                canvas.drawBitmap(mMinuteScaled, 0, 0, mPaint);
                canvas.restore();
            }

            if (mHourScaled != null) {
                float hourCenterX = .5f;
                float hourCenterY = .785f;

                canvas.save();
                canvas.translate(centerX, centerY);
                canvas.rotate((hourRotation / (float) Math.PI) * 180f);
                canvas.translate(-hourCenterX * mHourScaled.getWidth(), -hourCenterY * mHourScaled.getHeight());

                canvas.drawBitmap(mHourScaled, 0, 0, mPaint);
                canvas.restore();
            }
            if (mSecondScaled != null){


                // Second hand is drawn only in interactive mode.
                if (!isInAmbientMode() ) {
                    float secondCenterX = .5f;
                    float secondCenterY = .785f;

                    canvas.save();
                    canvas.translate(centerX, centerY);
                    canvas.rotate((secondRotation / (float) Math.PI) * 180f);
                    canvas.translate(-secondCenterX * mSecondScaled.getWidth(), -secondCenterY * mSecondScaled.getHeight());

                    canvas.drawBitmap(mSecondScaled, 0, 0, mPaint);
                    canvas.restore();
                }
            }
        }

        /**
         * Point 40% of the text's bounds left of and below the rect center, so the baseline sits
         * near the vertical middle: a 50x14 string in a rect centered at (88, 140) gives (68,
         * 145.6). Callers in onDraw use only y.
         */
        public PointF getTextCenterToDraw(String str, RectF rect, Paint paint) {
            Rect bound = new Rect();
            paint.getTextBounds(str, 0, str.length(), bound);
            float x = rect.centerX() - (bound.width() * 0.40f);
            float y = rect.centerY() + (bound.height() * 0.40f);
            return new PointF(x, y);
        }


        /**
         * Screen timeout state: interval seconds from ScreenTimeout, start second recorded when
         * the lock is taken, and target second computed in onDraw.
         */
        ScreenTimeout mScreenTimeout;

        int timeOutStart;
        int timeOutInterval;
        int timeOutCounter;

        /**
         * A new lock is made and acquired only when none is held, and the current second is
         * recorded so onDraw can compute when to release it.
         */
        private void acquireWakeLock() {
            if (!wl.isHeld()) {
                mTime.setToNow();

                timeOutStart = mTime.second;
                wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "Scoon Extended Screen");
                wl.acquire();
            }

        }

        /**
         * Release is attempted only while held; any exception is logged so drawing continues.
         */
        private void releaseWakelock(){
            if(wl.isHeld()){
                try {
                    wl.release();
                } catch(Throwable th) {
                    Log.d("TAG", "WL Exception:", th);
                }
            }
        }

        private void unregisterSensor(){

            // Both managers are checked for null because registration may not have happened yet.
            if (sensorMgr != null) sensorMgr.unregisterListener(this);
            if (gravSensorMgr != null) gravSensorMgr.unregisterListener(this);
            Log.i("TAG", "Sensors Unregistered");

        }

        /**
         * Accelerometer drives the dial, center and ring tilt; gravity is registered only when the
         * weight layer can be seen, since only the weight uses gravHeading.
         */
        private void registerSensor(){
            if (!isInAmbientMode())
            {
                log("Acc Registered");
                sensorMgr = (SensorManager) getSystemService(SENSOR_SERVICE);
                sensorMgr.registerListener(this, sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
                if( allCovered == false){

                    log("Grav Registered");
                    gravSensorMgr = (SensorManager) getSystemService(SENSOR_SERVICE);
                    gravSensorMgr.registerListener(this, gravSensorMgr.getDefaultSensor(Sensor.TYPE_GRAVITY), SensorManager.SENSOR_DELAY_UI);
                }
            }
        }

        /**
         * Exponential smoothing that updates output in place: each value moves ALPHA of the way
         * toward the input. With output 0, input 10 and alpha 0.08, the results are 0.8 and then
         * 1.536. A null output returns the input array, which becomes the stored state.
         */
        protected float[] lowPass( float[] input, float[] output , float ALPHA){
            if ( output == null ) return input;

            for ( int i=0; i<input.length; i++ ) {
                output[i] = output[i] + ALPHA * (input[i] - output[i]);
            }
            return output;
        }

        @Override
        public void onSensorChanged( SensorEvent event)
        {
            if ( event.sensor.getType() == Sensor.TYPE_ACCELEROMETER ){
                // Cloning keeps the stored filter state separate from the event's value array; the
                // heavy 0.08 smoothing damps hand shake in the accelerometer tilt.
                normalizedAcc = lowPass( event.values.clone(),normalizedAcc , .08f);

                sensorY = (normalizedAcc[1]/20f);
                sensorX = (normalizedAcc[0]/20f);
            }else if ( event.sensor.getType() == Sensor.TYPE_GRAVITY){
                // Gravity uses lighter smoothing, 0.4, so the weight follows the wrist faster than
                // the tilt layers.
                normalizedGrav = lowPass( event.values.clone(),normalizedGrav , .4f);
                gravHeading = (float)Math.atan2(normalizedGrav[1], normalizedGrav[0]);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        @Override  // WatchFaceService.Engine
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                log("onVisibilityChanged: " + visible);
            }

            if (visible) {

                mGoogleApiClient.connect();
                if (mScreenTimeout.getScreenTimeout() != 0) acquireWakeLock();
                registerReceiver();
                registerSensor();
                requirePhoneBatteryInfo();

                // Update time zone in case it changed while we weren't visible.
                mTime.clear(TimeZone.getDefault().getID());
                mTime.setToNow();
            } else {
                releaseWakelock();
                unregisterReceiver();
                unregisterSensor();

                if (null != mGoogleApiClient && mGoogleApiClient.isConnected()) {
                    Wearable.DataApi.removeListener(mGoogleApiClient, this);
                    Wearable.MessageApi.removeListener(mGoogleApiClient, this);
                    Wearable.NodeApi.removeListener(mGoogleApiClient, this);
                    mGoogleApiClient.disconnect();
                }
            }
            updateTimer();
        }

        private void registerReceiver() {
            if (mRegisteredTimeZoneReceiver) {
                return;
            }
            mRegisteredTimeZoneReceiver = true;
            // Registering for the sticky battery broadcast returns the current battery intent at
            // once, so the level is read before the next change arrives.
            IntentFilter filter = new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED);
            AnalogWatchFaceService.this.registerReceiver(mTimeZoneReceiver, filter);

            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            Intent stickyIntent = AnalogWatchFaceService.this.registerReceiver(batteryReceiver, intentFilter);
            readBatteryStats(stickyIntent);
        }

        private void unregisterReceiver() {
            // Flag check makes repeated hide events harmless, since both receivers are removed
            // only once.
            if (!mRegisteredTimeZoneReceiver) {
                return;
            }
            mRegisteredTimeZoneReceiver = false;
            AnalogWatchFaceService.this.unregisterReceiver(mTimeZoneReceiver);
            AnalogWatchFaceService.this.unregisterReceiver(batteryReceiver);
        }

        /**
         * Returns whether the {@link #mUpdateTimeHandler} timer should be running. The timer
         * should only run when we're visible and in interactive mode.
         */
        private boolean shouldTimerBeRunning() {
            return isVisible() && !isInAmbientMode();
        }

        private void initializeBatteryReceiverIfNeeded() {
            batteryReceiver = createBatteryEventReceiver();
        }

        private void readBatteryStats(Intent batteryIntent) {
            // Integer percentage: level 45 on scale 50 gives 90. A missing level gives -1 * 100 /
            // 100 = -1.
            int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);

            int percentage = level * 100 / scale;
            BatteryWrapper.onBatteryLevelChanged(percentage);
        }

        /**
         * Starts/stops the {@link #mUpdateTimeHandler} timer based on the state of the watch face.
         */
        private void updateTimer() {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                log("updateTimer");

            }
            // Clearing pending messages first keeps a single redraw chain; sending with no delay
            // draws the next frame right away.
            mUpdateTimeHandler.removeMessages(MSG_UPDATE_TIME);
            if (shouldTimerBeRunning()) {
                mUpdateTimeHandler.sendEmptyMessage(MSG_UPDATE_TIME);
            }

        }

        public void setInteractiveUpdateRateMs(long updateRateMs) {
            // Unchanged rates return early; otherwise the running timer is restarted so the next
            // delay uses the new rate.
            if (updateRateMs == mInteractiveUpdateRateMs) { return; }
            mInteractiveUpdateRateMs = updateRateMs;

            // Restart the timer if it is running.
            if (shouldTimerBeRunning()) {
                updateTimer();
            }
        }

        /**
         * At connect, reads the stored config, fills absent keys with defaults, writes it back and
         * applies it, so the stored item and the face start from the same values.
         */
        private void updateConfigDataItemAndUiOnStartup() {
            AnalogWatchFaceUtil.fetchConfigDataMap(mGoogleApiClient,
                    new AnalogWatchFaceUtil.FetchConfigDataMapCallback() {
                        @Override
                        public void onConfigDataMapFetched(DataMap startupConfig) {
                            setDefaultValuesForMissingConfigKeys(startupConfig);
                            AnalogWatchFaceUtil.putConfigDataItem(mGoogleApiClient, startupConfig);
                            updateUiForConfigDataMap(startupConfig);
                        }
                    }
            );
        }

        /**
         * Defaults cover the keys listed here; keys such as THEME_ROTATION, which is absent, leave
         * their fields unchanged until the phone sends them.
         */
        private void setDefaultValuesForMissingConfigKeys(DataMap config) {
            addStringKeyIfMissing(config, "SWEEP", "Sweep");
            addStringKeyIfMissing(config, "MARKERS", "White");
            addStringKeyIfMissing(config, "THEME", "Black");
            addStringKeyIfMissing(config, "ACCENT", "White");
            addStringKeyIfMissing(config, "CENTER", "None");
            addStringKeyIfMissing(config, "CENTER_ROTATION", "Slow Rotation");
            addStringKeyIfMissing(config, "TOURBILLON_COVER", "Hide");
            addStringKeyIfMissing(config, "MIDRING", "None");
            addStringKeyIfMissing(config, "MIDRING_ROTATION", "Slow Rotation");
            addStringKeyIfMissing(config, "OUTERRING", "Black");
            addStringKeyIfMissing(config, "LOGO", "Show");
            addStringKeyIfMissing(config, "WIDGET_DATE", "Show");
            addStringKeyIfMissing(config, "WIDGET_DATE_TYPE", "Text");
            addStringKeyIfMissing(config, "WIDGET_DATE_LOC", "Left");
            addStringKeyIfMissing(config, "WIDGET_BATT", "Show");
            addStringKeyIfMissing(config, "WIDGET_BATT_TYPE", "Text");
            addStringKeyIfMissing(config, "WIDGET_BATT_LOC", "Right");
            addStringKeyIfMissing(config, "WIDGET_PHONE_BATT", "Show");
            addStringKeyIfMissing(config, "WIDGET_PHONE_BATT_TYPE", "Text");
            addStringKeyIfMissing(config, "WIDGET_PHONE_BATT_LOC", "Top");
            addStringKeyIfMissing(config, "SCREEN_TIMEOUT", "Default");
            addStringKeyIfMissing(config, "TEMP", "Enable");
            addStringKeyIfMissing(config, "TEMP_INTERVAL", "Every 1 Hour");
            addStringKeyIfMissing(config, "TEMP_SCALE", "Fahrenheit");
            addStringKeyIfMissing(config, "TEMP_LOC", "Bottom");
            addStringKeyIfMissing(config, "AMBIENT", "Ambient Enabled");
        }

        private void addStringKeyIfMissing(DataMap config, String key, String defaultValue) {
            // Existing values are kept; only absent keys get the default.
            if (!config.containsKey(key)) {
                config.putString(key, defaultValue);
            }
        }

        @Override  // DataListener
        public void onDataChanged(DataEventBuffer dataEvents) {
            try {
                for (DataEvent dataEvent : dataEvents) {
                    if (dataEvent.getType() != DataEvent.TYPE_CHANGED) {
                        continue;
                    }

                    DataItem dataItem = dataEvent.getDataItem();
                    if (!dataItem.getUri().getPath().equals(
                            "/watch_face_config/Analog")) {
                        continue;
                    }

                    DataMapItem dataMapItem = DataMapItem.fromDataItem(dataItem);
                    DataMap config = dataMapItem.getDataMap();
                    if (Log.isLoggable(TAG, Log.DEBUG)) {
                        log("Config DataItem updated:" + config);
                    }
                    updateUiForConfigDataMap(config);
                }
            } finally {
                dataEvents.close();
            }
        }

        /**
         * Typed data keys are read first: condition, temperature, phone percent, sunrise, sunset,
         * and scale. Then every key is passed as a string to updateUiForKey, which logs and
         * ignores keys it does not handle. Images and the frame are refreshed only if some option
         * key was handled.
         */
        private void updateUiForConfigDataMap(final DataMap config) {
            boolean uiUpdated = false;
            log("config Datamap message: " + config);
            if (config.containsKey("Condition")) {
                String weatherCondition = config.getString("Condition");
                if (TextUtils.isEmpty(weatherCondition)) {
                    mWeatherCondition = null;
                } else {
                    mWeatherCondition = weatherCondition;
                }
            }
            if (config.containsKey("Temperature")) {
               // Temperature arrives in Fahrenheit and is converted when Celsius is selected.
               mTemperature = config.getInt("Temperature");
                if (!oTempScale.equalsIgnoreCase("Fahrenheit")) {
                    mTemperature = ConverterUtil.convertFahrenheitToCelsius(mTemperature);
                }
            }
            if (config.containsKey("Phone_Percent")) {
                // Phone percentage arrives as a string and is parsed to an int.
                mPhoneBatt = Integer.valueOf(config.getString("Phone_Percent"));
            }

            if (config.containsKey("Sunrise")) {
                // Sunrise and sunset arrive in seconds and Time.set needs milliseconds.
                mSunriseTime.set(config.getLong("Sunrise") * 1000);
                log("SunriseTime: " + mSunriseTime);
            }

            if (config.containsKey("Sunset")) {
                mSunsetTime.set(config.getLong("Sunset") * 1000);
                log("SunsetTime: " + mSunsetTime);
            }
            // Temperature is handled before the scale, so a map with Temperature 68 and a new
            // Celsius scale, under an old Fahrenheit setting, keeps 68 first and then converts it
            // to Celsius when the scale switches.
            if (config.containsKey("TEMP_SCALE")) {
                String newScale = config.getString("TEMP_SCALE");
                if (!newScale.equalsIgnoreCase(oTempScale)) {
                    if (newScale.equalsIgnoreCase("Fahrenheit")) {
                        mTemperature = ConverterUtil.convertCelsiusToFahrenheit(mTemperature);
                    } else {
                        mTemperature = ConverterUtil.convertFahrenheitToCelsius(mTemperature);
                    }
                }
                oTempScale = newScale;
            }


            for (String configKey : config.keySet()) {
                if (!config.containsKey(configKey)) {
                    continue;
                }

                String configValue = config.getString(configKey);
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    log("Found watch face config key: " + configKey + " -> "
                            + configValue);
                }
                if (updateUiForKey(configKey, configValue)) {

                    uiUpdated = true;
                }
            }
            if(uiUpdated == true) {
                    // Rebuild happens under updateImages' own size check, so a layer enabled after
                    // the first build may keep its earlier bitmap.
                    updateImages();
                    invalidate();
            }

        }

        /**
         * Maps each option key to its setter and returns true for a handled key; the default
         * branch returns false, so data keys such as Temperature never trigger an image rebuild on
         * their own.
         */
        private boolean updateUiForKey(String configKey, String configValue) {
            switch (configKey) {
                case "SWEEP":
                    setSecondSweep(configValue);
                    break;
                case "MARKERS":
                    setMarkers(configValue);
                    break;
                case "THEME":
                    setTheme(configValue);
                    break;
                case "THEME_ROTATION":
                    setThemeRotation(configValue);
                    break;
                case "ACCENT":
                    setAccent(configValue);
                    break;
                case "CENTER":
                    setCenter(configValue);
                    break;
                case "CENTER_ROTATION":
                    setCenterRotation(configValue);
                    break;
                case "TOURBILLON_COVER":
                    setTourbCover(configValue);
                    break;
                case "MIDRING":
                    setMidRing(configValue);
                    break;
                case "MIDRING_ROTATION":
                    setMidRingRotation(configValue);
                    break;
                case "OUTERRING":
                    setOuterRing(configValue);
                    break;
                case "LOGO":
                    setLogo(configValue);
                    break;
                case "WIDGET_DATE":
                    setDate(configValue);
                    break;
                case "WIDGET_DATE_TYPE":
                    setDateType(configValue);
                    break;
                case "WIDGET_DATE_LOC":
                    setDateLoc(configValue);
                    break;
                case "WIDGET_BATT":
                    setBattery(configValue);
                    break;
                case "WIDGET_BATT_TYPE":
                    setBatteryType(configValue);
                    break;
                case "WIDGET_BATT_LOC":
                    setBatteryLoc(configValue);
                    break;
                case "WIDGET_PHONE_BATT":
                    setPhoneBattery(configValue);
                    break;
                case "WIDGET_PHONE_BATT_TYPE":
                    setPhoneBatteryType(configValue);
                    break;
                case "WIDGET_PHONE_BATT_LOC":
                    setPhoneBatteryLoc(configValue);
                    break;
                case "SCREEN_TIMEOUT":
                    setScreenTimeOut(configValue);
                    break;
                case "AMBIENT":
                    setAmbientFace(configValue);
                    break;
                case "TEMP":
                    setTemp(configValue);
                    break;

                case "TEMP_INTERVAL":
                    setTempInterval(configValue);
                    break;

                case "TEMP_LOC":
                    setTempLoc(configValue);
                    break;

                default:
                    Log.w(TAG, "Ignoring unknown config key: " + configKey);
                    return false;
            }
            return true;
        }

        private void setSecondSweep( String sweep){
            oSweep = sweep;
            // Restarting the timer resends the first redraw message right away.
            updateTimer();
            invalidate();

        }

        private void setMarkers(String markerColor){
            Log.i(TAG, "setAccent");
            oMarkers = markerColor;
            // New Markers object supplies the bitmap for the chosen colour; updateImages scales
            // it.
            mMarkers=new Markers(AnalogWatchFaceService.this.getResources(), oMarkers);
            invalidate();
        }

        private void setTheme(String themeColor){
            Log.i(TAG, "setTheme");
            oTheme = themeColor;
            // Theme changes both the dial and the battery gauge; the round flag passed here is the
            // value known at this moment.
            mDial = new Dial(AnalogWatchFaceService.this.getResources(), oTheme, mIsRound);
            mBattGauge = new BatteryGauge(AnalogWatchFaceService.this.getResources(), oTheme);
            invalidate();
        }

        private void setThemeRotation(String themeRotation){

            oThemeRotation = themeRotation;
            // Factor comes from whatever Dial object is current when this key is processed.
            mDialRotationFactor = mDial.getRotationFactor(oThemeRotation);
        }

        private void setAccent(String accentColor){
            Log.i(TAG, "setAccent");
            oAccent = accentColor;
            // Accent colour is shared by all four hands, including the battery hand also used as
            // the date gauge needle.
            mHour= new HourHand(AnalogWatchFaceService.this.getResources(), oAccent);
            mMinute = new MinuteHand(AnalogWatchFaceService.this.getResources(), oAccent );
            mSecond= new SecondHand(AnalogWatchFaceService.this.getResources(), oAccent);
            mBattHand= new BatteryHand(AnalogWatchFaceService.this.getResources(), oAccent);
            invalidate();

        }

        private void setCenter(String colorString){
            Log.i(TAG, "setAccent");
            oCenter = colorString;
            mCenter= new CenterCover(AnalogWatchFaceService.this.getResources(), oCenter);
            invalidate();
        }

        private void setCenterRotation(String centerRotation){

            oCenterRotation = centerRotation;
            // Factor comes from the current CenterCover, so the center's rotation speed depends on
            // it.
            mCenterRotationFactor = mCenter.getRotationFactor(oCenterRotation);
        }

        private void setTourbCover(String colorString){
            Log.i(TAG, "setTourbCover");
            oTourbCover = colorString;
            // onDraw reads both the new object's bitmaps and the option string to decide whether
            // the tourbillon is drawn.
            mTourbCover = new TourbillonCover(AnalogWatchFaceService.this.getResources(), oTourbCover);
            invalidate();
        }

        private void setMidRing(String colorString){
            Log.i(TAG, "setAccent");
            oMidRing = colorString;
            mMidRing=new MiddleRing(AnalogWatchFaceService.this.getResources(), oMidRing);
            invalidate();
        }

        private void setMidRingRotation(String midRingRotation){

            oMidRingRotation = midRingRotation;
            // Factor comes from the MiddleRing object current when this key is processed.
            mMidRingRotationFactor = mMidRing.getRotationFactor(oMidRingRotation);
        }

        private void setOuterRing(String ticksColor){

            oDialTicks = ticksColor;
            // Replacing mDialTicks also changes the width that updateImages and onDraw use as the
            // scale base.
            mDialTicks = new DialTicks(AnalogWatchFaceService.this.getResources(), oDialTicks);
        }

        private void setLogo(String logoString){
            Log.i(TAG, "setLogo");
            invalidate();
        }

        private void setDate(String dateString){
            Log.i(TAG, "setDate");
            oDate = dateString;
            invalidate();
        }

        private void setDateType(String dateTypeString){
            Log.i(TAG, "setBatteryType");
            oDateType = dateTypeString;
            // Date gauge is rebuilt from the theme, not from the type string.
            mDateGauge=new DateGauge(AnalogWatchFaceService.this.getResources(), oTheme);
            invalidate();
        }

        private void setDateLoc(String dateLoc){
            Log.i(TAG, "setDateLoc");
            oDateLoc = dateLoc;
            invalidate();
        }

        private void setBattery(String batteryString){
            Log.i(TAG, "setBattery");
            oBatt = batteryString;
            invalidate();
        }

        private void setBatteryType(String batteryTypeString){
            Log.i(TAG, "setBatteryType");
            oBattType = batteryTypeString;
            // Battery back and gauge are rebuilt from the theme.
            mBatteryBack=new BatteryBack(AnalogWatchFaceService.this.getResources(), oTheme);
            mBattGauge = new BatteryGauge(AnalogWatchFaceService.this.getResources(), oTheme);
            invalidate();
        }

        private void setBatteryLoc(String battLoc){
            Log.i(TAG, "setBatteryLoc");
            oBattLoc = battLoc;
            invalidate();
        }

        private void setPhoneBattery(String phoneBatteryString){
            Log.i(TAG, "setPhoneBattery");
            oPhoneBatt = phoneBatteryString;
            invalidate();
        }

        private void setPhoneBatteryType(String phoneBatteryTypeString){
            Log.i(TAG, "setPhoneBatteryType");
            oPhoneBattType = phoneBatteryTypeString;
            // Phone battery shares the same back and gauge objects as the watch battery, so both
            // are rebuilt here.
            mBatteryBack=new BatteryBack(AnalogWatchFaceService.this.getResources(), oTheme);
            mBattGauge = new BatteryGauge(AnalogWatchFaceService.this.getResources(), oTheme);
            invalidate();
        }

        private void setPhoneBatteryLoc(String phoneBattLoc){
        Log.i(TAG, "setPhoneBatteryLoc");
        oPhoneBattLoc = phoneBattLoc;
        invalidate();
        }

        private void setScreenTimeOut(String screenTimeOutString){
            mScreenTimeOutString = screenTimeOutString;
            // New interval in seconds; onDraw uses it the next time it computes the release
            // second.
            mScreenTimeout = new ScreenTimeout(mScreenTimeOutString);
            timeOutInterval = mScreenTimeout.getScreenTimeout();
            invalidate();
        }

        private void setAmbientFace(String ambientString){
            Log.i(TAG, "setSecondSweep");
            // Ambient option is read directly by updateImages and onDraw; no rebuild happens here.
            oAmbient = ambientString;
            invalidate();
        }

        /**
         * Minimum ms between weather requests, 0 until TEMP_INTERVAL arrives; with 0, any elapsed
         * time allows a request.
         */
        int mRequireInterval;

        private void setTemp(String temperatureShowString){
            Log.i(TAG, "setTemp");
            oTemp = temperatureShowString;
            invalidate();
        }

        private void setTempInterval(String temperatureIntervalString){
            Log.i(TAG, "setTempInterval");
            // Interval labels map to ms: Every 30 Min gives 1,800,000 and Every 1 Hour gives
            // 3,600,000; any other label falls back to six hours.
            if(temperatureIntervalString.equalsIgnoreCase("Every 10 Min") ){
                mRequireInterval = 10 * 60 * 1000;
            }
            else if(temperatureIntervalString.equalsIgnoreCase("Every 30 Min")){
                mRequireInterval = 30 * 60 * 1000;
            }
            else if(temperatureIntervalString.equalsIgnoreCase("Every 1 Hour")){
                mRequireInterval = 1 * 60 * 60 * 1000;
            }
            else if(temperatureIntervalString.equalsIgnoreCase("Every 3 Hours")){
                mRequireInterval = 3 * 60 * 60 * 1000;
            }
            else {
                mRequireInterval = 6 * 60 * 60 * 1000;
            }
            invalidate();
        }

        private void setTempLoc(String temperatureLocString){
            Log.i(TAG, "setTempLoc");
            oTempLoc = temperatureLocString;
            invalidate();
        }

        /*** GoogleApiClient.ConnectionCallbacks interface methods ***/
        @Override
        public void onConnected(Bundle bundle) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                log("onConnected: " + bundle);
            }
            // Listeners are added on every connect because onVisibilityChanged removes them before
            // it disconnects.
            Wearable.DataApi.addListener(mGoogleApiClient, this);
            Wearable.MessageApi.addListener(mGoogleApiClient, this);
            Wearable.NodeApi.addListener(mGoogleApiClient, this);
            // Weather request and startup config fetch both need a connected client, which is why
            // they run here.
            requireWeatherInfo();
            updateConfigDataItemAndUiOnStartup();
        }

        @Override
        public void onConnectionSuspended(int cause) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                log("onConnectionSuspended: " + cause);
            }
        }

        @Override
        public void onConnectionFailed(ConnectionResult result) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                log("onConnectionFailed: " + result);
            }
        }

        private void log(String message) {
            Log.d(TAG, message);
        }

        @Override
        public void onMessageReceived(MessageEvent messageEvent) {
            byte[] rawData = messageEvent.getData();
            DataMap dataMap = DataMap.fromByteArray(rawData);
            log("onMessageReceived: " + dataMap);
            updateUiForConfigDataMap(dataMap);
            if (messageEvent.getPath().equals("/watch_face_config/WeatherInfo")) {
                mWeatherInfoReceivedTime = System.currentTimeMillis();
            }
            if (messageEvent.getPath().equals("/watch_face_config/BatteryInfo")) {
            }
        }

        @Override
        public void onPeerConnected(Node node) {
            // Reconnection of the phone triggers a weather request, still throttled by the
            // interval.
            log("PeerConnected: " + node);
            requireWeatherInfo();
        }

        @Override
        public void onPeerDisconnected(Node node) {
            log("PeerDisconnected: " + node);
        }

        /**
         * Skipped when weather is disabled or the client is not connected. With a one-hour
         * interval and the last message 50 minutes old, 3,000,000 is not greater than 3,600,000,
         * so no request goes out.
         */
        private void requireWeatherInfo() {
            Log.i(TAG, "requireWeatherInfo");
            if (oTemp.equalsIgnoreCase("Disable") || !mGoogleApiClient.isConnected())
                return;
            Log.i(TAG, Long.toString(mWeatherInfoReceivedTime));
            Log.i(TAG, Integer.toString(mRequireInterval));
            long timeMs = System.currentTimeMillis();
            if ((timeMs - mWeatherInfoReceivedTime) > mRequireInterval) {
                sendToConnectedNodes("/WeatherService/Require",
                                new ResultCallback<MessageApi.SendMessageResult>() {
                                    @Override
                                    public void onResult(MessageApi.SendMessageResult sendMessageResult) {
                                        log("SendStartMessage:" + sendMessageResult.getStatus());
                                    }
                                }
                        );
            }
        }

        /** Sends a request with no payload to each connected node, the phone. */
        private void sendToConnectedNodes(final String path,
                                          final ResultCallback<MessageApi.SendMessageResult> callback) {
            // Connected nodes are fetched asynchronously, then the path is sent with an empty
            // payload to each one; the callback only logs the send status.
            Wearable.NodeApi.getConnectedNodes(mGoogleApiClient).setResultCallback(
                    new ResultCallback<NodeApi.GetConnectedNodesResult>() {
                        @Override
                        public void onResult(NodeApi.GetConnectedNodesResult result) {
                            for (Node node : result.getNodes()) {
                                Wearable.MessageApi.sendMessage(mGoogleApiClient, node.getId(), path, null)
                                        .setResultCallback(callback);
                            }
                        }
                    });
        }

        private void requirePhoneBatteryInfo(){
            // A request goes out unless the phone battery widget is hidden; a reply message
            // carrying Phone_Percent is applied through updateUiForConfigDataMap.
            if(oPhoneBatt.equalsIgnoreCase("Hide") != true) {
                sendToConnectedNodes("/BatteryService/Require",
                        new ResultCallback<MessageApi.SendMessageResult>() {
                            @Override
                            public void onResult(MessageApi.SendMessageResult sendMessageResult) {
                                log("SendStartMessageforPhoneBat:" + sendMessageResult.getStatus());
                            }
                        }
            );
            }
        }
    }
}
