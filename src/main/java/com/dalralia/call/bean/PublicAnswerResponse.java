package com.dalralia.call.bean;

import java.io.Serializable;

public class PublicAnswerResponse implements Serializable {

    private String newWebViewUrl;
    private long questionnaireId;
    private int voteType;

    public String getNewWebViewUrl() {
        return newWebViewUrl;
    }

    public long getQuestionnaireId() {
        return questionnaireId;
    }

    public int getVoteType() {
        return voteType;
    }
}
