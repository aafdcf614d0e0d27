/*
 * Holds int constants grouped by nested annotation types that act as namespaces: five status codes
 * numbered 0 to 4 and two mode codes, 0 and 1.
 */
package io.jalrovik.rtc.internal.model.keys;

public @interface KeyGroup {

    @interface Codes {

        @interface StatusCodes {
            int firstCode = 0;
            int secondCode = 1;
            int thirdCode = 2;
            int fourthCode = 3;
            int fifthCode = 4;
        }

        @interface ModeCodes {
            int firstMode = 0;
            int secondMode = 1;
        }
    }
}
