/*
 * STAND-IN for the WeChat Work SDK (another company's sign-in/share service, not served by a
 * registry): a web-page link to share, with the fields the app fills in.
 */
package com.tencent.wework.api.model;

public class WWMediaLink {

    public String appPkg;
    public String appName;
    public String appId;
    public String agentId;
    public String title;
    public String description;
    public String webpageUrl;
    public byte[] thumbData;
}
