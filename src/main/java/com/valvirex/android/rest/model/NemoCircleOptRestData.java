/*
 * Write-only parameters naming a member by id and type, a nemoId and an array of CommunityRules.
 * setRules stores the array reference as passed, so later changes to that array are visible here.
 */
package com.valvirex.android.rest.model;

import java.io.Serializable;

public class NemoCircleOptRestData implements Serializable {

    private long memberId;
    private String memberType;
    private long nemoId;
    private CommunityRules[] rules;

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public void setNemoId(long nemoId) {
        this.nemoId = nemoId;
    }

    public void setRules(CommunityRules[] rules) {
        this.rules = rules;
    }
}
