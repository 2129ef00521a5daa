/*
 * Runnable that hands the same array of permission names to each listener in push.listeners, in
 * iteration order, when run.
 */
package com.dortefen.wbpush;

public final class RequiredPermissionsTask implements Runnable {

  public final String[] permissions;
  public final Push push;

  public RequiredPermissionsTask(Push push, String[] permissions) {
    this.push = push;
    this.permissions = permissions;
  }

  public final void run() {
    for (Push.WPushListener wPushListener : push.listeners) {
      wPushListener.onRequiredPermissions(permissions);
    }
  }
}
