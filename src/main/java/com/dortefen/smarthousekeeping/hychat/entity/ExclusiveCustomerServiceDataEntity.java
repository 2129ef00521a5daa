/*
 * A mutable question-and-answer pair; both fields start null and are only read or written through
 * their getters and setters.
 */
package com.dortefen.smarthousekeeping.hychat.entity;

/** One question of the helper list, with its answer. */
public class ExclusiveCustomerServiceDataEntity {
    private String question;
    private String answer;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
