/*
 * Declares the callback a recorder reports to; AudioRecorder calls its start, progress, stop and
 * error methods, with times in milliseconds.
 */
package com.pellenia.recorder;

import com.pellenia.exception.AudioException;

import java.io.File;

public interface RecorderContract {

    interface RecorderCallback {
        void onStartRecord(File file);

        void onPauseRecord();

        void onResumeRecord();

        void onStopRecord(File file, long duration);

        void onRecordProgress(long time, int amplitude);

        void onError(AudioException throwable);
    }
}
