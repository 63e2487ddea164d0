// Stand-in for the chat SDK's core controller (the SDK's core is not in the project, and the SDK is
// not served by any registry). The facade (zd.a_2, pe.a_2) hands its calls here. It
// keeps the brand (account) id and app id it was started with, the host app's JWT, the open
// conversation and the unread count, all in memory (the messages are
// the message store's, app.ams.MessageStore). Work runs in order on one background thread; results reach the
// app's callbacks on the main thread.
//
// The chat service is found and used as follows (https, JSON; <brand> is the brand id):
// - service domains: csds.CsdsDomainResolver.fetchDomains, a GET to the bootstrap domain, naming
//   the domains "smt" (monitoring), "idp" (identity), "asyncMessagingEnt" (messaging socket) and
//   "pusher" (push);
// - engagement: POST https://<smt>/api/account/<brand>/app/<app install id>/engagement?v=1.0 with
//   {"identities": [{"iss", "acr", "sub"}], "entryPoints", "engagementAttributes",
//   "clientProperties"}, answered as re.a_2 reads it;
// - push: POST https://<pusher>/api/account/<brand>/device/register?v=2.0 with {"consumerId",
//   "appId", "deviceToken", "platform"} and the consumer's chat token (app.consumer's, from the
//   connection's identity step, app.conversation.IdpTask), sent once that step has named the
//   consumer; log-out unregisters through app.messaging.command.PusherUnregisterCommand, and a
//   tapped proactive message is removed through DeletePendingProactiveMessagesCommand;
// - conversation: the app's SDK core does it. showConversation registers the brand's
//   account (AccountRegistry) with the consumer's host app JWT and starts its connection
//   (app.ams.AmsConnection: the connection tasks of app.conversation, up to the socket through
//   app.socket.RequestDispatcher and the conversations' subscription, whose change notifications
//   reach handler.conversation.ConversationChangeNotificationHandler); once the conversations are
//   up to date, app.messaging3.NewConversationRequest opens one when none is open,
//   SubscribeMessagingEventsRequest brings its messages (ms.MessagingEventNotification) and
//   SendMessageRequest sends each text, all kept in app.ams.MessageStore, where the brand's welcome
//   message (com.evdedex.messaging.welcome.WelcomeMessageRepository's) goes first.
//
// The unread count is the number of chat push messages that MessagingSdk.handlePushMessage counted
// for the brand (app.push.UnreadMessageManager) since its
// conversation was last shown; each change is broadcast to the app's package as
// ACTION_UNREAD_COUNT with the count in EXTRA_UNREAD_COUNT and the brand in EXTRA_BRAND_ID.
package messaging;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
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

    public Context context;
    public String activeBrandId;
    private volatile String appId;
    private volatile String appInstallId;
    private volatile boolean initialized;

    private volatile w8.a_2 authParams;
    private volatile s8.e conversationViewParams = new s8.e();
    /** The chat events reach the app's listener, and its broadcast receivers, through the proxy. */
    public final MessagingClientProxy clientProxy = new MessagingClientProxy();

    private volatile PushRegistration pendingPush;
    private volatile String tappedPushMessageId;
    private final Map<String, Integer> unreadCounts = new ConcurrentHashMap<>();

    private boolean wantsConversation;
    private boolean conversationRequested;
    private volatile String conversationId;
    private final List<String> outbox = new ArrayList<>();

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

    /** The brand's conversations are up to date again: what waited for them is sent. */
    public final class OfflineQueue {
        public void resume(String brandId) {
            worker.execute(() -> {
                if (brandId != null && brandId.equals(activeBrandId)) {
                    openConversationIfNeeded();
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

    /** The brand's consumer id, as the conversation subscription names it. */
    public String getEncryptedValue(String brandId) {
        return dataManager.getConsumerId(brandId);
    }

    /** The brand's open conversation: the one that the change notifications or the history stored, else the one opened last. */
    String openConversationId(String brandId) {
        if (brandId == null || !brandId.equals(activeBrandId)) {
            return null;
        }
        app.ams.Dialog dialog = dialogsManager.getCurrentDialog();
        if (dialog != null && dialog.getStatus() == survey.ConversationStatus.OPEN
                && (dialog.getBrand() == null || brandId.equals(dialog.getBrand()))) {
            return dialog.getConversationId();
        }
        app.ams.Conversation latest = conversationsManager.findConversation(brandId);
        if (latest != null && latest.getState() == survey.ConversationState.OPEN) {
            return latest.getConversationId();
        }
        return latest != null && latest.getConversationId().equals(conversationId) ? null : conversationId;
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

    /** Sends again, to the open conversation, a consumer's stored message that the service has not numbered yet. */
    public void resendMessage(String eventId, String dialogId, app.ams.ChatMessage.ConsumerType type, boolean fromOffline) {
        worker.execute(() -> {
            app.ams.ChatMessage message = unsent(eventId);
            String convId = openConversationId(activeBrandId);
            if (message == null || convId == null) {
                Log.w(TAG, "Nothing to resend for " + eventId);
                return;
            }
            send(convId, eventId, message.getText(), null);
        });
    }

    /** The store's message of the event when it is a consumer's that the service has not numbered; else null. */
    private app.ams.ChatMessage unsent(String eventId) {
        app.ams.ChatMessage message = eventId == null || formsController == null ? null : formsController.getMessageByEventIdSync(eventId);
        return message != null && message.getServerSequence() == -1 && app.ams.ChatMessage.ConsumerType.isConsumer(message.getType()) ? message : null;
    }

    public void resendMessage(String eventId, String dialogId, long fileRowId, app.ams.ChatMessage.ConsumerType type, boolean fromOffline) {
        resendMessage(eventId, dialogId, type, fromOffline);
    }

    /** Gives how many messages go back to be sent: 1, or 0 when the event is not a consumer's unsent message. */
    public int resendMessageWithDialog(String eventId, String dialogId, long fileRowId, app.ams.ChatMessage.ConsumerType type, boolean fromOffline) {
        app.ams.ChatMessage message = unsent(eventId);
        resendMessage(eventId, dialogId, type, fromOffline);
        return message != null ? 1 : 0;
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
        app.concurrency.LocaleManager.getInstance().updateFromConfig(this.context); // the rows' times are written in its locale
        synchronized (this) {
            if (formsController == null) {
                formsController = new app.ams.MessageStore(this);
            }
        }
        this.activeBrandId = brandId;
        this.appId = appId;
        app.consumer.PreferenceStore.getInstance().putString("APP_ID_PREFERENCE_KEY", brandId, appId);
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
                    formsController.getOfflineStore(), welcomeMessages());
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
            clientProxy.onAgentDetailsChanged(new app.ams.BarcodeController(agent.getNickname()));
        }
    }

    public String getConsumerId() {
        String brandId = activeBrandId;
        return brandId == null ? null : dataManager.getConsumerId(brandId);
    }

    public s8.e getConversationViewParams() {
        return conversationViewParams;
    }

    public String getConversationId() {
        return conversationId;
    }

    /** The app's listener becomes the proxy's delegate; one that knows only u() hears the token expiry. */
    public void setCallbackListener(j8.a_2 listener) {
        clientProxy.setDelegate(listener instanceof chat.evdedex.broadcast.ChatEventListener
                ? (chat.evdedex.broadcast.ChatEventListener) listener
                : new chat.evdedex.broadcast.ChatEventListener.ChatEventListenerAdapter() {
                    @Override
                    public void onTokenExpired() {
                        if (listener != null) {
                            listener.u();
                        }
                    }
                });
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
        return dialogId == null || !dialogId.equals(openConversationId(activeBrandId));
    }

    /** True while the brand's connection to the chat service (app.ams.AmsConnection) has its socket open. */
    boolean isConnected(String brandId) {
        return brandId != null && brandId.equals(activeBrandId) && isSocketReady();
    }

    private boolean isSocketReady() {
        app.ams.AmsConnection connection = activeBrandId == null ? null : engagementManager.getConnection(activeBrandId);
        return connection != null && connection.isSocketReady();
    }

    /** Resolves the brand's open conversation; null once asked, else why it can't be. */
    public SessionState closeDialog(String targetId, String brandId) {
        return updateConversation(brandId, (url, id) -> new app.messaging3.ResolveConversationRequest(url, id));
    }

    /** Marks the brand's open conversation urgent; null once asked, else why it can't be. */
    public SessionState closeUrgentDialog(String targetId, String brandId) {
        return updateConversation(brandId, (url, id) -> new app.messaging3.ChangeConversationTtrRequest(url, id, survey.RequestPriority.URGENT, 0));
    }

    /** Takes the urgency off the brand's open conversation; null once asked, else why it can't be. */
    public SessionState closeDialogForBrand(String brandId) {
        return updateConversation(brandId, (url, id) -> new app.messaging3.ChangeConversationTtrRequest(url, id, survey.RequestPriority.NORMAL, 0));
    }

    /** Sends the request (made for the brand's socket and its open conversation) on the brand's socket. */
    private SessionState updateConversation(String brandId,
            java.util.function.BiFunction<String, String, app.socket.SocketRequest<?, ?>> request) {
        if (!isConnected(brandId)) {
            return SessionState.NO_NETWORK;
        }
        String convId = openConversationId(brandId);
        if (convId == null) {
            return SessionState.NOT_ACTIVE;
        }
        app.socket.RequestDispatcher.getInstance().send(request.apply(accountRegistry.getConnectionUrl(brandId), convId));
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

    /** The brand's identity step named its consumer: the waiting push registration and tapped message are sent. */
    void onConsumerIdentified(String brandId) {
        worker.execute(() -> {
            sendPushRegistration();
            if (brandId != null && brandId.equals(activeBrandId)) {
                flushTappedPushMessage();
            }
        });
    }

    /**
     * When the consumer changed, the previous consumer's conversation and waiting texts are dropped and
     * the next connection authenticates again.
     */
    public void clearSession(String brandId, String currentConsumerId, String nextConsumerId) {
        worker.execute(() -> {
            if (brandId == null || !brandId.equals(activeBrandId)
                    || (currentConsumerId != null && currentConsumerId.equals(nextConsumerId))) {
                return;
            }
            closeSocket();
            conversationId = null;
            outbox.clear();
        });
    }

    //==============================================================================================
    // Conversation
    //==============================================================================================

    /**
     * Opens the brand's conversation: its connection (app.ams.AmsConnection, with the consumer's
     * host app token) is started, or the open conversation resumed, or one opened once the
     * connection has brought the brand's conversations up to date.
     */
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
            addWelcomeMessage();
            connect();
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
            outbox.add(text);
            wantsConversation = true;
            connect();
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
            String convId = openConversationId(activeBrandId);
            if (convId != null && isSocketReady()) {
                publish(convId, text, metadata == null ? null : new model.DeliveryMetadata(metadata.getMetadata()));
            } else {
                sendMessage(text);
            }
        });
    }

    /** Uses new authentication parameters (a fresh host app JWT) and connects again if connected. */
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
        this.authParams = newAuth;
    }

    private com.evdedex.messaging.welcome.WelcomeMessageRepository welcomeMessages;

    /**
     * When the conversation options have a welcome message, the brand's (WelcomeMessageRepository's)
     * goes first in its open conversation, or in the dialog to come; one that is not for every
     * conversation only while the brand has none open.
     */
    private void addWelcomeMessage() {
        if (conversationViewParams.getWelcomeMessage() == null) {
            return;
        }
        ConversationSettings welcome = welcomeMessages().getWelcomeMessage(activeBrandId);
        String convId = openConversationId(activeBrandId);
        if (welcome.getMessageFrequency() == ConversationSettings.MessageFrequency.EVERY_CONVERSATION || convId == null) {
            new app.ams.OfflineDialogStarter(this).addWelcomeMessage(activeBrandId, welcome,
                    convId == null ? "KEY_WELCOME_DIALOG_ID" : convId, app.ams.ChatMessage.Origin.RECEIVED);
        }
    }

    private synchronized com.evdedex.messaging.welcome.WelcomeMessageRepository welcomeMessages() {
        if (welcomeMessages == null) {
            welcomeMessages = com.evdedex.messaging.welcome.WelcomeMessageRepository.create(this);
        }
        return welcomeMessages;
    }

    /**
     * On the worker thread: the brand's account, with the consumer's host app token, and its
     * connection, whose tasks (app.ams.AmsConnection's state machine) run up to the socket and the
     * conversations' subscription; once the conversations are up to date (OfflineQueue.resume) the
     * conversation is opened. An open, updated connection opens it at once.
     */
    private void connect() {
        if (isEmpty(activeBrandId)) {
            return;
        }
        w8.a_2 auth = authParams;
        app.auth.AuthParams registered = accountRegistry.getAuthParams(activeBrandId);
        if (auth != null && !isEmpty(auth.getHostAppJwt())
                && (registered == null || !auth.getHostAppJwt().equals(registered.getIdToken()))) {
            app.auth.AuthParams params = new app.auth.AuthParams(app.auth.AuthType.AUTH);
            params.setIdToken(auth.getHostAppJwt());
            accountRegistry.register(activeBrandId, params, accountRegistry.getTags(activeBrandId));
        }
        app.ams.AmsConnection connection = engagementManager.getConnection(activeBrandId);
        if (connection == null) {
            Log.w(TAG, "No account of brand " + activeBrandId + "; not connected");
        } else if (connection.isSocketReady() && connection.isUpdated()) {
            openConversationIfNeeded();
        } else if (!connection.isRunning()) {
            connection.startConnecting(false);
        }
    }

    /** Ends the brand's connection (its close connection task). */
    private void closeSocket() {
        conversationRequested = false;
        app.ams.AmsConnection connection = activeBrandId == null ? null : engagementManager.getConnection(activeBrandId);
        if (connection != null && (connection.isRunning() || connection.isConnected())) {
            connection.startDisconnecting();
        }
    }

    /** Opens a conversation (app.messaging3.NewConversationRequest) unless one is open; then sends what waits. */
    private void openConversationIfNeeded() {
        if (openConversationId(activeBrandId) != null) {
            flushOutbox();
            return;
        }
        if (!wantsConversation || conversationRequested) {
            return;
        }
        conversationRequested = true;
        app.messaging3.NewConversationRequest request = new app.messaging3.NewConversationRequest(this, activeBrandId,
                activeBrandId, "TEMP_CONVERSATION", "TEMP_DIALOG");
        request.addListener(new app.socket.ResponseListener<messaging2.Request2.Key2>() {
            @Override
            public void onSuccess(messaging2.Request2.Key2 data) {
                worker.execute(() -> {
                    conversationRequested = false;
                    String id = data == null || data.getBody() == null ? null : data.getBody().conversationId;
                    if (!isEmpty(id)) {
                        conversationId = id;
                        formsController.updateTempWelcomeMessage(id, -4, 0L); // the welcome row that waited for a dialog goes to this one
                        subscribeMessages(null);
                    } else {
                        Log.w(TAG, "The conversation was not opened");
                    }
                });
            }

            @Override
            public void onFailure() {
                worker.execute(() -> conversationRequested = false);
                Log.w(TAG, "The conversation was not opened");
            }
        });
        app.socket.RequestDispatcher.getInstance().send(request);
    }

    /**
     * Subscribes to the open conversation's messages from the first one not held yet
     * (app.messaging3.SubscribeMessagingEventsRequest); once answered, what waits is sent and the
     * callback, if any, hears the outcome.
     */
    private void subscribeMessages(app.core.Callback2<app.ams.Dialog2, Exception> callback) {
        String convId = openConversationId(activeBrandId);
        String url = accountRegistry.getConnectionUrl(activeBrandId);
        if (convId == null || url == null) {
            if (callback != null) {
                callback.onError(new IllegalStateException("No open conversation"));
            }
            return;
        }
        int fromSeq = 0;
        List<app.ams.ChatItem> held = formsController.loadMessagesSync(app.ams.MessageStore.QueryType.DialogId, convId, -1, -1L, -1L);
        for (app.ams.ChatItem item : held == null ? Collections.<app.ams.ChatItem>emptyList() : held) {
            fromSeq = Math.max(fromSeq, item.getMessage().getServerSequence() + 1);
        }
        app.messaging3.SubscribeMessagingEventsRequest request = new app.messaging3.SubscribeMessagingEventsRequest(url, convId, convId, fromSeq);
        request.addListener(new app.socket.ResponseListener<messaging2.ConversationSubscribe.Result2>() {
            @Override
            public void onSuccess(messaging2.ConversationSubscribe.Result2 data) {
                boolean ok = data != null && data.statusCode <= 201;
                worker.execute(() -> {
                    if (ok) {
                        flushOutbox();
                    }
                    if (callback == null) {
                        return;
                    }
                    if (ok) {
                        callback.onSuccess(conversationsManager.getActiveDialog());
                    } else {
                        callback.onError(new IOException("Messages not brought"));
                    }
                });
            }

            @Override
            public void onFailure() {
                if (callback != null) {
                    callback.onError(new IOException("Messages not brought"));
                }
            }
        });
        app.socket.RequestDispatcher.getInstance().send(request);
    }

    private void flushOutbox() {
        String convId = openConversationId(activeBrandId);
        if (convId == null || !isSocketReady()) {
            return;
        }
        List<String> texts = new ArrayList<>(outbox);
        outbox.clear();
        for (String text : texts) {
            publish(convId, text, null);
        }
    }

    /**
     * Keeps the consumer's text in the message store as pending and sends it
     * (app.messaging3.SendMessageRequest), whose answer keeps its sequence in the store.
     */
    private void publish(String convId, String text, model.DeliveryMetadata metadata) {
        String eventId = UUID.randomUUID().toString();
        String consumer = dataManager.getConsumerId(activeBrandId);
        formsController.addMessageSync(new app.ams.ChatMessage(consumer, text, System.currentTimeMillis(), convId, eventId,
                app.ams.ChatMessage.ConsumerType.CONSUMER, app.ams.ChatMessage.Origin.PENDING, -1, "text/plain",
                app.concurrency.Version.NONE), true);
        send(convId, eventId, text, metadata);
    }

    private void send(String convId, String eventId, String text, model.DeliveryMetadata metadata) {
        app.messaging3.SendMessageRequest request = new app.messaging3.SendMessageRequest(this, eventId, convId, activeBrandId,
                convId, convId);
        request.setContent(text);
        request.setDeliveryStatusInfo(metadata);
        app.socket.RequestDispatcher.getInstance().send(request);
    }

    /**
     * Brings the open dialog's messages again (from the last one held); the callback gets the dialog,
     * or an error when the dialog is not open or the service refused.
     */
    void queryMessages(String dialogId, app.core.Callback2<app.ams.Dialog2, Exception> callback) {
        worker.execute(() -> {
            if (dialogId == null || !dialogId.equals(openConversationId(activeBrandId)) || !isSocketReady()) {
                callback.onError(new IllegalStateException("Dialog " + dialogId + " is not open"));
                return;
            }
            subscribeMessages(callback);
        });
    }

    /** A "ms.MessagingEventNotification" read by the app's socket handlers: its messages join the conversation. */
    public void onMessagingEventNotification(JSONObject notification) {
        JSONObject body = notification == null ? null : notification.optJSONObject("body");
        if (body != null) {
            storeMessages(body.optJSONArray("changes"));
        }
    }

    /** The messages of the open dialog are kept in the message store (MessageStore.addMultipleMessages, which encrypts them). */
    private void storeMessages(JSONArray changes) {
        app.ams.Dialog2 dialog = conversationsManager.getActiveDialog();
        if (changes == null || dialog == null || formsController == null) {
            return;
        }
        ArrayList<chat.sync.ServerMessage> received = new ArrayList<>();
        for (int i = 0; i < changes.length(); i++) {
            JSONObject change = changes.optJSONObject(i);
            if (change != null && dialog.getDialogId().equals(change.optString("dialogId"))) {
                received.add(new chat.sync.ServerMessage(change));
            }
        }
        if (!received.isEmpty()) {
            formsController.addMultipleMessages(received, dialog, dataManager.getConsumerId(activeBrandId), activeBrandId,
                    activeBrandId, dialog.getDialogId(), dialog.getConversationId(), 0L, false, false).execute();
        }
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

    /**
     * Keeps the device's push token and app id where the pusher commands read them, and registers the
     * device once the brand's identity step has named its consumer (at once when it has).
     */
    public void registerPush(String brandId, String appId, String deviceToken, PushPlatform platform,
                             w8.a_2 authParams, s8.h<Void, Exception> callback) {
        if (!initialized) {
            Log.w(TAG, "Not initialised; push registration cancelled");
            return;
        }
        worker.execute(() -> {
            if (authParams != null) {
                setAuth(authParams);
            }
            db.MessageStore.instance.log(deviceToken, true);
            app.consumer.PreferenceStore.getInstance().putString("APP_ID_PREFERENCE_KEY", brandId, appId);
            pendingPush = new PushRegistration(brandId, appId, deviceToken, platform, callback);
            sendPushRegistration();
        });
    }

    private static final class PushRegistration {
        final String brandId;
        final String appId;
        final String deviceToken;
        final PushPlatform platform;
        final s8.h<Void, Exception> callback;

        PushRegistration(String brandId, String appId, String deviceToken, PushPlatform platform, s8.h<Void, Exception> callback) {
            this.brandId = brandId;
            this.appId = appId;
            this.deviceToken = deviceToken;
            this.platform = platform;
            this.callback = callback;
        }
    }

    /** On the worker thread: sends the waiting registration with the consumer's chat token; it waits while there is none. */
    private void sendPushRegistration() {
        PushRegistration push = pendingPush;
        if (push == null) {
            return;
        }
        String consumer = dataManager.getConsumerId(push.brandId);
        String chatToken = accountRegistry.getToken(push.brandId);
        if (isEmpty(consumer) || isEmpty(chatToken)) {
            Log.i(TAG, "Push registration waits for the consumer's identity");
            return;
        }
        pendingPush = null;
        try {
            String domain = serviceDomain(push.brandId, "pusher");
            if (domain == null) {
                throw new IOException("No domain for the service pusher");
            }
            String url = String.format("https://%s/api/account/%s/device/register?v=2.0", domain, push.brandId);
            JSONObject body = new JSONObject()
                    .put("consumerId", consumer)
                    .put("appId", push.appId)
                    .put("deviceToken", push.deviceToken)
                    .put("platform", push.platform.getPlatformName());
            post(url, chatToken, body);
            app.consumer.PreferenceStore.getInstance().putBoolean("IS_PUSHER_REGISTERED_PREFERENCE_KEY", push.brandId, true);
            flushTappedPushMessage();
            postToMain(() -> push.callback.onSuccess(null));
        } catch (Exception e) {
            postToMain(() -> push.callback.onError(e));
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
            flushTappedPushMessage();
        });
    }

    /** On the worker thread: the tapped message goes through DeletePendingProactiveMessagesCommand once the consumer is known. */
    private void flushTappedPushMessage() {
        String messageId = tappedPushMessageId;
        String brandId = activeBrandId;
        if (isEmpty(messageId) || brandId == null || isEmpty(dataManager.getConsumerId(brandId))) {
            return;
        }
        new app.messaging.command.DeletePendingProactiveMessagesCommand(this, brandId, Collections.singleton(messageId),
                new app.core.Callback2<Boolean, Exception>() {
                    @Override
                    public void onSuccess(Boolean removed) {
                        if (messageId.equals(tappedPushMessageId)) {
                            tappedPushMessageId = null;
                        }
                    }

                    @Override
                    public void onError(Exception error) {
                        Log.w(TAG, "Tapped message not removed", error);
                    }
                }).execute();
    }

    //==============================================================================================
    // Logout
    //==============================================================================================

    /** Closes the connection, unregisters the device through PusherUnregisterCommand, then drops the session. */
    public void logout(String brandId, String appId, boolean clearData, ScopeType scope, ae.a_2 listener) {
        worker.execute(() -> {
            wantsConversation = false;
            pendingPush = null;
            closeSocket();
            new app.messaging.command.PusherUnregisterCommand(this, brandId, appId, scope, null,
                    new app.core.Callback2<Void, Exception>() {
                        @Override
                        public void onSuccess(Void data) {
                            worker.execute(() -> endSession(clearData, true, listener));
                        }

                        @Override
                        public void onError(Exception error) {
                            Log.w(TAG, "Push unregistration failed", error);
                            worker.execute(() -> endSession(clearData, false, listener));
                        }
                    }, true).execute();
        });
    }

    private void endSession(boolean clearData, boolean success, ae.a_2 listener) {
        resetSession(clearData);
        initialized = false;
        postToMain(() -> {
            if (success) {
                listener.a();
            } else {
                listener.b();
            }
        });
    }

    private void resetSession(boolean clearData) {
        if (activeBrandId != null) {
            dataManager.removeConsumer(dataManager.getConsumerId(activeBrandId));
        }
        authParams = null;
        conversationId = null;
        outbox.clear();
        if (clearData) {
            app.messaging.command.BrandConfig.Companion.clearCaches();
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

    private String domain(String service) throws IOException {
        String domain = CsdsDomainResolver.fetchDomains(context, activeBrandId).get(service);
        if (isEmpty(domain)) {
            throw new IOException("No domain for the service " + service);
        }
        return domain;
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

    /** On the main thread, after the connection's own token broadcast, as the SDK tells its listener. */
    private void notifyTokenExpired() {
        postToMain(clientProxy::u);
    }

    private void postToMain(Runnable runnable) {
        main.post(runnable);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /** Asks the service for a participant's profile (app.messaging3.GetUserProfileRequest), which keeps it. */
    public void fetchUserProfile(String userId, app.core.Callback2<app.ams.DialogInfo, Exception> callback) {
        app.messaging3.GetUserProfileRequest request = new app.messaging3.GetUserProfileRequest(this, activeBrandId,
                protocol.UserProfile.Role.AGENT);
        request.agentId = userId;
        String convId = openConversationId(activeBrandId);
        request.conversationId = convId == null ? "" : convId;
        request.addListener(new app.socket.ResponseListener<messaging2.GetUserProfile.Response>() {
            @Override
            public void onSuccess(messaging2.GetUserProfile.Response data) {
                callback.onSuccess(new app.ams.DialogInfo(data.getBody()));
            }

            @Override
            public void onFailure() {
                callback.onError(new IOException("Profile of " + userId + " not answered"));
            }
        });
        app.socket.RequestDispatcher.getInstance().send(request);
    }
}
