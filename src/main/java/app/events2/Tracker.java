/*
 * Process-wide static state: one live and one dry-run session slot, each holding a ProxyFactory
 * stub whose isActive is false until startSession installs a real Session, plus the current screen
 * name, listener, tunable limits and proxied service objects. Callers reach sessions through these
 * slots, so a call on an empty slot lands on the stub and returns defaults rather than failing.
 * startSession and stopSession fill and clear the slots, and flushEvents and resetSendTime set the
 * last event time that Session.isActiveWindow reads.
 */
package app.events2;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util5.ConsentState;
import yf.SessionHub;
import yf.SessionHubImpl;
import yf.SessionHubTarget;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Static entry point for starting, stopping and querying tracking sessions.
 */
public class Tracker {
  /**
   * Stub whose isActive returns false, getCsaNumber -1 and object getters null; it marks an empty
   * slot.
   */
  public static final ActiveSession NOOP_SESSION = ProxyFactory.createStub(ActiveSession.class);
  public static final AtomicReference<PlatformFactory> factory = new AtomicReference<>();
  public static final AtomicReference<CharSequence> screenName = new AtomicReference<>();
  @NonNull
  public static final AtomicReference<BaseListener> listener = new AtomicReference<>(new DisabledListener());
  @NonNull
  public static final AtomicReference<ActiveSession> liveSession = new AtomicReference<>(NOOP_SESSION);
  @NonNull
  public static final AtomicReference<ActiveSession> dryRunSession = new AtomicReference<>(NOOP_SESSION);
  /**
   * 1,800,000 ms is 30 minutes.
   */
  @NonNull
  public static final AtomicLong sessionTimeoutMs = new AtomicLong(1800000L);
  /**
   * 10,800,000 ms is 3 hours.
   */
  @NonNull
  public static final AtomicLong maxSessionDurationMs = new AtomicLong(10800000L);
  @NonNull
  public static final AtomicInteger maxEventsPerBatch = new AtomicInteger(500);
  /**
   * 102,400 bytes is 100 KiB.
   */
  @NonNull
  public static final AtomicInteger maxPayloadBytes = new AtomicInteger(102400);
  @NonNull
  public static final AtomicLong sendIntervalMs = new AtomicLong(60000L);
  /**
   * 30 seconds; also the window length Session.isActiveWindow uses.
   */
  @NonNull
  public static final AtomicLong pollIntervalMs = new AtomicLong(30000L);
  @NonNull
  public static final AtomicLong lastSendTime = new AtomicLong(0L);
  @NonNull
  public static final AtomicLong heartbeatIntervalMs = new AtomicLong(30000L);
  /**
   * -1 until flushEvents runs and again after resetSendTime.
   */
  @NonNull
  public static final AtomicLong lastEventTime = new AtomicLong(-1);
  @NonNull
  public static final AtomicLong idleTimeoutMs = new AtomicLong(30000L);
  /**
   * Empty by default; getTrackedUrls reports an empty array as null.
   */
  @NonNull
  public static final AtomicReference<String[]> urls = new AtomicReference<>(new String[0]);
  @NonNull
  public static final AtomicBoolean isInitialized = new AtomicBoolean(false);
  @NonNull
  public static final GetCardUseCase inAppService = wrapWithProxy(new InAppServiceImpl(), GetCardUseCase.class);
  /**
   * Wraps the DataApiHandler proxy, so data calls fan out to whichever sessions are active at call
   * time.
   */
  @NonNull
  public static final ConfigListener dataApi = wrapWithProxy(DataApiHandler.createDataApi(), ConfigListener.class);
  @NonNull
  public static final SessionHub nativeApi = wrapWithProxy(new SessionHubImpl(), SessionHubTarget.class);
  /**
   * Plain HashMap; the shown reader synchronizes on the Tracker class.
   */
  @NonNull
  public static final HashMap<SourceType, MessageCallback> sessionsByUseCase = new HashMap<>();

  public static boolean isMarketingActive() {
    return isActive(SourceType.MARKETING);
  }

  public static boolean isActive(@NonNull SourceType useCase) {
    // Live use cases read the live slot, all others the dry-run slot.
    if (useCase.isLive()) {
      return liveSession.get().isActive();
    }
    return dryRunSession.get().isActive();
  }

  public static boolean isNameAvailable(CharSequence name, @NonNull ActiveSession... sessions) {
    // Seeded with the requested name, so an active session with that name, or two active sessions
    // sharing a name, makes add fail; e.g. "app" against an active live session named "app"
    // returns false, while inactive stubs are skipped.
    Set<CharSequence> itemsSet = new HashSet<>();
    itemsSet.add(String.valueOf(name));
    for (ActiveSession session : sessions) {
      if (session.isActive() && !itemsSet.add(session.getName())) {
        return false;
      }
    }
    return true;
  }

  public static void sendCallback(ConsentState type) {
    // With no live session the stub only reports the call to the listener.
    getLiveSession().sendScreen(screenName.get(), type);
  }

  public static void flushEvents() {
    getListener().logEvent("sendEventsNow");
    // Now becomes the last event time, opening the window Session.isActiveWindow checks for one
    // poll interval.
    lastEventTime.set(System.currentTimeMillis());
  }

  public static void resetSendTime() {
    lastEventTime.set(-1);
  }

  @NonNull
  public static PlatformAdapter2 createSessionProvider(@NonNull SourceType useCase, Activity activity, Context globalContext, boolean enableLocation, String preferredCard) {
    // A registered factory takes precedence over the default DeviceInfoProvider.
    PlatformFactory factoryRef = factory.get();
    if (factoryRef != null) {
      return factoryRef.create(useCase, activity, globalContext, enableLocation, preferredCard);
    }
    return new DeviceInfoProvider(useCase, activity, globalContext, enableLocation, preferredCard);
  }

  @NonNull
  public static EventSink getEventSink() {
    return dataApi;
  }

  public static String getDeviceId() {
    return CommunicationClient.getUserAgent();
  }

  public static void setScreenName(CharSequence newValue) {
    screenName.set(newValue);
  }

  public static long getSendIntervalMs() {
    return sendIntervalMs.get();
  }

  public static long getPollIntervalMs() {
    return pollIntervalMs.get();
  }

  @NonNull
  public static InAppService getInAppService() {
    return inAppService;
  }

  public static SessionInfo getLiveSessionInfo() {
    return liveSession.get();
  }

  public static ActiveSession getLiveSession() {
    return liveSession.get();
  }

  public static long getLastEventTime() {
    return lastEventTime.get();
  }

  public static long getSessionTimeoutMs() {
    return sessionTimeoutMs.get();
  }

  public static SessionInfo getDryRunSessionInfo() {
    return dryRunSession.get();
  }

  public static ActiveSession getDryRunSession() {
    return dryRunSession.get();
  }

  public static BaseListener getListener() {
    return listener.get();
  }

  public static int getMaxPayloadBytes() {
    return maxPayloadBytes.get();
  }

  public static int getMaxEventsPerBatch() {
    return maxEventsPerBatch.get();
  }

  public static long getMaxSessionDurationMs() {
    return maxSessionDurationMs.get();
  }

  public static long getLastSendTime() {
    return lastSendTime.get();
  }

  public static long getIdleTimeoutMs() {
    return idleTimeoutMs.get();
  }

  @NonNull
  public static SessionHub getNativeApi() {
    return nativeApi;
  }

  /**
   * Returns the data API.
   *
   * @return the data api
   */
  @NonNull
  public static ConfigListener getDataApi() {
    // The cast holds because getEventSink returns dataApi, which is a ConfigListener.
    return (ConfigListener) getEventSink();
  }

  @NonNull
  public static GetCardUseCase getWebService() {
    return inAppService;
  }

  public static synchronized MessageCallback getSessionForUseCase(SourceType id) {
    return sessionsByUseCase.get(id);
  }

  @Nullable
  public static String[] getTrackedUrls() {
    String[] trackedUrBls = urls.get();
    // Null and empty both come back as null; otherwise a clone, so callers cannot change the
    // stored array.
    if (trackedUrBls == null || trackedUrBls.length == 0) {
      return null;
    }
    return trackedUrBls.clone();
  }

  public static long getHeartbeatIntervalMs() {
    return heartbeatIntervalMs.get();
  }

  public static boolean isInitialized() {
    return isInitialized.get();
  }

  /**
   * Start a session for a given use case. Failures are logged instead of thrown.
   */
  public static void startSession(@NonNull SourceType useCase, UploadMode uploadBehaviour,
      RunMode runMode, CharSequence name, @NonNull CharSequence baseUrl,
      Activity parentActivity, Context globalContext, boolean enableLocation, boolean enableUvt,
      String tag, boolean callsPreHook) {
    try {
      getListener().logEvent("start", uploadBehaviour, runMode, name, baseUrl, parentActivity,
          globalContext, enableLocation, enableUvt);

      // live use cases fill the live session slot, others the dry-run slot
      AtomicReference<ActiveSession> sessionReference = useCase.isLive() ? liveSession : dryRunSession;
      // Both slots are guarded by the liveSession object's lock, so the name check, slot check and
      // install happen as one step against other startSession calls.
      synchronized(liveSession) {
        // The name clash is checked before the occupied slot; both throw into the catch below,
        // where they are only logged.
        if (!isNameAvailable(name, liveSession.get(), dryRunSession.get())) {
          throw new IllegalArgumentException(
              "Cannot start CSA for use case " + useCase + " as CSA name " + name
                  + " is already in use");
        }
        if (sessionReference.get().isActive()) {
          throw new IllegalStateException(
              "Cannot start CSA for use case " + useCase + " as CSA is already started");
        }

        PlatformAdapter2 provider = createSessionProvider(useCase, parentActivity, globalContext,
            enableLocation, tag);
        ActiveSession newSession =
            new Session(uploadBehaviour, runMode, provider, name, baseUrl,
                parentActivity, globalContext, enableLocation, enableUvt, tag, callsPreHook);
        // The native API is attached to the new provider only when its settings are enabled.
        if (newSession.getDataProvider().getSettings().isEnabled()) {
          ((SessionHubTarget) getNativeApi()).attach(provider);
        }

        // Published last, so the slot only ever shows a fully built session.
        sessionReference.set(newSession);
      }
    }

    catch (Throwable throwable) {
      // Every failure, including the two checks above, ends here; the caller gets no signal that
      // the session did not start.
      AppHelper.logThrowable(throwable);
    }
  }

  /**
   * Starts a session without an activity.
   */
  public static void startSessionDefault(@NonNull SourceType useCase, UploadMode uploadBehaviour,
      RunMode runMode, CharSequence name, @NonNull CharSequence baseUrl, Context globalContext,
      boolean enableLocation, boolean enableUvt, String tag) {
    // Passes a null activity and false as the final flag.
    startSession(useCase, uploadBehaviour, runMode, name, baseUrl, null, globalContext,
        enableLocation, enableUvt, tag, false);
  }

  /**
   * Stop all running sessions
   *
   * @param flush passed on to each session's finish
   */
  public static void stopSession(boolean flush) {
    // Cleared even when no session is running.
    screenName.set(null);
    try {
      getListener().logEvent("stop", flush);
      ActiveSession currentSession = getLiveSession();
      ActiveSession dryRunSessionRef = getDryRunSession();
      // With both slots inactive the method returns here, skipping resetSendTime at its end.
      if (!currentSession.isActive() && !dryRunSessionRef.isActive()) {
        return;
      }
      // Live session
      if (currentSession.isActive()) {
        ((SessionHubTarget) getNativeApi()).attach(null);
        currentSession.finish(flush);
        // compareAndSet clears the slot only if it still holds the session just finished, so a
        // session installed meanwhile is kept.
        liveSession.compareAndSet(currentSession, NOOP_SESSION);
      }
      // Dry run session
      if (dryRunSessionRef.isActive()) {
        dryRunSessionRef.finish(flush);
        dryRunSession.compareAndSet(dryRunSessionRef, NOOP_SESSION);
      }
    }
    catch (Throwable throwable) {
      AppHelper.logThrowable(throwable);
    }
    // Reached after any stop attempt or logged failure; sets the last event time back to -1.
    resetSendTime();
  }

  public static void setListener(@Nullable BaseListener listener) {
    // Null is replaced by a DisabledListener so getListener callers need no null check.
    Tracker.listener.set(listener == null ? new DisabledListener() : listener);
  }

  public static void updateUrls(@NonNull ActiveSession session, String[] urls) {
    try {
      // Inactive sessions, such as the stub, are skipped; the session's route goes along with the
      // urls.
      if (session.isActive()) {
        AppHelper.applyUrls(urls, session.getRoute());
      }
    } catch(Throwable t) {
      AppHelper.logThrowable(t);
    }
  }

  /**
   * Wraps a target in a logging proxy and then in a safe proxy.
   */
  @NonNull
  public static <T> T wrapWithProxy(T target, Class<?>... iInterface) {
    // The target is wrapped first in the logging proxy and that proxy in the safe one, so calls
    // enter through the safe layer.
    T logger = LoggingInvocationHandler.newProxy(target, iInterface);
    T safeProxy = SafeInvocationHandler.newProxy(logger, iInterface);
    return safeProxy;
  }


  /** The visitor's consent, as the in-app service holds it. */
  @NonNull
  public static ConsentSource getConsentSource() {
    // The same object that getInAppService and getWebService return.
    return inAppService;
  }
}
