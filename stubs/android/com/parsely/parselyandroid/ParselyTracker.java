// Stand-in for the Parse.ly Android tracker (com.parsely:parsely 3.x, ParselyTracker), used because the
// library is not on Maven Central and its analytics service cannot be reached: page views are queued in
// memory and flushing empties the queue instead of sending it.
package com.parsely.parselyandroid;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One shared tracker per process, created by the first sharedInstance(siteId, context) call. */
public class ParselyTracker {
    private static ParselyTracker instance;

    private final String siteId;
    private final Context context;
    private final List<Map<String, Object>> eventQueue = new ArrayList<>();

    private ParselyTracker(String siteId, Context context) {
        this.siteId = siteId;
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Creates the shared tracker for siteId on the first call; later calls return the existing one. */
    public static synchronized ParselyTracker sharedInstance(String siteId, Context context) {
        if (instance == null) {
            instance = new ParselyTracker(siteId, context);
        }
        return instance;
    }

    /** The shared tracker, or null if sharedInstance(siteId, context) has not been called yet. */
    public static synchronized ParselyTracker sharedInstance() {
        return instance;
    }

    /**
     * Queues a page view. metadata is the library's ParselyMetadata (the app passes null); extraData is
     * sent along with the event.
     */
    public synchronized void trackPageview(String url, String urlRef, Object metadata, Map<String, Object> extraData) {
        if (url == null || url.isEmpty()) {
            throw new IllegalArgumentException("url cannot be null or empty.");
        }
        Map<String, Object> event = new HashMap<>();
        event.put("action", "pageview");
        event.put("idsite", siteId);
        event.put("url", url);
        event.put("urlref", urlRef == null ? "" : urlRef);
        event.put("ts", System.currentTimeMillis());
        event.put("app", context.getPackageName());
        if (metadata != null) {
            event.put("metadata", metadata);
        }
        if (extraData != null) {
            event.put("data", new HashMap<>(extraData));
        }
        eventQueue.add(event);
    }

    /** Hands the queued events to the (unreachable) service: the queue is emptied. */
    public synchronized void flushEventQueue() {
        eventQueue.clear();
    }
}
