/*
 * An immutable request holding the recorded file's path and its duration. Neither is checked, so a
 * missing file or a zero duration reaches the receiver unchanged.
 */
package com.dortefen.smarthousekeeping.hychat.eventbus;

/** Asks the open chat screen to send a recorded voice file. */
public class SendAudioMessageEvent {
    private final String filePath;
    private final long duration;

    public SendAudioMessageEvent(String filePath, long duration) {
        this.filePath = filePath;
        this.duration = duration;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getDuration() {
        return duration;
    }
}
