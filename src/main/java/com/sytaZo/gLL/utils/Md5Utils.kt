package com.sytaZo.gLL.utils

import java.security.MessageDigest

object Md5Utils {
    /** Lower-case hex MD5 of the text's UTF-8 bytes. */
    fun getmd5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
