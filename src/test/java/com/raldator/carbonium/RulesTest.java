/*
 * Pins the rules that turn config text into numbers: screen-timeout choices into seconds, rotation
 * choices into speed factors for the dial, centre cover and middle ring, and whole-degree
 * temperature conversion. Expected values are indexed by the app's own string arrays, so
 * reordering an array changes what each choice maps to.
 */
package com.raldator.carbonium;

import android.content.res.Resources;

import com.raldator.carbonium.ui.CenterCover;
import com.raldator.carbonium.ui.Dial;
import com.raldator.carbonium.ui.MiddleRing;
import com.raldator.carbonium.ui.ScreenTimeout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The mappings from config text to numbers that the face rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void screenTimeoutMapsEachChoiceToSecondsAndUnknownTextToNone() {
        String[] choices = RuntimeEnvironment.getApplication().getResources()
                .getStringArray(R.array.screen_timeout);
        // Paired by index with R.array.screen_timeout, so that array may hold at most seven
        // entries, in this order, with the first mapping to 0.
        int[] seconds = {0, 5, 10, 15, 20, 25, 30};
        for (int i = 0; i < choices.length; i++) {
            assertEquals(choices[i], seconds[i], new ScreenTimeout(choices[i]).getScreenTimeout());
        }
        // Text outside the array, such as "45 seconds", yields 0.
        assertEquals(0, new ScreenTimeout("45 seconds").getScreenTimeout());
    }

    @Test
    public void rotationFactorsGrowWithSpeedAndEachPartHasItsOwnFallback() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        Dial dial = new Dial(resources, "Black", true);
        CenterCover center = new CenterCover(resources, "Black");
        MiddleRing midRing = new MiddleRing(resources, "Black");
        String[] rotations = resources.getStringArray(R.array.rotation);
        // An entry's index in R.array.rotation is its factor: the first entry gives 0, the second
        // 1, and so on.
        for (int factor = 0; factor < rotations.length; factor++) {
            assertEquals(factor, dial.getRotationFactor(rotations[factor]));
            assertEquals(factor, center.getRotationFactor(rotations[factor]));
            assertEquals(factor, midRing.getRotationFactor(rotations[factor]));
        }
        // Unknown text has a different fallback per part: 2 for the dial and the centre cover, 1
        // for the middle ring.
        assertEquals(2, dial.getRotationFactor("Spin"));
        assertEquals(2, center.getRotationFactor("Spin"));
        assertEquals(1, midRing.getRotationFactor("Spin"));
    }

    @Test
    public void temperaturesConvertRoundedToWholeDegrees() {
        assertEquals(20, ConverterUtil.convertFahrenheitToCelsius(68));
        // The multiply happens in int before the float divide: (100 - 32) * 5 = 340, and 340 / 9f
        // = 37.78, which rounds to 38. Likewise 37 * 9 = 333, 333 / 5f + 32 = 98.6, which rounds
        // to 99.
        assertEquals(38, ConverterUtil.convertFahrenheitToCelsius(100));
        assertEquals(-40, ConverterUtil.convertFahrenheitToCelsius(-40));
        assertEquals(68, ConverterUtil.convertCelsiusToFahrenheit(20));
        assertEquals(99, ConverterUtil.convertCelsiusToFahrenheit(37));
        assertEquals(-4, ConverterUtil.convertCelsiusToFahrenheit(-20));
    }
}
