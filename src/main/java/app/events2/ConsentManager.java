package app.events2;

import androidx.annotation.NonNull;

import app.util5.ConsentState;

public class ConsentManager implements ConsentSource, ConsentListener {

    public ConsentState consent;

    @Override
    public synchronized void init(@NonNull SessionStorage store) {
        if (consent != null) {
            store.setP3P(consent);
        } else {
            consent = store.getP3PStatus();
        }
    }

    @Override
    public void optIn() {
        setConsent(ConsentState.OPT_IN);
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public void optOut() {
        setConsent(ConsentState.PARTIAL_OPT_OUT);
    }

    @Override
    public synchronized ConsentState getConsent() {
        ActiveSession liveSession = Tracker.getLiveSession();
        if (liveSession.isActive()) {
            return liveSession.getStore().getP3PStatus();
        }
        return consent;
    }

    public synchronized void setConsent(ConsentState newConsent) {
        ConsentState previous = consent;
        consent = newConsent;

        ActiveSession liveSession = Tracker.getLiveSession();
        if (liveSession.isActive()) {
            liveSession.getStore().setP3P(newConsent);
            Tracker.sendCallback(previous);
        }
    }
}
