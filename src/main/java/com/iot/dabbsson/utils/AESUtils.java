package com.iot.dabbsson.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts Base64 AES text with the key stored under "AES_KEY". No key is set in this build, so
 * decrypt throws and callers keep the raw text.
 */
public final class AESUtils {

    private AESUtils() {
    }

    public static String decrypt(String text) throws Exception {
        byte[] key = SPUtils.getInstance().getString("AES_KEY").getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
