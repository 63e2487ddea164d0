/*
 * Event describing a named configuration change, with its MetadataService options and a silent
 * flag. It is always created with the everything mask -1, so it passes accept whenever the
 * session's config flags are non-zero, and it builds no payload.
 */
package app.events3;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.events2.AccountTransactions;
import app.events2.MetadataService;

public class ConfigEvent extends AnalyticsEvent {
    public final MetadataService options;
    public final String name;
    public final boolean silent;

    public ConfigEvent(@NonNull AccountTransactions source, String name, MetadataService options, boolean silent) {
        this(System.currentTimeMillis(), source, name, options, silent);
    }

    /**
     * Passes -1 to the base, which throws IllegalArgumentException when the source reports
     * isAutomatic.
     */
    public ConfigEvent(long timestamp, @NonNull AccountTransactions source, String name, MetadataService options,
                boolean silent) {
        super(timestamp, source, -1L);
        this.name = name;
        this.options = options;
        this.silent = silent;
    }

    @Override
    @Nullable
    public String buildPayload(long maskValue) {
        return null;
    }

    public MetadataService getOptions() {
        return options;
    }

    public String getName() {
        return name;
    }

    public boolean isSilent() {
        return silent;
    }

    /** The form WebBridge uses, with the request mode under its other name. */
    public ConfigEvent(@NonNull app.events2.RequestMode mode, String name, MetadataService options, boolean silent) {
        // Maps an automatic mode to AUTOMATIC and any other mode to MANUAL.
        this(mode.isAutomatic() ? AccountTransactions.AUTOMATIC : AccountTransactions.MANUAL, name, options, silent);
    }
}
