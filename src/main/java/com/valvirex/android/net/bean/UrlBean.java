/*
 * Holds ten string fields, most of them named as URLs, covering app pages and enterprise-creation
 * and monitor indexes. Every field has a public setter, so instances can be filled by
 * deserialization or built and updated in code. Each setter stores its value as given, with no
 * checks, null included.
 */
package com.valvirex.android.net.bean;

import java.io.Serializable;

public class UrlBean implements Serializable {

    private String appCrmUrl;
    private String appResourcePayUrl;
    private String appResourceUrl;
    private String appVoucherUrl;
    /**
     * createEntpIndex and createEntpAuth are separate fields with their own accessors; setting one
     * leaves the other unchanged.
     */
    private String createEntpIndex;
    private String monitorIndex;
    private String appCombinationUrl;
    private String appFactoryUrl;
    private String appNoAuthorityUrl;
    private String createEntpAuth;

    public String getAppCrmUrl() {
        return appCrmUrl;
    }

    /**
     * Setters overwrite without conditions: a later call replaces an earlier value, and passing
     * null clears it.
     */
    public void setAppCrmUrl(String appCrmUrl) {
        this.appCrmUrl = appCrmUrl;
    }

    public String getAppResourcePayUrl() {
        return appResourcePayUrl;
    }

    public void setAppResourcePayUrl(String appResourcePayUrl) {
        this.appResourcePayUrl = appResourcePayUrl;
    }

    public String getAppResourceUrl() {
        return appResourceUrl;
    }

    public void setAppResourceUrl(String appResourceUrl) {
        this.appResourceUrl = appResourceUrl;
    }

    public String getAppVoucherUrl() {
        return appVoucherUrl;
    }

    public void setAppVoucherUrl(String appVoucherUrl) {
        this.appVoucherUrl = appVoucherUrl;
    }

    public String getCreateEntpIndex() {
        return createEntpIndex;
    }

    public void setCreateEntpIndex(String createEntpIndex) {
        this.createEntpIndex = createEntpIndex;
    }

    public String getMonitorIndex() {
        return monitorIndex;
    }

    public void setMonitorIndex(String monitorIndex) {
        this.monitorIndex = monitorIndex;
    }

    /**
     * Each of these setters writes only its own field, so the order in which they are called
     * doesn't matter.
     */
    public void setAppCombinationUrl(String appCombinationUrl) {
        this.appCombinationUrl = appCombinationUrl;
    }

    public void setAppFactoryUrl(String appFactoryUrl) {
        this.appFactoryUrl = appFactoryUrl;
    }

    public void setAppNoAuthorityUrl(String appNoAuthorityUrl) {
        this.appNoAuthorityUrl = appNoAuthorityUrl;
    }

    public void setCreateEntpAuth(String createEntpAuth) {
        this.createEntpAuth = createEntpAuth;
    }

    public String getAppCombinationUrl() {
        return appCombinationUrl;
    }

    public String getCreateEntpAuth() {
        return createEntpAuth;
    }
}
