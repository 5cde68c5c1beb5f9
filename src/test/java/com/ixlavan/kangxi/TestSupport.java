/*
 * Holds static helpers shared by the Robolectric tests. ensureServer starts a DictionaryServer and
 * publishes its base URL through the kangxi.api.base system property. idleUntil alternates idling
 * the main looper with short sleeps, so work finishing on other threads can post back before the
 * condition is checked again.
 */
package com.ixlavan.kangxi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stubs.DictionaryServer;

/** Starts the stand-in server once a JVM and waits for the app's asynchronous work. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Set only when this class started the server; it stays null when kangxi.api.base was already
     * given.
     */
    private static DictionaryServer server;

    /** Points the app at the stand-in server, started on a free loopback port unless one is given; returns the one started. */
    public static DictionaryServer ensureServer() {
        // The property also acts as the started flag: once it is set, later calls start nothing
        // and return the same server, or null if the property came from elsewhere.
        if (System.getProperty("kangxi.api.base") == null) {
            // Port 0 lets the operating system pick a free port.
            server = DictionaryServer.start("127.0.0.1", 0);
            System.setProperty("kangxi.api.base", server.baseUrl());
        }
        return server;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000L;
        while (true) {
            // Idling runs every task already posted to the main looper, including results that
            // background threads posted since the last pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                // The sleep gives background threads time to post their results, and the 20 ms
                // step sets how often the condition is checked.
                Thread.sleep(20L);
            } catch (InterruptedException e) {
                // The interrupt flag is restored before failing, so callers can still see the
                // interrupt.
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }
}
