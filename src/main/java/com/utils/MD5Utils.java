/*
 * Computes MD5 digests of a string's UTF-8 bytes or of a file's whole contents, as 32 lowercase
 * hex digits. On failure the string form returns an empty string and the file form returns null.
 */
package com.utils;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.security.DigestInputStream;
import java.security.MessageDigest;

/**
 * MD5加密工具类
 */
public class MD5Utils {
    private MD5Utils() {
    }

    /**
     * 计算Str对应的Md5值（16进制字符串）
     **/
    public static String encode(String str) {
        byte[] retDigest;

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(str.getBytes(StandardCharsets.UTF_8));
            retDigest = digest.digest();
            StringBuilder buf = new StringBuilder();
            for (byte b : retDigest) {
                // %02X prints a byte as unsigned in two digits, so -1 gives FF and 10 gives 0A,
                // which are later lowercased to ff and 0a.
                buf.append(String.format("%02X", b));
            }
            return buf.toString().toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 计算File对应的Md5值（16进制字符串）
     **/
    public static String encode(File file) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            try (FileInputStream fis = new FileInputStream(file);
                 DigestInputStream dis = new DigestInputStream(fis, digest)) {
                byte[] buffer = new byte[4096];
                // DigestInputStream hashes each chunk as it is read, so draining the stream is all
                // the hashing needed.
                while (dis.read(buffer) > -1) {
                    // 读取全部内容，摘要随读取更新
                }
                digest = dis.getMessageDigest();
                dis.close();
                fis.close();
                byte[] retDigest = digest.digest();
                StringBuilder buf = new StringBuilder();
                for (byte b : retDigest) {
                    buf.append(String.format("%02X", b));
                }
                return buf.toString().toLowerCase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }
}
