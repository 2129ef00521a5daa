/*
 * Maps numeric result codes to localized string resources and converts two vendor error codes into
 * those codes. The table is static but is filled by the constructor, so lookups need getInstance
 * to have run first.
 */
package telvato;

import android.content.Context;

import com.dortefen.wbpush.R;

import java.util.HashMap;

/**
 * push 错误码和信息对照类
 */
public final class PushErrorMessages {
    /**
     * 单实例
     */
    public static PushErrorMessages instance;
    
    /**存储
     *  key：错误码，value：错误提示语的id
     */
    public static HashMap messages = new HashMap();
    
    /**
     * 构造函数，初始化错误码和提示语的对照表
     */
    public PushErrorMessages() {
        // Codes 0 to 3 are success results. Codes from 1001 upward are errors, and 1004 to 1006
        // have no entry in the table.
        messages.put(0, R.string.wpush_register_push_ok);
        messages.put(1, R.string.wpush_bind_user_id_ok);
        messages.put(2, R.string.wpush_bind_alias_ok);
        messages.put(3, R.string.wpush_unbind_alias_ok);
        
        // 常见错误code
        messages.put(1001, R.string.wpush_network_error);
        messages.put(1002, R.string.wpush_no_location);
        messages.put(1003, R.string.wpush_permission_deny);
        messages.put(1007, R.string.wpush_userid_had_binder);
        messages.put(1008, R.string.wpush_userid_empty);
        messages.put(1009, R.string.wpush_messageid_empty);
        messages.put(1010, R.string.wpush_unbinder);
        messages.put(1011, R.string.wpush_authenticate_error);
        messages.put(1012, R.string.wpush_internal_error);
        messages.put(1013, R.string.wpush_bind_user_id_deny);
        messages.put(1014, R.string.wpush_appid_empty);
        messages.put(1015, R.string.wpush_customer_content_empty);
        messages.put(1016, R.string.wpush_bind_alias_over_frequency);
    }
    
    /**
     * 单实例
     * @return PushErrorMessages实例
     */
    public static synchronized PushErrorMessages getInstance() {
        // Lazy creation under the class lock builds the shared instance once. Another construction
        // through the public constructor would only put the same entries again.
        if (instance == null) {
            instance = new PushErrorMessages();
        }
        return instance;
    }
    
    /**
     * 获取错误提示语
     * @param errorCode 错误码
     * @return errorCode 错误提示语
     */
    public final String getMessage(Context context, int errorCode) {
        // Without a context no resource can be resolved, so null is returned.
        if (context == null) {
            return null;
        }
        // The map stores resource ids as boxed integers. For example, code 1015 resolves to the
        // text of wpush_customer_content_empty.
        int id = (Integer) messages.get(errorCode);
        return context.getString(id);
    }
    
    /**
     * 将push sdk 的错误码转换为正常错误码
     * @param errorCode push sdk 的错误码
     * @return 正常错误码
     */
    public static int toErrorCode(long errorCode) {
        // Only two vendor codes have their own mapping: 70000004 gives 1001 and 70000002 gives
        // 1011.
        if (errorCode == 70000004L) {
            return 1001;
        } else if (errorCode == 70000002L) {
            return 1011;
        }
        // Every other value, zero included, falls back to 1012, the code whose entry is
        // wpush_internal_error.
        return 1012;
    }
}
