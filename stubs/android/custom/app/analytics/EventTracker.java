package custom.app.analytics;

import android.content.Context;
import android.log.L;

import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for the analytics service: records the user actions the screens report. No analytics
 * service is joined to this build, so each event goes to the app's log.
 */
public final class EventTracker {

    private static final String TAG = "EventTracker";

    private EventTracker() {
    }

    public static void trackEvent(Context context, String eventId) {
        trackEventWithParams(context, eventId, Collections.emptyMap());
    }

    public static void trackEventWithParam(Context context, String eventId, String key, String value) {
        trackEventWithParams(context, eventId, Collections.singletonMap(key, value));
    }

    public static void trackEventWithParams(Context context, String eventId, Map<String, String> params) {
        L.i(TAG, "event " + eventId + (params.isEmpty() ? "" : " " + params));
    }
}
