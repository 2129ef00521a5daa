/*
 * Fixed code 2 and message; takes no arguments, so every instance is identical.
 */
package com.pellenia.exception;

public class AudioRecordPermissionRefuseException extends AudioException {
    public AudioRecordPermissionRefuseException() {
        super(2, "没有录音权限");
    }
}
