package com.norvaro.subjects;

import android.os.Looper;

import com.norvaro.subjects.server.PortalServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server stand-in on a free loopback port and points the app at it through the
 * portal.url setting; waits for answers by running the main looper.
 */
public abstract class ServerTest {

    protected static PortalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new PortalServer().start(0);
        System.setProperty("portal.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("portal.url");
    }

    /** Points the app at a port where nothing listens. */
    protected static void serverDown() {
        System.setProperty("portal.url", "http://127.0.0.1:1/");
    }

    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not met in time");
    }
}
