/*
 * Parses the head of one request the proxy receives into the remote url, a start offset for ranged
 * reads and a play id. read gathers lines up to the blank line, takes the path from the GET line
 * and decodes it back into the url that getProxyUrl encoded, and reads the start of an open-ended
 * Range header. Any body is not parsed.
 */
package com.zenvelor.videocache;

import android.net.Uri;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A player's request to the proxy: "GET /&lt;encoded url&gt;?playId=.. HTTP/1.1" with an optional
 * "Range: bytes=N-" header.
 */
public class HttpRequest {
    /**
     * Only the start is captured: "bytes=100-199" matches as far as "bytes=100-", so 100 is read
     * and the end is ignored.
     */
    private static final Pattern RANGE = Pattern.compile("[R,r]ange:[ ]?bytes=(\\d*)-");
    private static final Pattern GET = Pattern.compile("GET /(.*) HTTP");

    /**
     * The remote url the player asked for.
     */
    public final String url;
    /**
     * 0 when no range start was given.
     */
    public final long rangeStart;
    /**
     * True only when the Range header carried a start offset.
     */
    public final boolean partial;
    /**
     * Never null: falls back to the url when the query has no playId.
     */
    private final String playId;

    HttpRequest(String url, long rangeStart, boolean partial, String playId) {
        this.url = url;
        this.rangeStart = rangeStart;
        this.partial = partial;
        this.playId = playId;
    }

    public String getPlayId() {
        return playId;
    }

    /**
     * Reads the request line and headers, up to the empty line.
     */
    public static HttpRequest read(InputStream in) throws IOException, ProxyException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        StringBuilder head = new StringBuilder();
        String line;
        // Stops at the blank line that ends the head, or at the end of the stream, which just
        // yields a shorter head.
        while ((line = reader.readLine()) != null && !line.isEmpty()) {
            head.append(line).append('\n');
        }
        Matcher get = GET.matcher(head);
        // find searches the whole head, so a request line for any other method finds no match and
        // is rejected.
        if (!get.find()) {
            throw new ProxyException("Invalid request: " + head);
        }
        // Parsing as a Uri splits off the query so "?playId=7" is not part of the url, while a '?'
        // inside the original url was encoded as %3F and stays in the path; getEncodedPath keeps
        // the escapes, substring(1) drops the slash, and only then is the url decoded.
        Uri path = Uri.parse("/" + get.group(1));
        String url = Uri.decode(path.getEncodedPath().substring(1));
        String playId = path.getQueryParameter("playId");
        Matcher range = RANGE.matcher(head);
        long offset = -1;
        // An empty group, as in "bytes=-500", leaves the offset at -1, read as no range.
        if (range.find() && !TextUtils.isEmpty(range.group(1))) {
            offset = Long.parseLong(range.group(1));
        }
        // An offset of -1 becomes rangeStart 0 with partial false, while "bytes=0-" gives
        // rangeStart 0 with partial true.
        return new HttpRequest(url, Math.max(0, offset), offset >= 0, TextUtils.isEmpty(playId) ? url : playId);
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "HttpRequest{url=%s, rangeStart=%d, partial=%b}", url, rangeStart, partial);
    }
}
