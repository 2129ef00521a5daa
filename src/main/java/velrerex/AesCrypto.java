/*
 * AES-CBC with PKCS5 padding and a zero IV, keyed from a seed string through deriveKey.
 * encryptToHex returns uppercase hex ciphertext, and decrypt parses that hex back and decrypts it.
 * Text from one API level may not decrypt on another, because the derived key depends on SDK_INT.
 */
package velrerex;

import android.os.Build;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCrypto {
    // Below API 24 the key comes from a SHA1PRNG seeded with the given bytes; from API 24 on it is the SHA-256 of the seed
    public static byte[] deriveKey(byte[] seed) throws Exception {
        if (Build.VERSION.SDK_INT < 24) {
            KeyGenerator keyGen = KeyGenerator.getInstance("AES");
            SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG", "Crypto");
            secureRandom.setSeed(seed);
            // Requests a 128-bit key, so the key below API 24 is 16 bytes long.
            keyGen.init(128, secureRandom);
            return keyGen.generateKey().getEncoded();
        } else {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(seed, 0, seed.length);
            // SHA-256 yields 32 bytes, so from API 24 on the cipher runs with a 256-bit AES key.
            return digest.digest();
        }
    }

    public static String encryptToHex(String seed, String clearText) throws Exception {
        byte[] rawKey = deriveKey(seed.getBytes());
        byte[] clear = clearText.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV is one block of zero bytes, and decrypt builds the same IV.
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(new byte[cipher.getBlockSize()]));
        byte[] result = cipher.doFinal(clear);
        if (result == null) {
            return "";
        }

        final String HEX = "0123456789ABCDEF";

        StringBuffer hex = new StringBuffer(2 * result.length);
        for (int i = 0; i < result.length; i++) {
            // Each byte becomes two hex digits, high nibble first. For example, byte -1 gives
            // "FF": the shift sign-extends, but the 0x0f mask keeps only four bits.
            hex.append(HEX.charAt((result[i] >> 4) & 0x0f)).append(HEX.charAt(result[i] & 0x0f));
        }
        return hex.toString();
    }

    public static String decrypt(String seed, String encrypted) throws Exception {
        byte[] rawKey = deriveKey(seed.getBytes());
        // Each byte takes two hex characters, so an odd trailing character is dropped. For
        // example, "ABC" yields the single byte 0xAB; lowercase digits parse as well.
        int len = encrypted.length() / 2;
        byte[] enc = new byte[len];
        for (int i = 0; i < len; i++)
            enc[i] = Integer.valueOf(encrypted.substring(2 * i, 2 * i + 2), 16).byteValue();
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(new byte[cipher.getBlockSize()]));
        byte[] result = cipher.doFinal(enc);
        return new String(result);
    }
}
