package com.jalrovik.common.util;

import java.util.UUID;

/** Ids for things drawn or sent that need to be told apart, such as annotation strokes. */
public final class IdUtils {

    private IdUtils() {
    }

    public static String generateId() {
        return UUID.randomUUID().toString();
    }
}
