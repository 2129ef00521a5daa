/*
 * Runnable that tells each listener in push.listeners, in iteration order, that the notification
 * for the given message was clicked.
 */
package com.dortefen.wbpush;

public final class NotificationClickedTask implements Runnable {

  public final Push.PushMessage message;
  public final Push push;

  public NotificationClickedTask(Push push, Push.PushMessage message) {
    this.push = push;
    this.message = message;
  }

  public final void run() {
    for (Push.WPushListener wPushListener : push.listeners) {
      wPushListener.onNotificationClicked(message);
    }
  }
}
