/*
 * Base exception for recording failures that carries a numeric code beside the message; each
 * subclass fixes one code, 1 to 4, through super.
 */
package com.pellenia.exception;

/**
 * A recording failure reported to the page with a code and a message.
 */
public class AudioException extends Exception {
    private final int code;
    private final String msg;

    public AudioException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
