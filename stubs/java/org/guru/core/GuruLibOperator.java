/** Stand-in for the guru SDK's operator (update check and stat reports): keeps its stat listeners, no server. */
package org.guru.core;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import unnamed.StatListener;
import unnamed.UpdateManager;

public abstract class GuruLibOperator {
    public static long lastStatTime;

    public final Context context;
    public final Config config = new Config();
    public UpdateManager updateManager;
    public final List<StatListener> statListeners = new ArrayList<>();

    public GuruLibOperator(Context context) {
        this.context = context;
        this.updateManager = new UpdateManager(context);
    }

    public void start() {
        Log.d("GuruLibOperator", "start");
    }

    public void registerStatListener(StatListener listener) {
        statListeners.add(listener);
    }

    public void unregisterStatListener(StatListener listener) {
        statListeners.remove(listener);
    }

    public Bundle getStatInfo() {
        return new Bundle();
    }

    public static class Config {
        public boolean statEnabled;
        public Bundle statParams = new Bundle();
    }
}
