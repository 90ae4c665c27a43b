package com.raldator.carbonium;

/**
 * Converts temperatures between the two scales, rounded to whole degrees.
 */
public final class ConverterUtil {

    public static int convertFahrenheitToCelsius(int fahrenheit) {
        return Math.round((fahrenheit - 32) * 5 / 9f);
    }

    public static int convertCelsiusToFahrenheit(int celsius) {
        return Math.round(celsius * 9 / 5f + 32);
    }

    private ConverterUtil() {
    }
}
