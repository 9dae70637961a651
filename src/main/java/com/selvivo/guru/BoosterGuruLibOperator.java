/*
 * BoosterGuruLibOperator extends the SDK operator, keeps the app's event sink and adapter in final
 * fields, and turns statistics on in the inherited config.
 */
package com.selvivo.guru;

import android.content.Context;

import org.guru.core.GuruLibOperator;

import unnamed.GuruAdapter;
import unnamed.GuruEventSink;

/**
 * The browser's guru operator: the SDK's operator with the app's event sink and adapter, stats on.
 */
public class BoosterGuruLibOperator extends GuruLibOperator {
    public final GuruEventSink eventSink;
    public final GuruAdapter adapter;

    public BoosterGuruLibOperator(Context context, GuruEventSink eventSink, GuruAdapter adapter) {
        super(context);
        this.eventSink = eventSink;
        this.adapter = adapter;
        // This runs after super(context), where the inherited config is available.
        config.statEnabled = true;
    }
}
