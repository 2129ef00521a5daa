/*
 * Runnable that delivers one arrived push message to each listener in push.listeners, in iteration
 * order, on the thread that runs it.
 */
package com.dortefen.wbpush;

public final class MessageArrivedTask implements Runnable {

  public final Push.PushMessage message;
  public final Push push;

  public MessageArrivedTask(Push push, Push.PushMessage message) {
    this.push = push;
    this.message = message;
  }

  public final void run() {
    for (Push.WPushListener wPushListener : push.listeners) {
      wPushListener.onMessageArrived(message);
    }
  }
}
