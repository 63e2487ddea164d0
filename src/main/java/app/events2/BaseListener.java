package app.events2;

import java.lang.reflect.Method;

/**
 * Every callback is a no-op and isEnabled is true. Subclasses override only what they need.
 */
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

}
