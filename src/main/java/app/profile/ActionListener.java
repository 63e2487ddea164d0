package app.profile;

import androidx.annotation.NonNull;

import app.events3.AnalyticsEvent;

/**
 * callback invoked when an analytics event occurs.
 */
@FunctionalInterface
public interface ActionListener {
    /**
     * InterestManager forwards an event here only after its isOptedIn check passes.
     */
    void accept(@NonNull AnalyticsEvent event);
}
