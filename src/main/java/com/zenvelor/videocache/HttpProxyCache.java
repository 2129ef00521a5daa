/*
 * Answers one player request on the proxy socket. It either mixes cached byte ranges with network
 * reads, or streams network data through an in-memory queue. processRequest picks the path. With a
 * cache, responseForOffset loops over readData, which asks configManager (through a
 * CacheElementTracker) whether an offset is already stored. It then reads from the CacheFile, or
 * reconnects via seekSource and reads from HttpSource, recording each newly written range. Without
 * a cache, a reader thread fills byteList while writeToPlayer drains it; they coordinate through
 * wait/notifyAll on byteList and the stopped, writeError and requestError flags. shutdown sets
 * stopped, shuts the sources, wakes the queue and closes the cache.
 */
package com.zenvelor.videocache;

import android.os.SystemClock;
import android.text.TextUtils;

import com.zenvelor.videocache.downloadJson.CacheElementTracker;
import com.zenvelor.videocache.downloadJson.ConfigManager;
import com.zenvelor.videocache.file.CacheFile;
import com.zenvelor.videocache.internalinterface.CacheAvailableInfo;
import com.zenvelor.videocache.internalinterface.CacheAvailableListener;
import com.zenvelor.videocache.internalinterface.ExceptionHandler;
import com.zenvelor.videocache.internalinterface.NetworkChecker;
import com.zenvelor.videocache.internalinterface.ProxyContext;
import com.zenvelor.videocache.log.LogUtil;
import com.zenvelor.videocache.log.ProxyLog;
import com.dortefen.wplayer.statistics.videocache.StatisticsCacheManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Implements HttpSource.Callback because the cached path passes this instance to each HttpSource
 * it creates, which lets onDownloadProgress mark the cache complete.
 */
class HttpProxyCache implements HttpSource.Callback {

    private static final String TAG = "HttpProxyCache";
    /**
     * Chunk size for every read and for each queued buffer: 81920 bytes is 80 KiB.
     */
    private static final int READ_BYTE_SIZE = 81920;
    /**
     * Cap on bytes waiting in byteList before the reader thread blocks: 10485760 bytes is 10 MiB,
     * exactly 128 full chunks of READ_BYTE_SIZE.
     */
    private static final int READ_BYTE_MAX_SIZE = 10485760;

    /**
     * Volatile because it is set by shutdown on one thread and polled by the read and write loops
     * on others.
     */
    public volatile boolean stopped;
    private final CacheFile cache;
    public  ConfigManager configManager;
    private HttpSource netSource;
    private final HttpSource source;
    private CacheListener listener;
    private long totalLength;
    private boolean useCache;
    private long readOffset = -1;
    /**
     * Position seekSource reconnects the network source to. readData moves it to the end of a
     * cached segment so reading continues from the network there.
     */
    public long seekPos;
    /**
     * Starts at -1 so the first notifyProgress call always counts as a change.
     */
    private volatile int lastPercent = -1;

    public boolean connected = false;//读远程资源是否连接上

    private boolean live = false;

    /**
     * These two flags and byteList serve only the uncached path. byteList is created only when the
     * constructor gets a null cache.
     */
    private volatile boolean writeError = false;
    private volatile boolean requestError = false;
    private volatile LinkedList<byte[]> byteList = null;

    /**
     * Headers in the uncached path are written lazily, just before the first chunk, so a stream
     * that yields no data sends no headers.
     */
    private boolean headerSent = false;

    /**
     * A null cache selects queue mode and creates the queue. A non-null cache creates the
     * ConfigManager that tracks which byte ranges are stored.
     */
    public HttpProxyCache(HttpSource source, CacheFile cache, long length,
                          boolean useCache, boolean isLive) {
        if (cache == null) {
            byteList = new LinkedList<>();
            writeError = false;
            requestError = false;
        } else {
            configManager = new ConfigManager(cache, source);
        }

        this.cache = cache;
        this.source = source;
        this.totalLength = length;
        this.useCache = useCache;
        this.live = isLive;
    }

    public void setCacheListener(CacheListener listener) {
        this.listener = listener;
    }

    /**
     * A null socket leaves out null, so every write below is skipped while reads, and therefore
     * caching, still happen. Statistics are recorded only when a socket exists.
     */
    public void processRequest(HttpRequest request, Socket socket,ProxyContext context) throws IOException, ProxyException {
        OutputStream out = null;
        int hashCode = 0;
        if(socket != null){
            out = new BufferedOutputStream(socket.getOutputStream());
            hashCode = socket.hashCode();
            StatisticsCacheManager.getInstance().statisticsHasLocalCache(request.getPlayId(), !isCacheEmpty());
        }

        if(useCache){
            // An empty cache file means any recorded ranges are stale, so the range table is
            // dropped. With no file data and a network checker reporting offline, nothing can be
            // served and the request fails.
            if(isCacheEmpty()){
                configManager.deleteTable();
                NetworkChecker networkChecker = context.getNetworkChecker();
                if (networkChecker != null && !networkChecker.isNetworkAvailable()) {
                    ProxyLog.e(TAG, "processRequest, no cache and no net." + "return.");
                    throw new ProxyException("processRequest, no cache and no net.");
                }
            }
            responseForOffset(out, request,context,hashCode);
        } else {
            responseWithoutCache(out,request,context,hashCode);
        }
    }

    /**
     * True for a null cache, a missing file or a zero-length file.
     */
    private boolean isCacheEmpty(){
        if(cache==null) return true;
        return !cache.getFile().exists()||cache.getFile().length()==0;
    }

    private String buildResponseHeaders(HttpRequest request) throws IOException, ProxyException {
        String mime = source.getMime();
        boolean mimeKnown = !TextUtils.isEmpty(mime);
        // A completed cache gives its own length; otherwise the source's reported length is used.
        long length = cache!=null&&cache.isCompleted() ? this.cache.getCompletedLength() : this.source.length();
        boolean lengthKnown = !live && length >= 0;
        // Example: length 1000, partial request from rangeStart 200 gives Content-Length 800 and
        // Content-Range bytes 200-999/1000. Live streams and unknown (negative) lengths omit both
        // headers.
        long contentLength = request.partial ? length - request.rangeStart : length;
        boolean addRange = lengthKnown && request.partial;
        String header = (request.partial ? "HTTP/1.1 206 PARTIAL CONTENT\n" : "HTTP/1.1 200 OK\n") +
                "Accept-Ranges: bytes\n" +
                (lengthKnown ? format("Content-Length: %d\n", contentLength) : "") +
                (addRange ? format("Content-Range: bytes %d-%d/%d\n", request.rangeStart, length - 1, length) : "") +
                (mimeKnown ? format("Content-Type: %s\n", mime) : "") +
                "\n";
        ProxyLog.d(TAG,"newResponseHeaders, isLive:" + live + ", write to c player, headerString:" + header);
        return header;
    }

    /**
     * Returns the byte count placed in buffer, or -1 at end of data or on any error, which ends
     * the caller's loop. Cached ranges are read from the file; uncovered offsets are fetched from
     * the network and recorded.
     */
    private int readData(HttpSource httpSource, byte[] buffer,long offset, int length,ProxyContext context,CacheElementTracker elementTracker)
            throws ProxyException, IOException{
        LogUtil.d(TAG,"readOffset，offset:" + offset);
        try {
            long sourceLength = source.length();
            // A negative source length makes this hold for any non-negative offset; that unknown
            // length is reported through the exception handler before ending.
            if(offset >= sourceLength){
                LogUtil.d(TAG,"readOffset -1");
                if(sourceLength < 0){
                    notifyException(context,new Exception());
                }
                return -1;
            }

            long st = System.currentTimeMillis();
            boolean b = false;
            // The tracker remembers segments already looked up, so configManager is queried only
            // when the offset falls outside them.
            if (!elementTracker.contains(offset)){
                elementTracker.add(configManager.getCacheElement(offset));
                b = true;
            }

            LogUtil.d(TAG,"element:" + elementTracker + "__time:" + (System.currentTimeMillis() - st) + "-- bo:" + b);


            if(elementTracker.contains(offset)){
                if(elementTracker.isComplete(sourceLength)){
                    cache.complete();
                }
                LogUtil.d(TAG,"cache read:" + offset);
                LogUtil.d(TAG,"cache end:" + elementTracker.cacheEnd);

                long readLength;
                // Example: offset 0, length 81920, cacheEnd 50000, source length 1000000 reads
                // 50000 bytes and sets seekPos to 50000 with connected false. The next call at
                // offset 50000 then reconnects the network source there.
                if (offset + length >= elementTracker.cacheEnd && elementTracker.cacheEnd <= sourceLength) {
                    // 缓存段在本次读取范围内结束，下次从缓存末尾处连接网络
                    seekPos = elementTracker.cacheEnd;
                    readOffset = elementTracker.cacheEnd;
                    connected = false;
                    readLength = elementTracker.cacheEnd - offset;
                    LogUtil.d(TAG,"seekOffset:" + seekPos);
                } else {
                    // A chunk ending before cacheEnd is read whole. A segment end beyond the
                    // source length yields a zero-length read.
                    readLength = offset + length < elementTracker.cacheEnd && elementTracker.cacheEnd <= sourceLength ? length : 0;
                }

                int ret =  cache.read(buffer,offset,(int) readLength);
                LogUtil.d(TAG,"ret:" + ret);
                return ret;
            } else {
                // Reconnects only when connected is false. On a failed read, unless stopped, it
                // forces one reconnect at the current offset and retries the read once; a second
                // failure falls to the outer catch.
                seekSource(httpSource,context,true);
                int bt;
                try {
                    bt = httpSource.read(buffer,cache,offset,length,context);
                } catch (Exception ex){
                    ProxyLog.e(TAG,"newSourceNoCache.read, error. stopped:" + stopped);

                    if(stopped){
                        return -1;
                    }
                    connected = false;
                    seekPos = offset;
                    seekSource(httpSource,context,true);
                    bt = httpSource.read(buffer,cache,offset,length,context);
                }

                LogUtil.d(TAG,"bt:" + bt);
                // Records the range just written by the source, offset to offset+bt, so later
                // requests read it from the cache.
                if(bt != -1 && offset != -1){
                    configManager.insertElement(offset,offset + bt);
                }
                return bt;
            }
        } catch (Exception e) {
            e.printStackTrace();

            ProxyLog.e(TAG,"readOffset erorr:" + e.getMessage() + " file name :" + cache.getFileName());
            return -1;
        } finally {
            LogUtil.d(TAG,"readOffset offset:" + offset + " length:"+ length+" end");
        }
    }

    /**
     * Does nothing when the context or its exception handler is missing.
     */
    private void notifyException(ProxyContext context,Exception e){
        if (context == null) {
            return;
        }
        ExceptionHandler exceptionHandler = context.getExceptionHandler();
        if (exceptionHandler == null) {
            return;
        }
        exceptionHandler.throwExcepiton(e);
    }

    /**
     * No-op when already connected or stopped. It only seeks when seekPos is 0 or inside the known
     * length. Attempts repeat every 200 ms while the retry window allows or fewer than 100
     * attempts were made. A stop during retries returns without throwing if the window is still
     * open and fewer than 100 attempts were made.
     */
    private void seekSource(HttpSource httpSource,ProxyContext context,boolean newThread) throws ProxyException, InterruptedException{
        if(!connected && !stopped){
            LogUtil.d(TAG,"seekOffset:" + seekPos + ", retry:" + newThread + ", newSourceNoCache:" + httpSource);
            if (seekPos == 0 || seekPos < source.length()) {
                // Without newThread or a context the window is 0, so only the 100-attempt bound
                // applies, about 20 seconds of sleeps plus seek time.
                long maxRetryTime = newThread && context != null ? context.getRetryTime() : 0;
                long timeStart = SystemClock.elapsedRealtime();
                int count = 0;
                // A local flag shadows the field so the loop tests only this call's outcome; the
                // field is set alongside it.
                boolean connected = false;
                do {
                    count++;
                    try {
                        httpSource.seek(seekPos);
                        this.connected = true;
                        connected = true;
                    } catch (Exception e) {
                        Thread.sleep(200);
                    }

                    LogUtil.d(TAG,"seekOffset:" + seekPos + ", retry retry:" + newThread + ", count:" + count + ", retryTime:" + maxRetryTime);
                } while (!stopped && !connected && (shouldRetry(newThread, maxRetryTime, timeStart) || count < 100));
                if (!connected && (!shouldRetry(newThread, maxRetryTime, timeStart) || count >= 100)) {
                    throw new ProxyException("Error opening connection for" + ", count:" + count);
                }
            }
        }
    }

    /**
     * maxRetryTime -1 means no time limit. Example: maxRetryTime 5000 retries at 3000 ms elapsed
     * but not at 6000. A false first argument always returns false.
     */
    private boolean shouldRetry(boolean isFirstRead, long maxRetryTime, long startTime){
        boolean retry = maxRetryTime == -1;
        long retryTime = SystemClock.elapsedRealtime() - startTime;
        return isFirstRead && (retry || retryTime <= maxRetryTime);
    }

    private void responseForOffset(OutputStream out, HttpRequest request,ProxyContext context,int hashCode)
            throws ProxyException, IOException {
        ProxyLog.d(TAG, "enter responseForOffset socket hashcode : " + hashCode);
        byte[] buffer = new byte[READ_BYTE_SIZE];
        long offset = request.rangeStart;
        // connected starts true so no network connection is opened when the first offset is
        // already cached.
        this.connected = true;
        this.readOffset = offset;
        this.seekPos = offset;
        netSource = new HttpSource(source,request,totalLength,this,context);

        try {
            CacheElementTracker cacheElementTracker = new CacheElementTracker();
            cacheElementTracker.add(configManager.getCacheElement(offset));
            if(!cacheElementTracker.contains(offset)){
                this.connected = false;
                // Connecting before writeHeaders means a failed connection throws before any
                // header reaches the player.
                seekSource(netSource,context,true);
            }
            writeHeaders(out,request);

            int readBytes;
            // readData runs before the stopped test, so a chunk read while stopping is dropped
            // rather than written.
            while ((readBytes = readData(netSource, buffer, offset, READ_BYTE_SIZE, context, cacheElementTracker)) != -1 && !stopped) {
                LogUtil.d(TAG,"responseForOffset, readBytes:" + readBytes + "-- pre offset:" + offset);
                if(out != null)out.write(buffer, 0, readBytes);
                offset += readBytes;
                // Once the tracked ranges cover the whole source, listeners are told 100 percent
                // directly.
                if(cacheElementTracker.isComplete(source.length())){
                    notifyCacheAvailable(offset, source.length(), 100);
                } else {
                    notifyProgress(offset, source.length());
                }
            }
        } catch (InterruptedException e) {
            throw new ProxyException("responseForOffset, Error open connection.");
        } finally {
            // Runs on every exit, including exceptions, so the network source and the range table
            // are closed and any buffered bytes flushed.
            netSource.close();
            configManager.close();
            if(out != null)out.flush();
        }

        ProxyLog.d(TAG, "exit responseForOffset socket hashcode : " + hashCode);

    }

    private void writeHeaders(OutputStream out,HttpRequest request) throws IOException, ProxyException {
        if(out != null)out.write(buildResponseHeaders(request).getBytes("UTF-8"));
    }

    /**
     * Example: 250 of 1000 bytes gives 25 percent. A zero length forces 100. A negative length
     * sends nothing but still updates lastPercent. Element listeners are notified on every call,
     * not only on percent changes.
     */
    protected void notifyProgress(long cacheAvailable, long sourceLength) {
        boolean forceNotify = sourceLength == 0;
        int percent = forceNotify  ? 100 : (int) ((float) cacheAvailable / sourceLength * 100);
        boolean percentChanged = percent != lastPercent;
        boolean lengthKnown = sourceLength >= 0;
        if (lengthKnown && (percentChanged  || hasElementListener())) {
            notifyCacheAvailable(cacheAvailable, sourceLength, percent);
        }
        lastPercent = percent;
    }
    private boolean hasElementListener(){
        return listener instanceof CacheAvailableListener;
    }


    /**
     * 请求服务器文件没有缓存功能，边读取网络数据边写到播放器
     */
    private void responseWithoutCache(OutputStream out,HttpRequest request,ProxyContext context,int hashCode)
            throws ProxyException, IOException {
        // The reader thread starts first. writeToPlayer then blocks the calling thread until the
        // queue is drained after the reader finishes, or until stopped.
        startNetReader(request, context,hashCode);
        writeToPlayer(out,request,hashCode);
    }

    /**
     * 开启线程读取网络数据，放入字节队列
     */
    private void startNetReader(final HttpRequest request,final ProxyContext context,final int hashCode) {
        // Retries opening the source at the request offset every 200 ms until a seek succeeds or
        // stop. A live stream gets a single attempt.
        Runnable readRunnable = new Runnable() {
            @Override
            public void run() {
                long offset = request.rangeStart;
                ProxyLog.i(TAG, "enter readBytesFromNetWithoutCache socket hashcode : " + hashCode);

                boolean seek = false;
                do {
                    try {
                        LogUtil.d(TAG, "readBytesFromNetWithoutCache 0, offset:" + offset + ", start.");
                        // A fresh HttpSource per attempt, with no callback, so this path never
                        // triggers onDownloadProgress.
                        netSource = new HttpSource(source, request, totalLength, null, context);
                        netSource.seek(offset);
                        seek = true;
                    } catch (Exception e) {
                        ProxyLog.e(TAG, "readBytesFromNetWithoutCache 读取网络数据异常, offset:" + offset + ", e:" + e);
                        e.printStackTrace();
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                    }
                } while (!live && !stopped && !seek);

                try {
                    readFromNet(offset,context);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Set on every exit, normal or not, so the writer knows no more chunks will
                    // come and leaves once the queue is empty.
                    requestError = true;
                    try {
                        netSource.close();
                    } catch (Exception e) {

                    }
                    // Wakes a writer blocked on an empty queue so it can see requestError.
                    synchronized (byteList) {
                        byteList.notifyAll();
                    }
                    ProxyLog.e(TAG, "readBytesFromNetWithoutCache 99, offset:" + offset + ", finally.");
                }

                ProxyLog.d(TAG, "exit readBytesFromNetWithoutCache socket hashcode : " + hashCode);
            }
        };

        Thread thread = new Thread(readRunnable);
        // Only logs; an escaped exception ends the reader without setting requestError, because
        // the finally above already ran or was skipped.
        Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                ProxyLog.e(TAG, "readBytesFromNetWithoutCache 1010, readBytesFromNetWithoutCache, e:" + e);
            }
        };
        thread.setUncaughtExceptionHandler(handler);
        thread.start();
    }

    /**
     * 把前面下载获取的视频数据写到播放器，完成播放功能
     */
    private void writeToPlayer(OutputStream out,HttpRequest request,int hashCode) throws RuntimeException {
        long offset = request.rangeStart;
        ProxyLog.d(TAG, "enter writeBytesToPlayerWithoutCache ,offset:" + offset + ",socket hashcode : " + hashCode);
        LogUtil.d(TAG, "writeBytesToPlayerWithoutCache 1, offset:" + offset + ", start.");

        long allOffset = offset;
        while (!stopped) {
            byte[] bytes = null;
            synchronized (byteList) {
                // On an empty queue the writer leaves if the reader has finished, otherwise waits.
                // After waking it rechecks and loops again when still empty.
                if (byteList.size() <= 0) {
                    if (requestError) {
                        LogUtil.e(TAG, "writeBytesToPlayerWithoutCache 2, offset:" + offset + ", size <= 0 && mRequestByteErrorWithoutCache, break.");
                        break;
                    }
                    try {
                        byteList.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        LogUtil.e(TAG, "writeBytesToPlayerWithoutCache 3, offset:" + offset + ", lastOffset:" + allOffset + ", mByteList.wait() error.");
                    }
                }
                if (byteList.size() <= 0) {
                    LogUtil.e(TAG, "writeBytesToPlayerWithoutCache 4, offset:" + offset + ", lastOffset:" + allOffset + ", mByteList.size() <= 0, continue.");
                    continue;
                }

                // Removing a chunk frees queue space. notifyAll wakes a reader blocked on the 10
                // MiB cap.
                bytes = byteList.remove(0);
                byteList.notifyAll();
            }

            if (bytes != null) {
                try {
                    if(!headerSent){
                        writeHeaders(out,request);
                        headerSent = true;
                    }
                    if(out != null) {
                        out.write(bytes, 0, bytes.length);
                        out.flush();
                    }
                    LogUtil.d(TAG, "writeBytesToPlayerWithoutCache 4-1, offset:" + offset + " length：" + bytes.length);
                    allOffset += bytes.length;
                    // Uses netSource, which the reader thread assigns, to get the total length for
                    // the percent.
                    notifyProgress(allOffset,netSource.length());
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e(TAG, "writeBytesToPlayerWithoutCache 5, offset:" + offset + ", throw excetion, end 1. allOffset：" + allOffset);
                    // Stops the reader at its next loop check. The writer keeps draining until the
                    // reader's finally sets requestError and wakes it.
                    writeError = true;
                }
            }
        }

        ProxyLog.d(TAG, "exit writeBytesToPlayerWithoutCache , offset:" + offset + ", end 2. allOffset：" + allOffset + " ,socket hashcode :" + hashCode);
        LogUtil.i(TAG, "exit writeBytesToPlayerWithoutCache socket hashcode : " + hashCode);

    }

    /**
     * Reads into one reusable buffer and queues an exact-size copy, so refilling the buffer cannot
     * alter chunks still waiting. A negative count marks end or failure and ends the loop.
     */
    private void readFromNet(long offset,ProxyContext context) throws ProxyException{
        byte[] buffer = new byte[READ_BYTE_SIZE];
        this.connected = true;
        ProxyLog.d(TAG, "readBytesFromNetWithoutCache 1, offset:" + offset + ", start.");
        long lastOffset = offset;
        while (writeError == false && stopped == false) {
            int readByteCount = netSource.read(buffer, lastOffset, context);
            synchronized (byteList) {
                if (readByteCount >= 0) {
                    lastOffset += readByteCount;
                    LogUtil.d(TAG, "readBytesFromNetWithoutCache 2-1, offset:" + offset + ", lastOffset:" + lastOffset + ", readByteCount:" + readByteCount + ", break.");
                    byte[] tempBytes = Arrays.copyOf(buffer, readByteCount);
                    byteList.add(tempBytes);
                    byteList.notifyAll();
                    // The queued total is recomputed after each add. Example: 128 full chunks of
                    // 81920 bytes reach 10485760 and the reader waits for the writer to remove
                    // one.
                    int totalByteSize = 0;
                    int size = byteList.size();
                    for (int i = 0; i < size; i++) {
                        totalByteSize += byteList.get(i).length;
                    }
                    if (totalByteSize >= READ_BYTE_MAX_SIZE) {
                        LogUtil.e(TAG, "readBytesFromNetWithoutCache 3, offset:" + offset + ", lastOffset:" + lastOffset + ", totalByteSize:" + totalByteSize + ",totalByteSize >= MAX_CACHE_SIZE wait.");
                        try {
                            byteList.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    requestError = true;
                    byteList.notifyAll();
                    LogUtil.e(TAG, "readBytesFromNetWithoutCache 2, offset:" + offset + ", lastOffset:" + lastOffset + ", readByteCount:" + readByteCount + ", break.");
                    break;
                }
            }

        }

        ProxyLog.d(TAG, "readBytesFromNetWithoutCache 4, offset:" + offset + ", end.  ,mWriteByteErrorWithoutCache:" + writeError + ", stopped:" + stopped);
        // On a write error or stop, queued data will never be written, so it is dropped.
        if ((writeError || stopped) && byteList != null) {
            synchronized (byteList) {
                if (byteList != null) {
                    byteList.clear();
                }
            }
        }
    }

    /**
     * Sets both flags so both queue loops end, then clears the queue and wakes any thread waiting
     * on it. In cache mode byteList is null and this returns at once.
     */
    private void resetByteList() {
        ProxyLog.d(TAG, "HttpProxyCache shutdown ，resetByteListWithoutCache, mByteList == null：" + (byteList == null));

        if (byteList == null) {
            ProxyLog.e(TAG, "resetByteListWithoutCache, mByteList == null, return.");
            return;
        }
        writeError = true;
        requestError = true;
        if (byteList != null) {
            synchronized (byteList) {
                if (byteList != null) {
                    byteList.clear();
                    byteList.notifyAll();
                }
            }
        }
    }

    /**
     * Locale.US keeps numbers in header lines as ASCII digits whatever the device locale.
     */
    private String format(String pattern, Object... args) {
        return String.format(Locale.US, pattern, args);
    }

    /**
     * A CacheAvailableListener gets full details, including the cached range list when a
     * ConfigManager exists. Any other listener gets the file, URL and percent. Nothing happens
     * without a listener.
     */
    protected void notifyCacheAvailable(long cacheAvailable, long sourceLength,int percentsAvailable) {
        if(listener!=null){
            File file = cache!=null?this.cache.file:null;
            File fileForListener = file !=null?new File(file.getAbsolutePath()):null;
            String url = this.source.getUrl();
            if(hasElementListener()){
                List cachedElementList = new ArrayList<>();
                if(configManager!=null)cachedElementList = configManager.getCachedElementList();
                CacheAvailableInfo cacheAvailableInfo = new CacheAvailableInfo(fileForListener,url,cacheAvailable,sourceLength,percentsAvailable,cachedElementList);
                ((CacheAvailableListener)listener).onCacheAvailable(cacheAvailableInfo);
            }else if(listener!=null){
                listener.onCacheAvailable(fileForListener, url, percentsAvailable);
            }
        }

    }

    /**
     * The arguments are not used; the cache is marked complete once configManager reports the
     * whole download stored. Failures are only printed.
     */
    @Override
    public void onDownloadProgress(long length, long movieByteCount) {
        try {
            if (configManager != null && configManager.isDownloadComplete()) {
                cache.complete();
            }
        } catch (ProxyException e) {
            e.printStackTrace();
        }

    }

    /**
     * stopped is set first so every loop stops. Sources are shut down to unblock pending reads,
     * and the queue is woken, before the cache file is closed.
     */
    public void shutdown() {
        ProxyLog.d(TAG, "HttpProxyCache shutdown ");
        try {
            stopped = true;
            if(netSource!=null)netSource.shutdown();
            if(source!=null)source.shutdown();
            resetByteList();

            if(cache==null){
                ProxyLog.d(TAG, "shutdown，cache == null.");
                return;
            }
            cache.close();

        } catch (ProxyException e) {
            onError(e);
        }
    }

    /**
     * Interruptions are expected during shutdown and logged at debug level; anything else is
     * logged as an error.
     */
    protected final void onError(final Throwable e) {
        boolean interruption = e instanceof ProxyInterruptedException;
        if (interruption) {
            ProxyLog.d(TAG, "PHttproxyCache is interrupted");
        } else {
            ProxyLog.e(TAG, "PHttproxyCache error:" + e);
        }
    }

}
