// Stand-in for the chat SDK's core controller (the SDK's core is not in the project, and the SDK is
// not served by any registry). The facade (zd.a_2, pe.a_2, sdk.LiveChat) hands its calls here. It
// keeps the brand (account) id and app id it was started with, the host app's JWT, the chat
// token and consumer id, the open conversation and its messages, the push messages received and
// the unread count, all in memory. Work runs in order on one background thread; results reach the
// app's callbacks on the main thread.
//
// The chat service is found and used as follows (https, JSON; <brand> is the brand id):
// - service domains: csds.CsdsDomainResolver.fetchDomains, a GET to the bootstrap domain, naming
//   the domains "smt" (monitoring), "idp" (identity), "asyncMessagingEnt" (messaging socket) and
//   "pusher" (push);
// - token: POST https://<idp>/api/account/<brand>/app/default/authenticate?v=2.0 with
//   {"id_token": <host app JWT>}, answered {"token": <chat JWT>}; the consumer id is the JWT's
//   "sub" claim;
// - engagement: POST https://<smt>/api/account/<brand>/app/<app install id>/engagement?v=1.0 with
//   {"identities": [{"iss", "acr", "sub"}], "entryPoints", "engagementAttributes",
//   "clientProperties"}, answered as re.a_2 reads it;
// - push: POST https://<pusher>/api/account/<brand>/device/register?v=2.0 and .../unregister?v=2.0
//   with {"consumerId", "appId", "deviceToken", "platform"} (and "scope" on unregister); a tapped
//   proactive message is removed with DELETE https://<pusher>/api/account/<brand>/proactive/
//   pending-messages?appId=..&consumerId=..&transactionIds=<id>&v=1;
// - conversation: a websocket to wss://<asyncMessagingEnt>/ws_api/account/<brand>/messaging/
//   consumer?v=3 with the headers "Authorization: jwt <chat JWT>" and "Client-Properties". Requests
//   are {"kind": "req", "id": n, "type": t, "body": {..}}; answers {"kind": "resp", "reqId": n,
//   "code": c, "type": t + "Response" (or "StringResponse" for an error), "body": {..}};
//   notifications {"kind": "notification", "type": t, "body": {..}}. Once open, the controller
//   sends "cqm.SubscribeExConversations" {"brandId", "consumerId", "convState": ["OPEN"]}; the
//   service first sends a "cqm.ExConversationChangeNotification" {"subscriptionId", "changes":
//   [{"type": "UPSERT" | "DELETE", "result": {"convId", "conversationDetails": {"state"}}}]} with
//   the consumer's conversations, then the answer {"subscriptionId"}. With no open conversation,
//   "cm.ConsumerRequestConversation" {"brandId", "channelType", "campaignInfo",
//   "conversationContext"} opens one (answer "cm.RequestConversationResponse" {"conversationId"});
//   "ms.SubscribeMessagingEvents" {"conversationId", "dialogId", "fromSeq"}
//   then brings its messages as "ms.MessagingEventNotification" {"changes": [{"sequence",
//   "originatorId", "serverTimestamp", "dialogId", "eventId", "event": {"type": "ContentEvent",
//   "contentType", "message"}, "originatorMetadata": {"role"}}]}; "ms.PublishEvent"
//   {"conversationId", "dialogId", "eventId", "event"} sends one (answer {"sequence"}). A close with
//   code 4401 or 4407 means that the chat token was refused.
//
// The unread count is the number of chat push messages handled for the brand since its
// conversation was last shown; each change is broadcast to the app's package as
// ACTION_UNREAD_COUNT with the count in EXTRA_UNREAD_COUNT and the brand in EXTRA_BRAND_ID.
package messaging;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.core.PushPlatform;
import app.core.ScopeType;
import app.engagement.ConsumerIdentity;
import app.message.ConversationSettings;
import app.message.TaggedItems;
import app.socket.GetAllTransferDestinations;
import app.socket.SocketCallbacks;
import app.socket.SocketState;
import csds.CsdsDomainResolver;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class MessagingController extends app.socket.ResponseHandlerFactory {

    public static final String ACTION_UNREAD_COUNT = "ACTION_LP_UPDATE_NUM_UNREAD_MESSAGES_ACTION";
    public static final String EXTRA_UNREAD_COUNT = "unread_count";
    public static final String EXTRA_BRAND_ID = "BROADCAST_KEY_BRAND_ID";

    private static final String TAG = "EvdeDex";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient HTTP = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private static MessagingController instance;

    /** The controller that the facade works with, made on first use. */
    public static synchronized MessagingController getInstance() {
        if (instance == null) {
            instance = new MessagingController();
        }
        return instance;
    }

    /** One message of the conversation; sequence is -1 until the service has numbered it. */
    public static final class Message {
        public final String eventId;
        public final String originatorId;
        public final boolean fromConsumer;
        public final String text;
        public final long timestamp;
        public volatile int sequence;

        Message(String eventId, String originatorId, boolean fromConsumer, String text, long timestamp, int sequence) {
            this.eventId = eventId;
            this.originatorId = originatorId;
            this.fromConsumer = fromConsumer;
            this.text = text;
            this.timestamp = timestamp;
            this.sequence = sequence;
        }

        @Override
        public String toString() {
            return (fromConsumer ? "consumer" : "agent") + "#" + sequence + ": " + text;
        }
    }

    private interface Answer {
        void onAnswer(int code, String type, JSONObject body);
    }

    public Context context;
    public String activeBrandId;
    private volatile String appId;
    private volatile String appInstallId;
    private volatile boolean initialized;

    private volatile w8.a_2 authParams;
    private volatile String token;
    private volatile String consumerId;
    private volatile s8.e conversationViewParams = new s8.e();
    private volatile j8.a_2 listener;

    private volatile String pushToken;
    private volatile boolean pushRegistered;
    private volatile String tappedPushMessageId;
    private final Map<String, Integer> unreadCounts = new ConcurrentHashMap<>();
    private final List<na.h> pushMessages = new CopyOnWriteArrayList<>();

    private GetAllTransferDestinations socket;
    private SocketEvents socketEvents;
    private volatile SocketState socketState = SocketState.INIT;
    private int nextRequestId = 1;
    private final Map<Integer, Answer> answers = new ConcurrentHashMap<>();
    private boolean wantsConversation;
    private boolean subscribed;
    private boolean conversationRequested;
    private volatile String conversationId;
    private final List<String> outbox = new ArrayList<>();
    private final List<Message> messages = new CopyOnWriteArrayList<>();

    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "EvdeDexController");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService notifications = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "EvdeDexNotifications");
        thread.setDaemon(true);
        return thread;
    });

    /** The per-brand managers that the SDK's commands and tasks read (see ControllerManagers.kt). */
    public final AccountRegistry accountRegistry = new AccountRegistry(this);
    public final ConsumerDataManager dataManager = new ConsumerDataManager(this);
    public final SessionCache sessionCache = new SessionCache(this);
    public final ConversationsManager conversationsManager = new ConversationsManager(this);
    public final EngagementManager engagementManager = new EngagementManager(this);
    public final FileCacheManager cacheManager = new FileCacheManager();
    public final FeedbackController feedbackController = new FeedbackController();
    public final BrowserLauncher browserLauncher = new BrowserLauncher(this);
    /** The dialogs that the conversation change notifications name; those of the open conversation are the conversations manager's. */
    public final DialogsManager dialogsManager = new DialogsManager(conversationsManager);
    public final MessageQueries messageQueries = new MessageQueries(this);
    public final MessagesManager messagesManager = new MessagesManager();
    public final AuthController authController = new AuthController(this);
    /** The store of the conversation's messages (its "messages" table), made once the controller has the app's context. */
    public volatile app.ams.MessageStore formsController;

    /** The texts that wait for the brand's conversation to be brought up to date. */
    public final OfflineQueue offlineQueue = new OfflineQueue();
    private final TaskQueue taskQueue = new TaskQueue();

    public MessagingController() {
    }

    /** The queue of the dialogs' message fetches that wait for their turn. */
    public TaskQueue getTaskQueue() {
        return taskQueue;
    }

    /**
     * The handler of a message that no request waits for, on the brand's sockets (a conversation
     * change goes to the store of conversations and dialogs, a messaging event to the conversation):
     * messaging.GeneralResponseHandler's. The stand-in's own socket hands its conversation changes
     * here too and reads its messaging events itself (see SocketEvents).
     */
    @Override
    public app.socket.ResponseHandler createHandler(String type) {
        return new GeneralResponseHandler(this).createHandler(type);
    }

    /**
     * A notification of the socket goes through the handler made for its type, if any, off the
     * worker (the handler's work waits on requests that the worker sends), in the order they came.
     */
    @SuppressWarnings("unchecked")
    private void handleNotification(String type, JSONObject notification) {
        app.socket.ResponseHandler handler = createHandler(type);
        if (handler == null) {
            return;
        }
        notifications.execute(() -> {
            try {
                handler.shouldNotify(handler.parse(notification));
            } catch (JSONException | RuntimeException e) {
                Log.w(TAG, "Notification " + type + " not handled", e);
            }
        });
    }

    /** The brand's conversations are up to date again: what waited for them is sent. */
    public final class OfflineQueue {
        public void resume(String brandId) {
            worker.execute(() -> {
                if (brandId != null && brandId.equals(activeBrandId)) {
                    flushOutbox();
                }
            });
        }
    }

    /** Fetches of a dialog's messages run one at a time, in the order they were queued, on the worker. */
    public final class TaskQueue {
        private final List<Runnable> pending = new CopyOnWriteArrayList<>();

        public void queueFetch(MessagingController controller, String brandId, String conversationId, String dialogId,
                               int fromSeq, boolean newer) {
            Runnable fetch = () -> new app.conversation.QueryMessagesTask(controller, brandId, conversationId, dialogId, newer).execute();
            pending.add(fetch);
            worker.execute(() -> {
                if (pending.remove(fetch)) {
                    fetch.run();
                }
            });
        }

        /** The fetches that have not started are dropped. */
        public void clear() {
            pending.clear();
        }
    }

    /** The chat service refused the chat token. */
    void tokenExpired() {
        notifyTokenExpired();
    }

    String chatToken(String brandId) {
        return brandId != null && brandId.equals(activeBrandId) ? token : null;
    }

    String consumerIdOf(String brandId) {
        return brandId != null && brandId.equals(activeBrandId) ? consumerId : null;
    }

    /** The brand's consumer id, as the conversation subscription names it. */
    public String getEncryptedValue(String brandId) {
        return dataManager.getConsumerId(brandId);
    }

    String openConversationId(String brandId) {
        return brandId != null && brandId.equals(activeBrandId) ? conversationId : null;
    }

    /** The host of the brand's service, as resolved for the controller; null when it can't be had. */
    String serviceDomain(String brandId, String service) {
        try {
            String domain = CsdsDomainResolver.fetchDomains(context, brandId).get(service);
            return isEmpty(domain) ? null : domain;
        } catch (IOException e) {
            Log.w(TAG, "No domain for the service " + service, e);
            return null;
        }
    }

    /** The texts that wait for the brand's conversation are dropped. */
    void dropPending(String brandId) {
        worker.execute(() -> {
            if (brandId != null && brandId.equals(activeBrandId)) {
                outbox.clear();
                wantsConversation = false;
            }
        });
    }

    /** Starts the brand's account with the consumer's auth params and opens its connection. */
    public void startBrand(String brandId, app.auth.AuthParams authParams, List<String> tags, boolean connect) {
        accountRegistry.register(brandId, authParams, tags);
        if (authParams != null && !isEmpty(authParams.getIdToken())) {
            w8.a_2 auth = new w8.a_2().n(authParams.getIdToken());
            worker.execute(() -> setAuth(auth));
        }
        if (connect) {
            worker.execute(this::connect);
        }
    }

    /** Row ids of the messages whose files are being uploaded, comma separated (the stand-in uploads none). */
    public String getInProgressUploadMessageRowIdsString() {
        return "";
    }

    /**
     * Closes the brand's dialog; the callback gets 0 when it was the open conversation, and an error
     * when the dialog is not open.
     */
    public void closeDialogWithCallback(String brandId, String dialogId, app.core.Callback2<Integer, Exception> callback) {
        worker.execute(() -> {
            boolean open = brandId != null && brandId.equals(activeBrandId) && dialogId != null && dialogId.equals(conversationId);
            if (open) {
                conversationId = null;
            }
            if (callback != null) {
                postToMain(() -> {
                    if (open) {
                        callback.onSuccess(0);
                    } else {
                        callback.onError(new IllegalStateException("Dialog " + dialogId + " is not open"));
                    }
                });
            }
        });
    }

    /** Sends again a message of the conversation that the service has not numbered yet. */
    public void resendMessage(String eventId, String dialogId, app.ams.ChatMessage.ConsumerType type, boolean fromOffline) {
        worker.execute(() -> {
            Message message = eventId == null ? null : findByEventId(eventId);
            if (message == null || message.sequence != -1 || !message.fromConsumer) {
                Log.w(TAG, "Nothing to resend for " + eventId);
                return;
            }
            messages.remove(message);
            sendMessage(message.text);
        });
    }

    public void resendMessage(String eventId, String dialogId, long fileRowId, app.ams.ChatMessage.ConsumerType type, boolean fromOffline) {
        resendMessage(eventId, dialogId, type, fromOffline);
    }

    /** Gives how many messages go back to be sent: 1, or 0 when the event is not a consumer's unsent message. */
    public int resendMessageWithDialog(String eventId, String dialogId, long fileRowId, app.ams.ChatMessage.ConsumerType type, boolean fromOffline) {
        Message message = eventId == null ? null : findByEventId(eventId);
        resendMessage(eventId, dialogId, type, fromOffline);
        return message != null && message.sequence == -1 && message.fromConsumer ? 1 : 0;
    }

    /** The one player of the conversation's voice messages. */
    private final app.concurrency.AudioPlayer audioPlayer = new app.concurrency.AudioPlayer();

    public app.concurrency.AudioPlayer getMetadataStore() {
        return audioPlayer;
    }

    /**
     * Downloads a file of the conversation in the background: the messaging service gives a temporary
     * URL for the file's path (previewUri), on the brand's "swift" file domain; the body is kept as a
     * file of the type's folder (app files dir/documents/fileName) and the file row gets its path.
     */
    public void uploadPhotoInBackground(upload.DocumentType type, String brandId, String targetId, String previewUri,
                                        long duration, long fileRowId, String fileName) {
        app.socket.RequestDispatcher.getInstance().send(new app.messaging3.GetUrlForDownloadRequest(this, brandId, previewUri,
                new app.remoteurl.UrlCallback() {
                    @Override
                    public void onSuccess(app.remoteurl.TemporaryUrl url) {
                        worker.execute(() -> downloadFile(brandId, url, fileRowId, type + "_" + fileName));
                    }

                    @Override
                    public void onError(String errorMessage) {
                        Log.w(TAG, "No download URL for " + previewUri + ": " + errorMessage);
                    }
                }));
    }

    private void downloadFile(String brandId, app.remoteurl.TemporaryUrl url, long fileRowId, String fileName) {
        String domain = serviceDomain(brandId, "swift");
        if (domain == null || context == null) {
            Log.w(TAG, "No file domain for " + brandId);
            return;
        }
        String address = "https://" + domain + url.relativePath + "?temp_url_sig=" + url.queryParams.url
                + "&temp_url_expires=" + url.queryParams.expireTime;
        try (Response response = HTTP.newCall(new Request.Builder().url(address).get().build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                Log.w(TAG, "The file download failed: " + response.code());
                return;
            }
            java.io.File file = new java.io.File(new java.io.File(context.getFilesDir(), "documents"), fileName);
            file.getParentFile().mkdirs();
            java.nio.file.Files.write(file.toPath(), body.bytes());
            cacheManager.setLocalPath(fileRowId, file.getAbsolutePath());
        } catch (IOException e) {
            Log.w(TAG, "The file download failed", e);
        }
    }

    //==============================================================================================
    // Start and state
    //==============================================================================================

    public void setUserCredentials(Context context, String brandId, String appId) {
        this.context = context.getApplicationContext();
        app.core.AppContextHolder.instance.init(this.context);
        synchronized (this) {
            if (formsController == null) {
                formsController = new app.ams.MessageStore(this);
            }
        }
        this.activeBrandId = brandId;
        this.appId = appId;
    }

    /** Starts the controller for the brand and app; fails when either id is empty. */
    public void init(Context context, String brandId, String appId, String appInstallId, x8.c_2 callback) {
        if (isEmpty(brandId) || isEmpty(appId)) {
            postToMain(() -> callback.b(new IllegalArgumentException("Brand id and app id are needed")));
            return;
        }
        worker.execute(() -> {
            if (initialized && !brandId.equals(activeBrandId)) {
                closeSocket();
                resetSession(true);
            }
            setUserCredentials(context, brandId, appId);
            this.appInstallId = appInstallId;
            initialized = true;
            Log.i(TAG, "Initialised for brand " + brandId + ", app " + appId);
            postToMain(callback::a);
        });
    }

    /** init for the request's brand and app (its id); the request's listener hears the outcome. */
    public void initializeWithCallback(Context context, app.request.BaseRequest request, app.state.StateWrapper monitoring) {
        init(context, request.getAccountId(), request.getId(),
                monitoring == null ? null : monitoring.getAppInstallId(), request.getListener());
    }

    /** Opens the connection of the request's brand, with the channel as the chat-event listener. */
    public void connectSocket(Context context, app.request.BaseRequest request, boolean enableSound, ScopeType scope,
                              app.auth.AuthType authType, app.state.EventChannel channel) {
        setUserCredentials(context, request.getAccountId(), request.getId());
        if (channel != null) {
            setCallbackListener(channel);
        }
        startBrand(request.getAccountId(), new app.auth.AuthParams(authType), Collections.emptyList(), true);
    }

    /** Removes the brand's stored chat images that no message refers to any more (the preview folder). */
    public void removeOlderFiles(String brandId) {
        if (context == null || brandId == null || !brandId.equals(activeBrandId)) {
            return;
        }
        cacheManager.removeUnreferencedImages(new java.io.File(context.getFilesDir(), "previews"));
    }

    public boolean isSdkAvailable() {
        return initialized;
    }

    public Context getContext() {
        return context;
    }

    public String getBrandId() {
        return activeBrandId;
    }

    public String getAppId() {
        return appId;
    }

    private app.messages2.OfflineManager offlineManager;

    /**
     * The conversation's offline mode (app.messages2): the messages written while the socket is
     * down, kept in the message store and sent once it is back. Made once the store is.
     */
    public synchronized app.messages2.OfflineManager getSocketState() {
        if (offlineManager == null) {
            conversation.ConversationCache cache = new conversation.ConversationCache(this);
            offlineManager = new app.messages2.OfflineManager(new app.messages2.OfflineChatManager(this),
                    new app.messages2.OfflineConversationRepository(cache), new app.messages2.OfflineDialogRepository(cache),
                    formsController.getOfflineStore(), com.evdedex.messaging.welcome.WelcomeMessageRepository.create(this));
        }
        return offlineManager;
    }

    /**
     * Sends the secure form of the invitation, with the token that the form's page gave, to the
     * form's conversation: a "forms/secure-submission" message under a new event id.
     */
    public void submitForm(String invitationId) {
        app.ams.Form form = formsController == null ? null : formsController.sessionState.getForm(invitationId);
        if (form == null) {
            Log.w(TAG, "No secure form for invitation " + invitationId);
            return;
        }
        app.socket.RequestDispatcher.getInstance().send(new app.messaging3.SendFormSubmissionMessageRequest(this,
                java.util.UUID.randomUUID().toString(), form.getBrandId(), form.getBrandId(), form.getConversationId(),
                form.getDialogId(), form.getFormId(), form.getToken()));
    }

    /**
     * The consumer opens the secure form of the invitation: the form gets a one-time token for its
     * submission, and the service hears that the invitation was accepted.
     */
    public void generateUploadToken(String formId, String brandId, String invitationId) {
        app.ams.Form form = formsController == null ? null : formsController.sessionState.getForm(invitationId);
        if (form == null) {
            Log.w(TAG, "No secure form " + formId + " for invitation " + invitationId + " of " + brandId);
            return;
        }
        form.setToken(UUID.randomUUID().toString());
        formsController.sendFormStatus(form, survey.ResponseStatus.ACCEPT);
    }

    /** The agent of the open dialog has these details: the app hears of them. */
    public void updateUserInfo(app.ams.DialogInfo agent, survey.DialogType dialogType) {
        if (context != null) {
            chat.evdedex.broadcast.ChatBroadcaster.sendAgentDetailsChanged(context, new app.ams.BarcodeController(agent.getNickname()));
        }
    }

    public String getConsumerId() {
        return consumerId;
    }

    public s8.e getConversationViewParams() {
        return conversationViewParams;
    }

    public String getConversationId() {
        return conversationId;
    }

    /** The messages of the conversation, oldest first (the welcome message, when set, first). */
    public List<Message> getMessages() {
        return Collections.unmodifiableList(new ArrayList<>(messages));
    }

    /** The chat push messages handled since the brand's conversation was last shown. */
    public List<na.h> getPushMessages() {
        return Collections.unmodifiableList(new ArrayList<>(pushMessages));
    }

    public void setCallbackListener(j8.a_2 listener) {
        this.listener = listener;
    }

    /** The history shows every conversation, with no age limit. */
    private final app.core.HistoryConfig historyConfig =
            new app.core.HistoryConfig(app.core.ConversationStatus.ALL, app.core.ConversationDateType.startConversationDate, -1);
    private final Map<String, String> welcomeMessageMetadata = new ConcurrentHashMap<>();

    public app.core.HistoryConfig getHistoryConfig() {
        return historyConfig;
    }

    /** Keeps the metadata of the brand's welcome message; null drops it. */
    public void setWelcomeMessageMetadata(String metadata, String brandId) {
        if (brandId == null) {
            return;
        }
        if (metadata == null) {
            welcomeMessageMetadata.remove(brandId);
        } else {
            welcomeMessageMetadata.put(brandId, metadata);
        }
    }

    /** The text as it is stored and as it is sent, masked where the brand's masking applies. */
    public app.concurrency.MaskedMessage maskText(String brandId, String text) {
        return new app.concurrency.MessageValidator(!accountRegistry.isMaskingEnabled(brandId), null, null).validate(text, true);
    }

    /** A dialog is closed unless it is the brand's open conversation (whose one dialog has its id). */
    public boolean isDialogClosed(String dialogId) {
        return dialogId == null || !dialogId.equals(conversationId);
    }

    /** True while the brand's connection to the chat service is open. */
    boolean isConnected(String brandId) {
        return brandId != null && brandId.equals(activeBrandId) && socketState == SocketState.OPEN;
    }

    /** Resolves the brand's open conversation; null once asked, else why it can't be. */
    public SessionState closeDialog(String targetId, String brandId) {
        return updateConversation(brandId, id -> new messaging2.UpdateConversationField(id,
                messaging2.UpdateConversationField.conversationStateField(), survey.ConversationState.CLOSE));
    }

    /** Marks the brand's open conversation urgent; null once asked, else why it can't be. */
    public SessionState closeUrgentDialog(String targetId, String brandId) {
        return updateConversation(brandId, id -> new messaging2.UpdateConversationField(id, "TTRField", survey.RequestPriority.URGENT, 0));
    }

    /** Takes the urgency off the brand's open conversation; null once asked, else why it can't be. */
    public SessionState closeDialogForBrand(String brandId) {
        return updateConversation(brandId, id -> new messaging2.UpdateConversationField(id, "TTRField", survey.RequestPriority.NORMAL, 0));
    }

    private SessionState updateConversation(String brandId, java.util.function.Function<String, messaging2.UpdateConversationField> field) {
        if (!isConnected(brandId)) {
            return SessionState.NO_NETWORK;
        }
        String convId = openConversationId(brandId);
        if (convId == null) {
            return SessionState.NOT_ACTIVE;
        }
        worker.execute(() -> {
            try {
                JSONObject body = new JSONObject(field.apply(convId).toJson(0)).getJSONObject("body");
                send("cm.UpdateConversationField", body, (code, type, answer) -> {
                    if (code < 200 || code >= 300) {
                        Log.w(TAG, "Conversation " + convId + " not updated: " + code + " " + answer);
                    }
                });
            } catch (JSONException e) {
                Log.e(TAG, "Could not update the conversation", e);
            }
        });
        return null;
    }

    /** The dialog (the conversation of that id) is closed: it is no longer the open conversation. */
    public void onDialogClosed(String dialogId) {
        worker.execute(() -> {
            if (dialogId != null && dialogId.equals(conversationId)) {
                conversationId = null;
            }
        });
    }

    /** Closes the brand's connection; the conversation is reopened by the next showConversation. */
    public void stopBrand(String brandId) {
        worker.execute(() -> {
            if (brandId != null && brandId.equals(activeBrandId)) {
                wantsConversation = false;
                closeSocket();
            }
        });
    }

    /**
     * When the consumer changed, the previous consumer's conversation and messages are dropped and
     * the next connection authenticates again.
     */
    /** The chat token was refused: the next connection authenticates again. */
    void clearToken() {
        token = null;
    }

    public void clearSession(String brandId, String currentConsumerId, String nextConsumerId) {
        worker.execute(() -> {
            if (brandId == null || !brandId.equals(activeBrandId)
                    || (currentConsumerId != null && currentConsumerId.equals(nextConsumerId))) {
                return;
            }
            closeSocket();
            conversationId = null;
            outbox.clear();
            messages.clear();
            token = null;
            consumerId = null;
        });
    }

    //==============================================================================================
    // Conversation
    //==============================================================================================

    /** Opens the brand's conversation: connects, then resumes the open conversation or opens one. */
    public boolean showConversation(w8.a_2 authParams, s8.e params) {
        if (!initialized) {
            Log.w(TAG, "Not initialised; the conversation is not shown");
            return false;
        }
        worker.execute(() -> {
            if (params != null) {
                conversationViewParams = params;
            }
            if (authParams != null) {
                setAuth(authParams);
            }
            wantsConversation = true;
            setUnreadCount(activeBrandId, 0);
            pushMessages.clear();
            addWelcomeMessage();
            if (socketState == SocketState.OPEN && subscribed) {
                openConversationIfNeeded();
            } else {
                connect();
            }
        });
        return true;
    }

    /** Brings the brand's conversation back to the foreground, with the consumer's auth params. */
    public void moveToForeground(String brandId, app.auth.AuthParams authParams, s8.e params) {
        if (brandId == null || !brandId.equals(activeBrandId)) {
            return;
        }
        w8.a_2 auth = authParams == null || isEmpty(authParams.getIdToken()) ? null : new w8.a_2().n(authParams.getIdToken());
        showConversation(auth, params);
    }

    /** Sends a text to the conversation; it waits for the conversation when none is open yet. */
    public void sendMessage(String text) {
        worker.execute(() -> {
            if (conversationId != null && socketState == SocketState.OPEN) {
                publish(text);
                return;
            }
            outbox.add(text);
            wantsConversation = true;
            if (socketState == SocketState.OPEN && subscribed) {
                openConversationIfNeeded();
            } else {
                connect();
            }
        });
    }

    /**
     * Sends a text with its metadata to the brand's open conversation; with none open yet, the text
     * waits for one as sendMessage's do, without the metadata.
     */
    public void sendMessageAsync(String brandId, String targetId, String text, metadata.BaseComposeFragment3 metadata) {
        if (brandId == null || !brandId.equals(activeBrandId)) {
            Log.w(TAG, "No conversation of brand " + brandId + "; message not sent");
            return;
        }
        worker.execute(() -> {
            if (conversationId != null && socketState == SocketState.OPEN) {
                publish(text, metadata == null ? null : metadata.getMetadata());
            } else {
                sendMessage(text);
            }
        });
    }

    /** Uses new authentication parameters (a fresh host app JWT) and reconnects if connected. */
    public void reconnect(w8.a_2 authParams) {
        if (!initialized) {
            Log.w(TAG, "Not initialised; reconnect cancelled");
            return;
        }
        worker.execute(() -> {
            setAuth(authParams);
            if (wantsConversation) {
                closeSocket();
                connect();
            }
        });
    }

    private void setAuth(w8.a_2 newAuth) {
        w8.a_2 old = this.authParams;
        String oldJwt = old == null ? null : old.getHostAppJwt();
        this.authParams = newAuth;
        if (newAuth == null || oldJwt == null || !oldJwt.equals(newAuth.getHostAppJwt())) {
            token = null;
        }
    }

    private void addWelcomeMessage() {
        ConversationSettings welcome = conversationViewParams.getWelcomeMessage();
        if (welcome == null || isEmpty(welcome.getMessage())) {
            return;
        }
        boolean shown = !messages.isEmpty() && "welcome".equals(messages.get(0).originatorId);
        boolean every = welcome.getMessageFrequency() == ConversationSettings.MessageFrequency.EVERY_CONVERSATION;
        if (shown || (!every && conversationId != null)) {
            return;
        }
        messages.add(0, new Message(null, "welcome", false, welcome.getMessage(), System.currentTimeMillis(), -1));
    }

    /** Puts the brand's welcome message at the start of its conversation, once. */
    public void addWelcomeMessage(String brandId, ConversationSettings welcome) {
        worker.execute(() -> {
            if (brandId == null || !brandId.equals(activeBrandId) || welcome == null || isEmpty(welcome.getMessage())) {
                return;
            }
            boolean shown = !messages.isEmpty() && "welcome".equals(messages.get(0).originatorId);
            if (!shown) {
                messages.add(0, new Message(null, "welcome", false, welcome.getMessage(), System.currentTimeMillis(), -1));
            }
        });
    }

    /** On the worker thread: resolves the domains, gets a token, opens the socket. */
    private void connect() {
        if (socketState == SocketState.CONNECTING || socketState == SocketState.OPEN) {
            return;
        }
        try {
            String socketDomain = domain("asyncMessagingEnt");
            ensureToken();
            String url = String.format("wss://%s/ws_api/account/%s/messaging/consumer?v=3", socketDomain, activeBrandId);
            TaggedItems config = new TaggedItems(url, 30000, new ArrayList<>());
            config.putExtra("Authorization", "jwt " + token);
            config.putExtra("Client-Properties", clientProperties().toString());
            socketState = SocketState.CONNECTING;
            subscribed = false;
            conversationRequested = false;
            SocketEvents events = new SocketEvents();
            GetAllTransferDestinations connector = new GetAllTransferDestinations(events);
            socketEvents = events;
            socket = connector;
            connector.open(config);
        } catch (TokenRefusedException e) {
            Log.w(TAG, "The chat service refused the host app token", e);
            socketState = SocketState.ERROR;
            notifyTokenExpired();
        } catch (Exception e) {
            Log.e(TAG, "Could not connect to the chat service", e);
            socketState = SocketState.ERROR;
        }
    }

    private void closeSocket() {
        GetAllTransferDestinations connector = socket;
        socket = null;
        socketEvents = null;
        subscribed = false;
        conversationRequested = false;
        failAnswers();
        if (connector != null && (socketState == SocketState.OPEN || socketState == SocketState.CONNECTING)) {
            connector.disconnect();
        }
        socketState = SocketState.CLOSED;
    }

    /** Forwards the connector's events to the worker thread; events of a replaced connector are dropped. */
    private final class SocketEvents implements SocketCallbacks {
        @Override
        public void onStateChanged(SocketState state) {
            worker.execute(() -> onSocketState(this, state));
        }

        @Override
        public void onRequest(String requestActionName, int registryId) {
        }

        @Override
        public void onMessage(String message) {
            worker.execute(() -> onSocketMessage(this, message));
        }
    }

    private boolean isCurrent(SocketEvents events) {
        return socket != null && events == socketEvents;
    }

    private void onSocketState(SocketEvents events, SocketState state) {
        if (!isCurrent(events)) {
            return;
        }
        socketState = state;
        Log.d(TAG, "Socket " + state);
        switch (state) {
            case OPEN:
                subscribeConversations();
                break;
            case CLOSED:
            case ERROR:
                int code = socket.getCloseCode();
                socket = null;
                socketEvents = null;
                subscribed = false;
                conversationRequested = false;
                failAnswers();
                if (code == 4401 || code == 4407) {
                    token = null;
                    notifyTokenExpired();
                }
                break;
            default:
                break;
        }
    }

    private void onSocketMessage(SocketEvents events, String text) {
        if (!isCurrent(events)) {
            return;
        }
        JSONObject json;
        try {
            json = new JSONObject(text);
        } catch (JSONException e) {
            Log.w(TAG, "Not a JSON message: " + text);
            return;
        }
        String type = json.optString("type");
        JSONObject body = json.optJSONObject("body");
        if (body == null) {
            body = new JSONObject();
        }
        if (json.has("reqId")) {
            Answer answer = answers.remove(json.optInt("reqId", -1));
            if (answer != null) {
                answer.onAnswer(json.optInt("code", 200), type, body);
            }
            return;
        }
        if ("cqm.ExConversationChangeNotification".equals(type)) {
            onConversationChanges(body.optJSONArray("changes"));
            handleNotification(type, json);
        } else if ("ms.MessagingEventNotification".equals(type)) {
            onMessagingEvents(body.optJSONArray("changes"));
        }
    }

    private void send(String type, JSONObject body, Answer answer) {
        GetAllTransferDestinations connector = socket;
        if (connector == null || socketState != SocketState.OPEN) {
            answer.onAnswer(0, "", new JSONObject());
            return;
        }
        int id = nextRequestId++;
        answers.put(id, answer);
        try {
            JSONObject request = new JSONObject()
                    .put("kind", "req")
                    .put("id", id)
                    .put("type", type)
                    .put("body", body);
            connector.send(request.toString());
        } catch (JSONException e) {
            answers.remove(id);
            answer.onAnswer(0, "", new JSONObject());
        }
    }

    /** Requests waiting for an answer when the socket went away are answered with code 0. */
    private void failAnswers() {
        List<Answer> waiting = new ArrayList<>(answers.values());
        answers.clear();
        for (Answer answer : waiting) {
            answer.onAnswer(0, "", new JSONObject());
        }
    }

    private void subscribeConversations() {
        try {
            JSONObject body = new JSONObject()
                    .put("brandId", activeBrandId)
                    .put("consumerId", consumerId)
                    .put("convState", new JSONArray().put("OPEN"));
            send("cqm.SubscribeExConversations", body, (code, type, answer) -> {
                if (code < 200 || code >= 300) {
                    Log.w(TAG, "Conversation subscription failed: " + code);
                    return;
                }
                subscribed = true;
                if (conversationId != null) {
                    subscribeMessages();
                } else {
                    openConversationIfNeeded();
                }
            });
        } catch (JSONException e) {
            Log.e(TAG, "Could not subscribe to conversations", e);
        }
    }

    private void onConversationChanges(JSONArray changes) {
        if (changes == null) {
            return;
        }
        for (int i = 0; i < changes.length(); i++) {
            JSONObject change = changes.optJSONObject(i);
            JSONObject result = change == null ? null : change.optJSONObject("result");
            if (result == null) {
                continue;
            }
            String convId = result.optString("convId");
            JSONObject details = result.optJSONObject("conversationDetails");
            String state = details == null ? "" : details.optString("state");
            boolean open = "UPSERT".equals(change.optString("type")) && "OPEN".equals(state);
            if (open && !convId.equals(conversationId)) {
                conversationId = convId;
                if (subscribed) {
                    subscribeMessages();
                }
            } else if (!open && convId.equals(conversationId)) {
                conversationId = null;
            }
        }
    }

    private void openConversationIfNeeded() {
        if (conversationId != null) {
            flushOutbox();
            return;
        }
        if (!wantsConversation || conversationRequested) {
            return;
        }
        conversationRequested = true;
        try {
            JSONObject body = new JSONObject()
                    .put("brandId", activeBrandId)
                    .put("channelType", "MESSAGING");
            s8.b_2 campaign = conversationViewParams.getCampaignInfo();
            if (campaign != null) {
                body.put("campaignInfo", new JSONObject()
                        .put("campaignId", campaign.getCampaignId())
                        .put("engagementId", campaign.getEngagementId()));
                body.put("conversationContext", new JSONObject()
                        .put("type", "SharkContext")
                        .put("visitorId", campaign.getVisitorId())
                        .put("sessionId", campaign.getSessionId())
                        .put("interactionContextId", campaign.getContextId()));
            }
            send("cm.ConsumerRequestConversation", body, (code, type, answer) -> {
                conversationRequested = false;
                if (code >= 200 && code < 300 && !isEmpty(answer.optString("conversationId"))) {
                    conversationId = answer.optString("conversationId");
                    subscribeMessages();
                } else {
                    Log.w(TAG, "The conversation was not opened: " + code + " " + answer);
                }
            });
        } catch (JSONException e) {
            conversationRequested = false;
            Log.e(TAG, "Could not request a conversation", e);
        }
    }

    private void subscribeMessages() {
        subscribeMessages((code, type, answer) -> {
            if (code >= 200 && code < 300) {
                flushOutbox();
            } else {
                Log.w(TAG, "Message subscription failed: " + code);
            }
        });
    }

    /** Subscribes to the open conversation's messages from the first one not held yet. */
    private void subscribeMessages(Answer then) {
        String convId = conversationId;
        if (convId == null) {
            return;
        }
        int fromSeq = 0;
        for (Message message : messages) {
            fromSeq = Math.max(fromSeq, message.sequence + 1);
        }
        try {
            JSONObject body = new JSONObject()
                    .put("conversationId", convId)
                    .put("dialogId", convId)
                    .put("fromSeq", fromSeq);
            send("ms.SubscribeMessagingEvents", body, then);
        } catch (JSONException e) {
            Log.e(TAG, "Could not subscribe to messages", e);
            then.onAnswer(0, "", new JSONObject());
        }
    }

    private void flushOutbox() {
        if (conversationId == null || socketState != SocketState.OPEN) {
            return;
        }
        List<String> texts = new ArrayList<>(outbox);
        outbox.clear();
        for (String text : texts) {
            publish(text);
        }
    }

    private void publish(String text) {
        publish(text, null);
    }

    private void publish(String text, JSONArray metadata) {
        String eventId = UUID.randomUUID().toString();
        Message message = new Message(eventId, consumerId, true, text, System.currentTimeMillis(), -1);
        messages.add(message);
        try {
            JSONObject body = new JSONObject()
                    .put("conversationId", conversationId)
                    .put("dialogId", conversationId)
                    .put("eventId", eventId)
                    .put("event", new JSONObject()
                            .put("type", "ContentEvent")
                            .put("contentType", "text/plain")
                            .put("message", text));
            if (metadata != null) {
                body.put("metadata", metadata);
            }
            send("ms.PublishEvent", body, (code, type, answer) -> {
                if (code >= 200 && code < 300) {
                    message.sequence = answer.optInt("sequence", -1);
                } else {
                    Log.w(TAG, "Message not sent: " + code);
                }
            });
        } catch (JSONException e) {
            Log.e(TAG, "Could not send the message", e);
        }
    }

    /** Subscribes again to the brand's conversations; the service answers with their changes. */
    void refreshConversations(String brandId) {
        worker.execute(() -> {
            if (isConnected(brandId)) {
                subscribeConversations();
            }
        });
    }

    /**
     * Brings the open dialog's messages again (from the last one held); the callback gets the dialog,
     * or an error when the dialog is not open or the service refused.
     */
    void queryMessages(String dialogId, app.core.Callback2<app.ams.Dialog2, Exception> callback) {
        worker.execute(() -> {
            if (dialogId == null || !dialogId.equals(conversationId) || socketState != SocketState.OPEN) {
                callback.onError(new IllegalStateException("Dialog " + dialogId + " is not open"));
                return;
            }
            subscribeMessages((code, type, answer) -> {
                if (code >= 200 && code < 300) {
                    callback.onSuccess(conversationsManager.getActiveDialog());
                } else {
                    callback.onError(new IOException("Messages not brought: " + code));
                }
            });
        });
    }

    /** A "ms.MessagingEventNotification" read by the app's socket handlers: its messages join the conversation. */
    public void onMessagingEventNotification(JSONObject notification) {
        JSONObject body = notification == null ? null : notification.optJSONObject("body");
        if (body != null) {
            JSONArray changes = body.optJSONArray("changes");
            worker.execute(() -> onMessagingEvents(changes));
        }
    }

    private void onMessagingEvents(JSONArray changes) {
        if (changes == null) {
            return;
        }
        for (int i = 0; i < changes.length(); i++) {
            JSONObject change = changes.optJSONObject(i);
            JSONObject event = change == null ? null : change.optJSONObject("event");
            if (event == null || !"ContentEvent".equals(event.optString("type"))) {
                continue;
            }
            String eventId = change.isNull("eventId") ? null : change.optString("eventId");
            int sequence = change.optInt("sequence", -1);
            if (eventId != null) {
                Message known = findByEventId(eventId);
                if (known != null) {
                    known.sequence = sequence;
                    continue;
                }
            }
            if (sequence >= 0 && findBySequence(sequence) != null) {
                continue;
            }
            JSONObject originator = change.optJSONObject("originatorMetadata");
            String role = originator == null ? "" : originator.optString("role");
            String originatorId = change.optString("originatorId");
            boolean fromConsumer = "CONSUMER".equals(role) || originatorId.equals(consumerId);
            messages.add(new Message(eventId, originatorId, fromConsumer, event.optString("message"),
                    change.optLong("serverTimestamp"), sequence));
        }
    }

    private Message findByEventId(String eventId) {
        for (Message message : messages) {
            if (eventId.equals(message.eventId)) {
                return message;
            }
        }
        return null;
    }

    private Message findBySequence(int sequence) {
        for (Message message : messages) {
            if (message.sequence == sequence) {
                return message;
            }
        }
        return null;
    }

    //==============================================================================================
    // Engagement (monitoring)
    //==============================================================================================

    public void getEngagement(List<ConsumerIdentity> identities, oe.b_2 params, qe.a_2 callback) {
        if (!initialized) {
            postToMain(() -> callback.b(qe.c_2.NOT_INITIALIZED, null));
            return;
        }
        worker.execute(() -> {
            String smt;
            try {
                smt = domain("smt");
            } catch (IOException e) {
                postToMain(() -> callback.b(qe.c_2.CSDS_ERROR, e));
                return;
            }
            String url = String.format("https://%s/api/account/%s/app/%s/engagement?v=1.0", smt, activeBrandId, appInstallId);
            try {
                JSONArray identitiesJson = new JSONArray();
                if (identities != null) {
                    for (ConsumerIdentity identity : identities) {
                        JSONObject identityJson = new JSONObject().put("acr", "loa1");
                        if (!isEmpty(identity.getIssuer())) {
                            identityJson.put("iss", identity.getIssuer());
                        }
                        if (identity.getConsumerId() != null) {
                            identityJson.put("sub", identity.getConsumerId());
                        }
                        identitiesJson.put(identityJson);
                    }
                }
                JSONObject body = new JSONObject().put("identities", identitiesJson);
                if (params != null && params.getEntryPoints() != null) {
                    body.put("entryPoints", params.getEntryPoints());
                }
                if (params != null && params.getEngagementAttributes() != null) {
                    body.put("engagementAttributes", params.getEngagementAttributes());
                }
                body.put("clientProperties", clientProperties());
                String answer = post(url, null, body);
                re.a_2 response = re.a_2.fromJson(answer);
                postToMain(() -> callback.a(response));
            } catch (JSONException e) {
                postToMain(() -> callback.b(qe.c_2.PARAMETER_MISSING, e));
            } catch (IOException e) {
                postToMain(() -> callback.b(qe.c_2.REQUEST_ERROR, e));
            }
        });
    }

    //==============================================================================================
    // Push
    //==============================================================================================

    public void registerPush(String brandId, String appId, String deviceToken, PushPlatform platform,
                             w8.a_2 authParams, s8.h<Void, Exception> callback) {
        if (!initialized) {
            Log.w(TAG, "Not initialised; push registration cancelled");
            return;
        }
        worker.execute(() -> {
            try {
                if (authParams != null) {
                    setAuth(authParams);
                }
                pushToken = deviceToken;
                ensureToken();
                String url = String.format("https://%s/api/account/%s/device/register?v=2.0", domain("pusher"), brandId);
                JSONObject body = new JSONObject()
                        .put("consumerId", consumerId)
                        .put("appId", appId)
                        .put("deviceToken", deviceToken)
                        .put("platform", platform.getPlatformName());
                post(url, token, body);
                pushRegistered = true;
                flushTappedPushMessage();
                postToMain(() -> callback.onSuccess(null));
            } catch (Exception e) {
                postToMain(() -> callback.onError(e));
            }
        });
    }

    /** Reads a chat push, keeps it and counts it as unread; null when it is not one of the brand's. */
    public na.h handlePushMessage(Context context, Map<String, String> data, String brandId) {
        if (isEmpty(brandId) || data == null) {
            return null;
        }
        try {
            String raw = data.get("message");
            String from = "";
            String text = raw == null ? "" : raw;
            int colon = text.indexOf(':');
            if (colon != -1) {
                from = text.substring(0, colon).trim();
                text = text.substring(colon + 1).trim();
            }
            String conversationId = "";
            String messageId = "";
            pa.d mode = pa.d.REGULAR;
            long timestamp = System.currentTimeMillis();
            String payload = data.get("payload");
            if (!isEmpty(payload)) {
                JSONObject json = new JSONObject(payload);
                String payloadBrand = json.optString("brandId");
                if (!isEmpty(payloadBrand) && !payloadBrand.equals(brandId)) {
                    return null;
                }
                conversationId = json.optString("conversationId");
                messageId = json.optString("transactionId");
                String backendService = json.optString("backendService");
                if (json.optBoolean("isProactivePush") || "c2m".equals(backendService)) {
                    mode = "prmsg".equalsIgnoreCase(backendService) ? pa.d.PROACTIVE : pa.d.C2M;
                }
                timestamp = json.optLong("dateCreated", timestamp);
            }
            na.h message = new na.h(brandId, from, text, mode, messageId, conversationId, timestamp);
            pushMessages.add(message);
            if (this.context == null && context != null) {
                this.context = context.getApplicationContext();
            }
            Integer count = unreadCounts.get(brandId);
            setUnreadCount(brandId, (count == null ? 0 : count) + 1);
            return message;
        } catch (JSONException e) {
            Log.w(TAG, "Push payload is not JSON", e);
            return null;
        }
    }

    /** The unread count of the brand; -1 when no brand id is given. */
    public int getUnreadCount(String brandId) {
        if (isEmpty(brandId)) {
            return -1;
        }
        Integer count = unreadCounts.get(brandId);
        return count == null ? 0 : count;
    }

    /**
     * The height in pixels of a file row's preview before layout: the height of the stored preview
     * image at the uri; 0 when there is none.
     */
    public int computeLayoutHeight(String eventId, String dialogId, String previewUri, app.ams.ChatMessage.ConsumerType type,
                                   boolean fromOffline) {
        if (isEmpty(previewUri)) {
            return 0;
        }
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(android.net.Uri.parse(previewUri).getPath(), options);
        return Math.max(options.outHeight, 0);
    }

    /** Counts one more unread message of the brand: a push that the app's SDK facade parsed. */
    public void addUnreadMessage(Context context, String brandId) {
        if (this.context == null && context != null) {
            this.context = context.getApplicationContext();
        }
        Integer count = unreadCounts.get(brandId);
        setUnreadCount(brandId, (count == null ? 0 : count) + 1);
    }

    /** The controller's auth parameters for the consumer's: the host app's id token. */
    public static w8.a_2 authOf(app.auth.AuthParams authParams) {
        return authParams == null ? null : new w8.a_2().n(authParams.getIdToken());
    }

    /** reconnect with the consumer's new auth parameters. */
    public void reconnect(String brandId, app.auth.AuthParams authParams) {
        reconnect(authOf(authParams));
    }

    /** registerPush in the terms of the app's SDK facade: the callback hears the outcome. */
    public void registerPush(String appId, String deviceToken, String brandId, PushPlatform platform,
                             app.auth.AuthParams authParams, app.core.Callback2<Void, Exception> callback) {
        registerPush(brandId, appId, deviceToken, platform, authOf(authParams), new s8.h<Void, Exception>() {
            @Override
            public void onSuccess(Void data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(Exception error) {
                callback.onError(error);
            }
        });
    }

    private void setUnreadCount(String brandId, int count) {
        Integer old = unreadCounts.put(brandId, count);
        if (old != null && old == count) {
            return;
        }
        Context appContext = context;
        if (appContext != null) {
            Intent intent = new Intent(ACTION_UNREAD_COUNT)
                    .setPackage(appContext.getPackageName())
                    .putExtra(EXTRA_UNREAD_COUNT, count)
                    .putExtra(EXTRA_BRAND_ID, brandId);
            appContext.sendBroadcast(intent);
        }
    }

    /** The proactive message that the user opened the app from is taken off the pending messages. */
    public void setPushNotificationTapped(String messageId) {
        worker.execute(() -> {
            tappedPushMessageId = messageId;
            if (consumerId != null) {
                flushTappedPushMessage();
            }
        });
    }

    private void flushTappedPushMessage() {
        String messageId = tappedPushMessageId;
        if (isEmpty(messageId) || consumerId == null || token == null) {
            return;
        }
        try {
            String url = String.format("https://%s/api/account/%s/proactive/pending-messages?appId=%s&consumerId=%s&transactionIds=%s&v=1",
                    domain("pusher"), activeBrandId, appId, consumerId, messageId);
            Request request = new Request.Builder().url(url).delete()
                    .header("Authorization", "Bearer " + token).build();
            try (Response response = HTTP.newCall(request).execute()) {
                if (response.isSuccessful()) {
                    tappedPushMessageId = null;
                } else {
                    Log.w(TAG, "Tapped message not removed: HTTP " + response.code());
                }
            }
        } catch (IOException e) {
            Log.w(TAG, "Tapped message not removed", e);
        }
    }

    //==============================================================================================
    // Logout
    //==============================================================================================

    public void logout(String brandId, String appId, boolean clearData, ScopeType scope, ae.a_2 listener) {
        worker.execute(() -> {
            boolean ok = true;
            wantsConversation = false;
            closeSocket();
            if (pushRegistered && consumerId != null && scope != ScopeType.NONE) {
                try {
                    String url = String.format("https://%s/api/account/%s/device/unregister?v=2.0", domain("pusher"), brandId);
                    JSONObject body = new JSONObject()
                            .put("consumerId", consumerId)
                            .put("appId", appId)
                            .put("deviceToken", pushToken)
                            .put("scope", scope == null ? ScopeType.ALL.name() : scope.name());
                    post(url, token, body);
                    pushRegistered = false;
                } catch (Exception e) {
                    Log.w(TAG, "Push unregistration failed", e);
                    ok = false;
                }
            }
            resetSession(clearData);
            initialized = false;
            boolean success = ok;
            postToMain(() -> {
                if (success) {
                    listener.a();
                } else {
                    listener.b();
                }
            });
        });
    }

    private void resetSession(boolean clearData) {
        token = null;
        consumerId = null;
        authParams = null;
        conversationId = null;
        outbox.clear();
        if (clearData) {
            messages.clear();
            pushMessages.clear();
            String brandId = activeBrandId;
            if (brandId != null) {
                setUnreadCount(brandId, 0);
                CsdsDomainResolver.clear(brandId);
            }
            conversationViewParams = new s8.e();
        }
    }

    //==============================================================================================
    // Helpers
    //==============================================================================================

    private static final class TokenRefusedException extends IOException {
        TokenRefusedException(String message) {
            super(message);
        }
    }

    private String domain(String service) throws IOException {
        String domain = CsdsDomainResolver.fetchDomains(context, activeBrandId).get(service);
        if (isEmpty(domain)) {
            throw new IOException("No domain for the service " + service);
        }
        return domain;
    }

    /** Gets the chat token for the host app JWT from the identity domain, once per JWT. */
    private void ensureToken() throws IOException, JSONException {
        if (token != null) {
            return;
        }
        w8.a_2 auth = authParams;
        if (auth == null || isEmpty(auth.getHostAppJwt())) {
            throw new IOException("No host app JWT");
        }
        String url = String.format("https://%s/api/account/%s/app/default/authenticate?v=2.0", domain("idp"), activeBrandId);
        String answer;
        try {
            answer = post(url, null, new JSONObject().put("id_token", auth.getHostAppJwt()));
        } catch (HttpStatusException e) {
            if (e.code == 401 || e.code == 403) {
                throw new TokenRefusedException(e.getMessage());
            }
            throw e;
        }
        String newToken = new JSONObject(answer).getString("token");
        token = newToken;
        String previous = consumerId;
        consumerId = subjectOf(newToken);
        if (previous != null && !previous.equals(consumerId)) {
            dataManager.onConsumerChanged(previous);
        }
        flushTappedPushMessage();
    }

    private static String subjectOf(String jwt) {
        String[] parts = jwt.split("\\.");
        if (parts.length < 2) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            JSONObject claims = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
            return claims.isNull("sub") ? null : claims.optString("sub");
        } catch (IllegalArgumentException | JSONException e) {
            return null;
        }
    }

    private static final class HttpStatusException extends IOException {
        final int code;

        HttpStatusException(int code, String url) {
            super("HTTP " + code + " from " + url);
            this.code = code;
        }
    }

    private static String post(String url, String bearer, JSONObject body) throws IOException {
        Request.Builder builder = new Request.Builder().url(url).post(RequestBody.create(body.toString(), JSON));
        if (bearer != null) {
            builder.header("Authorization", "Bearer " + bearer);
        }
        try (Response response = HTTP.newCall(builder.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new HttpStatusException(response.code(), url);
            }
            ResponseBody responseBody = response.body();
            return responseBody == null ? "" : responseBody.string();
        }
    }

    private JSONObject clientProperties() throws JSONException {
        return new JSONObject()
                .put("appId", appId)
                .put("os", "ANDROID")
                .put("osVersion", Build.VERSION.RELEASE)
                .put("deviceFamily", "MOBILE");
    }

    private void notifyTokenExpired() {
        j8.a_2 current = listener;
        if (current != null) {
            postToMain(current::u);
        }
    }

    private void postToMain(Runnable runnable) {
        main.post(runnable);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /** Asks the service for a participant's profile ("userprofile.GetUserProfile"); the controller keeps it. */
    public void fetchUserProfile(String userId, app.core.Callback2<app.ams.DialogInfo, Exception> callback) {
        worker.execute(() -> {
            try {
                send("userprofile.GetUserProfile", new JSONObject().put("userId", userId), (code, type, body) -> {
                    if (code < 200 || code >= 300) {
                        callback.onError(new IOException("Profile of " + userId + " not answered: " + code));
                        return;
                    }
                    try {
                        app.ams.DialogInfo profile = new app.ams.DialogInfo(
                                new messaging2.GetUserProfile.Response(new JSONObject().put("body", body)).getBody());
                        dataManager.storeUserProfile(profile);
                        callback.onSuccess(profile);
                    } catch (JSONException e) {
                        callback.onError(e);
                    }
                });
            } catch (JSONException e) {
                callback.onError(e);
            }
        });
    }
}
