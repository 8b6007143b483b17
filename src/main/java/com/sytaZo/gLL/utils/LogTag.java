/*
 * Offers a static log(tag, msg) call whose body does nothing.
 */
package com.sytaZo.gLL.utils;

public class LogTag {
    public static void log(String tag, String msg) {
    }
}
