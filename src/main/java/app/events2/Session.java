/*
 * One tracking session that turns screen, JSON, interaction and device-state calls into events
 * queued on the EventQueue it owns. The constructor wires a CommunicationClient, a SessionStorage
 * and the EventQueue around one PlatformAdapter2, stores the trimmed base url and a four-digit
 * random id, and writes display sizes through the provider before the queue exists. Screen calls
 * go through sendEvent, which also updates Tracker's current screen name and starts the queue's
 * thread; finish clears provider storage and then stops that thread.
 */
package app.events2;

import android.app.Activity;
import android.content.Context;
import android.hardware.SensorEvent;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

import rf.DisplayInsets;
import app.util5.ConsentState;
import app.util5.InputType;
import app.events3.InteractionEvent;
import app.events3.LoadDocumentEvent;
import app.events3.ManualEvent;
import app.events3.MaskedEvent;
import app.events3.PayloadEvent;
import app.profile.SignalsFactory;

public class Session implements ConfigListener, ActiveSession {

  @NonNull
  public final EventQueue eventSender;
  @NonNull
  public final PlatformAdapter2 provider;
  @NonNull
  public final String sessionName;
  @NonNull
  public final String baseUrl;
  @NonNull
  public final UploadMode config;
  @NonNull
  public final SessionStorage store;
  @NonNull
  public final CommunicationClient stateTracker;
  /**
   * The only non-final field; setSessionId and getSessionId synchronize on this instance to read
   * and replace it.
   */
  @NonNull
  public String sessionId;

  public Session(UploadMode autoConnect, RunMode dryRun, @NonNull PlatformAdapter2 provider,
      CharSequence name, @NonNull CharSequence url, Activity activity,
      Context globalContext, boolean enableLocation, boolean enableUvt, String usualCard,
      boolean isAsync) {
    AppHelper.ensureInitialized();
    this.config = autoConnect;
    this.stateTracker = new CommunicationClient(dryRun, provider.getSettings());
    this.provider = provider;
    this.store = new SessionStorage(provider, enableUvt);
    // String.valueOf turns a null name into the text "null".
    this.sessionName = String.valueOf(name);
    this.baseUrl = String.valueOf(trimTrailingSlashes(url));
    this.sessionId = generateSessionId();
    // Needs provider already assigned, since the sizes are written through it.
    collectDisplayMetrics(activity);
    // Signals use the global context when given, otherwise the activity.
    this.eventSender =
        new EventQueue(provider, this, stateTracker, store, enableLocation,
            SignalsFactory.create(globalContext != null ? globalContext : activity,
                provider.getSettings(), sessionName), isAsync);
  }

  @NonNull
  public static String generateSessionId() {

    // Math.random() is in [0,1), so the floor is 0..9998 and num is 1..9999; left-padding to four
    // digits turns 42 into "0042", while 9999 stays as it is.
    int num = (int) Math.floor(Math.random() * 9999) + 1;
    String sessionId = String.valueOf(num);
    while (sessionId.length() < 4) {
      sessionId = "0" + sessionId;
    }
    return sessionId;
  }

  @NonNull
  public static CharSequence trimTrailingSlashes(@NonNull CharSequence url) {
    String s = url.toString().trim();
    while ((s.endsWith("/")) || (s.endsWith("\\"))) {
      s = s.substring(0, s.length() - 1).trim();
    }
    return s;
  }

  public void collectDisplayMetrics(@Nullable Activity activity) {

    // Both start at zero, so a null activity or a missing display persists zero sizes.
    DisplayMetrics metrics = new DisplayMetrics();
    DisplayMetrics displayMetrics = new DisplayMetrics();
    int statusBarHeight = 0;
    if (activity != null) {
      try {
        WindowManager windowManager = activity.getWindowManager();
        if ((windowManager != null) && (windowManager.getDefaultDisplay() != null)) {
          // Real metrics cover the whole display, while getMetrics may leave out system
          // decoration.
          windowManager.getDefaultDisplay().getRealMetrics(metrics);
          windowManager.getDefaultDisplay().getMetrics(displayMetrics);
          statusBarHeight = DisplayInsets.getStatusBarHeight(activity);
        }
        // Subtract the status bar height when real and app heights are equal
        if (metrics.heightPixels == displayMetrics.heightPixels) {
          // E.g. real and app heights of 2400 with a 72 px status bar persist an app height of
          // 2328; unequal heights are kept as measured.
          displayMetrics.heightPixels -= statusBarHeight;
        }
      }
      catch (Throwable throwable) {
        // A failure is logged and whatever sizes were gathered are still persisted below.
        AppHelper.logThrowable(throwable);
      }
    }
    provider
        .writePersisted("CelebrusDeviceHeightInPixels", String.valueOf(metrics.heightPixels));
    provider
        .writePersisted("CelebrusDeviceWidthInPixels", String.valueOf(metrics.widthPixels));
    provider
        .writePersisted("CelebrusAppHeightInPixels", String.valueOf(displayMetrics.heightPixels));
    provider
        .writePersisted("CelebrusAppWidthInPixels", String.valueOf(displayMetrics.widthPixels));
  }

  public synchronized void setSessionId(String sessionId) {
    // Null or empty ids are ignored, keeping the current one.
    if ((sessionId != null) && (!sessionId.isEmpty())) {
      this.sessionId = sessionId;
    }
  }

  @NonNull
  public String getName() {
    return this.sessionName;
  }

  @NonNull
  public SessionStorage getStore() {
    return this.store;
  }

  public void onStateChanged(boolean isInCallMode, boolean isPhoneOnHold, boolean isRingerActive,
      String callState) {

    // Builds a query string tagging a call-status record with the current time and the three call
    // flags, then queues it as an automatic payload event.
    StringBuilder paramBuilder = new StringBuilder();
    QueryParams.appendParam(paramBuilder, "aE", "L");
    QueryParams.appendLong(paramBuilder, "aD", System.currentTimeMillis());
    QueryParams.appendParam(paramBuilder, "ap", "callstatus");
    QueryParams.appendBoolean(paramBuilder, "nc", isInCallMode);
    QueryParams.appendBoolean(paramBuilder, "nd", isPhoneOnHold);
    QueryParams.appendBoolean(paramBuilder, "ng", isRingerActive);
    QueryParams.appendParam(paramBuilder, "nh", callState);
    getEventSender().enqueue(new PayloadEvent(paramBuilder.toString(), AccountTransactions.AUTOMATIC, 35184372088832L));
  }

  @NonNull
  public synchronized String getSessionId() {
    return this.sessionId;
  }

  public void onRequestComplete(String mobileNetworkType, boolean isConnected, String str,
      AccountTransactions description) {

    // Same pattern for network status, queued as a masked event carrying the caller's description.
    StringBuilder paramBuilder = new StringBuilder();
    QueryParams.appendParam(paramBuilder, "aE", "K");

    QueryParams.appendParam(paramBuilder, "ap", "wifistatus");
    QueryParams.appendLong(paramBuilder, "aD", System.currentTimeMillis());
    QueryParams.appendParam(paramBuilder, "mz", mobileNetworkType);
    QueryParams.appendBoolean(paramBuilder, "nb", isConnected);
    QueryParams.appendParam(paramBuilder, "na", str);

    getEventSender().enqueue(new MaskedEvent(paramBuilder.toString(), description));
  }

  public long getDuration() {
    return getEventSender().getSession().getDurationMs();
  }

  @NonNull
  public PlatformAdapter2 getDataProvider() {
    return this.provider;
  }

  @Override
  public void recordScreen(CharSequence screenName) {
    // Recorded as a manual screen load with no consent state.
    sendEvent(screenName, null, AccountTransactions.MANUAL);
  }

  @Override
  final public void recordJson(@NonNull JSONObject eventJson, DataScope alsoForward) {
    // The JSON is serialised to a string and passed with the current time into the base
    // parameters, then queued as a manual event.
    StringBuilder qs = QueryParams
        .buildBaseParams("x", null, null, eventJson.toString(), null, null,
            System.currentTimeMillis());
    this.getEventSender().enqueue(new ManualEvent(qs.toString(), alsoForward));
  }

  /**
   * Always true for a real session; an empty slot in Tracker holds a stub whose isActive is false
   * instead.
   */
  public boolean isActive() {
    return true;
  }

  public void finish(boolean flush) {
    // Provider storage is cleared before the sender thread stops; flush is handed on to
    // stopThread.
    this.provider.clearStorage();
    this.eventSender.stopThread(flush);
  }

  @NonNull
  public EventQueue getEventSender() {
    return this.eventSender;
  }

  @Override
  public void sendScreen(CharSequence screenName, ConsentState alsoForward) {
    this.sendEvent(screenName, alsoForward, AccountTransactions.MANUAL);
  }

  @Nullable
  @Override
  public String getRoute() {
    // The route is the store's unique visitor id, the same value getUvt returns.
    SessionStorage store = getStore();
    if (store == null) {
      return null;
    }
    return store.getUniqueVisitorId();
  }

  @Override
  public void recordEvent(CharSequence category, CharSequence action, CharSequence label,
      CharSequence value, CharSequence targetId, InputType alsoForward) {
    this.recordTouchEvent(category, action, label, value, targetId, null, null, alsoForward,
        AccountTransactions.MANUAL);
  }

  @NonNull
  public String getBaseUrl() {
    return this.baseUrl;
  }

  public UploadMode getConfig() {
    return this.config;
  }

  public boolean isActiveWindow() {
    if (getConfig().isRealTime()) {
      return true;
    }
    long last = Tracker.getLastEventTime();

    // -1 means flushEvents has not run since the last reset, so no window is open.
    if (last == -1) {
      return false;
    }
    long now = System.currentTimeMillis();
    long sendInterval = Tracker.getPollIntervalMs();
    // Open from the last event time up to one poll interval after it, e.g. last 1,000 and poll
    // 30,000 give true at 20,000 and false at 40,000 or before 1,000.
    return (now >= last) && (now <= (last + sendInterval));

  }

  public void recordTouchEvent(CharSequence category, CharSequence action, CharSequence label,
      CharSequence value, CharSequence targetId,
      @Nullable MotionEvent motionEvent, @Nullable SensorEvent sensorEvent,
      @Nullable InputType alsoForward, @NonNull AccountTransactions description) {

    StringBuilder queryParams =
        QueryParams.buildParams("C", category, action, label, value, targetId, System.currentTimeMillis(),
            motionEvent, sensorEvent);

    if (alsoForward != null) {
      QueryParams.appendParam(queryParams, "aT", alsoForward.getValue());
    }
    getEventSender()
        .enqueue(new InteractionEvent(System.currentTimeMillis(), category, action, label, value, targetId,
            motionEvent, sensorEvent, alsoForward, description));
  }

  public void sendEvent(CharSequence pageName, ConsentState alsoForward,
      AccountTransactions description) {
    // Updating Tracker's screen name first lets sendCallback resend this screen later.
    Tracker.setScreenName(pageName);

    // Whether tracking is allowed comes from the store, judged against Tracker's maximum session
    // duration.
    getEventSender().enqueue(new LoadDocumentEvent(pageName, getName(), this.provider.getAppVersion(),
        alsoForward, description, this.store.isTrackingAllowed(Tracker.getMaxSessionDurationMs())));
    // Started on every screen call, after the event is queued.
    getEventSender().startThread();
  }

  public long getCsaNumber() {
    return getEventSender().getSession().getCsaNumber();
  }

  @Override
  public String getLoadBalancerId() {
    // The session id doubles as the load balancer id.
    return getSessionId();
  }

  @Nullable
  @Override
  public String getUvt() {
    return store.getUniqueVisitorId();
  }

  @Override
  public String getCsaName() {
    return getName();
  }
}
