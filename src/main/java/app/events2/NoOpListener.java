/*
 * Listener that sends logEvent and logEventForUseCase to AppHelper.logEvent, while its other
 * overridden hooks pass nothing on. Because it extends BaseListener and stays enabled, the
 * inherited convenience methods that route into those two, such as logCall, logMethodCall and
 * logTrace, also end up in AppHelper.logEvent.
 */
package app.events2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Method;
import java.util.Objects;

public class NoOpListener extends BaseListener {

  @Override
  public void logEvent(String format, Object... args) {
    AppHelper.logEvent(format, args);
  }

  @Override
  public void logEventForUseCase(SourceType useCase, String format, Object... args) {
    // The use case is not passed on, so both overloads log identically.
    Objects.toString(useCase);
    AppHelper.logEvent(format, args);
  }

  @Override
  public void logTiming(@Nullable String name, long time, long size) {
    if (name != null) {
      int length = name.getBytes().length;
    }
  }

  @Override
  public void onMessage(String msg) {
  }

  @Override
  public void logException(@NonNull Exception exception) {
    exception.getMessage();
  }

  @Override
  public void onFlush() {
  }

  @Override
  public void onStop() {
  }

  @Override
  public void onEvent(String name) {
  }

  @Override
  public void onWarning(String msg) {
  }

  @Override
  public void onMethodCall(@NonNull Method method) {
    method.getName();
  }

  @Override
  public void logThrowable(@NonNull Throwable throwable) {
    throwable.getMessage();
  }

  @Override
  public void onReset() {
  }

  @Override
  public void onPage(String name) {
  }

  @Override
  public void onScreen(String name) {
  }

  @Override
  public void onUseCase(@NonNull SourceType useCase, String name) {
    useCase.name();
  }

  @Override
  public void onStatus(String status) {
  }
}
