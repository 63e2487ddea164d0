package app.events2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class DataApiHandler  implements InvocationHandler {

  /**
   * Receives the call when neither session is active.
   */
  public static final EventSink fallbackApi = ProxyFactory.createStub(ConfigListener.class);

  /**
   * Creates a proxy for the data API which forwards each method and its arguments to the active
   * live and dry-run sessions, or to a stub when neither is active.
   *
   * @return the data api
   */
  @NonNull
  public static ConfigListener createDataApi() {
    return (ConfigListener) Proxy.newProxyInstance(ConfigListener.class.getClassLoader(), new Class[]{ConfigListener.class}, new DataApiHandler());
  }

  @Nullable
  @Override
  public Object invoke(Object proxy, @NonNull Method method, Object[] args) throws Throwable {
    // Only void methods are allowed, because a call may go to two targets and there is no single
    // result to return.
    if (method.getReturnType() != Void.TYPE) {
      throw new IllegalArgumentException("Cannot support non-void data API method=" + method + "; return=" + method.getReturnType());
    }
    Activatable live = Tracker.getLiveSessionInfo();
    Activatable dryrun = Tracker.getDryRunSessionInfo();
    // Decided before dispatching, so a session that stops during the call does not also trigger
    // the fallback.
    boolean hasSession = live.isActive() || dryrun.isActive();
    try {
      if (live.isActive()) {
        method.invoke(live, args);
      }
      if (dryrun.isActive()) {
        method.invoke(dryrun, args);
      }
      if (!hasSession) {
        method.invoke(fallbackApi, args);
      }
    } catch (InvocationTargetException e) {
      // Failures inside the target reach the caller as they were thrown, not wrapped.
      throw e.getCause();
    }
    return null;
  }


}
