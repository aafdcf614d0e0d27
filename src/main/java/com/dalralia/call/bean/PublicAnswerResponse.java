/*
 * Serializable read-only result carrying a URL for a new web view, a questionnaire id string and
 * an integer vote type.
 */
package com.dalralia.call.bean;

import java.io.Serializable;

public class PublicAnswerResponse implements Serializable {

    private String newWebViewUrl;
    private String questionnaireId;
    private int voteType;

    public String getNewWebViewUrl() {
        return newWebViewUrl;
    }

    public String getQuestionnaireId() {
        return questionnaireId;
    }

    public int getVoteType() {
        return voteType;
    }
}
