/*
 * Starts the app from its launcher entry, then records up to three screens in a row: each one is
 * written to target/start as screen-N.txt and screen-N.png and printed, and then the test waits up
 * to 8 s for the next activity. Nothing is asserted, so the test fails only when a step throws.
 */
package com.quadetec.zensarex;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import stubs.server.StandInServer;

/**
 * The README's start command: the app from its launcher against the stand-in server, each screen
 * that it opens written to target/start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            File dir = new File("target/start");
            Activity screen = AppRun.launch();
            // A 500 ms pause with a condition that never holds lets the first screen load before
            // it is captured.
            AppRun.runUntil(() -> false, 500);
            // The loop ends early when follow returns null, that is, when no new activity started
            // within 8 s.
            for (int n = 1; screen != null && n <= 3; n++) {
                AppRun.capture(screen, dir, "screen-" + n);
                System.out.println("screen-" + n + ": " + screen.getClass().getName() + " " + AppRun.visibleTexts(screen));
                screen = AppRun.follow(screen, 8000);
                AppRun.runUntil(() -> false, 1000);
            }
        } finally {
            // The server is stopped even when a capture or a start throws.
            server.stop();
        }
    }
}
