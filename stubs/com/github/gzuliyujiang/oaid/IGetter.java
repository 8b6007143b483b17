/*
 * Stand-in for Android_CN_OAID (com.github.gzuliyujiang.oaid), a device identifier service that no
 * registry here serves: a plain stand-in. This device has no OAID provider, so every query reports an error.
 */
package com.github.gzuliyujiang.oaid;

public interface IGetter {
    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
