package messaging;

import android.content.Context;

import app.core.ScopeType;

import app.state.EventChannel;

import app.state.StateWrapper;

import db.MessageStore;

import app.auth.AuthType;

public class MessagingFacade {
    public static MessagingFacade instance;
    public MessagingController manager;

    /**
     * Returns the singleton instance of {@link MessagingFacade}.
     *
     * @return the singleton instance of {@link MessagingFacade}.
     */
    public static MessagingFacade getInstance() {
        // The second null check, inside the lock, keeps two threads that both saw null from each
        // creating an instance.
        if (instance == null) {
            synchronized (MessagingFacade.class) {
                if (instance == null) {
                    instance = new MessagingFacade();
                }
            }
        }

        return instance;
    }

    /**
     * The controller that the app started (MessagingController.getInstance), taken on first use.
     */
    public MessagingController getManager() {
        ensureManager();
        return manager;
    }

    public synchronized void connect(final Context context,
                              final ConversationRequest conversationRequest,
                              final StateWrapper stateWrapper){
        ensureManager();
        manager.initializeWithCallback(context, conversationRequest, stateWrapper);
    }

    public void login(final Context context, final String accountId, final String conversationId){
        ensureManager();
        manager.setUserCredentials(context, accountId, conversationId);
    }

    /**
     * Takes the app's controller on first use. Only connect is synchronized, so ensureManager
     * calls from login or startSession are not locked.
     */
    public final void ensureManager() {
        if (manager == null) {
            manager = MessagingController.getInstance();
        }
    }

    /**
     * Does not call ensureManager. It throws NullPointerException unless connect, login or
     * startSession (or getManager) ran first.
     */
    public boolean isSessionActive(){
        return manager.isSdkAvailable();
    }

    public void startSession(final Context context,
                             final ConversationRequest conversationRequest,
                             final boolean enableSound,
                             final ScopeType scopeType,
                             final AuthType authType,
                             final EventChannel channel){
        ensureManager();
        manager.connectSocket(context, conversationRequest, enableSound, scopeType, authType, channel);
    }

    public void logDebug(String s) {
        MessageStore.instance.log(s, true);
    }
}
