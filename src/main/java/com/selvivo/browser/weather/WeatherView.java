/*
 * WeatherView is built from XML: onFinishInflate finds the child views, wires the refresh button
 * and fills the card once. refresh() always writes today's date and then shows whatever
 * WeatherService.getWeather returns, or a placeholder when it returns null. Each refresh clears
 * needsRefresh, so HomePageView.refresh skips the card until something sets the flag again.
 */
package com.selvivo.browser.weather;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivo.browser.pro.R;

import unnamed.WeatherService;

// The weather card on the home page; the refresh button asks the weather service again.
public class WeatherView extends LinearLayout implements View.OnClickListener {
    public TextView temperatureText;
    public TextView cityText;
    public TextView weatherText;
    public TextView unitText;
    public TextView dateText;
    public ImageView weatherIcon;
    public View refreshButton;
    public boolean nightMode;
    /**
     * Starts true and is cleared by every refresh(). HomePageView refreshes the card only while it
     * is true.
     */
    public boolean needsRefresh = true;

    public WeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        temperatureText = (TextView) findViewById(R.id.weather_temperature);
        cityText = (TextView) findViewById(R.id.weather_city);
        weatherText = (TextView) findViewById(R.id.weather_text);
        unitText = (TextView) findViewById(R.id.weather_unit);
        dateText = (TextView) findViewById(R.id.weather_date);
        weatherIcon = (ImageView) findViewById(R.id.weather_icon);
        refreshButton = findViewById(R.id.weather_refresh);
        refreshButton.setOnClickListener(this);
        // This must follow the findViewById calls, because refresh() writes to those fields.
        refresh();
    }

    public void refresh() {
        needsRefresh = false;
        // Month/day followed by the abbreviated weekday, in the device locale. The date is written
        // even when no weather is available.
        dateText.setText(DateFormat.format("MM/dd EEE", System.currentTimeMillis()));
        WeatherService.Weather weather = WeatherService.getWeather();
        if (weather == null) {
            // With no data, the temperature shows "--", the city is cleared and the condition
            // shows the unavailable string; the icon and unit are left as they were.
            temperatureText.setText("--");
            cityText.setText("");
            weatherText.setText(R.string.home_weather_unavailable);
            return;
        }
        // The temperature is shown as bare number text; unitText is not touched here.
        temperatureText.setText(String.valueOf(weather.temperature));
        cityText.setText(weather.city);
        weatherText.setText(weather.condition);
    }

    @Override public void onClick(View v) {
        refresh();
    }
}
