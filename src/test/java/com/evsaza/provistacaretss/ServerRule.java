package com.evsaza.provistacaretss;

import android.os.Looper;

import com.evsaza.provistacaretss.constant.APIs;

import org.junit.rules.ExternalResource;

import java.util.function.BooleanSupplier;

import stubserver.StandInServer;
import stubserver.Store;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the server stand-in on a free port of 127.0.0.1 and points APIs at it. */
public class ServerRule extends ExternalResource {
    private StandInServer server;

    @Override
    protected void before() throws Throwable {
        server = new StandInServer(Store.load()).start(0);
        APIs.setHostApiUrl(server.url());
        // The outside web services the stand-in answers too (GeocoderRoutes, PlacesRoutes).
        APIs.setBaiduGeocoderUrl(server.url() + "/geocoder/v2/");
        APIs.setGooglePlacesUrl(server.url() + "/maps/api/place/");
        // The update check (MineRoutes).
        APIs.setUpdateUrl(server.url() + "/appRecord/getUpdates");
    }

    @Override
    protected void after() {
        server.stop();
    }

    public StandInServer server() {
        return server;
    }

    public Store store() {
        return server.store();
    }

    /** Runs the main looper until done is true (answers arrive there); fails after 10 s. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("no answer within 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
