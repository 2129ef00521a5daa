/*
 * Fixed code 3 and message; takes no arguments, so every instance is identical.
 */
package com.pellenia.exception;

public class AudioRecordCreateFileException extends AudioException {
    public AudioRecordCreateFileException() {
        super(3, "创建录音文件失败");
    }
}
