/*
 * Plain response: a result code, its text and raw data text.
 */
package com.dortefen.wbpush.parameter.bean;

public class MessageReponseInfo {
    public int msgCode;
    public String msgdesc;
    public String data;
}
