/*
 * Holds the parts of a shareable link: shareUrl, linkNumber, pstnNumber, voiceNumber and password.
 * It has getters only, so each field is null unless populated from outside this class.
 */
package com.valvirex.android.rest.model;

import java.io.Serializable;

public class CopyLinkContentModel implements Serializable {

    private String shareUrl;
    private String linkNumber;
    private String pstnNumber;
    private String voiceNumber;
    private String password;

    public String getShareUrl() {
        return shareUrl;
    }

    public String getLinkNumber() {
        return linkNumber;
    }

    public String getPstnNumber() {
        return pstnNumber;
    }

    public String getVoiceNumber() {
        return voiceNumber;
    }

    public String getPassword() {
        return password;
    }
}
