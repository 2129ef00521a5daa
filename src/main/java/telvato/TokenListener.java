package telvato;

/**
 * token监听接口
 */
public interface TokenListener {
    /**
     * 接收pushToken
     * @param pushType 推送渠道
     * @param token pushToken
     * @param needReport 是否需要上报pushToken
     */
    void onTokenArrive(String pushType, String token, boolean needReport);
}
