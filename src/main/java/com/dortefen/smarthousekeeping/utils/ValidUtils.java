/*
 * Hashes a token in two SHA-1 rounds, with KEY_VALUE before the token in the first round and after
 * the first round's hex in the second, and returns the result as lowercase hex.
 */
package com.dortefen.smarthousekeeping.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ValidUtils {
    private  static final  String KEY_VALUE = "YOUR_TOKEN_SALT";

    public static String encodeToken(String token) {
        return encryptToSHA(encryptToSHA(KEY_VALUE + token) + KEY_VALUE);
    }

    public static String encryptToSHA(String info) {
        byte[] digesta = null;
        try {
            MessageDigest alga = MessageDigest.getInstance("SHA-1");
            // getBytes() uses the platform's default charset.
            alga.update(info.getBytes());
            digesta = alga.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return byte2hex(digesta);
    }

    public static String byte2hex(byte[] b) {
        String hs = "";
        String stmp = "";
        for (int n = 0; n < b.length; n++) {
            // Masking with 0xFF maps signed bytes to 0–255: -1 gives "ff" and 10 gives "a", which
            // is padded to "0a". Each byte yields two characters, so a 20-byte SHA-1 digest
            // becomes 40.
            stmp = Integer.toHexString(b[n] & 0XFF);
            if (stmp.length() == 1) {
                hs += ("0" + stmp);
            } else {
                hs += stmp;
            }
        }
        return hs;
    }
}
