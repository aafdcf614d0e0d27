/*
 * Carries one signature submission for a questionnaire: who signs, the device type, the signature
 * and its type, a summary and a url. All are set once by the constructor.
 */
package com.valvirex.android.rest.model.sign;

import java.io.Serializable;

public class SignParams implements Serializable {

    private String questionnaireId;
    private String signatory;
    private String deviceType;
    private String signature;
    private String signatureType;
    private String signSummary;
    private String url;

    /**
     * The only field that has a getter.
     */
    public String getUrl() {
        return url;
    }

    public SignParams(String questionnaireId, String signatory, String deviceType, String signature,
                      String signatureType, String signSummary, String url) {
        this.questionnaireId = questionnaireId;
        this.signatory = signatory;
        this.deviceType = deviceType;
        this.signature = signature;
        this.signatureType = signatureType;
        this.signSummary = signSummary;
        this.url = url;
    }
}
