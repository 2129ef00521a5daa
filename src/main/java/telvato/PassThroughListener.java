/*
 * Callback contract for receiving a single pass-through push message.
 */
package telvato;

import com.dortefen.wbpush.Push;

public interface PassThroughListener {
    void onPassThroughMessage(Push.PushMessage message);
}
