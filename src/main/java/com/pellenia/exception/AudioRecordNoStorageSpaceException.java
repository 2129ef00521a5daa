/*
 * Fixed code 1 and message; takes no arguments, so every instance is identical.
 */
package com.pellenia.exception;

public class AudioRecordNoStorageSpaceException extends AudioException {
    public AudioRecordNoStorageSpaceException() {
        super(1, "存储空间不足");
    }
}
