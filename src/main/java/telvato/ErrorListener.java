package telvato;

/**
 * 错误监听器
 */
public interface ErrorListener {
    /**
     * 回调onError接口
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     */
    void onError(int errorCode, String errorMsg);
}
