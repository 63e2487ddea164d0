/*
 * Runs one background worker thread that drains a queue of analytics events and sends them to a
 * server in batches. When there is no session yet, or an event arrives after too long a gap, the
 * worker first requests a configuration. processConfigResponse parses the reply, replaces the
 * shared SessionContext and dispatches any actions in it. Ownership of the worker is kept in the
 * thread reference: run keeps looping only while that reference holds the running thread.
 * startThread registers a new worker, while clearThread and stopThread release it. Timestamps, the
 * pending payload and the session are kept in atomics because the worker and outside callers both
 * touch them.
 */
package app.events2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.actions.ActionCallback;
import app.actions.CallbackQueue;
import app.actions.ProfileAction;
import app.actions.ProfileCallback;
import app.profile.message.ProfileMessage;
import app.events3.AnalyticsEvent;
import app.events3.ConfigEvent;
import app.events3.KeyedEvent;
import app.events3.LoadDocumentEvent;
import app.events3.OnDeviceEvent;
import app.events3.SequenceEvent;
import app.events3.SessionEvent;
import app.events3.StringEvent;
import app.profile.SignalsBridge;
import app.profile.SimpleResultListener;

/**
 * Thread queues events and dispatches them to the server.
 */
public class EventQueue implements Runnable {
    /**
     * Head is index 0. enqueue enforces the batch-size cap under the queue lock, but addFirst,
     * queueSignals and queueTimeEvent add without that check.
     */
    public final Vector<AnalyticsEvent> queue = new Vector<>();
    /**
     * Starts empty. An empty session makes run request a configuration; a reset event sets it back
     * to empty.
     */
    public final AtomicReference<SessionContext> session = new AtomicReference<>();
    /**
     * The worker that currently owns the run loop. Any other thread running run exits at its next
     * loop check.
     */
    public final AtomicReference<Thread> thread = new AtomicReference<>();
    /**
     * A payload that was built but not yet confirmed sent. buildPayload keeps returning it until
     * onPayloadSent clears it, so a send that failed is retried with the same text.
     */
    public final AtomicReference<String> pendingPayload = new AtomicReference<>();
    /**
     * -1 means no periodic flush is scheduled yet.
     */
    public final AtomicLong nextPeriodicTime = new AtomicLong(-1L);
    public final AtomicBoolean sleeping = new AtomicBoolean(false);
    /**
     * While true, a network-available callback does not start the worker; startThread clears it.
     */
    public final AtomicBoolean paused = new AtomicBoolean(false);
    public final AtomicBoolean active = new AtomicBoolean(false);
    /**
     * Holds the callback actions; timeUntilNextCallback and hasDueCallback look only at the
     * element returned by peek.
     */
    public final CallbackQueue callbackQueue = new CallbackQueue(50);
    public final AtomicReference<String> sessionToken = new AtomicReference<>(null);

    public final CommunicationClient requestBuilder;
    public final boolean geoEnabled;
    public final PlatformAdapter2 environment;
    public final SessionStorage storage;
    public final SignalsBridge signalStore;
    public final Session serverConfig;
    public final BiometricAttributeRanges rateLimiter;

    /**
     * Set to the timestamp passed to the last config request, not to the time the request was
     * made; exceedsSyncGap measures from it.
     */
    @NonNull
    public final AtomicLong lastSyncTime = new AtomicLong(System.currentTimeMillis());

    /**
     * Timestamp of the latest event examined; exceedsEventGap measures from it to detect an
     * inactivity timeout.
     */
    @NonNull
    public final AtomicLong lastEventTime = new AtomicLong(lastSyncTime.get());

    /**
     * -1 means no ping has been sent yet, so the first elapsed-time check in onPayloadSent is
     * always large.
     */
    @NonNull
    public final AtomicLong lastPingTime = new AtomicLong(-1L);

    @NonNull
    public final AtomicLong lastSendTime = new AtomicLong(-1L);

    public EventQueue(
            @NonNull PlatformAdapter2 environment,
            Session serverConfig,
            CommunicationClient requestBuilder,
            SessionStorage storage,
            boolean geoEnabled,
            @NonNull SignalsBridge signalStore,
            boolean startBlocked
    ) {
        this.serverConfig = serverConfig;
        this.environment = environment;
        this.session.set(SessionContext.createEmpty());
        this.requestBuilder = requestBuilder;
        this.storage = storage;
        this.geoEnabled = geoEnabled;
        this.rateLimiter = new BiometricAttributeRanges();
        this.signalStore = signalStore;

        // Content actions raised by the signal store go through the same dispatchAction path as
        // actions parsed from server responses.
        this.signalStore.setListener(new ContentActionHandler());
        this.paused.set(startBlocked);
        // Restarts the worker when the network returns. The paused check keeps a queue that was
        // started blocked stopped until startThread is called.
        this.environment.setListener(new NetworkStateListener() {
            @Override
            public void onResult(boolean networkAvailable) {
                if (networkAvailable && !paused.get()) {
                    startThread();
                }
            }
        });

        if (geoEnabled) {
            this.environment.setCallback(new CoordinateListener() {
                @Override
                public void onCoordinates(double latitude, double longitude) {
                    recordLocation(latitude, longitude, null);
                }
            });
        }

        // When startBlocked is true, nothing runs until startThread is called from outside.
        if (!startBlocked) {
            startThread();
        }
    }

    /**
     * Swaps each block of {@code primary} characters with the {@code secondary} characters following it.
     */
    @NonNull
    public static String swapSegments(@NonNull String value, int primary, int secondary) {
        // Example: "abcdefg" with primary 2 and secondary 2 gives one full block, "abcd", which
        // becomes "cdab". The leftover "efg" is shorter than a block and is copied as is, giving
        // "cdabefg".
        StringBuilder source = new StringBuilder(value);
        StringBuilder result = new StringBuilder();
        int blockLength = primary + secondary;
        int length = value.length();
        int start = 0;
        while (start + blockLength <= length) {
            for (int j = 0; j < secondary; j++) {
                result.append(source.charAt(start + primary + j));
            }
            for (int j = 0; j < primary; j++) {
                result.append(source.charAt(start + j));
            }
            start += blockLength;
        }
        int sourceLength = source.length();
        for (int i = start; i < sourceLength; i++) {
            result.append(source.charAt(i));
        }
        return result.toString();
    }

    public static long getTimezoneOffsetMinutes() {
        // The sign is negated, so a zone one hour ahead of UTC (3600000 ms) gives -60 minutes.
        return -(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000L);
    }

    public final void processConfigResponse(@Nullable String responseBody) throws NumberFormatException, JSONException {
        Tracker.getListener().debug("processing configuration response=" + responseBody);
        // A null body changes nothing: there are no actions, no session change and the worker is
        // not restarted.
        if (responseBody == null) return;

        SessionConfig config;
        List<ProfileAction> actions;

        if (SessionConfig.isXmlResponse(responseBody)) {
            config = SessionConfig.fromResponse(responseBody, getSession());
            actions = ProfileAction.EMPTY;
        } else {
            JSONObject json = new JSONObject(responseBody);
            // Only a JSON body can carry signals and actions. An XML body yields a config with no
            // actions.
            if (json.has("signals")) {
                this.signalStore.restore(json);
            }
            config = SessionConfig.fromJson(json, getSession());
            actions = ProfileAction.parseAll(json);
        }

        // Actions run even when no config could be parsed from the body.
        dispatchActions(actions);
        if (config == null) return;

        serverConfig.setSessionId(config.getLoadBalancerId());

        // Opts out when privacy settings exist and are enabled but no P3P info has been stored.
        if (Tracker.getInAppService().getPrivacySettings() != null && Tracker.getInAppService().getPrivacySettings().isEnabled() && this.storage.getP3PInfo().isEmpty()) {
            this.storage.optOut();
        }

        SessionContext previousSession = getSession();
        // The tenth argument is true when the server kept the same session number.
        SessionContext newSession = new SessionContext(
                requestBuilder.getSettings(),
                config.isEnabled(),
                config.getSessionNumber(),
                config.getCsaNumber(),
                config.getLicenceId(),
                config.getDatabaseId(),
                config.getRealTimeId(),
                config.getSessionKey(),
                config.getPageInstanceKey(),
                previousSession.getSessionNumber() == config.getSessionNumber(),
                config.getConfigFlags(),
                config.isSseAvailable(),
                config.getCrossDomainLinkDecoration(),
                config.getExceptionRules()
        );

        Tracker.getListener().debug("session details=" + newSession);

        // Validation
        if (newSession.getConfigFlags() != 0 && newSession.isValid() && newSession.isSameSession(previousSession)) {
            // This exception is not caught here. From run it reaches the outer catch, which
            // releases the thread.
            throw new IllegalStateException("New session has been allocated with same details as previous");
        }

        this.session.set(newSession);

        // A change of session number hands the new session key to the use-case callback on the
        // executor. Errors in that callback are logged and do not reach this method.
        if (previousSession.getSessionNumber() != config.getSessionNumber()) {
            MessageCallback action = Tracker.getSessionForUseCase(environment.getSettings());
            if (action != null) {
                final MessageCallback capturedAction = action;
                final SessionConfig capturedConfig = config;
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            capturedAction.onMessage(capturedConfig.getSessionKey());
                        } catch (Throwable e) {
                            AppHelper.logError(e);
                        }
                    }
                };
                AppHelper.getExecutor().execute(task);
            }
        }

        // Negative numbers mean the server refused the session. The new session has already been
        // stored, and the worker is released before any storage update.
        if (config.getSessionNumber() < 0 || config.getCsaNumber() < 0) {
            Tracker.getListener().onSessionRefused(environment.getAppVersion());
            clearThread();
            return;
        }

        storage.setTrackingEnabled(config.isEnabled());
        // The two ids are stored joined by an underscore, the same form that buildQuery sends in
        // its z header.
        storage.setDatabaseId(config.getDatabaseId() + "_" + config.getRealTimeId());
        storage.setUniqueVisitorId(config.getUniqueVisitorTracking());
        this.sessionToken.set(config.getCrossDomainLinkDecoration());

        Tracker.updateUrls(this.serverConfig, Tracker.getTrackedUrls());

        if (environment.getSettings().isPersonalizationEnabled() && config.isSseAvailable()) {
            // The personalization tracker is flushed and pointed at the new URL only when the
            // session key actually changed.
            if (!getSession().getSessionKey().equalsIgnoreCase(previousSession.getSessionKey())) {
                try {
                    EventTracker tracker = AppHelper.getEventTracker();
                    tracker.flush();
                    tracker.trackEvent(buildPersonalizationUrl());
                    lastPingTime.set(System.currentTimeMillis());
                } catch (Throwable t) {
                    AppHelper.logError(t);
                }
            }
        }

        // Does nothing if a worker is already registered, but it also clears paused.
        startThread();
    }

    public boolean recordLocation(double latitude, double longitude, String orientation) {
        if (!geoEnabled) return false;

        StringBuilder payload = new StringBuilder();
        QueryParams.appendQueryParam(payload, "aE", "e");
        QueryParams.appendLongParam(payload, "aD", System.currentTimeMillis());
        QueryParams.appendDoubleParam(payload, "uu", latitude);
        QueryParams.appendDoubleParam(payload, "ur", longitude);
        QueryParams.appendQueryParam(payload, "xb", orientation);

        // The event goes through enqueue, so it is dropped when the session is invalid or the
        // queue is full, yet this method still returns true.
        enqueue(new StringEvent(System.currentTimeMillis(), payload.toString(), AccountTransactions.AUTOMATIC, 8589934592L));
        return true;
    }

    public final void dispatchAction(ProfileAction action) {
        if (action instanceof ProfileMessage) {
            Tracker.getListener().info("running content action={" + action.toString() + "}");
            runContentAction((ProfileMessage) action);
        } else {
            Tracker.getListener().info("running callback action={" + action.toString() + "}");
            // Any action that is not a ProfileMessage is cast to ProfileCallback and queued by due
            // time.
            callbackQueue.add((ProfileCallback) action);
        }
    }

    public final void dispatchActions(@NonNull List<ProfileAction> actions) {
        for (ProfileAction msg : actions) {
            // A failure in one action, including a failed cast, is logged and the remaining
            // actions still run.
            try {
                dispatchAction(msg);
            } catch (Throwable t) {
                AppHelper.logError(t);
            }
        }
    }

    public final void runContentAction(ProfileMessage event) {
        if (!environment.getSettings().isPersonalizationEnabled()) return;

        ActionCallback callback = Tracker.getNativeApi().findCallback(event);
        ActionCallback defaultCallback = Tracker.getNativeApi().getDefaultCallback();

        // A specific callback is preferred; the default callback is used only when no specific one
        // is found. With neither, the action is dropped.
        if (callback == null && defaultCallback == null) {
            Tracker.getListener().info("No callback found for content action={" + event.toString() + "}");
            return;
        }

        final ActionCallback localCallback = callback;
        final ActionCallback localDefaultCallback = defaultCallback;

        // The handler runs on whatever thread environment.runAsync uses, not on the queue worker.
        environment.runAsync(new Runnable() {
            @Override
            public void run() {
                if (localCallback != null) {
                    Tracker.getListener().info("Callback found for content action={" + event.toString() + "}");
                    localCallback.handle(event);
                } else {
                    Tracker.getListener().info("DefaultCallback found for content action={" + event.toString() + "}");
                    localDefaultCallback.handle(event);
                }
            }
        });
    }

    public final void sendRequest(boolean resetSession, boolean resetSyncTime, long timestamp) throws JSONException {
        try {
            String response = requestBuilder.fetchConfig(
                    serverConfig.getBaseUrl(),
                    serverConfig.getSessionId(),
                    timestamp,
                    session.get().getSessionNumber(),
                    session.get().getSessionKey(),
                    storage.getDatabaseId(),
                    storage.getUniqueVisitorId(),
                    storage.getP3PStatus(),
                    environment.getAppVersion(),
                    environment.getPlatformName(),
                    environment.getStoredId(),
                    serverConfig.getName(),
                    resetSession,
                    resetSyncTime,
                    buildClientInfo()
            );
            // On success both clocks move to the given timestamp, so the gaps measured for that
            // event become zero and needsSync turns false on the next pass.
            lastSyncTime.set(timestamp);
            lastEventTime.set(lastSyncTime.get());
            lastSendTime.set(System.currentTimeMillis());

            processConfigResponse(response);
        } catch (IOException e) {
            // A connection failure releases the worker instead of throwing, so run sees
            // isActiveThread fail and exits. A JSONException still propagates.
            Tracker.getListener().onConnectionError(e);
            clearThread();
        }
    }

    public final void sendPayload(@Nullable String payload) throws IOException, JSONException {
        // An empty payload is neither sent nor processed.
        if (payload == null || payload.length() == 0) return;

        // An IOException propagates to run, which ends the worker; pendingPayload is left in place
        // for the next attempt.
        String response = requestBuilder.sendEvent(
                serverConfig.getBaseUrl(),
                serverConfig.getSessionId(),
                serverConfig.getDuration(),
                buildQuery(payload)
        );
        processConfigResponse(response);
    }

    public final void queueSignals() {
        try {
            JSONArray features = signalStore.getFeatures();
            if (features != null) {
                // Added straight to the queue, bypassing the size cap. reset stops the same
                // features from being sent twice.
                queue.add(new OnDeviceEvent(AccountTransactions.MANUAL, features));
                signalStore.reset();
            }
        } catch (JSONException e) {
            AppHelper.logError(e);
        }
    }

    public void setActive(boolean state) {
        active.set(state);
    }

    public void stopThread(boolean wait) {
        // Taking the reference ends the loop at its next check. With wait, this joins the old
        // worker, and an interrupt only cuts the wait short.
        Thread t = thread.getAndSet(null);
        if (wait && t != null) {
            try {
                t.join();
            } catch (InterruptedException ignore) {
            }
        }
    }

    public void startThread() {
        paused.set(false);
        // The compareAndSet makes sure only one of two racing callers starts a thread; the loser's
        // Thread object is never started. Being a daemon thread, it does not keep the process
        // alive.
        if (thread.get() == null) {
            Thread t = new Thread(this);
            if (thread.compareAndSet(null, t)) {
                t.setDaemon(true);
                t.setName("Celebrus CSA event queue");
                t.start();
            }
        }
    }

    public void clearThread() {
        // Only the registered worker can clear itself, so a stale thread cannot unregister a newer
        // one.
        thread.compareAndSet(Thread.currentThread(), null);
    }

    public void enqueue(@Nullable AnalyticsEvent event) {
        if (event != null) {
            Tracker.getListener().onEventQueued();
            SessionContext currentSession = getSession();
            // Events are dropped once a session exists but is invalid. An empty session still
            // accepts events, which wait for the first config.
            if (!currentSession.isEmpty() && !currentSession.isValid()) {
                Tracker.getListener().onEventDiscarded();
                return;
            }

            boolean queueFull = false;
            // The size check and the add share the lock, so concurrent callers cannot push the
            // queue past the cap.
            synchronized (queue) {
                int startCount = Tracker.getMaxEventsPerBatch();
                if (queue.size() < startCount) {
                    queue.add(event);
                } else {
                    queueFull = true;
                }
            }
            if (queueFull) {
                Tracker.getListener().onQueueFull();
            }
        }
    }

    public final void queueTimeEvent(long timestamp) {
        StringBuilder builder = new StringBuilder();
        QueryParams.appendQueryParam(builder, "aE", "b");
        // Added without the cap check, so a due callback always produces its time event.
        queue.add(new SessionEvent(timestamp, builder.toString(), AccountTransactions.MANUAL, true, ContentEvent.CONTENT_CALLBACK, null));
    }

    public final void removeHead() {
        if (queue.size() == 0) return;
        queue.remove(0);
    }

    @Nullable
    public final synchronized String buildPayload() {
        // A payload built earlier and not yet confirmed is returned again, so events already
        // removed from the queue are not lost.
        String existing = pendingPayload.get();
        if (existing != null) {
            return existing;
        }

        StringBuilder payload = new StringBuilder();
        int payloadSize = 0;
        int maxPayloadBytes = Tracker.getMaxPayloadBytes();
        AnalyticsEvent event = peekHead();

        if (event == null) return null;

        while (event != null) {
            if (event instanceof ConfigEvent) break;
            // The size is checked before each event is added, so a batch can overshoot the limit
            // by one event. With a limit of 100 and 60-character events, the first brings the
            // total to 64 with the four added for oD, the second brings it to 128, and the third
            // is left queued.
            if (payloadSize >= maxPayloadBytes) break;

            lastEventTime.set(event.getTimestamp());

            // Events that need a new session, or a reset, stop the batch so that run can handle
            // them first.
            if (needsSync(event) || isResetEvent(event)) {
                break;
            }

            // Events the session does not accept are shown to the signal store and then discarded.
            if (!event.accept(getSession())) {
                signalStore.onEvent(event);
                removeHead();
                event = peekHead();
                continue;
            }

            // Immediate events are assumed to be LoadDocumentEvent. A secondary-ready event that
            // is not persistent is consumed without being sent.
            if (event.isImmediate()) {
                queueSignals();
                signalStore.onEvent(event);
                LoadDocumentEvent loadEvent = (LoadDocumentEvent) event;
                if (loadEvent.isSecondaryReady()) {
                    if (!loadEvent.isPersistent()) {
                        removeHead();
                        event = peekHead();
                        continue;
                    }
                }
            }

            payloadSize += event.getPayload().length();
            removeHead();
            // Each event is prefixed with the header from buildHeader, which may consume a session
            // index.
            payload.append(buildHeader(event));
            payload.append(event.getPayload());

            String pageInstanceKey = getSession().getPageInstanceKey();
            if (pageInstanceKey != null) {
                QueryParams.appendQueryParam(payload, "xi", pageInstanceKey);
                payloadSize += pageInstanceKey.length() + 4;
            }

            // An immediate event is sent with the user token and closes the batch, so it is always
            // the last event in its payload.
            if (event.isImmediate()) {
                String encodedUser = AppHelper.buildUserToken(
                        serverConfig.getName(),
                        storage.getUniqueVisitorId(),
                        storage.getP3PStatus()
                );
                if (encodedUser != null) {
                    QueryParams.appendQueryParam(payload, "az", encodedUser);
                }
                QueryParams.appendLongParam(payload, "oD", getLastSyncTime());
                QueryParams.appendQueryParam(payload, "a", "1");
                break;
            }

            if (event instanceof SequenceEvent) {
                String matched = ((SequenceEvent) event).getMatchedValue();
                if (matched != null) {
                    QueryParams.appendQueryParam(payload, "xj", matched);
                }
            }

            QueryParams.appendLongParam(payload, "oD", getLastSyncTime());
            QueryParams.appendQueryParam(payload, "a", "1");
            payloadSize += 4;

            // Looks ahead so that an event needing a new session is not packed with events from
            // the old one.
            event = peekHead();
            if (needsSync(event)) {
                break;
            }
        }

        if (payload.length() == 0) {
            return null;
        }
        // The text is kept until onPayloadSent confirms it, so a failed send is retried with
        // identical content.
        this.pendingPayload.set(payload.toString());
        return this.pendingPayload.get();
    }

    public final void waitFor(long ms) {
        try {
            sleeping.set(true);
            // Never sleeps past the next callback's due time. An overdue callback gives a
            // zero-length sleep, and an interrupt ends the wait early.
            Thread.sleep(Math.min(timeUntilNextCallback(), ms));
        } catch (InterruptedException ignored) {
        } finally {
            sleeping.set(false);
        }
    }

    public final synchronized void onPayloadSent(String payload) {
        // Clears the pending text only if it is still the payload that was sent, so a newer
        // payload is not discarded.
        pendingPayload.compareAndSet(payload, null);
        lastSendTime.set(System.currentTimeMillis());

        if (environment.getSettings().isPersonalizationEnabled()) {
            if (getSession().isSseAvailable()) {
                // Math.abs guards against the clock moving backwards. A lastPingTime of -1 makes
                // the first check exceed the heartbeat interval.
                long elapsed = Math.abs(System.currentTimeMillis() - lastPingTime.get());
                if (elapsed > Tracker.getHeartbeatIntervalMs()) {
                    AppHelper.getEventTracker().trackScreen(buildPersonalizationUrl());
                    lastPingTime.set(System.currentTimeMillis());
                }
            }
        }
    }

    @NonNull
    public final String buildHeader(AnalyticsEvent event) {
        SessionContext session = getSession();
        // Example: licence "L", session number 5 and a next index of 3 give "L!5!3!". An enabled
        // SessionEvent gets 0 and does not consume an index.
        String namespace = session.getLicenceId() + "!" + session.getSessionNumber();
        int customerNo = 0;

        if (event instanceof SessionEvent) {
            if (!((SessionEvent) event).isEnabled()) {
                customerNo = session.nextIndex();
            }
        } else {
            customerNo = session.nextIndex();
        }
        namespace = namespace + "!" + customerNo + "!";
        return namespace;
    }

    public final long timeUntilNextCallback() {
        ProfileCallback action = callbackQueue.peek();
        // Long.MAX_VALUE when nothing is queued, 0 when the head callback is already due.
        return (action == null)
                ? Long.MAX_VALUE
                : Math.max(0L, action.getDueTime() - System.currentTimeMillis());
    }

    public String buildClientInfo() {
        StringBuilder builder = new StringBuilder();
        QueryParams.appendQueryParam(builder, "ba", environment.getOsVersion());
        QueryParams.appendLongParam(builder, "ci", getTimezoneOffsetMinutes());

        Locale defaultLocale = Locale.getDefault();
        // Language and country joined by a hyphen, such as "en-GB"; a locale without a country
        // gives "en-".
        String language = defaultLocale.getLanguage() + "-" + defaultLocale.getCountry();
        QueryParams.appendQueryParam(builder, "aJ", language);

        QueryParams.appendQueryParam(builder, "cn", environment.readPersistedOrEmpty("CelebrusDeviceHeightInPixels"));
        QueryParams.appendQueryParam(builder, "co", environment.readPersistedOrEmpty("CelebrusDeviceWidthInPixels"));
        QueryParams.appendQueryParam(builder, "xs", environment.readPersistedOrEmpty("CelebrusAppHeightInPixels"));
        QueryParams.appendQueryParam(builder, "xt", environment.readPersistedOrEmpty("CelebrusAppWidthInPixels"));

        return builder.toString();
    }

    public SessionContext getSession() {
        return session.get();
    }

    public long getLastSyncTime() {
        return lastSyncTime.get();
    }

    public final synchronized String buildPersonalizationUrl() {
        String baseUrl = serverConfig.getBaseUrl();
        String key = getSession().getSessionKey();
        String balancer = this.serverConfig.getSessionId();
        return baseUrl + "/sse/personalization?sessionKey=" + key + "&loadBalancerId=" + balancer;
    }

    public void addFirst(AnalyticsEvent event) {
        Tracker.getListener().onEventQueued();
        // Inserted at the head without the session check or the size cap, so it is the next event
        // sent.
        queue.insertElementAt(event, 0);
    }

    public void queueNavigatorInfo(long timestamp) {
        StringBuilder event = new StringBuilder();
        QueryParams.appendQueryParam(event, "aE", "N");
        QueryParams.appendQueryParam(event, "ap", "navigatorinfo");
        QueryParams.appendLongParam(event, "aD", timestamp);
        event.append("&").append(buildClientInfo());
        // Called right after each config request, so the new session's first event describes the
        // device.
        addFirst(new KeyedEvent(timestamp, event.toString(), AccountTransactions.MANUAL));
    }

    public boolean isActive() {
        return active.get();
    }

    @Override
    public void run() {
        try {
            while (isActiveThread(Thread.currentThread())) {
                // A debug build never sends: the worker releases itself at once.
                if (environment.isDebugBuild()) {
                    clearThread();
                    return;
                }
                // The first config uses the current time. If the session is still invalid
                // afterwards, the worker stops without queuing navigator info.
                if (session.get().isEmpty()) {
                    active.set(environment.isNetworkAvailable());
                    long now = System.currentTimeMillis();
                    sendRequest(false, false, now);
                    if (!getSession().isValid()) {
                        clearThread();
                        return;
                    }
                    queueNavigatorInfo(now);
                }
                if (!getSession().isValid()) {
                    clearThread();
                    return;
                }
                // -1 means no idle time is tracked. Otherwise the worker stops once idle time
                // reaches the timeout.
                long idleMs = rateLimiter.getIdleMs();
                if (idleMs != -1) {
                    if (idleMs >= Tracker.getIdleTimeoutMs()) {
                        clearThread();
                        return;
                    }
                }
                if (hasDueCallback()) {
                    queueTimeEvent(System.currentTimeMillis());
                }
                if (queue.size() == 0) {
                    waitFor(1000L);
                    continue;
                }
                // In periodic mode, the first pass only schedules a flush one send interval ahead,
                // and later passes flush once that time has passed.
                if (serverConfig.getConfig().isPeriodic()) {
                    long now = System.currentTimeMillis();
                    if (nextPeriodicTime.get() == -1) {
                        nextPeriodicTime.set(System.currentTimeMillis() + Tracker.getSendIntervalMs());
                    } else if (now > nextPeriodicTime.get()) {
                        Tracker.flushEvents();
                        nextPeriodicTime.set(System.currentTimeMillis() + Tracker.getSendIntervalMs());
                    }
                }

                // Outside the active window, events wait in the queue and are polled once a
                // second.
                if (!serverConfig.isActiveWindow()) {
                    waitFor(1000L);
                    continue;
                }

                AnalyticsEvent event = peekHead();
                // The gap flags tell the server which limit was passed. The event stays at the
                // head and is sent on a later pass, once the clocks have moved to its timestamp.
                if (needsSync(event)) {
                    sendRequest(exceedsEventGap(event), exceedsSyncGap(event), event.getTimestamp());
                    queueNavigatorInfo(event.getTimestamp());
                } else if (isResetEvent(event)) {
                    // A reset event is consumed rather than sent, and emptying the session forces
                    // a fresh config request.
                    queueSignals();
                    signalStore.onEvent(event);
                    removeHead();
                    session.set(SessionContext.createEmpty());
                    sendRequest(exceedsEventGap(event), exceedsSyncGap(event), event.getTimestamp());
                    queueNavigatorInfo(event.getTimestamp());
                } else if (event instanceof ConfigEvent) {
                    this.lastEventTime.set(event.getTimestamp());
                    ConfigEvent e = (ConfigEvent) event;
                    // A config event is not sent; its options are notified with the current
                    // session as JSON, and the event is then removed.
                    e.getOptions().notifySession(getSession().toSessionJson(), e.getName(), e.isSilent());
                    removeHead();
                } else {
                    if (event.isImmediate()) {
                        LoadDocumentEvent loadEvent = (LoadDocumentEvent) event;
                        if (loadEvent.isSecondaryReady() && !loadEvent.isPersistent()) {
                            queueSignals();
                            signalStore.onEvent(event);
                            removeHead();
                            waitFor(1000L);
                            continue;
                        }
                    }
                    // Throttle: while less than the configured interval has passed since the last
                    // send, the loop retries every 50 ms.
                    if (Math.abs(System.currentTimeMillis() - lastSendTime.get()) < Tracker.getLastSendTime()) {
                        waitFor(50L);
                        continue;
                    }
                    String payload = buildPayload();
                    if (payload == null) {
                        waitFor(1000L);
                        continue;
                    }
                    // If sendPayload throws, onPayloadSent is skipped, so the payload stays
                    // pending.
                    sendPayload(payload);
                    onPayloadSent(payload);
                }
                Thread.currentThread();
                Thread.sleep(50L);
            }
        } catch (Throwable t) {
            // Any failure, including the IllegalStateException from processConfigResponse,
            // releases the worker and is logged rather than thrown.
            clearThread();
            AppHelper.logError(t);
        }
    }

    public final boolean hasDueCallback() {
        ProfileCallback callback = callbackQueue.peek();
        if (callback == null) return false;
        // A due callback is removed as it is found, so each one yields exactly one time event.
        if (callback.getDueTime() < System.currentTimeMillis()) {
            callbackQueue.remove(callback);
            return true;
        }
        return false;
    }

    public final boolean exceedsEventGap(@NonNull AnalyticsEvent event) {
        // Example: with a timeout of 1800000 ms and lastEventTime at 1000, an event stamped
        // 1800001 is inside the limit and one stamped 1801001 exceeds it.
        return (event.getTimestamp() - lastEventTime.get()) > Tracker.getSessionTimeoutMs();
    }

    public final boolean exceedsSyncGap(@NonNull AnalyticsEvent event) {
        return (event.getTimestamp() - lastSyncTime.get()) > Tracker.getMaxSessionDurationMs();
    }

    public final boolean isResetEvent(@Nullable AnalyticsEvent event) {
        // Only immediate events can be resets, and they are assumed to be LoadDocumentEvent.
        if (!event.isImmediate()) return false;
        LoadDocumentEvent loadEvent = (LoadDocumentEvent) event;
        return loadEvent.isPrimaryReady();
    }

    public final boolean isActiveThread(Thread targetThread) {
        return thread.get() == targetThread;
    }

    public final boolean needsSync(@Nullable AnalyticsEvent event) {
        // A null event never needs a sync, which lets buildPayload look ahead at an empty queue.
        if (event == null) return false;
        if (exceedsEventGap(event)) return true;
        if (exceedsSyncGap(event)) return true;
        return false;
    }

    public final String buildQuery(String payload) {
        SessionContext session = getSession();

        // Scrambles the payload before it is sent
        String shuffledPayload = payload.replaceAll("&", "+").replaceAll("%", "q");
        // Example: "a=1&b=2" becomes "a=1+b=2". The 2/2 swap turns it into "1+a=b=2", and the 8/5
        // pass leaves it unchanged because 7 characters are fewer than one 13-character block.
        shuffledPayload = swapSegments(shuffledPayload, 2, 2);
        shuffledPayload = swapSegments(shuffledPayload, 8, 5);

        // The header pairs the encoded database id with the real-time id and the session key, all
        // separated by underscores.
        String header = "z=" + QueryParams.encodeValue(session.getDatabaseId()) + "_" + session.getRealTimeId() + "_" + session.getSessionKey();
        return header + "&y=" + shuffledPayload;
    }

    @Nullable
    public final AnalyticsEvent peekHead() {
        // An empty queue gives null rather than an exception.
        if (queue.size() == 0) return null;
        return queue.elementAt(0);
    }

    /**
     * Routes messages from the signal store into dispatchAction, which runs them as content
     * actions.
     */
    public final class ContentActionHandler extends SimpleResultListener {
        public ContentActionHandler() {
        }

        @Override
        public void onAction(@NonNull ProfileMessage event) {
            dispatchAction(event);
        }
    }

    public PlatformAdapter2 getDataProvider() {
        return environment;
    }
}
