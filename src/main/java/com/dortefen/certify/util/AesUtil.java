/*
 * Encrypts a string with AES in CBC mode with PKCS5 padding, using the class's fixed key and IV,
 * and returns the ciphertext as Base64 without line breaks.
 */
package com.dortefen.certify.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
    private static final String key = "";
    private static final String iv = "";

    //加密
    public static String encryptionAESCBC(String data) {
        try {
            byte[] raw = key.getBytes("utf-8");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            byte[] encrypted = data.getBytes("utf-8");
            byte[] iv1 = iv.getBytes();
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iv1));
            byte[] cipherText = cipher.doFinal(encrypted);
            return Base64.encodeToString(cipherText, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any exception becomes an empty string; a successful result is never empty, because
            // PKCS5 padding always adds at least one block.
            return "";
        }

    }
}
