/*
 * Guice module that binds IWeatherApi to a single OpenWeatherApi object, created when configure
 * runs and shared by every injection.
 */
package com.raldator.carbonium;

import com.google.inject.AbstractModule;
import com.raldator.carbonium.weather.IWeatherApi;
import com.raldator.carbonium.weather.openweather.OpenWeatherApi;

/**
 * DI module for app resources.
 */
public class AppModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(IWeatherApi.class).toInstance(new OpenWeatherApi());
    }
}
