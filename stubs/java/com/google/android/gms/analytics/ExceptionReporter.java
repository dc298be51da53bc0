// Stand-in for com.google.android.gms.analytics.ExceptionReporter (play-services-analytics, not
// served by the registries here): sends an exception hit, then hands the exception on.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ExceptionReporter implements Thread.UncaughtExceptionHandler {
    private final Tracker tracker;
    private final Thread.UncaughtExceptionHandler next;

    public ExceptionReporter(Tracker tracker, Thread.UncaughtExceptionHandler next, Context context) {
        this.tracker = tracker;
        this.next = next;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Map<String, String> hit = new HashMap<>();
        hit.put("type", "exception");
        // The description is the throwable's toString, and no fatal flag is set, which the
        // library's hit carries.
        hit.put("description", String.valueOf(throwable));
        tracker.send(hit);
        if (next != null) {
            next.uncaughtException(thread, throwable);
        }
    }
}
