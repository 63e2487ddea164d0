/*
 * Relays chat callbacks to one replaceable delegate and to app-wide broadcasts. Not every override
 * takes the hop-and-helper route: onStructuredLinkClicked, onChatError, onConversationClosed and
 * onPermissionPrevented go straight to the delegate on the calling thread with no broadcast, and
 * onErrorTaskType, onConversationResolved and onErrorTypeMessage are posted to the app handler
 * instead of passed to execute. Three helpers also call deprecated delegate methods ahead of the
 * current one, so a delegate that overrides only the old methods is still called for those events.
 * The delegate is read when a helper runs, not when the callback arrives.
 */
package messaging;

import app.core.AppContextHolder;

import app.ams.BarcodeController;

import chat.evdedex.broadcast.ChatBroadcaster;

import chat.evdedex.broadcast.ChatEventListener;

import chat.model.PermissionType;

import chat.model.Request;

import survey.CloseReason;

/**
 * Bridges chat callbacks to the app. Most overrides hop onto AppContextHolder.instance.execute and
 * call a final helper. Each helper tells the delegate first and then sends the ChatBroadcaster
 * broadcast of the same event with the app context, so in-process listeners always see an event
 * before broadcast receivers do. The helpers are matched to their callbacks by the code, not by
 * their names.
 */
public class MessagingClientProxy implements ChatEventListener {
    /**
     * Starts as a ChatEventListenerAdapter, so the field is non-null and forwarding does not fail
     * before setDelegate runs.
     */
    public ChatEventListener delegate = new ChatEventListener.ChatEventListenerAdapter();

    @Override
    public void onCsatDismissed() {
        AppContextHolder.instance.execute(() -> {
            requestClock();
        });
    }

    @Override
    public void onConnectionChanged(boolean isConnected) {
        AppContextHolder.instance.execute(() -> {
            setDebugMode(isConnected);
        });
    }

    @Override
    public void onMessageLinkClicked(String conversationId) {
        AppContextHolder.instance.execute(() -> {
            applyConversationId(conversationId);
        });
    }

    @Deprecated
    @Override
    public void onStructuredLinkClicked(String structuredLink){
        delegate.onStructuredLinkClicked(structuredLink);
    }

    /**
     * Runs for onAgentAvatarTapped; it passes the same details object to the delegate and to the
     * broadcast.
     */
    public final void addObserver(BarcodeController details) {
        delegate.onAgentAvatarTapped(details);
        ChatBroadcaster.sendAgentAvatarTapped(AppContextHolder.instance.getContext(), details);
    }
    /**
     * Runs for onAgentDetailsChanged.
     */
    public final void removeObserver(BarcodeController details) {
        delegate.onAgentDetailsChanged(details);
        ChatBroadcaster.sendAgentDetailsChanged(AppContextHolder.instance.getContext(), details);
    }
    @Override
    public void onWelcomeOptionTapped(String token) {
        AppContextHolder.instance.execute(() -> {
            setAuthToken(token);
        });
    }
    /**
     * Runs for onConnectionChanged; isTyping holds the connected flag given to both the delegate
     * and the broadcast.
     */
    public final void setDebugMode(boolean isTyping) {
        delegate.onConnectionChanged(isTyping);
        ChatBroadcaster.sendConnectionChanged(AppContextHolder.instance.getContext(), isTyping);
    }
    /**
     * Runs for onOfflineHoursChanged.
     */
    public final void setFeatureEnabled(boolean inOfflineHours) {
        delegate.onOfflineHoursChanged(inOfflineHours);
        ChatBroadcaster.sendOfflineHoursChanged(AppContextHolder.instance.getContext(), inOfflineHours);
    }

    @Deprecated
    @Override
    public void onChatError() {
        delegate.onChatError();
    }

    /**
     * Runs for onSessionReset; broadcast receivers get it through sendConversationClosed.
     */
    public final void clearSession() {
        delegate.onSessionReset();
        ChatBroadcaster.sendConversationClosed(AppContextHolder.instance.getContext());
    }

    /**
     * Helpers read this field when they run, so events already queued through execute or post
     * reach the new delegate. Passing null makes each later forward throw NullPointerException.
     */
    public void setDelegate(ChatEventListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onOfflineHoursChanged(boolean areOfflineHoursOn) {
        AppContextHolder.instance.execute(() -> {
            setFeatureEnabled(areOfflineHoursOn);
        });
    }

    /**
     * Runs for onUnauthenticatedUserExpired.
     */
    public final void refreshState() {
        delegate.onUnauthenticatedUserExpired();
        ChatBroadcaster.sendUnauthenticatedUserExpired(AppContextHolder.instance.getContext());
    }

    @Deprecated
    @Override
    public void onConversationClosed() {
        delegate.onConversationClosed();
    }

    /**
     * Runs for onCsatLaunched.
     */
    public final void pauseSession() {
        delegate.onCsatLaunched();
        ChatBroadcaster.sendCsatLaunched(AppContextHolder.instance.getContext());
    }

    @Override
    public void onConversationMarkedNormal() {
        AppContextHolder.instance.execute(() -> {
            closeSession();
        });
    }

    @Override
    public void onPermissionDenied(final PermissionType permissionType) {
        AppContextHolder.instance.execute(() -> {
            handleStatus(permissionType);
        });
    }

    @Override
    public void onAgentTyping(boolean isTyping) {
        AppContextHolder.instance.execute(() -> {
            setNotifications(isTyping);
        });
    }

    @Deprecated
    @Override
    public void onErrorTaskType(ConnectionEvent task, String reason) {
        AppContextHolder.instance.getHandler().post(() -> reportError(task, reason));
    }

    /**
     * Runs for onTokenExpired.
     */
    public final void resumeSession() {
        delegate.onTokenExpired();
        ChatBroadcaster.sendTokenExpired(AppContextHolder.instance.getContext());
    }

    @Override
    public void onConversationStarted(final Request request) {
        AppContextHolder.instance.execute(() -> {
            sendRequest(request);
        });
    }

    @Override
    public void onConversationResolved(final Request request) {
        AppContextHolder.instance.getHandler().post(() -> queueRequest(request));
    }

    @Override
    public void onCsatLaunched() {
        AppContextHolder.instance.execute(() -> {
            pauseSession();
        });
    }

    @Override
    public void onPermissionDeniedNoPrompt(final PermissionType permissionType, boolean isCriticalPermission) {
        AppContextHolder.instance.execute(() -> {
            updateStatus(permissionType, isCriticalPermission);
        });
    }

    @Override
    public void onUnauthenticatedUserExpired() {
        AppContextHolder.instance.execute(() -> {
            refreshState();
        });
    }

    @Override
    public void onCsatSubmitted(String csatDialogContext, int requestId) {
        AppContextHolder.instance.execute(() -> {
            setRetryLimit(csatDialogContext, requestId);
        });
    }

    @Override
    public void onTokenExpired() {
        AppContextHolder.instance.execute(() -> {
            resumeSession();
        });
    }

    @Override
    public void onAgentAvatarTapped(BarcodeController details){
        AppContextHolder.instance.execute(() -> {
            addObserver(details);
        });

    }

    @Override
    public void onLinkTapped(String link){
        AppContextHolder.instance.execute(() -> {
            setUserName(link);
        });

    }

    @Override
    public void onCsatSkipped() {
        AppContextHolder.instance.execute(() -> {
            clearCache();
        });
    }

    @Override
    public void onConversationMarkedUrgent() {
        AppContextHolder.instance.execute(() -> {
            markRead();
        });
    }

    @Deprecated
    @Override
    public void onPermissionPrevented(CloseReason closeReason) {
        delegate.onPermissionPrevented(closeReason);
    }

    @Override
    public void onSessionReset() {
        AppContextHolder.instance.execute(() -> {
            clearSession();
        });
    }

    @Override
    public void onAgentDetailsChanged(BarcodeController details){
        AppContextHolder.instance.execute(() -> {
            removeObserver(details);
        });

    }

    @Override
    public void onErrorTypeMessage(FailureReason failureReason, String conversationId) {
        AppContextHolder.instance.getHandler().post(() -> reportFailure(failureReason, conversationId));
    }

    /**
     * Runs for onConversationStarted. Before that callback the delegate gets onChatError and then
     * onPermissionPrevented with the request's close reason; only the started event is broadcast.
     */
    public final void sendRequest(Request request) {
        delegate.onChatError();
        delegate.onPermissionPrevented(request.getCloseReason());
        delegate.onConversationStarted(request);
        ChatBroadcaster.sendConversationStarted(AppContextHolder.instance.getContext(), request);
    }

    /**
     * Runs for onConversationResolved. The delegate first gets onConversationClosed, then
     * onConversationResolved; only the resolved event is broadcast.
     */
    public final void queueRequest(Request request) {
        delegate.onConversationClosed();
        delegate.onConversationResolved(request);
        ChatBroadcaster.sendConversationResolved(AppContextHolder.instance.getContext(), request);
    }

    /**
     * Runs for onCsatSkipped.
     */
    public final void clearCache() {
        delegate.onCsatSkipped();
        ChatBroadcaster.sendCsatSkipped(AppContextHolder.instance.getContext());
    }

    /**
     * Runs for onConversationMarkedUrgent.
     */
    public final void markRead() {
        delegate.onConversationMarkedUrgent();
        ChatBroadcaster.sendConversationMarkedUrgent(AppContextHolder.instance.getContext());
    }

    /**
     * Runs for onCsatDismissed.
     */
    public final void requestClock() {
        delegate.onCsatDismissed();
        ChatBroadcaster.sendCsatDismissed(AppContextHolder.instance.getContext());
    }

    /**
     * Runs for onPermissionDenied and broadcasts through sendPreventedPermissionAction;
     * updateStatus, which runs for onPermissionDeniedNoPrompt, is the helper that uses
     * sendPermissionDenied.
     */
    public final void handleStatus(PermissionType type) {
        delegate.onPermissionDenied(type);
        ChatBroadcaster.sendPreventedPermissionAction(AppContextHolder.instance.getContext(), type);
    }

    public final void updateStatus(PermissionType type, boolean critical) {
        delegate.onPermissionDeniedNoPrompt(type, critical);
        ChatBroadcaster.sendPermissionDenied(AppContextHolder.instance.getContext(), type, critical);
    }

    /**
     * Runs for onConversationMarkedNormal.
     */
    public final void closeSession() {
        delegate.onConversationMarkedNormal();
        ChatBroadcaster.sendConversationMarkedNormal(AppContextHolder.instance.getContext());
    }

    /**
     * Runs for onCsatSubmitted. The delegate first gets onStructuredLinkClicked with the same
     * context string, then onCsatSubmitted with the request id; only the submit is broadcast.
     */
    public final void setRetryLimit(String data, int value) {
        delegate.onStructuredLinkClicked(data);
        delegate.onCsatSubmitted(data, value);
        ChatBroadcaster.sendCsatSubmitted(AppContextHolder.instance.getContext(), data, value);
    }

    /**
     * Runs on the handler thread for onErrorTaskType.
     */
    public final void reportError(ConnectionEvent event, String message) {
        delegate.onErrorTaskType(event, message);
        ChatBroadcaster.sendError(AppContextHolder.instance.getContext(), event, message);
    }

    /**
     * Runs on the handler thread for onErrorTypeMessage.
     */
    public final void reportFailure(FailureReason reason, String details) {
        delegate.onErrorTypeMessage(reason, details);
        ChatBroadcaster.sendErrorType(AppContextHolder.instance.getContext(), reason, details);
    }

    /**
     * Runs for onWelcomeOptionTapped.
     */
    public final void setAuthToken(String token) {
        delegate.onWelcomeOptionTapped(token);
        ChatBroadcaster.sendWelcomeOptionTapped(AppContextHolder.instance.getContext(), token);
    }

    /**
     * Runs for onAgentTyping; muted holds the typing flag.
     */
    public final void setNotifications(boolean muted) {
        delegate.onAgentTyping(muted);
        ChatBroadcaster.sendAgentTyping(AppContextHolder.instance.getContext(), muted);
    }

    /**
     * Runs for onLinkTapped; broadcast receivers see it through sendStructuredLinkClicked.
     */
    public final void setUserName(String name) {
        delegate.onLinkTapped(name);
        ChatBroadcaster.sendStructuredLinkClicked(AppContextHolder.instance.getContext(), name);
    }

    /**
     * Runs for onMessageLinkClicked.
     */
    public final void applyConversationId(String id) {
        delegate.onMessageLinkClicked(id);
        ChatBroadcaster.sendMessageLinkClicked(AppContextHolder.instance.getContext(), id);
    }
}
