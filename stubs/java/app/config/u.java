// Stand-in for an obfuscated class of the Dynatrace mobile agent (the Dynatrace SDK is not served
// by the registry), under the name app/util3/DynatraceTracker imports: the user's privacy options.
// f gives a builder, which takes h (the data collection level) and the opt-ins g (crash reporting)
// and f (crash replay), and e builds the options.
package app.config;

public final class u {
    private final j dataCollectionLevel;
    private final boolean optInG;
    private final boolean optInF;

    private u(j dataCollectionLevel, boolean optInG, boolean optInF) {
        this.dataCollectionLevel = dataCollectionLevel;
        this.optInG = optInG;
        this.optInF = optInF;
    }

    public static Builder f() {
        return new Builder();
    }

    public j getDataCollectionLevel() {
        return dataCollectionLevel;
    }

    public boolean getOptInG() {
        return optInG;
    }

    public boolean getOptInF() {
        return optInF;
    }

    @Override
    public String toString() {
        return "privacy{" + dataCollectionLevel + ", g=" + optInG + ", f=" + optInF + "}";
    }

    public static final class Builder {
        private j dataCollectionLevel;
        private boolean optInG;
        private boolean optInF;

        public Builder h(j level) {
            this.dataCollectionLevel = level;
            return this;
        }

        public Builder g(boolean optIn) {
            this.optInG = optIn;
            return this;
        }

        public Builder f(boolean optIn) {
            this.optInF = optIn;
            return this;
        }

        public u e() {
            return new u(dataCollectionLevel, optInG, optInF);
        }
    }
}
