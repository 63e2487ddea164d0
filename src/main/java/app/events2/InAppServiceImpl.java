package app.events2;

import providers.Provider;
import app.util5.ConsentState;

/**
 * Consent held by ConsentManager (and the live session's store); collection on means opted in.
 */
public class InAppServiceImpl extends ConsentManager implements GetCardUseCase {

    public volatile boolean collectionEnabled = true;

    @Override
    public void enableCollection() {
        collectionEnabled = true;
        optIn();
    }

    @Override
    public void disableCollection() {
        collectionEnabled = false;
        optOut();
    }

    @Override
    public ConsentState getConsentState() {
        return getConsent();
    }

    @Override
    public Provider getPrivacySettings() {
        return () -> !collectionEnabled;
    }
}
