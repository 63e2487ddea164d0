/*
 * Builds a load-document report once, at construction: fixed parameters plus the id, session,
 * settings, the default opt flag and, when present, the parent consent state. Because isImmediate
 * returns true, accept always stores this report and never checks config flags or the mask 1. It
 * also records the parent consent state and the in-app service's current consent state for the two
 * opt-out checks.
 */
package app.events3;

import androidx.annotation.NonNull;

import app.events2.AccountTransactions;
import app.events2.QueryParams;
import app.events2.Tracker;
import app.util5.ConsentState;
import app.util5.OptFlag;

public class LoadDocumentEvent extends AnalyticsEvent {
    public final ConsentState parentTracker;
    public final ConsentState activeTracker;
    public final boolean persistent;
    @NonNull
    public final String report;
    public LoadDocumentEvent(CharSequence settings, String session, String id, ConsentState parent, AccountTransactions source,
                      boolean persistentLocation) {
        super(System.currentTimeMillis(), source, 1L);
        this.parentTracker = parent;
        this.persistent = persistentLocation;
        this.activeTracker = Tracker.getInAppService().getConsentState();

        StringBuilder builder = new StringBuilder();
        QueryParams.appendParam(builder, "aE", "L");
        // This is a second clock read, so "aD" can differ slightly from the timestamp field.
        QueryParams.appendLong(builder, "aD", System.currentTimeMillis());
        QueryParams.appendParam(builder, "ap", "loaddocument");
        QueryParams.appendParam(builder, "au", id);
        QueryParams.appendParam(builder, "sj", session);
        QueryParams.appendParam(builder, "cf", settings);
        QueryParams.appendParam(builder, "vb", OptFlag.defaultValue().getValue());

        if (parent != null) QueryParams.appendParam(builder, "nf", parent.getValue());

        report = builder.toString();
    }

    @Override
    public boolean isImmediate() {
        return true;
    }

    @NonNull
    @Override
    public String buildPayload(long maskValue) {
        return report;
    }

    @SuppressWarnings("unused")
    public boolean isPersistent() {
        return persistent;
    }

    public boolean isSecondaryReady() {
        // False when no consent state was available at construction; true only if that state
        // reports opt-out.
        return activeTracker != null && activeTracker.isOptOut();
    }

    public boolean isPrimaryReady() {
        return parentTracker != null && parentTracker.isOptOut();
    }
}
