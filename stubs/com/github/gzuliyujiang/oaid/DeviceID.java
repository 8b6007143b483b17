/*
 * Stand-in for Android_CN_OAID (com.github.gzuliyujiang.oaid), a device identifier service that no
 * registry here serves: a plain stand-in. This device has no OAID provider, so every query reports an error.
 */
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public final class DeviceID {
    private DeviceID() {
    }

    public static void getOAID(Context context, IGetter getter) {
        getter.onOAIDGetError(new UnsupportedOperationException("no OAID provider on this device"));
    }
}
