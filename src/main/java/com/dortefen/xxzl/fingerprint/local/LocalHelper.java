/*
 * Static helpers for locally stored identifiers. The tid, bbid writes and oaid go straight to
 * XxzlInfoPreferences. The cid lookup and save, the bbid lookup and the two private file helpers
 * pass their arguments to JniLib1741142666 with a trailing integer and cast any result to String.
 */
package com.dortefen.xxzl.fingerprint.local;

import android.content.Context;

import com.fort.andJni.JniLib1741142666;
import com.dortefen.xxzl.fingerprint.UniversalCallBack;

public class LocalHelper {

    private static String KEY_ENC_XXID = "fpxxx";

    public LocalHelper() {
        JniLib1741142666.cV(this, 150);
    }

    public static String FindTid(Context context) {
        return XxzlInfoPreferences.getTid(context);
    }

    /**
     * Unlike the other finders, this one also takes a callback, which is passed into the call
     * unchanged.
     */
    public static String FindBBid(Context context, UniversalCallBack universalCallBack) {
        return (String) JniLib1741142666.cL(context, universalCallBack, 151);
    }

    public static String FindCid(Context context) {
        return (String) JniLib1741142666.cL(context, 152);
    }

    public static String FindCid1(Context context) {
        return (String) JniLib1741142666.cL(context, 153);
    }

    public static void SaveCid(Context ctx, String value) {
        JniLib1741142666.cV(ctx, value, 154);
    }



    /**
     * Writes straight to preferences, while FindBBid reads through JniLib1741142666.cL.
     */
    public static void saveBBid(Context ctx, String value) {
        XxzlInfoPreferences.setBbid(ctx, value);

    }


    /**
     * Stores the value as the oaid entry, which is the identifier FingerPrintSDK.setInitParam
     * documents as its parameter.
     */
    public static void saveInitParam(Context ctx, String value) {
        XxzlInfoPreferences.setOaid(ctx, value);

    }

    /**
     * 构建密钥文件名
     *
     * @param fileNameMd5 文件名
     * @return 密钥文件名
     */
    private static String buildKeyFileName(String fileNameMd5) {
        // Casts the result to String, so any other type throws ClassCastException.
        return (String) JniLib1741142666.cL(fileNameMd5, 155);
    }

    /**
     * 读取文件中的数据
     *
     * @param file 文件
     * @return 文件内容
     */
    private static String readFile(String file) {
        return (String) JniLib1741142666.cL(file, 156);
    }

}
