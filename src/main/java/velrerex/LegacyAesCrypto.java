/*
 * Decrypts hex text with AES-CBC and PKCS5 padding, using the first 16 characters of the key as
 * both key and IV, matching the encryption in doConnect. An empty key returns the input's bytes
 * unchanged.
 */
package velrerex;

import android.text.TextUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import prinelin.LogUtil2;
import prinelin.StringBuilders;

public final class LegacyAesCrypto {

    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * AES正常模式解密
     *
     * @param secKey 密钥，只取前16位，同时用作IV
     * @param data   接收到的十六进制密文
     * @return 返回解密结果；十六进制解析失败时返回null，解密失败时返回未解密的原始字节
     */
    public static byte[] decrypt(String secKey, String data) {
        if (TextUtils.isEmpty(secKey)) {
            return data.getBytes();
        }
        byte[] raw;
        try {
            // Two hex characters make one byte and an odd last character is ignored. A non-hex
            // pair throws NumberFormatException, which the catch turns into null.
            int len = data.length() / 2;
            raw = new byte[len];
            for (int i = 0; i < len; i++) {
                raw[i] = Integer.valueOf(data.substring(2 * i, 2 * i + 2), 16).byteValue();
            }
        } catch (Exception e) {
            LogUtil2.logError(e, StringBuilders.newBuilder("Security.decrypt with the error of "), "b");
            return null;
        }
        try {
            if (secKey.length() > 16) {
                secKey = secKey.substring(0, 16);
            }
            byte[] rawKey = secKey.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(rawKey));
            return cipher.doFinal(raw);
        } catch (Exception e) {
            LogUtil2.logError(e, StringBuilders.newBuilder("Security.decrypt with the error of "), "b");
        }
        // Reached only when decryption throws, so the caller gets the hex-decoded ciphertext bytes
        // rather than the original hex text.
        return raw;
    }
}
