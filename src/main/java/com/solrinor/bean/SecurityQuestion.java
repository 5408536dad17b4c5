package com.solrinor.bean;

import java.io.Serializable;

/**
 * A security question of the partner account.
 */
public class SecurityQuestion implements Serializable {

    /**
     * Holds only the question text. No answer is stored in this class.
     */
    private String question;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
