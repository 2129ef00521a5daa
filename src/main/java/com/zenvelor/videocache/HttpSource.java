/*
 * Reads one remote url over HttpURLConnection and keeps what the server reveals about it, its
 * length and content type, in an Info object. seek opens a GET from an offset, with a Range header
 * and skipping by hand when the server ignores it; the read methods then pull bytes from that
 * connection, one of them also writing them to a CacheFile and reporting progress. Sources built
 * from another one share its Info, so a length or type learned by any connection or loaded from
 * the table is seen by all. close drops the current connection; shutdown stops the source from
 * another thread.
 */
package com.zenvelor.videocache;

import com.zenvelor.videocache.file.CacheFile;
import com.zenvelor.videocache.internalinterface.ProxyContext;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One remote url read over HTTP from a given offset. Sources made from another one share its
 * length and mime, so what one connection learns the proxy's headers use.
 */
public class HttpSource {
    /**
     * Connect and read timeout for both HEAD and GET, in milliseconds as HttpURLConnection takes
     * them.
     */
    private static final int TIMEOUT = 15000;

    /**
     * Told after each network chunk that went into the cache.
     */
    public interface Callback {
        /**
         * length is the total source length, -1 when unknown; movieByteCount is the offset just
         * past the chunk written.
         */
        void onDownloadProgress(long length, long movieByteCount);
    }

    /**
     * Shared between sources built from one another; its fields are volatile because request
     * threads read and write them without a lock.
     */
    private static final class Info {
        /**
         * Stays -1 until a HEAD, a GET, setInfo or a constructor's totalLength supplies it.
         */
        volatile long length = -1;
        volatile String mime;
    }

    private final String url;
    private final Info info;
    private final Callback callback;
    /**
     * Set by seek and cleared by close, both synchronized; read and shutdown use them without the
     * lock.
     */
    private HttpURLConnection connection;
    private InputStream input;
    /**
     * Volatile so a shutdown from another thread is seen by seek and by a failing read.
     */
    private volatile boolean shutdown;

    public HttpSource(String url) {
        this.url = url;
        this.info = new Info();
        // With no callback, reads through this source report no progress.
        this.callback = null;
    }

    /**
     * Shares source's Info rather than copying it; totalLength only fills a length still unknown,
     * so an already known length is kept.
     */
    public HttpSource(HttpSource source, HttpRequest request, long totalLength, Callback callback, ProxyContext context) {
        this.url = source.url;
        this.info = source.info;
        this.callback = callback;
        if (totalLength >= 0 && info.length < 0) {
            info.length = totalLength;
        }
    }

    public String getUrl() {
        return url;
    }

    /**
     * The length if known, else asked of the server with a HEAD request.
     */
    public long length() throws ProxyException {
        // Only asks the network while the shared length is unknown; a failed HEAD leaves it at -1,
        // so the next call tries again.
        if (info.length < 0) {
            HttpURLConnection head = null;
            try {
                head = (HttpURLConnection) new URL(url).openConnection();
                head.setRequestMethod("HEAD");
                head.setConnectTimeout(TIMEOUT);
                head.setReadTimeout(TIMEOUT);
                // Any status outside 200-299 is an error: 404 / 100 gives 4.
                if (head.getResponseCode() / 100 != 2) {
                    throw new ProxyException("HEAD " + url + ": " + head.getResponseCode());
                }
                // getContentLengthLong is -1 when no Content-Length is sent, so this can still
                // return -1 and a later call asks again.
                info.length = head.getContentLengthLong();
                info.mime = head.getContentType();
            } catch (IOException e) {
                throw new ProxyException("Error fetching info of " + url, e);
            } finally {
                if (head != null) {
                    head.disconnect();
                }
            }
        }
        return info.length;
    }

    public String getMime() throws ProxyException {
        // length() only sends HEAD when the length is unknown too, so with a known length and no
        // mime this returns null.
        if (info.mime == null) {
            length();
        }
        return info.mime;
    }

    /**
     * Never touches the network; -1 while unknown.
     */
    public long getKnownLength() {
        return info.length;
    }

    public String getKnownMime() {
        return info.mime;
    }

    /**
     * Info remembered from an earlier run; a negative length leaves it unknown.
     */
    public void setInfo(long length, String mime) {
        // Only known values overwrite, so a table without length or mime leaves what is known in
        // place.
        if (length >= 0) {
            info.length = length;
        }
        if (mime != null) {
            info.mime = mime;
        }
    }

    /**
     * Opens a connection that reads from offset on.
     */
    public synchronized void seek(long offset) throws ProxyException {
        // After shutdown, seek refuses to reconnect.
        if (shutdown) {
            throw new ProxyInterruptedException("Source is shut down: " + url);
        }
        // Any earlier connection is dropped first, so a source holds at most one.
        close();
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            // Offset 0 sends no Range, so the server answers 200 with the whole body.
            if (offset > 0) {
                connection.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new ProxyException("GET " + url + ": " + code);
            }
            long contentLength = connection.getContentLengthLong();
            if (contentLength >= 0) {
                // With 206 the Content-Length counts from offset on, so the total adds offset:
                // offset 1000 with 4000 bytes sent gives 5000.
                info.length = code == HttpURLConnection.HTTP_PARTIAL ? offset + contentLength : contentLength;
            }
            // Only a type the server sent replaces the known mime.
            if (connection.getContentType() != null) {
                info.mime = connection.getContentType();
            }
            input = new BufferedInputStream(connection.getInputStream());
            // A 200 to a ranged request means the server ignored Range and sent from byte 0, so
            // the first offset bytes are skipped here.
            if (offset > 0 && code == HttpURLConnection.HTTP_OK) {
                long skipped = 0;
                while (skipped < offset) {
                    long n = input.skip(offset - skipped);
                    // skip may return 0 before the end; reading one byte tells the two apart, and
                    // that byte counts as skipped.
                    if (n <= 0) {
                        if (input.read() < 0) {
                            throw new ProxyException("Cannot skip to " + offset + " in " + url);
                        }
                        n = 1;
                    }
                    skipped += n;
                }
            }
        } catch (IOException e) {
            // Closes a half-open connection so no stale stream stays behind.
            close();
            throw new ProxyException("Error opening " + url + " at " + offset, e);
        }
    }

    /**
     * Reads the next bytes of the open connection; -1 at its end.
     */
    public int read(byte[] buffer, long offset, ProxyContext context) throws ProxyException {
        // Reads up to buffer.length bytes from wherever the connection stands; nothing is cached.
        return read(buffer, buffer.length);
    }

    /**
     * Reads up to length bytes of the open connection, which stands at offset, and stores them
     * in the cache at that offset.
     */
    public int read(byte[] buffer, CacheFile cache, long offset, int length, ProxyContext context) throws ProxyException {
        // Bytes are written at offset without a check, so the caller must keep offset equal to
        // where the connection stands; a read of 0 or -1 writes and reports nothing.
        int count = read(buffer, length);
        if (count > 0 && cache != null) {
            cache.write(buffer, offset, count);
            if (callback != null) {
                // Reports the end of the written chunk: offset 5000 with count 8192 reports 13192.
                callback.onDownloadProgress(info.length, offset + count);
            }
        }
        return count;
    }

    private int read(byte[] buffer, int length) throws ProxyException {
        // Works on a local copy so a concurrent close nulling input cannot change it between the
        // check and the read.
        InputStream in = input;
        if (in == null) {
            throw new ProxyException("Not connected: " + url);
        }
        try {
            // Never asks for more than the buffer holds.
            return in.read(buffer, 0, Math.min(length, buffer.length));
        } catch (IOException e) {
            // A read broken by shutdown surfaces as ProxyInterruptedException, which callers can
            // tell apart from real errors.
            if (shutdown) {
                throw new ProxyInterruptedException("Source is shut down: " + url);
            }
            throw new ProxyException("Error reading " + url, e);
        }
    }

    /**
     * Does nothing when nothing is open; shutdown stays unset, so seek may open again.
     */
    public synchronized void close() {
        if (input != null) {
            try {
                input.close();
            } catch (IOException ignored) {
            }
            input = null;
        }
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }

    /**
     * Stops this source: an open read fails and later seeks are refused.
     */
    public void shutdown() throws ProxyException {
        // Set first, so a read failing from the disconnect below already sees it and throws
        // ProxyInterruptedException.
        shutdown = true;
        // Not synchronized, so it runs even while seek holds the lock; the local copies keep a
        // concurrent close from nulling the fields under it.
        InputStream in = input;
        HttpURLConnection open = connection;
        if (open != null) {
            open.disconnect();
        }
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                throw new ProxyException("Error closing " + url, e);
            }
        }
    }
}
