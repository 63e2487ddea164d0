// Stand-in for the Adobe Experience Platform mobile SDK's Edge extension (the Adobe SDK is not
// served by the registry): events are kept in memory (the latest 100) instead of being sent.
package com.adobe.marketing.mobile;

import java.util.ArrayList;
import java.util.List;

public final class Edge {
    public static final Class<?> EXTENSION = Edge.class;
    private static final int KEPT = 100;
    private static final List<ExperienceEvent> sent = new ArrayList<>();

    private Edge() {
    }

    /** Keeps the event; there is no response, so the callback is not called. */
    public static void sendEvent(ExperienceEvent event, AdobeCallback<?> callback) {
        synchronized (sent) {
            if (sent.size() == KEPT) {
                sent.remove(0);
            }
            sent.add(event);
        }
    }

    public static List<ExperienceEvent> getSentEvents() {
        synchronized (sent) {
            return new ArrayList<>(sent);
        }
    }
}
