/*
 * Keeps one url's cached bytes in a single file and serves positioned reads and writes through one
 * lazily opened RandomAccessFile. The constructor takes the final name if that file already
 * exists, otherwise the temporary one. complete() closes the handle and renames the file; after
 * that, writes are ignored and the file reopens read-only. Every method that touches the handle is
 * synchronized, because a seek and the read or write after it share one file pointer.
 */
package com.zenvelor.videocache.file;

import com.zenvelor.videocache.ProxyException;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The cached bytes of one url, at their offsets in a random-access file. While incomplete the file
 * is named "&lt;key&gt;.download"; complete() renames it to "&lt;key&gt;".
 */
public class CacheFile {
    /**
     * isCompleted() looks only at this suffix, so the file's name is the class's whole record of
     * completion.
     */
    private static final String TEMP_POSTFIX = ".download";

    private final File dir;
    private final String key;
    /**
     * Reassigned by complete() from the temporary name to the final name.
     */
    public File file;
    private RandomAccessFile dataFile;

    public CacheFile(File dir, String key) {
        this.dir = dir;
        this.key = key;
        File completed = new File(dir, key);
        this.file = completed.exists() ? completed : new File(dir, key + TEMP_POSTFIX);
    }

    public File getFile() {
        return file;
    }

    public String getFileName() {
        return key;
    }

    public File getDirectory() {
        return dir;
    }

    public synchronized boolean isCompleted() {
        return !file.getName().endsWith(TEMP_POSTFIX);
    }

    /**
     * Length of the file on disk. After sparse writes this is one past the highest byte written,
     * not a count of cached bytes: writing 100 bytes at offset 1000 into an empty file gives 1100.
     */
    public synchronized long getCompletedLength() {
        return file.length();
    }

    private RandomAccessFile open() throws IOException {
        if (dataFile == null) {
            // Creates the parent directory on first open. Mode "rw" also creates a missing file,
            // whereas "r" on a missing completed file throws and surfaces as a ProxyException.
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            dataFile = new RandomAccessFile(file, isCompleted() ? "r" : "rw");
        }
        return dataFile;
    }

    /**
     * Reads up to length bytes at offset; -1 past the end of the file.
     */
    public synchronized int read(byte[] buffer, long offset, int length) throws ProxyException {
        try {
            RandomAccessFile data = open();
            data.seek(offset);
            return data.read(buffer, 0, length);
        } catch (IOException e) {
            throw new ProxyException("Error reading " + length + " bytes at " + offset + " from " + file, e);
        }
    }

    public synchronized void write(byte[] buffer, long offset, int length) throws ProxyException {
        // A completed file is opened read-only, so a late write is dropped here rather than
        // failing inside RandomAccessFile.write.
        if (isCompleted()) {
            return;
        }
        try {
            RandomAccessFile data = open();
            data.seek(offset);
            data.write(buffer, 0, length);
        } catch (IOException e) {
            throw new ProxyException("Error writing " + length + " bytes at " + offset + " to " + file, e);
        }
    }

    /**
     * Renames the file to its final name; later opens are read-only.
     */
    public synchronized void complete() throws ProxyException {
        if (isCompleted()) {
            return;
        }
        // The handle is released before renaming; the next open() uses the new name in read-only
        // mode.
        close();
        File completed = new File(dir, key);
        // On failure the temporary name stays and the handle is already closed, so the next read
        // or write reopens the temporary file.
        if (!file.renameTo(completed)) {
            throw new ProxyException("Error renaming " + file + " to " + completed);
        }
        file = completed;
    }

    public synchronized void close() throws ProxyException {
        if (dataFile == null) {
            return;
        }
        try {
            dataFile.close();
        } catch (IOException e) {
            throw new ProxyException("Error closing " + file, e);
        } finally {
            // Cleared even when close throws, so the next open() builds a fresh handle instead of
            // reusing the old one.
            dataFile = null;
        }
    }
}
