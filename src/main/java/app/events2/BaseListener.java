/*
 * Listener base whose hooks all do nothing by default, reporting itself enabled and with method
 * logging off. Convenience methods such as debug, report, logCall and onQueueFull route into a few
 * core hooks (logEvent, logInfo, logException, logThrowable, onWarning, logEventForUseCase), so a
 * subclass that overrides those core hooks receives every variant.
 */
package app.events2;

import java.lang.reflect.Method;

public class BaseListener {

  public boolean isEnabled() {
    return true;
  }

  public void onPage(String pageName) {
  }

  public void onScreen(String screenName) {
  }

  public void onUseCase(SourceType useCase, String useCaseData) {
  }

  public void onMessage(String message) {
  }

  public void onWarning(String message) {
  }

  public void logEventForUseCase(SourceType useCase, String str, Object... logPayload) {
  }

  public void logEvent(String str, Object... logPayload) {
  }

  public void logInfo(String str) {
  }

  public void logError(String str) {
  }

  public void onEvent(String eventType) {
  }

  public void onFlush() {
  }

  public void onStop() {
  }

  public void onReset() {
  }

  public void logException(Exception throwable) {
  }

  public void logThrowable(Throwable throwable) {
  }

  public void logTiming(String message, long timeTaken, long parsedTime) {
  }

  public void onMethodCall(Method method) {
  }

  public void onStatus(String status) {
  }

  public boolean isMethodLoggingEnabled() {
    return false;
  }

  /**
   * The args array becomes the varargs payload of logEvent as it is.
   */
  public void logMethodCall(String methodName, Object[] args) {
    logEvent(methodName, args);
  }

  public void logError(Throwable throwable) {
    logThrowable(throwable);
  }

  public void logDebug(String message) {
    logInfo(message);
  }

  /**
   * Chains through logDebug to logInfo, so overriding either one catches it.
   */
  public void debug(String message) {
    logDebug(message);
  }

  public void info(String message) {
    logInfo(message);
  }

  public void report(Exception exception) {
    logException(exception);
  }

  /**
   * The app version is folded into the warning text, e.g. 2.1 gives "session refused for app
   * version 2.1".
   */
  public void onSessionRefused(String appVersion) {
    onWarning("session refused for app version " + appVersion);
  }

  public void onConnectionError(java.io.IOException exception) {
    logException(exception);
  }

  public void onEventQueued() {
  }

  public void onEventDiscarded() {
  }

  public void onQueueFull() {
    onWarning("event queue full");
  }

  public void logCall(String method, Object... args) {
    logEvent(method, args);
  }

  public void logCallFor(SourceType useCase, String method, Object... args) {
    logEventForUseCase(useCase, method, args);
  }

  public void logWarn(String message) {
    onWarning(message);
  }

  /**
   * Passes the message with an empty payload array to logEventForUseCase.
   */
  public void logTrace(SourceType useCase, String message) {
    logEventForUseCase(useCase, message);
  }

}
