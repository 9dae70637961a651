package unnamed;

import android.util.Log;

/**
 * Stand-in for the weather service: there is no weather server here, so it answers no weather
 * (null) unless a run sets current.
 */
public class WeatherService {
    public static Weather current;

    public static Weather getWeather() {
        Log.d("WeatherService", "getWeather");
        return current;
    }

    public static class Weather {
        public String city;
        public String condition;
        public int temperature;
    }
}
