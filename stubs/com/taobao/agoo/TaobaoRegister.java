// Stand-in for Alibaba agoo's TaobaoRegister (not served by Maven Central): keeps the ACCS tag.
package com.taobao.agoo;

import android.content.Context;

public class TaobaoRegister {
    public static String accsTag;

    public static void setAccsConfigTag(Context context, String tag) {
        accsTag = tag;
    }
}
