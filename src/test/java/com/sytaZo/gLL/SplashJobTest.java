/*
 * Checks a fresh launch with nothing in Hawk: the splash asks the server for its config first,
 * then shows the ProtocolDialog for consent.
 */
package com.sytaZo.gLL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sytaZo.gLL.dialog.ProtocolDialog;
import com.sytaZo.gLL.module.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SplashJobTest extends JobTest {

    @Test
    public void freshInstallFetchesConfigAndAsksForConsent() throws Exception {
        SplashActivity splash = (SplashActivity) launch();
        await(() -> ShadowDialog.getLatestDialog() instanceof ProtocolDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The config call must be the first request the server receives.
        assertEquals("GET /config", stub.requests.get(0).get("request"));
    }
}
