/*
 * Base for events keyed by a name and value pair. computeMask looks up a matching ConfigFilter and
 * uses its flags, falling back to the session's config flags. matchedValue is set only as a side
 * effect of that lookup, so it stays null until accept finds a rule.
 */
package app.events3;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.events2.AccountTransactions;
import app.events2.ConfigFilter;
import app.events2.SessionContext;

public abstract class SequenceEvent extends AnalyticsEvent {
    public final CharSequence name;
    public final CharSequence value;
    @Nullable
    public String matchedValue;

    public SequenceEvent(CharSequence name, CharSequence value, long timestamp, @NonNull AccountTransactions source, long mask) {
        super(timestamp, source, mask);
        this.name = name;
        this.value = value;
        this.matchedValue = null;
    }

    @Override
    public long computeMask(@NonNull SessionContext context) {
        // On a match the rule's uuid is stored; a later miss does not clear it.
        ConfigFilter filter = context.findRule(name, value);
        if (filter != null) {
            matchedValue = filter.getUuid();
            return filter.getConfigFlags();
        }
        return super.computeMask(context);
    }

    public CharSequence getValue() {
        return value;
    }

    public CharSequence getName() {
        return name;
    }

    @Nullable
    public String getMatchedValue() {
        return matchedValue;
    }
}
