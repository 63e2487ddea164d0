// Stand-in for an obfuscated class of the Dynatrace mobile agent (the Dynatrace SDK is not served
// by the registry), under the name app/util3/DynatraceTracker imports: the agent's configuration
// builder, made with the application id and beacon URL. It keeps the switches f, i, k and d and the
// action-naming listener b (called with each action as it is entered, and may rename it); a builds
// the configuration. Nothing is sent to the beacon URL here.
package app.config;

import p4.c0_2;

public final class k {
    private final String applicationId;
    private final String beaconUrl;
    private boolean switchF;
    private boolean switchI;
    private boolean switchK;
    private boolean switchD;
    private ActionNamer actionNamer;

    public k(String applicationId, String beaconUrl) {
        this.applicationId = applicationId;
        this.beaconUrl = beaconUrl;
    }

    public k f(boolean value) {
        switchF = value;
        return this;
    }

    public k i(boolean value) {
        switchI = value;
        return this;
    }

    public k k(boolean value) {
        switchK = value;
        return this;
    }

    public k d(boolean value) {
        switchD = value;
        return this;
    }

    public k b(ActionNamer namer) {
        actionNamer = namer;
        return this;
    }

    public Configuration a() {
        return new Configuration(this);
    }

    /** Called with each action as it is entered; it may rename the action. */
    public interface ActionNamer {
        void onActionEntered(c0_2 action);
    }

    /** The built configuration. */
    public static final class Configuration {
        public final String applicationId;
        public final String beaconUrl;
        public final boolean switchF;
        public final boolean switchI;
        public final boolean switchK;
        public final boolean switchD;
        public final ActionNamer actionNamer;

        private Configuration(k builder) {
            this.applicationId = builder.applicationId;
            this.beaconUrl = builder.beaconUrl;
            this.switchF = builder.switchF;
            this.switchI = builder.switchI;
            this.switchK = builder.switchK;
            this.switchD = builder.switchD;
            this.actionNamer = builder.actionNamer;
        }
    }
}
