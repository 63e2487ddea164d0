// Stand-in for the Adobe Experience Platform mobile SDK's ExperienceEvent (the Adobe SDK is not
// served by the registry): an event with its XDM data, set on the builder with b.
package com.adobe.marketing.mobile;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ExperienceEvent {
    private final Map<String, Object> xdm;

    private ExperienceEvent(Map<String, Object> xdm) {
        this.xdm = xdm;
    }

    public Map<String, Object> getXdmSchema() {
        return xdm;
    }

    public static final class Builder {
        private Map<String, Object> xdm = Collections.emptyMap();

        /** Sets the event's XDM data. */
        public Builder b(Map<String, Object> xdm) {
            this.xdm = Collections.unmodifiableMap(new HashMap<>(xdm));
            return this;
        }

        public ExperienceEvent build() {
            return new ExperienceEvent(xdm);
        }
    }
}
