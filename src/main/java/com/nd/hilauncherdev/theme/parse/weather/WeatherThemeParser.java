package com.nd.hilauncherdev.theme.parse.weather;

public class WeatherThemeParser {
}
