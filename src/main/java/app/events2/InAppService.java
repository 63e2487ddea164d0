package app.events2;

import providers.Provider;
import app.util5.ConsentState;

/**
 * The consent side of the SDK: whether collection is on, and the visitor's consent state.
 */
public interface InAppService extends ConsentSource {

    void enableCollection();

    void disableCollection();

    ConsentState getConsentState();

    /** Enabled when collection is off, so a new visitor starts opted out. */
    Provider getPrivacySettings();
}
