/*
 * Declares one abstraction for looking up current weather at geographic coordinates.
 */
package com.raldator.carbonium.weather;

public interface IWeatherApi {
    WeatherInfo getCurrentWeatherInfo(double latitude, double longitude);
}
