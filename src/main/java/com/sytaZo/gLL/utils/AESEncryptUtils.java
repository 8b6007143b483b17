/*
 * Encrypts strings with AES in ECB mode with PKCS5 padding, and decrypts them again. Ciphertext
 * travels as single-line Base64. An instance holds one key, which encryptData uses, while the
 * static decryptData takes its key on each call.
 */
package com.sytaZo.gLL.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Description: AES加密解密AES算法
 */
public class AESEncryptUtils {
    /*AES算法*/
    private static final String ALGORITHM = "AES";
    /*AES具体的模式*/
    private static final String ALGORITHM_STR = "AES/ECB/PKCS5Padding";
    private SecretKeySpec key; //密钥对象

    public AESEncryptUtils(String str) {
        // Key bytes come from the platform default charset, and AES accepts only 16, 24 or 32 of
        // them, otherwise cipher init throws.
        this.key = new SecretKeySpec(str.getBytes(), ALGORITHM);
    }

    /**加密用户数据*/
    public String encryptData(String data) throws Exception {
        Cipher cipher = Cipher.getInstance(ALGORITHM_STR);//获取密码器对象
        cipher.init(Cipher.ENCRYPT_MODE, key);//给密码器设置加密模式（加密还是解密）和密钥对象
        byte[] recoder = cipher.doFinal(data.getBytes());//加密
        return base64Encode(recoder);
    }

    /**
     * 解密
     */
    public static String decryptData(String encryptData, String secKey) {
        String decryptionData;
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM_STR);//获取密码器对象
            SecretKeySpec secretKey = new SecretKeySpec(secKey.getBytes(), ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, secretKey);//设置解密模式和传入的密钥
            // The input is Base64-decoded before decryption, and any failure here, such as a bad
            // key, bad Base64 or bad padding, is caught below.
            byte[] recoverBytes = cipher.doFinal(base64Decode(encryptData));
            decryptionData = new String(recoverBytes);
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the caller gets an empty string instead of an exception, and the
            // stack trace only goes to the log.
            decryptionData = "";
        }
        return decryptionData;
    }

    public static byte[] base64Decode(String msg) {
        return Base64.decode(msg, Base64.NO_WRAP);
    }

    public static String base64Encode(byte[] str) {
        return Base64.encodeToString(str, Base64.NO_WRAP);
    }

}
