/*
 * Checks that JsonUtils round-trips a plain object through toJson and fromJson, reads a generic
 * list through a TypeToken, and returns null, not an exception, for malformed text or a null
 * string.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class JsonUtilsTest {

    static class Room {
        String number;
        int members;
    }

    /** The managers turn a REST reply into a model by writing it out and reading it back. */
    @Test
    public void replyRoundTripsAndBadTextGivesNull() {
        Room room = new Room();
        room.number = "9001";
        room.members = 3;

        Room back = JsonUtils.fromJson(JsonUtils.toJson(room), Room.class);
        assertEquals("9001", back.number);
        assertEquals(3, back.members);

        // The anonymous TypeToken subclass keeps the List<Integer> element type, which a plain
        // Class argument would lose to erasure.
        List<Integer> ids = JsonUtils.fromJson("[1,2]", new TypeToken<List<Integer>>() {
        });
        assertEquals(Arrays.asList(1, 2), ids);

        assertNull(JsonUtils.fromJson("{not json", Room.class));
        assertNull(JsonUtils.fromJson((String) null, Room.class));
    }
}
