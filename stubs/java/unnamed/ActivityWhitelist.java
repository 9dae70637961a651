/** Stand-in for the analytics SDK's list of activities it may track: keeps it. */
package unnamed;

import java.util.List;

public class ActivityWhitelist {
    public static List<Class<?>> activities;

    public static void setActivities(List<Class<?>> list) {
        activities = list;
    }
}
