/*
 * Turns incoming push data into RemoteMessage objects. parseMessage converts a string map to a
 * Bundle and runs parsePushMessage; parseProactiveMessages reads a JSON list and runs
 * parseProactiveMessage on each entry. Both per-message parsers read the same JSON payload fields.
 * A message lacking an engagement id or a campaign id returns early. A message carrying both gets
 * a delivery mode and an EngagementInfo, and when a context is given it is stored in MessageStore
 * and reported as delivered. MessageStore is initialized before every use.
 */
package app.concurrency;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.AppContextHolder;
import app.core.ConsumerManagerHolderKt;
import app.core.EngagementInfo;
import app.event.EventType;
import app.logging2.EvdeDexLog;
import app.message.RemoteMessage;
import app.types.MessageType;
import db.MessageStore;
import errors.ErrorCode;
import markdown.MarkdownHyperLinks;
import markdown.text.MarkdownLinksKt;
import text.html.HtmlUtils;

public class PushMessageParser {

    public static final String TAG = "i0";

    /**
     * Copies each map entry as a String extra under the same key, the form parsePushMessage reads.
     */
    public static Bundle toBundle(Map<String, String> map) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        return bundle;
    }

    /**
     * Parses a push message given as a map of its data.
     *
     * @param message remote message data
     * @return parsed message, or null if parsing failed
     */
    @Nullable
    public static RemoteMessage parseMessage(final String accountKey,
                                             final Context context,
                                             final Map<String, String> message) {
        // Any exception, including NumberFormatException from non-numeric ids or lookBackPeriod,
        // is logged and turns into a null result.
        try {
            return parsePushMessage(accountKey, context, toBundle(message));
        } catch (Exception e) {
            EvdeDexLog.instance.error(TAG, ErrorCode.ERR_0000010A, "Push message parsing error", e);
            return null;
        }

    }


    @VisibleForTesting
    public static String renderMarkdown(String messageText) {
        try {
            // Links are converted to HTML first. If that throws, the failure is logged at debug
            // level and the unconverted text still goes to HtmlUtils, whose styled result is
            // returned as a plain String.
            messageText = MarkdownLinksKt.linksToHtml(messageText);
        } catch (Throwable ignored) {
            EvdeDexLog.instance.debug(TAG, "Failed to parse markdown", ignored);
        }
        String html = HtmlUtils.toStyledString(messageText).toString();
        return html;
    }

    @NonNull
    public static ArrayList<RemoteMessage> parseProactiveMessages(final String accountKey,
                                                                  final Context context,
                                                                  final String message) {

        ArrayList<RemoteMessage> remoteMessages = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(message);
            JSONArray jsonMessageArray = json.getJSONArray("messages");
            if (jsonMessageArray != null) {
                // MessageStore is initialized and cleared once, before the loop. Entries are then
                // parsed in order, and entries that yield null are skipped.
                MessageStore messageStore = MessageStore.instance;
                messageStore.initialize(context);
                messageStore.clear();
                for (int i = 0; i < jsonMessageArray.length(); i++) {
                    final JSONObject jsonMessage = jsonMessageArray.getJSONObject(i);
                    final RemoteMessage remoteMessage = parseProactiveMessage(accountKey, context, jsonMessage);
                    if (remoteMessage != null) {
                        remoteMessages.add(remoteMessage);
                    }
                }
            }


        } catch (JSONException je) {
            // A JSONException, such as a missing "messages" array or an entry that is not an
            // object, stops the loop; messages added before it are still returned.
            EvdeDexLog.instance.error(TAG, ErrorCode.ERR_0000016I, "Failed to parse proactive messages", je);
        }
        return remoteMessages;
    }

    @VisibleForTesting
    public static RemoteMessage parseProactiveMessage(final String accountKey,
                                                      final Context context,
                                                      @Nullable final JSONObject jsonMessage) {
        if (jsonMessage == null) {
            return null;
        }
        try {

            // Expects "data" to hold a "payload" string containing JSON and a "message" text. A
            // missing one throws JSONException, which is logged below with a null return.
            final JSONObject data = jsonMessage.getJSONObject("data");
            String payload = data.getString("payload");
            final JSONObject json = new JSONObject(payload);

            final String text = data.getString("message");

            // optString and optLong default absent fields to "" and 0, so later checks treat
            // missing ids as empty.
            final String conversationId = json.optString("conversationId");
            final String backendService = json.optString("backendService");
            final String engagementId = json.optString("leEngagementId");
            final String campaignId = json.optString("leCampaignId");
            boolean isProactive = json.optBoolean("isProactivePush");
            final String lookBackPeriod = json.optString("lookBackPeriod");
            final String deviceTag = json.optString("agentPid");
            final String messageId = json.optString("transactionId");
            final String event = json.optString("event");
            long expiryTime = json.optLong("expirationEpochTime");
            // A "c2m" backend counts as proactive even when isProactivePush is false or absent.
            if (!isProactive && backendService.equals("c2m")) {
                isProactive = true;
            }
            long sentTime = json.optLong("dateCreated");
            // The sender is left empty and sentTime comes from dateCreated, which is 0 when
            // absent.
            final RemoteMessage remoteMessage = new RemoteMessage(accountKey, "", text, sentTime);
            if (!TextUtils.isEmpty(event)) {
                remoteMessage.setPayload(event);
            }
            remoteMessage.setConversationId(conversationId);
            remoteMessage.setBackendService(backendService);
            // transactionId serves as both the title and the message id.
            remoteMessage.setTitle(messageId);
            remoteMessage.setMessageId(messageId);
            remoteMessage.setDeviceTag(deviceTag);
            remoteMessage.setExpiryTime(expiryTime);
            if (!TextUtils.isEmpty(engagementId) && !TextUtils.isEmpty(campaignId)) {
                // C2M is set for proactive messages and replaced by PROACTIVE when backendService
                // equals "prmsg" in any letter case. Non-proactive messages keep the mode
                // RemoteMessage starts with.
                if (isProactive) {
                    remoteMessage.setDeliveryMode(MessageType.C2M);
                    if ("prmsg".equalsIgnoreCase(backendService)) {
                        remoteMessage.setDeliveryMode(MessageType.PROACTIVE);
                    }
                }
                // A non-numeric id throws NumberFormatException, which the handler below logs, and
                // the method returns null.
                EngagementInfo engagementInfo = new EngagementInfo(
                        Long.valueOf(campaignId),
                        Long.valueOf(engagementId),
                        isProactive);
                remoteMessage.setAttachment(engagementInfo);
            } else {
                // Without both ids, the message is returned at once with its unmodified text, with
                // no storing and no delivery event.
                return remoteMessage;
            }

            String messageText = text;
            // Hyperlinks are flattened to text only for messages that get this far.
            if (HyperLinkChecker.containsHyperLinks(messageText)) {
                messageText = MarkdownHyperLinks.replaceHyperLinksWithText(messageText);
            }

            if (!TextUtils.isEmpty(lookBackPeriod)) {
                // A numeric lookBackPeriod replaces the dateCreated time: "5000" becomes sentTime
                // 5000. A non-numeric value throws NumberFormatException, which is caught below.
                remoteMessage.setSentTime(Long.valueOf(lookBackPeriod));
            }

            // Storing and the DELIVERY event happen only with a non-null context. The flattened
            // text is set on the message after both steps.
            if (context != null) {
                MessageStore messageStore = MessageStore.instance;
                messageStore.initialize(context);
                messageStore.storeMessage(accountKey, remoteMessage);
                ConsumerManagerHolderKt.getStatusReporter(AppContextHolder.instance).logEvent(accountKey, messageId, true, EventType.DELIVERY, null, null, context);
            }

            remoteMessage.setMessage(messageText);
            return remoteMessage;
        } catch (JSONException | NumberFormatException je) {
            EvdeDexLog.instance.error(TAG, ErrorCode.ERR_0000016I, "Failed to parse proactive data", je);
        }

        return null;
    }


    @NonNull
    @VisibleForTesting
    public static RemoteMessage parsePushMessage(final String accountKey,
                                                 final Context context,
                                                 final Bundle bundle) throws JSONException {

        // Reads the collapse_key, message, title and payload extras; title becomes the thread id
        // when it is non-empty.
        final String collapseKey = bundle.getString("collapse_key");
        String from = "";
        final String rawMessage = bundle.getString("message");
        String text = rawMessage;
        final String sessionId = bundle.getString("title");
        if (!TextUtils.isEmpty(text)) {
            // Splits at the first colon: "Agent: Hello there" gives from "Agent" and text "Hello
            // there". Without a colon, from stays "" and the whole text is kept, with no hyperlink
            // flattening.
            int i = text.indexOf(":");
            if (i != -1) {
                from = text.substring(0, i).trim();
                text = text.substring(i + 1).trim();
                if (HyperLinkChecker.containsHyperLinks(text)) {
                    text = MarkdownHyperLinks.replaceHyperLinksWithText(text);
                }
            }
        } else {
            text = "";
        }

        final RemoteMessage remoteMessage = new RemoteMessage(accountKey, from, text);
        boolean isProactive = false;
        if (!TextUtils.isEmpty(sessionId)) {
            remoteMessage.setThreadId(sessionId);
        }
        remoteMessage.setCollapseKey(collapseKey);
        final String payload = bundle.getString("payload");
        String conversationId = "";
        String backendService = "";
        String engagementId = "";
        String campaignId = "";
        String lookBackPeriod = "";
        String deviceTag = "";
        // These defaults apply when payload is absent; that case ends in the early return below,
        // since both ids stay empty.
        long expiryTime = 0L;
        String messageId = "";
        if (!TextUtils.isEmpty(payload)) {
            JSONObject json = new JSONObject(payload);
            conversationId = json.optString("conversationId");
            backendService = json.optString("backendService");
            engagementId = json.optString("leEngagementId");
            campaignId = json.optString("leCampaignId");
            isProactive = json.optBoolean("isProactivePush");
            if (!isProactive && backendService.equals("c2m")) {
                isProactive = true;
            }
            lookBackPeriod = json.optString("lookBackPeriod");
            deviceTag = json.optString("agentPid");
            messageId = json.optString("transactionId");
            String event = json.optString("event");
            expiryTime = json.optLong("expirationEpochTime");
            String priority = json.optString("badge");
            // Only an all-digit badge sets the priority. Digits beyond int range make parseInt
            // throw, which parseMessage turns into null.
            if (!TextUtils.isEmpty(priority) && TextUtils.isDigitsOnly(priority)) {
                int senderPriority = Integer.parseInt(priority);
                remoteMessage.setPriority(senderPriority);
            }
            if (!TextUtils.isEmpty(event)) {
                remoteMessage.setPayload(event);
            }
        }
        remoteMessage.setConversationId(conversationId);
        remoteMessage.setBackendService(backendService);
        remoteMessage.setTitle(messageId);
        remoteMessage.setExpiryTime(expiryTime);
        // Unlike parseProactiveMessage, the message id is set only when non-empty, while the title
        // is set to it either way.
        if (!TextUtils.isEmpty(messageId)) {
            remoteMessage.setMessageId(messageId);
        }
        // Non-engagement messages stop here, keeping the colon-split sender and text.
        if (TextUtils.isEmpty(engagementId) || TextUtils.isEmpty(campaignId)) {
            return remoteMessage;
        }
        if (isProactive) {
            remoteMessage.setDeliveryMode(MessageType.C2M);
            if ("prmsg".equalsIgnoreCase(backendService)) {
                remoteMessage.setDeliveryMode(MessageType.PROACTIVE);
            }
        }
        // Engagement messages drop the colon split: the raw message is restored and the sender
        // cleared. The rendered markdown replaces the text only after storing and the delivery
        // event.
        remoteMessage.setMessage(rawMessage);
        String modifiedMessage = renderMarkdown(rawMessage);
        remoteMessage.setFrom("");
        EngagementInfo engagementInfo = new EngagementInfo(
                Long.valueOf(campaignId),
                Long.valueOf(engagementId),
                isProactive
        );
        remoteMessage.setAttachment(engagementInfo);
        if (!TextUtils.isEmpty(lookBackPeriod)) {
            // When present, lookBackPeriod overrides the sent time; a non-numeric value throws
            // NumberFormatException.
            remoteMessage.setSentTime(Long.valueOf(lookBackPeriod));
        }
        remoteMessage.setDeviceTag(deviceTag);
        if (context != null) {
            MessageStore messageStore = MessageStore.instance;
            // This path initializes the store and reports delivery with the application context,
            // while parseProactiveMessage passes the given context.
            messageStore.initialize(context.getApplicationContext());
            messageStore.storeMessage(accountKey, remoteMessage);
            ConsumerManagerHolderKt.getStatusReporter(AppContextHolder.instance).logEvent(accountKey, messageId, true, EventType.DELIVERY, null, null, context.getApplicationContext());
        }
        remoteMessage.setMessage(modifiedMessage);
        return remoteMessage;
    }
}
