/*
 * Runnable that passes one notification status value to each listener in push.listeners, in
 * iteration order, when run.
 */
package com.dortefen.wbpush;

public final class NotificationStatusTask implements Runnable {

  public final int status;
  public final Push push;

  public NotificationStatusTask(Push push, int status) {
    this.push = push;
    this.status = status;
  }

  public final void run() {
    for (Push.WPushListener wPushListener : push.listeners) {
      wPushListener.onNotificationStatus(status);
    }
  }
}
