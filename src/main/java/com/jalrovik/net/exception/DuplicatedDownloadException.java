package com.jalrovik.net.exception;

/**
 * Thrown by GeneralHttpManager.download when the target file already exists.
 */
public class DuplicatedDownloadException extends RuntimeException {
}
