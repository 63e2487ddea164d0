/*
 * Publishes chat events as in-process broadcasts. Each static method builds an Intent whose action
 * names the event, attaches the event's values as extras, and hands it to the
 * LocalBroadcastManager of the application context. The class keeps no state and the methods are
 * independent, so they can be called in any order. Receivers registered with that same manager
 * pick events out by action string and read the values by the key strings used here. Several
 * events share an extra key.
 */
package chat.evdedex.broadcast;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import messaging.ConnectionEvent;
import messaging.FailureReason;

import app.ams.BarcodeController;

import chat.model.PermissionType;
import chat.model.Request;

/**
 * Sends chat events as local broadcasts on the application context.
 */
public class ChatBroadcaster {

  /**
   * Puts the agent under the same key as sendAgentDetailsChanged, so one receiver can read the
   * agent the same way for both; only the action tells the two events apart.
   */
  public static void sendAgentAvatarTapped(Context appContext, BarcodeController agent) {
    final Intent intent = new Intent("LP_ON_AGENT_AVATAR_TAPPED_INTENT_ACTION");
    intent.putExtra("LP_AGENT_DATA_INTENT_PARCELABLE_EXTRA", agent);
    // Going through getApplicationContext means the manager is not tied to the caller's Activity;
    // sendBroadcast queues the intent for later delivery on the main thread, and its result
    // (whether any receiver matched) is ignored here and in every other method.
    LocalBroadcastManager.getInstance(appContext.getApplicationContext()).sendBroadcast(intent);
  }

  public static void sendAgentDetailsChanged(Context appContext, BarcodeController agent) {
    final Intent intent = new Intent("LP_ON_AGENT_DETAILS_CHANGED_INTENT_ACTION");
    intent.putExtra("LP_AGENT_DATA_INTENT_PARCELABLE_EXTRA", agent);
    LocalBroadcastManager.getInstance(appContext.getApplicationContext()).sendBroadcast(intent);
  }

  /**
   * The boolean goes out as is; a receiver reading it with getBooleanExtra must supply its own
   * default for intents lacking the key.
   */
  public static void sendAgentTyping(Context appContext, boolean isAgentTyping) {
    final Intent intent = new Intent("LP_ON_AGENT_TYPING_INTENT_ACTION");
    intent.putExtra("LP_AGENT_IS_TYPING_INTENT_BOOLEAN_EXTRA", isAgentTyping);
    LocalBroadcastManager.getInstance(appContext.getApplicationContext()).sendBroadcast(intent);
  }

  public static void sendConnectionChanged(Context appContext, boolean nowConnected) {
    final Intent intent = new Intent("LP_ON_CONNECTION_CHANGED_INTENT_ACTION");
    intent.putExtra("LP_IS_CONNECTED_INTENT_BOOLEAN_EXTRA", nowConnected);
    LocalBroadcastManager.getInstance(appContext.getApplicationContext()).sendBroadcast(intent);
  }

  /**
   * Carries no extras: the action alone is the event, as in the other no-argument senders.
   */
  public static void sendConversationClosed(Context appContext) {
    final Intent intent = new Intent("LP_ON_CONVERSATION_FRAGMENT_CLOSED_INTENT_ACTION");
    LocalBroadcastManager.getInstance(appContext.getApplicationContext()).sendBroadcast(intent);
  }

  public static void sendConversationMarkedNormal(Context appContext) {
    final Intent intent = new Intent("LP_ON_CONVERSATION_MARKED_AS_NORMAL_INTENT_ACTION");
    LocalBroadcastManager.getInstance(appContext.getApplicationContext()).sendBroadcast(intent);
  }

  public static void sendConversationMarkedUrgent(Context appContext) {
    final Intent intent = new Intent("LP_ON_CONVERSATION_MARKED_AS_URGENT_INTENT_ACTION");
    LocalBroadcastManager.getInstance(appContext.getApplicationContext()).sendBroadcast(intent);
  }

  /**
   * Resolved and started put the conversation under the same key, so a shared receiver must switch
   * on the action.
   */
  public static void sendConversationResolved(Context appContext, Request fragment) {
    final Intent intent = new Intent("LP_ON_CONVERSATION_RESOLVED_INTENT_ACTION");
    intent.putExtra("LP_CONVERSATION_DATA_INTENT_PARCELABLE_EXTRA", fragment);
    LocalBroadcastManager.getInstance(appContext.getApplicationContext()).sendBroadcast(intent);
  }

  public static void sendConversationStarted(Context appContext, Request fragment) {
    final Intent intent = new Intent("LP_ON_CONVERSATION_STARTED_INTENT_ACTION");
    intent.putExtra("LP_CONVERSATION_DATA_INTENT_PARCELABLE_EXTRA", fragment);
    LocalBroadcastManager.getInstance(appContext.getApplicationContext()).sendBroadcast(intent);
  }

  public static void sendCsatDismissed(Context appContext) {
    final Intent intent = new Intent("LP_ON_CSAT_DISMISSED_INTENT_ACTION");
    LocalBroadcastManager.getInstance(appContext.getApplicationContext()).sendBroadcast(intent);
  }

  public static void sendCsatLaunched(Context appContext) {
    final Intent intent = new Intent("LP_ON_CSAT_LAUNCHED_INTENT_ACTION");
    LocalBroadcastManager.getInstance(appContext.getApplicationContext()).sendBroadcast(intent);
  }

  public static void sendCsatSkipped(Context appContext) {
    final Intent intent = new Intent("LP_ON_CSAT_SKIPPED_INTENT_ACTION");
    LocalBroadcastManager.getInstance(appContext.getApplicationContext()).sendBroadcast(intent);
  }

  /**
   * Because starRating is a boxed Integer, Java binds this call to putExtra(String, Serializable)
   * rather than the int overload, so a null rating is stored without unboxing.
   */
  public static void sendCsatSubmitted(Context appContext, String conversationId, Integer starRating) {
    final Intent intent = new Intent("LP_ON_CSAT_SUBMITTED_INTENT_ACTION");
    intent.putExtra("LP_CONVERSATION_ID_INTENT_STRING_EXTRA", conversationId);
    intent.putExtra("LP_CSAT_STAR_RATING_INTENT_INT_EXTRA", starRating);
    LocalBroadcastManager.getInstance(appContext.getApplicationContext()).sendBroadcast(intent);
  }

  /**
   * The enum goes out as its ordinal, so receivers rebuild it from FailureReason.values() by
   * position (the third constant is sent as 2), and reordering the constants changes what a sent
   * int means; a null failureReason throws NullPointerException before anything is broadcast.
   */
  public static void sendErrorType(Context appContext, FailureReason failureReason, String errorMessage) {
    final Intent intent = new Intent("LP_ON_ERROR_TYPE_INTENT_ACTION");
    intent.putExtra("LP_ON_ERROR_MESSAGE_INTENT_STRING_EXTRA", errorMessage);
    intent.putExtra("LP_ON_ERROR_INTENT_INT_EXTRA", failureReason.ordinal());
    LocalBroadcastManager.getInstance(appContext.getApplicationContext()).sendBroadcast(intent);
  }

  /**
   * Uses a different action and int key from sendErrorType but the same message key; the
   * ConnectionEvent ordinal follows the same position and null rules.
   */
  public static void sendError(Context appContext, ConnectionEvent type, String errorMessage) {
    final Intent intent = new Intent("LP_ON_ERROR_INTENT_ACTION");
    intent.putExtra("LP_ON_ERROR_MESSAGE_INTENT_STRING_EXTRA", errorMessage);
    intent.putExtra("LP_ON_ERROR_TASK_TYPE_INTENT_INT_EXTRA", type.ordinal());
    LocalBroadcastManager.getInstance(appContext.getApplicationContext()).sendBroadcast(intent);
  }

  /**
   * Message links and structured-content links share LP_LINK_URI_EXTRA, so only the action tells a
   * receiver which kind was clicked; the URL string is passed unchanged, null included.
   */
  public static void sendMessageLinkClicked(Context appContext, String linkUrl) {
    final Intent intent = new Intent("LP_ON_MESSAGE_LINK_CLICKED");
    intent.putExtra("LP_LINK_URI_EXTRA", linkUrl);
    LocalBroadcastManager.getInstance(appContext.getApplicationContext()).sendBroadcast(intent);
  }

  public static void sendOfflineHoursChanged(Context appContext, boolean offlineHoursOn) {
    final Intent intent = new Intent("LP_ON_OFFLINE_HOURS_CHANGES_INTENT_ACTION");
    intent.putExtra("LP_IS_OFFLINE_HOURS_ON_INTENT_BOOLEAN_EXTRA", offlineHoursOn);
    LocalBroadcastManager.getInstance(appContext.getApplicationContext()).sendBroadcast(intent);
  }

  public static void sendStructuredLinkClicked(Context appContext, String linkUrl) {
    final Intent intent = new Intent("LP_ON_STRUCTURED_CONTENT_LINK_CLICKED");
    intent.putExtra("LP_LINK_URI_EXTRA", linkUrl);
    LocalBroadcastManager.getInstance(appContext.getApplicationContext()).sendBroadcast(intent);
  }

  public static void sendTokenExpired(Context appContext) {
    final Intent intent = new Intent("LP_ON_TOKEN_EXPIRED_INTENT_ACTION");
    LocalBroadcastManager.getInstance(appContext.getApplicationContext()).sendBroadcast(intent);
  }

  /**
   * Both permission methods send the PermissionType ordinal under the same key;
   * sendPermissionDenied also adds the do-not-show-again flag.
   */
  public static void sendPreventedPermissionAction(Context appContext, PermissionType preventedAction) {
    final Intent intent = new Intent("LP_ON_USER_ACTION_ON_PREVENTED_PERMISSION");
    intent.putExtra("LP_PERMISSION_TYPE_EXTRA", preventedAction.ordinal());
    LocalBroadcastManager.getInstance(appContext.getApplicationContext()).sendBroadcast(intent);
  }

  public static void sendPermissionDenied(Context appContext, PermissionType permissionType, boolean doNotShowAgain) {
    final Intent intent = new Intent("LP_ON_USER_DENIED_PERMISSION");
    intent.putExtra("LP_PERMISSION_TYPE_EXTRA", permissionType.ordinal());
    intent.putExtra("LP_PERMISSION_DO_NOT_SHOW_AGAIN_EXTRA", doNotShowAgain);
    LocalBroadcastManager.getInstance(appContext.getApplicationContext()).sendBroadcast(intent);
  }

  public static void sendUnauthenticatedUserExpired(Context appContext) {
    final Intent intent = new Intent("LP_ON_UNAUTHENTICATED_USER_EXPIRED_INTENT_ACTION");
    LocalBroadcastManager.getInstance(appContext.getApplicationContext()).sendBroadcast(intent);
  }

  public static void sendWelcomeOptionTapped(Context appContext, String optionTitle) {
    final Intent intent = new Intent("LP_ON_WELCOME_MESSAGE_OPTION_TAPPED");
    intent.putExtra("LP_TAPPED_OPTION_TITLE_EXTRA", optionTitle);
    LocalBroadcastManager.getInstance(appContext.getApplicationContext()).sendBroadcast(intent);
  }
}
