/*
 * Drives the watch-side theme picker, opened fresh for each test, with the looper idled before the
 * list is looked up. One test taps a theme while a face runs and a Peer plays the phone. It checks
 * that the picker finishes, the stored config holds the choice and the face redraws in that theme.
 * The other tests scroll the list and check how the header slides and how rows resize and fade.
 */
package com.raldator.carbonium;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.wearable.view.CircledImageView;
import android.support.wearable.view.WearableListView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static com.raldator.carbonium.Peer.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The watch-side theme picker, hosted by its activity as the manifest starts it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h320dp-mdpi")
public class ThemePickerTest {
    private AnalogWatchFaceWearableConfigActivity picker;
    private WearableListView list;

    @Before
    public void open() {
        picker = Robolectric.buildActivity(AnalogWatchFaceWearableConfigActivity.class).setup().get();
        idle();
        list = picker.findViewById(R.id.theme_picker);
    }

    /**
     * Searches only rows that are laid out as children right now, so a theme scrolled out of view
     * ends in the AssertionError.
     */
    private View row(String theme) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.label)).getText().toString().equals(theme)) {
                return row;
            }
        }
        throw new AssertionError("No row shows " + theme);
    }

    private static float radius(View row) {
        return ((CircledImageView) row.findViewById(R.id.color)).getCircleRadius();
    }

    @Test
    public void tappingAThemeStoresItClosesThePickerAndTheFaceFollows() {
        Peer phone = new Peer();
        TextSurface screen = new TextSurface();
        WatchFaceStart.startWatchFace(screen, true, 85);
        // The list is expected to offer seven themes.
        assertEquals(7, list.getAdapter().getItemCount());
        View red = row("Red");
        Bitmap drawn = Bitmap.createBitmap(red.getWidth(), red.getHeight(), Bitmap.Config.ARGB_8888);
        red.draw(new Canvas(drawn));
        View circle = red.findViewById(R.id.color);
        // Red is not the centred row, so its circle radius is 24 × 0.75 = 18. A point 15 px right
        // of the centre therefore lies inside the swatch, which must show the red dial colour.
        assertEquals(WatchFaceTest.RED_DIAL, drawn.getPixel(circle.getLeft() + circle.getWidth() / 2 + 15,
                circle.getTop() + circle.getHeight() / 2) & 0xFFFFFF);

        red.performClick();
        idle();

        assertTrue(picker.isFinishing());
        // storedConfig reads back through the Peer's own client. WIDGET_BATT still reads "Show"
        // after the tap, so storing the theme leaves the other keys in place.
        assertEquals("Red", phone.storedConfig().getString("THEME"));
        assertEquals("Show", phone.storedConfig().getString("WIDGET_BATT"));
        // The same dial point that WatchFaceTest samples for the dial colour.
        assertEquals(WatchFaceTest.RED_DIAL, screen.rgb(160, 40));
    }

    @Test
    public void headerSlidesUpAsTheListScrollsButNeverBelowItsPlace() {
        View header = picker.findViewById(R.id.header);
        assertEquals(picker.getString(R.string.theme_title), ((TextView) header).getText());

        // Scrolling down 40 lifts the header by exactly 40. Scrolling back 50 would put it 10
        // below its place, but it stops at 0.
        list.scrollBy(0, 40);
        assertEquals(-40f, header.getTranslationY(), 0f);
        list.scrollBy(0, -50);
        assertEquals(0f, header.getTranslationY(), 0f);
    }

    @Test
    public void centredRowGrowsAndTheOthersShrink() {
        float full = radius(row("Green"));
        // The centred row's circle has radius 24; every other row is drawn at three quarters of
        // that, 18.
        assertEquals(24f, full, 0f);
        assertEquals(full * 0.75f, radius(row("Red")), 0f);

        // Scrolling 52 px brings Red to the centre, as the assertions below show. Idling 300 ms
        // lets the size and alpha changes run their course, hence the 0.01 tolerance.
        list.scrollBy(0, 52);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));

        assertEquals(full, radius(row("Red")), 0.01f);
        assertEquals(full * 0.75f, radius(row("Green")), 0.01f);
        assertEquals(1f, row("Red").findViewById(R.id.label).getAlpha(), 0.01f);
        // Label alpha follows the same rule as the size: 1 for the centred row, 0.5 for the rest.
        assertEquals(0.5f, row("Green").findViewById(R.id.label).getAlpha(), 0.01f);
    }
}
