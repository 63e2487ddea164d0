package chat.evdedex.broadcast;

import messaging.ConnectionEvent;
import messaging.FailureReason;

import app.ams.BarcodeController;

import chat.model.PermissionType;
import chat.model.Request;

import survey.CloseReason;

/**
 * Callbacks for chat events. The chat controller calls its listeners by the SDK's short name
 * (j8.a_2): u() is the token expiry, which reaches onTokenExpired.
 */
public interface ChatEventListener extends j8.a_2 {

  @Override
  default void u() {
    onTokenExpired();
  }

  /**
   * Implementation of {@link ChatEventListener} whose callbacks do nothing.
   */
  class ChatEventListenerAdapter implements ChatEventListener {

    /**
     * Every callback here is empty, so a subclass overrides only the events it handles. Each
     * method added to ChatEventListener needs an empty override here as well, or this class stops
     * compiling.
     */
    @Override
    @Deprecated
    public void onConversationClosed() {
    }

    @Override
    public void onConversationStarted(Request fragment) {
    }

    @Override
    public void onConversationResolved(Request fragment) {
    }

    @Override
    public void onConnectionChanged(boolean connected) {
    }

    @Override
    public void onAgentAvatarTapped(BarcodeController agent) {
    }

    @Override
    public void onAgentDetailsChanged(BarcodeController agent) {
    }

    @Override
    public void onAgentTyping(boolean isAgentTyping) {
    }

    @Override
    public void onErrorTypeMessage(FailureReason failureReason, String errorMessage) {
    }

    @Override
    public void onTokenExpired() {
    }

    @Override
    public void onUnauthenticatedUserExpired() {
    }

    @Override
    public void onOfflineHoursChanged(boolean offlineHoursOn) {
    }

    @Override
    public void onPermissionDenied(PermissionType permissionType) {
    }

    @Override
    public void onPermissionDeniedNoPrompt(PermissionType permissionType, boolean doNotShowAgain) {
    }

    @Override
    public void onCsatLaunched() {
    }

    @Override
    public void onCsatDismissed() {
    }

    @Override
    public void onCsatSkipped() {
    }

    /**
     * The rating is a primitive int, so a listener never sees a missing rating, while
     * ChatBroadcaster sends it as a nullable Integer.
     */
    @Override
    public void onCsatSubmitted(String conversationId, int rating) {
    }

    @Override
    public void onSessionReset() {
    }

    @Override
    public void onLinkTapped(String linkUrl) {
    }

    @Override
    public void onConversationMarkedUrgent() {
    }

    @Override
    public void onConversationMarkedNormal() {
    }

    @Override
    public void onWelcomeOptionTapped(String optionTitle) {
    }

    @Override
    @Deprecated
    public void onChatError() {
    }

    @Override
    @Deprecated
    public void onPermissionPrevented(CloseReason permissionType) {
    }

    @Override
    public void onErrorTaskType(ConnectionEvent type, String errorMessage) {
    }

    @Override
    @Deprecated
    public void onStructuredLinkClicked(String linkUrl) {
    }

    @Override
    public void onMessageLinkClicked(String linkUrl) {
    }
  }

  /**
   * Deprecated, but implementations still have to provide it, as the adapter does with an empty
   * body.
   */
  @Deprecated
  void onConversationClosed();

  // Chat Navigation

  /**
   * Called when a conversation has started.
   *
   * @param fragment The conversation data.
   */
  void onConversationStarted(Request fragment);

  /**
   * Called when a conversation has been resolved.
   *
   * @param fragment The conversation data.
   */
  void onConversationResolved(Request fragment);

  /**
   * Receives the new connection state; true means the chat is now connected.
   */
  void onConnectionChanged(boolean nowConnected);

  /**
   * The agent is the one whose avatar was tapped.
   */
  void onAgentAvatarTapped(BarcodeController agent);

  /**
   * The agent holds the details after the change.
   */
  void onAgentDetailsChanged(BarcodeController agent);

  void onAgentTyping(boolean isAgentTyping);

  /**
   * The failureReason gives the error category and errorMessage the accompanying text.
   */
  void onErrorTypeMessage(FailureReason failureReason, String errorMessage);

  void onTokenExpired();

  void onUnauthenticatedUserExpired();

  // Offline Hours

  /**
   * Called when Offline Hours have changed.
   *
   * @param offlineHoursOn When <code>TRUE</code> the current time is outside the business hours.
   */
  void onOfflineHoursChanged(boolean offlineHoursOn);

  // Permission Prompt Events

  /**
   * Called when the user acts on a feature whose permission has been denied.
   */
  void onPermissionDenied(PermissionType permissionType);

  /**
   * Called when the user has denied a permission.
   *
   * @param permissionType Permission that is now missing.
   * @param doNotShowAgain <code>TRUE</code> when the user asked not to be prompted again.
   */
  void onPermissionDeniedNoPrompt(PermissionType permissionType, boolean doNotShowAgain);

  /**
   * Called when a CSAT Survey is launched.
   */
  void onCsatLaunched();

  /**
   * Called when the CSAT Survey has been dismissed.
   */
  void onCsatDismissed();

  /**
   * Called when the CSAT Survey is skipped.
   */
  void onCsatSkipped();

  /**
   * Called when the CSAT Survey has been submitted.
   *
   * @param conversationId CSAT star rating conversation ID.
   * @param rating         Star rating.
   */
  void onCsatSubmitted(String conversationId, int rating);

  /**
   * Called when the session has been reset.
   */
  void onSessionReset();

  /**
   * Called when the end-user has tapped a link within the conversation.
   *
   * @param linkUrl The tapped link.
   */
  void onLinkTapped(String linkUrl);

  /**
   * Called when the agent has marked the conversation to be "Urgent".
   */
  void onConversationMarkedUrgent();

  /**
   * Called when the agent has marked the conversation to be, "No Longer Marked Urgent."
   */
  void onConversationMarkedNormal();

  /**
   * The optionTitle is the title of the welcome option the user tapped.
   */
  void onWelcomeOptionTapped(String optionTitle);

  @Deprecated
  void onChatError();

  @Deprecated
  void onPermissionPrevented(CloseReason permissionType);

  @Deprecated
  void onErrorTaskType(ConnectionEvent type, String errorMessage);

  /**
   * Deprecated; onMessageLinkClicked receives a link in the same String form.
   */
  @Deprecated
  void onStructuredLinkClicked(String linkUrl);

  void onMessageLinkClicked(String linkUrl);
}
