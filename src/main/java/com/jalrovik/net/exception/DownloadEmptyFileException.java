package com.jalrovik.net.exception;

/**
 * Thrown by GeneralHttpManager.download when the response body is empty.
 */
public class DownloadEmptyFileException extends RuntimeException {
}
