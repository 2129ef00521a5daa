/*
 * A plain holder whose id and content stay 0 and null until set; FilterView shows content as the
 * row text.
 */
package com.view.filter;

/**
 * One option of a {@link FilterView} column: the text shown and the id the caller reads back.
 */
public class FilterBean {

    private int id;
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
