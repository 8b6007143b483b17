/*
 * Stand-in for Android_CN_OAID (com.github.gzuliyujiang.oaid), a device identifier service that no
 * registry here serves: a plain stand-in. This device has no OAID provider, so every query reports an error.
 */
package com.github.gzuliyujiang.oaid;

import android.app.Application;

public final class DeviceIdentifier {
    private DeviceIdentifier() {
    }

    public static void register(Application application) {
    }
}
