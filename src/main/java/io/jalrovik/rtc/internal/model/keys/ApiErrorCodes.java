/*
 * Holds String constants for API error codes, each the prefix "API:" followed by a five-digit
 * number, in an annotation type with no elements that serves as a namespace.
 */
package io.jalrovik.rtc.internal.model.keys;

public @interface ApiErrorCodes {

    String apiError10002 = "API:10002";
    String apiError10003 = "API:10003";
    String apiError10004 = "API:10004";
    String apiError10005 = "API:10005";
    String apiError10006 = "API:10006";
    String apiError10007 = "API:10007";
    String apiError10008 = "API:10008";
    String apiError11005 = "API:11005";
    String apiError11006 = "API:11006";
    String apiError11007 = "API:11007";

    String apiError12007 = "API:12007";
    String apiError12008 = "API:12008";

    String apiError13001 = "API:13001";
    String apiError13002 = "API:13002";
}
