/*
 * Encrypts a string with DES in ECB mode under a key built from the fixed password and returns the
 * ciphertext as lowercase hex; if encryption fails, the input comes back unchanged.
 */
package com.dortefen.lbg.meeting.lib.utils;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DESUtil {
    private static final String ALGORITHM = "DES";
    //默认密钥
    private static final String PASSWORD = "";
    //算法名称
    private static final String CIPHER_ALGORITHM = "DES/ECB/PKCS7Padding";

    private static final String CHARSET = "UTF-8";

    /**
     * DES算法加密
     *
     * @param content 待加密内容
     * @return 加密后的字符串
     */
    public static String encrypt(String content) {
        // A null input returns null before any cipher work.
        if (content == null) return null;

        try {
            DESKeySpec desKeySpec = new DESKeySpec(toUtf8(PASSWORD).getBytes());
            SecretKey key = SecretKeyFactory.getInstance(ALGORITHM).generateSecret(desKeySpec);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] doFinal = cipher.doFinal(content.getBytes());

            return byteArrayToHexStr(doFinal);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after a caught exception, so the original content is returned in place of
        // ciphertext.
        return content;
    }

    private static String byteArrayToHexStr(byte[] arr) {
        String result = "";

        for (int i = 0; i < arr.length; ++i) {
            // Masking with 255 turns a signed byte into 0 to 255, so byte -1 gives "ff"; a single
            // digit such as "a" is padded to "0a", so each byte yields exactly two characters.
            String sIn = Integer.toHexString(arr[i] & 255);
            String sFinal = (sIn.length() == 1 ? "0" : "") + sIn;
            result = result + sFinal;
        }

        return result.trim();
    }

    private static String toUtf8(String input) {
        String output = null;

        try {
            // Round-trips the text through UTF-8 and returns null only if that charset is
            // unsupported.
            output = new String(input.getBytes(CHARSET), CHARSET);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return output;
    }
}
