/*
 * Drives one MediaRecorder at a time, usually through the instance from getInstance.
 * startRecording configures and starts it, then posts a progress task that repeats at a fixed
 * interval and a delayed auto-stop. stopRecording cancels both tasks, stops and releases the
 * recorder and reports the file and elapsed time. Every event goes to the callback set last, and
 * is skipped when none is set.
 */
package com.pellenia.recorder.impl;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.dortefen.huangye.common.audio.AudioOutputFormat;
import com.pellenia.AudioConstants;
import com.pellenia.exception.AudioRecordException;
import com.pellenia.recorder.RecorderContract;

import java.io.File;

/**
 * Records the microphone into a file with MediaRecorder (AAC in MPEG-4 for m4a) and tells the
 * callback of start, progress, stop and errors. A recording stops by itself after its duration.
 */
public class AudioRecorder {
    private static final AudioRecorder INSTANCE = new AudioRecorder();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecorderContract.RecorderCallback recorderCallback;
    private MediaRecorder recorder;
    private File recordFile;
    private long startTime;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            // Once stopRecording has cleared recorder, a run that still happens ends here without
            // reposting, which ends the loop.
            if (recorder == null) {
                return;
            }
            if (recorderCallback != null) {
                // Reports milliseconds since start and the peak amplitude MediaRecorder saw since
                // the previous call.
                recorderCallback.onRecordProgress(System.currentTimeMillis() - startTime, recorder.getMaxAmplitude());
            }
            handler.postDelayed(this, AudioConstants.RECORDING_VISUALIZATION_INTERVAL);
        }
    };
    private final Runnable autoStop = this::stopRecording;

    public static AudioRecorder getInstance() {
        return INSTANCE;
    }

    public RecorderContract.RecorderCallback getRecorderCallback() {
        return recorderCallback;
    }

    public void setRecorderCallback(RecorderContract.RecorderCallback recorderCallback) {
        this.recorderCallback = recorderCallback;
    }

    /**
     * @param duration longest recording in seconds; 0 or less takes {@link AudioConstants#MAX_RECORDING_DURATION}
     */
    public void startRecording(String path, AudioOutputFormat format, int channels, int sampleRate, int bitrate, int duration) {
        // A second start ends the running recording first, which reports onStopRecord for the old
        // file before the new one begins.
        if (recorder != null) {
            stopRecording();
        }
        recordFile = new File(path);
        MediaRecorder mr = new MediaRecorder();
        try {
            mr.setAudioSource(MediaRecorder.AudioSource.MIC);
            if (format == AudioOutputFormat.AudioOutputFormatM4a) {
                mr.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                mr.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            } else {
                mr.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                mr.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            }
            // Zero or negative settings fall back to the AudioConstants defaults.
            mr.setAudioChannels(channels > 0 ? channels : AudioConstants.CHANNEL_COUNT);
            mr.setAudioSamplingRate(sampleRate > 0 ? sampleRate : AudioConstants.SAMPLE_RATE);
            mr.setAudioEncodingBitRate(bitrate > 0 ? bitrate : AudioConstants.BITRATE);
            mr.setOutputFile(path);
            mr.prepare();
            mr.start();
        } catch (Exception e) {
            // On any setup failure the recorder is released and the field stays null, so nothing
            // is scheduled and stopRecording does nothing; recordFile already holds the new path.
            mr.release();
            if (recorderCallback != null) {
                recorderCallback.onError(new AudioRecordException());
            }
            return;
        }
        recorder = mr;
        startTime = System.currentTimeMillis();
        if (recorderCallback != null) {
            recorderCallback.onStartRecord(recordFile);
        }
        handler.post(progress);
        // The limit is in milliseconds: duration 60 gives 60 * 1000L = 60000 ms, the long multiply
        // avoiding int overflow; otherwise MAX_RECORDING_DURATION goes to postDelayed as
        // milliseconds.
        long max = duration > 0 ? duration * 1000L : AudioConstants.MAX_RECORDING_DURATION;
        handler.postDelayed(autoStop, max);
    }

    public void stopRecording() {
        if (recorder == null) {
            return;
        }
        // Both tasks are removed first so a pending auto-stop cannot later end a recording started
        // after this one.
        handler.removeCallbacks(progress);
        handler.removeCallbacks(autoStop);
        MediaRecorder mr = recorder;
        // The field is cleared before stop so repeated calls return early.
        recorder = null;
        try {
            mr.stop();
        } catch (RuntimeException ignored) {
            // stop throws when nothing was recorded; the file is still handed on
        }
        mr.release();
        if (recorderCallback != null) {
            recorderCallback.onStopRecord(recordFile, System.currentTimeMillis() - startTime);
        }
    }
}
