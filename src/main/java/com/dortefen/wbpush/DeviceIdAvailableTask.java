/*
 * Runnable that, when run, passes the stored device ID to each listener in push.listeners in
 * iteration order, on whatever thread runs it.
 */
package com.dortefen.wbpush;

public final class DeviceIdAvailableTask implements Runnable {

  public final String deviceId;
  public final Push push;

  public DeviceIdAvailableTask(Push push, String deviceId) {
    this.push = push;
    this.deviceId = deviceId;
  }

  public final void run() {
    for (Push.WPushListener wPushListener : push.listeners) {
      wPushListener.onDeviceIDAvailable(deviceId);
    }
  }
}
