/*
 * Starts on construction: it binds a loopback socket on a free port, and a daemon thread accepts
 * connections and hands each to a thread pool. Each connection is read as one HttpRequest,
 * answered by a new HttpProxyCache over a fresh HttpSource and a cache file named by the MD5 hex
 * of the url, and then closed. The setters feed the ProxyContext getters and the listener that
 * request threads read; shutdown closes the socket, which ends the accept loop, and interrupts the
 * pool.
 */
package com.zenvelor.videocache;

import android.net.Uri;

import com.zenvelor.videocache.file.CacheFile;
import com.zenvelor.videocache.internalinterface.ExceptionHandler;
import com.zenvelor.videocache.internalinterface.NetworkChecker;
import com.zenvelor.videocache.internalinterface.ProxyContext;
import com.zenvelor.videocache.log.ProxyLog;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A local HTTP server on 127.0.0.1 that the player reads videos through: each request is served by
 * an HttpProxyCache, from the cache folder where the bytes are there and from the remote url where
 * not, caching what it fetches. With no cache folder the bytes are only passed through.
 */
public class HttpProxyCacheServer implements ProxyContext {
    private static final String TAG = "HttpProxyCacheServer";

    /**
     * Null turns caching off for every request; see serve.
     */
    private final File cacheDir;
    private final ServerSocket serverSocket;
    /**
     * Runs one serve call per accepted connection, reusing idle threads.
     */
    private final ExecutorService pool = Executors.newCachedThreadPool();
    /**
     * These fields are volatile because the setters run on the caller's thread while request
     * threads read them.
     */
    private volatile NetworkChecker networkChecker;
    private volatile ExceptionHandler exceptionHandler;
    private volatile CacheListener cacheListener;
    /**
     * Default 3000, read by each request through getRetryTime.
     */
    private volatile long retryTime = 3000;

    public HttpProxyCacheServer(File cacheDir) throws IOException {
        this.cacheDir = cacheDir;
        this.serverSocket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::acceptLoop, TAG);
        // As a daemon, the accept thread never keeps the process alive on its own.
        accept.setDaemon(true);
        accept.start();
    }

    /**
     * The loopback url through which the player reads url.
     */
    public String getProxyUrl(String url) {
        return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/" + Uri.encode(url);
    }

    public void setNetworkChecker(NetworkChecker networkChecker) {
        this.networkChecker = networkChecker;
    }

    public void setExceptionHandler(ExceptionHandler exceptionHandler) {
        this.exceptionHandler = exceptionHandler;
    }

    public void setCacheListener(CacheListener cacheListener) {
        this.cacheListener = cacheListener;
    }

    public void setRetryTime(long retryTime) {
        this.retryTime = retryTime;
    }

    @Override
    public NetworkChecker getNetworkChecker() {
        return networkChecker;
    }

    @Override
    public ExceptionHandler getExceptionHandler() {
        return exceptionHandler;
    }

    @Override
    public long getRetryTime() {
        return retryTime;
    }

    private void acceptLoop() {
        // Ends once shutdown closes the socket: accept then throws and this test fails.
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                pool.execute(() -> serve(socket));
            } catch (IOException e) {
                // An exception after closing is the normal way out, so only failures while open
                // are logged.
                if (!serverSocket.isClosed()) {
                    ProxyLog.e(TAG, "accept failed: " + e);
                }
            }
        }
    }

    private void serve(Socket socket) {
        HttpProxyCache proxyCache = null;
        try {
            HttpRequest request = HttpRequest.read(socket.getInputStream());
            HttpSource source = new HttpSource(request.url);
            // The same url always gives the same key, so later requests reuse the cache file of
            // earlier ones.
            CacheFile cache = cacheDir == null ? null : new CacheFile(cacheDir, key(request.url));
            // The -1 and false go to HttpProxyCache as they are; caching is asked for only when
            // there is a cache file.
            proxyCache = new HttpProxyCache(source, cache, -1, cache != null, false);
            // The listener is read per request, so a later setCacheListener applies to new
            // requests only.
            proxyCache.setCacheListener(cacheListener);
            proxyCache.processRequest(request, socket, this);
        } catch (IOException | ProxyException e) {
            // Failures are logged here and never rethrown into the pool.
            ProxyLog.e(TAG, "request failed: " + e);
        } finally {
            // Whatever the outcome, the cache is shut down and then the socket is closed, so each
            // connection serves exactly one request.
            if (proxyCache != null) {
                proxyCache.shutdown();
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Returns the lowercase hex of the MD5 digest, always 32 characters.
     */
    static String key(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask gives 0..255, so each byte becomes exactly two digits, e.g. -16 gives
                // f0.
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Without MD5 the key is the url's decimal hashCode instead.
            return String.valueOf(url.hashCode());
        }
    }

    public void shutdown() {
        try {
            // Closing makes the blocked accept throw, which ends the accept thread.
            serverSocket.close();
        } catch (IOException ignored) {
        }
        // Interrupts running serve calls; their finally blocks close their sockets.
        pool.shutdownNow();
    }
}
