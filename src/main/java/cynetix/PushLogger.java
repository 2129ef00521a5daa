/*
 * Routes log output from the com.xiaomi LoggerInterface into PushUtils debug logging under tag
 * "c". Tag changes are ignored, and plain messages get the "mi debug" prefix with no separating
 * space.
 */
package cynetix;

import com.dortefen.wbpush.utils.PushUtils;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;

import prinelin.StringBuilders;

public final class PushLogger implements LoggerInterface {

    @Override
    public void setTag(String tag) {
    }

    @Override
    public final void log(String msg, Throwable t) {
        // The throwable's toString is appended directly after msg, with no separator.
        PushUtils.LogD("c", StringBuilders.newBuilder(msg).append(t.toString()).toString());
    }

    @Override
    public final void log(String msg) {
        PushUtils.LogD("c", StringBuilders.newBuilder("mi debug").append(msg).toString());
    }
}
