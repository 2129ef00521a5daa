// Stand-in for the Mob SDK's OperationCallback (not served by Maven Central).
package com.mob;

public abstract class OperationCallback<T> {
    public void onComplete(T result) {
    }

    public void onFailure(Throwable throwable) {
    }
}
