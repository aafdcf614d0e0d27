/*
 * STAND-IN for the WeChat Work SDK (another company's sign-in/share service, not served by a
 * registry): merged chat records to share; the app only creates one.
 */
package com.tencent.wework.api.model;

public class WWMediaMergedConvs {
}
