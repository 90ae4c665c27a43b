/*
 * Runs the whole watch face on a 320 by 320 screen, started through WatchFaceStart with the
 * battery at 85% unless a test says otherwise. It checks pixels sampled at known points and the
 * texts that TextSurface noted. setUp fixes the clock and creates the Peer before any face starts.
 * Tests then send config, battery or weather messages and let frames draw through idle or frameAt.
 * The assertions cover drawing, animation frames, ambient and mute behaviour, widgets, weather
 * rules, both config paths and the screen-timeout wake lock.
 */
package com.raldator.carbonium;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.wearable.watchface.WatchFaceService;
import android.view.WindowInsets;

import com.google.android.gms.wearable.DataMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import static android.os.Looper.getMainLooper;
import static com.raldator.carbonium.Peer.CONFIG_PATH;
import static com.raldator.carbonium.Peer.idle;
import static com.raldator.carbonium.Peer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The watch face as the start creates it, with the phone played by a Peer. The face's own code
 * runs on Robolectric's clock, set to 10:08:15 today: the hour hand points up-left, the minute
 * hand up-right and the second hand right. Pixels are read off the placeholders' known colours.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h320dp-mdpi", instrumentedPackages = "com.raldator.carbonium")
public class WatchFaceTest {
    /**
     * The fixed moment every test starts from: setUp sets the clock to it and frameAt moves
     * forward from it.
     */
    static final long NOW = new GregorianCalendar(2026, Calendar.DECEMBER, 17, 10, 8, 15)
            .getTimeInMillis();
    /**
     * Expected colours are RGB with alpha dropped, matching TextSurface.rgb and the values in its
     * text map.
     */
    static final int BLACK_DIAL = 0x202020;
    static final int RED_DIAL = 0xC62828;
    private static final int GREEN_MARKERS = 0x43A047;
    private static final int HOUR_HAND = 0xFAFAFA;
    private static final int MINUTE_HAND = 0xBDBDBD;
    private static final int SECOND_HAND = 0x9E9E9E;
    private static final int FIRST_MOVEMENT_FRAME = 0x825528;
    private static final int FIFTH_MOVEMENT_FRAME = 0xAA6928;
    private static final int FIFTH_TOURBILLON_FRAME = 0x3CA0A0;
    private static final int WEIGHT = 0x78909C;
    private static final int SQUARE_CORNERS = 0x37474F;
    private static final int AMBIENT_RING = 0xAAAAAA;
    private static final int PIXEL_SHIFT = 0x101010;
    private static final int TEXT = 0x101010;
    private static final int AMBIENT_TEXT = 0xBDBDBD;
    private static final int CLEAR_ICON = 0xFFC107;

    /**
     * A new surface for each test instance; its text map is cleared on every frame, so it only
     * ever holds the latest frame's texts.
     */
    private final TextSurface screen = new TextSurface();
    private Peer phone;
    private AnalogWatchFaceService.Engine engine;

    @Before
    public void setUp() {
        // Set before the Peer and the face exist, so the face's first reads of the clock give NOW.
        SystemClock.setCurrentTimeMillis(NOW);
        phone = new Peer();
    }

    /**
     * 85 is the level behind the "W:85%" text checked in several tests.
     */
    private void start(boolean round) {
        engine = WatchFaceStart.startWatchFace(screen, round, 85);
    }

    /** Lets the clock reach NOW plus the given offset, where the redraw loop draws a frame. */
    private void frameAt(long offsetMs) {
        SystemClock.setCurrentTimeMillis(NOW + offsetMs);
        // The idle also delivers any message the Peer sent before it, so a frame drawn here
        // already reflects that message.
        idle();
    }

    /**
     * Sunrise and sunset travel as whole seconds, hence the division by 1000.
     */
    private void sendWeather(String condition, int temperature, long sunriseMs, long sunsetMs) {
        DataMap weather = map("Condition", condition);
        weather.putInt("Temperature", temperature);
        weather.putLong("Sunrise", sunriseMs / 1000);
        weather.putLong("Sunset", sunsetMs / 1000);
        phone.send("/watch_face_config/WeatherInfo", weather);
    }

    @Test
    public void drawsDialMarkersAndHandsAtTheCurrentTime() {
        start(true);

        assertEquals(BLACK_DIAL, screen.rgb(160, 40));
        assertEquals(0xE0E0E0, screen.rgb(160, 21));
        // The centre is 160,160. At 10:08 the hour hand runs up-left, through 119,132, and the
        // minute hand up-right, through 212,113. At 15 s the second hand lies level to the right,
        // through 200,160.
        assertEquals(HOUR_HAND, screen.rgb(119, 132));
        assertEquals(MINUTE_HAND, screen.rgb(212, 113));
        assertEquals(SECOND_HAND, screen.rgb(200, 160));
        assertEquals(FIRST_MOVEMENT_FRAME, screen.rgb(140, 168));
        // On a round face the corner lies outside the dial and keeps the black that BitmapSurface
        // clears each frame to.
        assertEquals(0x000000, screen.rgb(2, 2));
    }

    @Test
    public void movementAndTourbillonShowTheFrameOfTheCurrentTenthOfASecond() {
        start(true);
        // Shows the tourbillon cover so its frame can be sampled at 140,60.
        phone.send(CONFIG_PATH, map("TOURBILLON_COVER", "Show"));

        // NOW falls on a whole second, so 0 to 99 ms gives the first tenth. 450 ms is in the fifth
        // tenth (index 4), and both animations switch to their fifth frame.
        frameAt(450);

        assertEquals(FIFTH_MOVEMENT_FRAME, screen.rgb(140, 168));
        assertEquals(FIFTH_TOURBILLON_FRAME, screen.rgb(140, 60));
    }

    @Test
    public void squareScreenDrawsTheSquareBackground() {
        start(false);

        // On a square screen the corner is painted, where a round face leaves it black.
        assertEquals(SQUARE_CORNERS, screen.rgb(2, 2));
    }

    @Test
    public void gravityTurnsTheWeight() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        // Added before start, so the sensor is there when the face starts.
        Sensor gravity = ShadowSensor.newInstance(Sensor.TYPE_GRAVITY);
        shadowOf(sensors).addSensor(gravity);
        start(true);
        assertEquals(FIRST_MOVEMENT_FRAME, screen.rgb(140, 168));

        // 9.81 along y with x and z at 0. On the next frame, the weight, rather than the movement
        // frame, covers 140,168.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(gravity, new float[] {0, 9.81f, 0}).build(), gravity);
        frameAt(1);

        assertEquals(WEIGHT, screen.rgb(140, 168));
    }

    @Test
    public void ambientModeSwapsToTheAmbientFace() {
        start(true);

        engine.onAmbientModeChanged(true);
        idle();

        assertEquals(AMBIENT_RING, screen.rgb(160, 5));
        // The dial point and the second-hand point both read the pixel-shift colour, so the
        // ambient face replaces dial and hands at both points.
        assertEquals(PIXEL_SHIFT, screen.rgb(160, 40));
        assertEquals(PIXEL_SHIFT, screen.rgb(200, 160));
        // The battery text keeps its content but takes the ambient text colour.
        assertEquals(AMBIENT_TEXT, (int) screen.texts.get("W:85%"));
    }

    @Test
    public void ambientFaceDrawsWhenTheFirstFrameIsAmbient() {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(
                new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 85)
                        .putExtra(BatteryManager.EXTRA_SCALE, 100));
        engine = Robolectric.setupService(AnalogWatchFaceService.class).onCreateEngine();
        engine.onCreate(screen);
        engine.onApplyWindowInsets(new WindowInsets.Builder().setRound(true).build());
        // Ambient is switched on before the face becomes visible, so the very first frame drawn is
        // already ambient; this call order is what the test checks.
        engine.onAmbientModeChanged(true);
        engine.onVisibilityChanged(true);
        idle();

        assertEquals(PIXEL_SHIFT, screen.rgb(160, 40));
    }

    @Test
    public void ambientDisabledKeepsTheFullFace() {
        start(true);
        // With "Ambient Disabled", entering ambient keeps the normal dial and the normal text
        // colour.
        phone.send(CONFIG_PATH, map("AMBIENT", "Ambient Disabled"));

        engine.onAmbientModeChanged(true);
        idle();

        assertEquals(BLACK_DIAL, screen.rgb(160, 40));
        assertEquals(TEXT, (int) screen.texts.get("W:85%"));
    }

    @Test
    public void lowBitAmbientTurnsAntiAliasingOffInAmbientOnly() {
        start(true);
        Bundle properties = new Bundle();
        properties.putBoolean(WatchFaceService.PROPERTY_LOW_BIT_AMBIENT, true);
        // Low-bit ambient alone does not change the paints. No idle is needed below, because the
        // assertions read the paint flags straight after each mode change.
        engine.onPropertiesChanged(properties);

        engine.onAmbientModeChanged(true);
        assertFalse(engine.mPaint.isAntiAlias() || engine.mBattPaint.isAntiAlias());
        engine.onAmbientModeChanged(false);
        assertTrue(engine.mPaint.isAntiAlias() && engine.mBattPaint.isAntiAlias());
    }

    @Test
    public void muteModeSlowsTheRedrawLoop() {
        start(true);
        // Time left until the next queued main-looper task, the next frame: at most 1 ms while
        // interactive.
        long untilNextFrame = shadowOf(getMainLooper()).getNextScheduledTaskTime().toMillis()
                - SystemClock.uptimeMillis();
        assertTrue(untilNextFrame <= 1);

        engine.onInterruptionFilterChanged(WatchFaceService.INTERRUPTION_FILTER_NONE);
        idle();

        untilNextFrame = shadowOf(getMainLooper()).getNextScheduledTaskTime().toMillis()
                - SystemClock.uptimeMillis();
        // With interruption filter NONE, the next frame is queued 45,000 ms ahead.
        assertEquals(45_000, untilNextFrame);
    }

    @Test
    public void widgetsShowDateBatteriesAndWeatherFromThePhone() {
        start(true);
        // Starting the face sends the phone requests for both battery and weather.
        assertTrue(phone.heardPaths().containsAll(
                Arrays.asList("/BatteryService/Require", "/WeatherService/Require")));

        // The phone battery arrives as a string and is drawn as "P:62%".
        phone.send("/watch_face_config/BatteryInfo", map("Phone_Percent", "62"));
        // Sunrise an hour before NOW and sunset an hour after makes it day, so the clear-day icon
        // is the one drawn at 160,252.
        sendWeather("clear", 68, NOW - 3_600_000, NOW + 3_600_000);
        frameAt(1);

        // The expected date text uses the same "EEE dd" pattern: a short weekday and a two-digit
        // day.
        String date = new SimpleDateFormat("EEE dd").format(new Date());
        assertEquals(TEXT, (int) screen.texts.get(date));
        assertEquals(TEXT, (int) screen.texts.get("W:85%"));
        assertEquals(TEXT, (int) screen.texts.get("P:62%"));
        assertEquals(TEXT, (int) screen.texts.get("68°F"));
        assertEquals(CLEAR_ICON, screen.rgb(160, 252));
    }

    @Test
    public void batteryGaugeHandPointsAtTheLevel() {
        // Started at 50% battery rather than 85%.
        engine = WatchFaceStart.startWatchFace(screen, true, 50);

        phone.send(CONFIG_PATH, map("WIDGET_BATT_TYPE", "Gauge"));

        // In gauge mode, the numeric "W:50%" text is gone and a hand pixel shows at the sampled
        // point instead.
        assertFalse(screen.texts.containsKey("W:50%"));
        assertEquals(0xD32F2F, screen.rgb(233, 140));
    }

    @Test
    public void temperatureFollowsTheScaleEvenWhenTheScaleComesWithTheReading() {
        start(true);
        // A TEMP_SCALE sent inside the weather message is applied too: 68°F becomes (68 - 32) × 5
        // / 9 = 20°C.
        DataMap readingAndScale = map("Condition", "clear", "TEMP_SCALE", "Celsius");
        readingAndScale.putInt("Temperature", 68);
        phone.send("/watch_face_config/WeatherInfo", readingAndScale);
        frameAt(1);
        assertTrue(screen.texts.containsKey("20°C"));

        // Changing only the scale redraws the same reading, now as 68°F.
        phone.send(CONFIG_PATH, map("TEMP_SCALE", "Fahrenheit"));
        frameAt(2);
        assertTrue(screen.texts.containsKey("68°F"));

        phone.send(CONFIG_PATH, map("TEMP_SCALE", "Celsius"));
        // A new reading under Celsius: (50 - 32) × 5 / 9 = 10°C.
        sendWeather("clear", 50, NOW - 3_600_000, NOW + 3_600_000);
        frameAt(3);
        assertTrue(screen.texts.containsKey("10°C"));
    }

    @Test
    public void weatherIconFollowsConditionDaylightAndAmbient() {
        start(true);
        long sunrise = NOW - 3_600_000;
        long sunset = NOW + 3_600_000;
        // Each row gives condition, day or night, and the expected icon name. Haze maps to cloudy
        // and drizzle to rain at any time, while clear and cloudy have night variants.
        String[][] cases = {
                {"haze", "day", "weather_cloudy"}, {"drizzle", "day", "weather_rain"},
                {"clear", "day", "weather_clear"}, {"clear", "night", "weather_clearnight"},
                {"cloudy", "night", "weather_cloudynight"}, {"haze", "night", "weather_cloudy"},
                {"rain", "night", "weather_rain"}};
        for (String[] weather : cases) {
            boolean day = weather[1].equals("day");
            // Day rows send sunrise an hour before NOW and sunset an hour after. Night rows send
            // both as NOW minus an hour, so NOW lies past sunset.
            sendWeather(weather[0], 60, day ? sunrise : sunset - 7_200_000, day ? sunset : sunrise);
            // Forces a redraw, so the field reflects the weather just sent.
            engine.invalidate();
            idle();
            assertEquals(weather[0] + " by " + weather[1], weather[2],
                    engine.mWeatherConditionResourceName);
        }

        engine.onAmbientModeChanged(true);
        idle();
        // The last condition, rain, switches to its gray icon in ambient.
        assertEquals("weather_rain_gray", engine.mWeatherConditionResourceName);
    }

    @Test
    public void weatherIsAskedForEachIntervalAndHiddenAfterFourHours() {
        start(true);
        sendWeather("clear", 68, NOW - 3_600_000, NOW + 3_600_000);
        phone.heard.clear();

        // A tick right after a reading sends no new request.
        engine.onTimeTick();
        idle();
        assertFalse(phone.heardPaths().contains("/WeatherService/Require"));

        // 3,600,000 ms is the default "Every 1 Hour" interval; one millisecond past it, the next
        // tick asks again, and the old reading still shows.
        frameAt(3_600_001);
        engine.onTimeTick();
        idle();
        assertTrue(phone.heardPaths().contains("/WeatherService/Require"));
        assertTrue(screen.texts.containsKey("68°F"));

        // Four hours and one millisecond after the reading, the temperature text is no longer
        // drawn.
        frameAt(4 * 3_600_000 + 1);
        assertFalse(screen.texts.containsKey("68°F"));
    }

    @Test
    public void storedConfigIsCompletedWithDefaultsAndAppliedAtStart() {
        // Stored before the face starts, so the face finds it at start.
        phone.store(map("THEME", "Red"));

        start(true);

        DataMap stored = phone.storedConfig();
        assertEquals("Red", stored.getString("THEME"));
        assertEquals("Ambient Enabled", stored.getString("AMBIENT"));
        assertEquals("Every 1 Hour", stored.getString("TEMP_INTERVAL"));
        // Defaults filled in AMBIENT and TEMP_INTERVAL, but THEME_ROTATION stays absent from the
        // stored item.
        assertNull(stored.getString("THEME_ROTATION"));
        assertEquals(RED_DIAL, screen.rgb(160, 40));
    }

    @Test
    public void configChangesReachTheFaceByMessageAndByDataItem() {
        start(true);

        // The data-item path: the util fetches the config through the Peer's client, merges in
        // MARKERS and writes the whole item back.
        AnalogWatchFaceUtil.overwriteKeysInConfigDataMap(phone.client, map("MARKERS", "Green"));
        idle();
        assertEquals(GREEN_MARKERS, screen.rgb(160, 21));

        // Then the message path: the theme changes, while the marker colour set through the data
        // item stays.
        phone.send(CONFIG_PATH, map("THEME", "Red"));
        assertEquals(RED_DIAL, screen.rgb(160, 40));
        assertEquals(GREEN_MARKERS, screen.rgb(160, 21));
    }

    @Test
    public void everyConfigKeyReachesItsSetting() {
        start(true);

        // A single message carrying every key, so each key has to land in its own field in one
        // pass.
        phone.send(CONFIG_PATH, map("SWEEP", "Sweep", "MARKERS", "Tritium", "THEME", "Blue",
                "THEME_ROTATION", "Fast Rotation", "ACCENT", "Red", "CENTER", "Green",
                "CENTER_ROTATION", "No Rotation", "TOURBILLON_COVER", "Show", "MIDRING", "Yellow",
                "MIDRING_ROTATION", "Normal Rotation", "OUTERRING", "White", "LOGO", "Hide",
                "WIDGET_DATE", "Hide", "WIDGET_DATE_TYPE", "Gauge", "WIDGET_DATE_LOC", "Top",
                "WIDGET_BATT", "Hide", "WIDGET_BATT_TYPE", "Gauge", "WIDGET_BATT_LOC", "Bottom",
                "WIDGET_PHONE_BATT", "Hide", "WIDGET_PHONE_BATT_TYPE", "Gauge",
                "WIDGET_PHONE_BATT_LOC", "Left", "SCREEN_TIMEOUT", "10 seconds",
                "AMBIENT", "Ambient Disabled", "TEMP", "Disable", "TEMP_INTERVAL", "Every 10 Min",
                "TEMP_LOC", "Right"));

        // Rotation text turns into factors (Fast 3, No 0, Normal 2). "10 seconds" turns into 10,
        // and "Every 10 Min" into 10 × 60 × 1000 = 600,000 ms. OUTERRING is read back through
        // oDialTicks.
        assertEquals(Arrays.asList("Sweep", "Tritium", "Blue", 3, "Red", "Green", 0, "Show",
                        "Yellow", 2, "White", "Hide", "Gauge", "Top", "Hide", "Gauge", "Bottom",
                        "Hide", "Gauge", "Left", 10, "Ambient Disabled", "Disable", 600_000,
                        "Right"),
                Arrays.asList(engine.oSweep, engine.oMarkers, engine.oTheme,
                        engine.mDialRotationFactor, engine.oAccent, engine.oCenter,
                        engine.mCenterRotationFactor, engine.oTourbCover, engine.oMidRing,
                        engine.mMidRingRotationFactor, engine.oDialTicks, engine.oDate,
                        engine.oDateType, engine.oDateLoc, engine.oBatt, engine.oBattType,
                        engine.oBattLoc, engine.oPhoneBatt, engine.oPhoneBattType,
                        engine.oPhoneBattLoc, engine.timeOutInterval, engine.oAmbient,
                        engine.oTemp, engine.mRequireInterval, engine.oTempLoc));
    }

    @Test
    public void chosenScreenTimeoutHoldsTheScreenOnForThatManySeconds() {
        start(true);
        phone.send(CONFIG_PATH, map("SCREEN_TIMEOUT", "5 seconds"));

        // Leaving ambient is what takes the screen wake lock for the chosen timeout.
        engine.onAmbientModeChanged(true);
        engine.onAmbientModeChanged(false);
        idle();
        PowerManager.WakeLock screenLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(screenLock.isHeld());

        // Still held 4 s later and released by 5 s, matching the "5 seconds" choice.
        frameAt(4_000);
        assertTrue(screenLock.isHeld());
        frameAt(5_000);
        assertFalse(screenLock.isHeld());
    }
}
