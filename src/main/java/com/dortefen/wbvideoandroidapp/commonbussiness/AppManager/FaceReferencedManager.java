/*
 * Stores and reads which face-comparison provider is selected, as an integer in a shared
 * preferences file opened through ContextManager's application context. The enum maps each
 * provider to a display name and to the stored integer. Reading falls back to the default provider
 * when there is no context or when the stored integer matches no constant, and writing is skipped
 * without a context.
 */
package com.dortefen.wbvideoandroidapp.commonbussiness.AppManager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 人脸比对 第三方厂商管理者 <br>
 * 提供人脸比对第三方厂家的管理功能 <br>
 */
public class FaceReferencedManager {

    // 持久化保存的公共SharedPreferences文件
    private static final String SP_ENVIRONMENT_MESSAGE_FILE_NAME = "publicSP";

    //保存人脸比对第三方类型
    private static final String SP_ENVIRONMENT = "reference_face";

    //人脸比对实现第三方类型
    private static final int REFERENCED_TYPE_DEFAULT = 0;           //信安
    private static final int REFERENCED_TYPE_FACE = 1;           //Face++

    //默认的第三方类型
    private static final FaceReferencedType DEFAULT_REFERENCED_TYPE = FaceReferencedType.DEFAULT;

    /**
     * Each constant pairs a display name with the integer persisted under the preference key; the
     * integers must stay unique for the lookup in getFaceReferencedType to be unambiguous.
     */
    public enum FaceReferencedType {
        DEFAULT("信安", REFERENCED_TYPE_DEFAULT),
        FACE("Face++", REFERENCED_TYPE_FACE);

        private final String faceReferencedName;
        private final int faceReferencedType;

        FaceReferencedType(String ReferencedName, int ReferencedType) {
            this.faceReferencedName = ReferencedName;
            this.faceReferencedType = ReferencedType;
        }

        public String getFaceReferencedName() {
            return this.faceReferencedName;
        }

        public int getFaceReferencedType() {
            return this.faceReferencedType;
        }
    }

    /**
     * 获取人脸比对 第三方
     * @return 返回类型枚举
     */
    public static FaceReferencedType getFaceReferencedType(){
        Context appContext = ContextManager.getInstance().getAppContext();
        if (appContext != null) {
            SharedPreferences spEnv = appContext.getSharedPreferences(SP_ENVIRONMENT_MESSAGE_FILE_NAME, Context.MODE_MULTI_PROCESS);
            // When nothing is stored, the default's own integer 0 is returned and the loop finds
            // DEFAULT; a stored 1 yields FACE, while an unknown value such as 7 falls through to
            // the final return.
            int envValue = spEnv.getInt(SP_ENVIRONMENT, DEFAULT_REFERENCED_TYPE.getFaceReferencedType());
            for (FaceReferencedType value : FaceReferencedType.values()) {
                if (value.getFaceReferencedType() == envValue) {
                    return value;
                }
            }
        }
        return DEFAULT_REFERENCED_TYPE;
    }

    /**
     * 修改人脸比对 第三方
     * @param type 第三方类型
     */
    public static void updateFaceReferencedType(FaceReferencedType type){
        Context appContext = ContextManager.getInstance().getAppContext();
        if (appContext != null) {
            SharedPreferences spEnv = appContext.getSharedPreferences(SP_ENVIRONMENT_MESSAGE_FILE_NAME, Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = spEnv.edit();
            // apply() updates the in-memory preferences at once and writes to disk asynchronously,
            // so a following getFaceReferencedType already sees the new type.
            editor.putInt(SP_ENVIRONMENT, type.getFaceReferencedType());
            editor.apply();
        }
    }

}
