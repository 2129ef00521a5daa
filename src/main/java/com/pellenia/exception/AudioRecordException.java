/*
 * Fixed code 4 and message; takes no arguments, so every instance is identical.
 */
package com.pellenia.exception;

public class AudioRecordException extends AudioException {
    public AudioRecordException() {
        super(4, "录音失败");
    }
}
