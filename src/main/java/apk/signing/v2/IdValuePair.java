package apk.signing.v2;

import java.nio.ByteBuffer;

/** One ID-value pair of the APK Signing Block. */
final class IdValuePair {

    private final int id;
    private final ByteBuffer value;

    IdValuePair(int id, ByteBuffer value) {
        this.id = id;
        this.value = value;
    }

    int getId() {
        return id;
    }

    ByteBuffer getValue() {
        return value;
    }
}
