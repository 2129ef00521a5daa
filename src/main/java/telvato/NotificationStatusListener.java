package telvato;

/**
 * 通知权限状态监听器
 */
public interface NotificationStatusListener {
    /**
     * 接收通知权限状态
     * @param value 当前通知权限状态值
     */
    void onNotificationStatus(int value);
}
