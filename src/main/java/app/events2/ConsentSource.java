package app.events2;

import app.util5.ConsentState;

public interface ConsentSource extends Activatable {

    /**
     * Opt-in data collection
     */
    void optIn();

    /**
     * Opt-out of data collection
     */
    void optOut();

    ConsentState getConsent();

}
