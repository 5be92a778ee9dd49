package com.norvaro.subjects;

import android.os.Looper;

import com.norvaro.subjects.server.PortalServer;

import org.junit.After;
import org.junit.Before;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts a server stand-in with the seed data for each test, on a free loopback port, and points
 * the app at it through the portal.url setting; waits for answers by running the main looper.
 */
public abstract class ServerTest {

    protected static PortalServer server;

    @Before
    public void startServer() throws Exception {
        server = new PortalServer().start(0);
        System.setProperty("portal.url", server.url());
    }

    /** Handles the answers of calls still under way while this test's app is alive, not in the next test. */
    @After
    public void stopServer() {
        waitUntil(() -> !calling());
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        System.clearProperty("portal.url");
    }

    /** OkHttp names its thread after the URL while a call runs. */
    private static boolean calling() {
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (thread.getName().startsWith("OkHttp http"))
                return true;
        return false;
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
