/*
 * Samples the process CPU time and the wall clock before and after a fixed sleep, then turns the
 * difference into a percent string.
 */
package com.dortefen.smarthousekeeping.utils.performance;

import android.os.Process;
import android.os.SystemClock;

import java.util.Locale;

/**
 * The app's share of the CPU, measured over a short window.
 */
public class CpuInfoCheckUtils {

    private static final long SAMPLE_MS = 200;

    /**
     * The percent of all cores' time that this process used during the window, e.g. "12.50".
     * Blocks the calling thread for the window, so it runs off the main thread.
     */
    public static String getCpuRate() {
        long cpuStart = Process.getElapsedCpuTime();
        long wallStart = SystemClock.elapsedRealtime();
        try {
            Thread.sleep(SAMPLE_MS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the window is then shorter but is still measured.
            Thread.currentThread().interrupt();
        }
        long cpu = Process.getElapsedCpuTime() - cpuStart;
        long wall = SystemClock.elapsedRealtime() - wallStart;
        int cores = Math.max(1, Runtime.getRuntime().availableProcessors());
        // For example, 100 ms of CPU over 200 ms of wall time on 4 cores gives 100*100/(200*4) =
        // 12.5, shown as "12.50". A wall time of zero gives 0.
        float rate = wall <= 0 ? 0f : cpu * 100f / (wall * cores);
        return String.format(Locale.US, "%.2f", Math.min(100f, Math.max(0f, rate)));
    }
}
