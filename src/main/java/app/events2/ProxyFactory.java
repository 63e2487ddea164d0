/*
 * Builds dynamic proxies for any given interfaces, letting callers hold a usable object when no
 * real implementation is active. Calls other than isNonNull are reported to Tracker's listener,
 * then answered by defaultValueFor: false for boolean, char 0, -1 for the other primitive numbers,
 * and null for void and object types.
 */
package app.events2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * {@link InvocationHandler} which reports incoming method calls to the listener and returns
 * default values.
 */
public class ProxyFactory implements InvocationHandler {

  @NonNull
  @SuppressWarnings("unchecked")
  public static <T> T createStub(Class<?>... stubClasses) {
    return (T)Proxy.newProxyInstance(LoggingInvocationHandler.class.getClassLoader(), stubClasses, new ProxyFactory());
  }

  @Nullable
  public static Object defaultValueFor(@NonNull Method method) {
    Class<?> returnType = method.getReturnType();
    try {
      // E.g. a stubbed long getCsaNumber returns -1 and a boolean isActive returns false, which is
      // how callers recognise a stub.
      if (returnType.isPrimitive()) {
        if (returnType == Boolean.TYPE) {
          return false;
        }
        if (returnType == Character.TYPE) {
          return (char) 0;
        }
        if (returnType == Byte.TYPE) {
          return (byte) -1;
        }
        if (returnType == Short.TYPE) {
          return (short) -1;
        }
        if (returnType == Integer.TYPE) {
          return -1;
        }
        if (returnType == Long.TYPE) {
          return -1L;
        }
        if (returnType == Float.TYPE) {
          return -1.0F;
        }
        if (returnType == Double.TYPE) {
          return -1.0d;
        }
      }
    }
    catch (Throwable throwable) {
      AppHelper.logSilently(throwable);
    }
    return null;
  }

  @Nullable
  @Override
  public Object invoke(Object proxy, @NonNull Method method, Object[] args) {
    try {
      // isNonNull calls are the only ones kept from the listener.
      if (!"isNonNull".equals(method.getName())) {
        Tracker.getListener().onMethodCall(method);
      }
      // The link is returned unchanged
      if ("decorateLinkWithCrossDomainSession".equals(method.getName())) {
        return args[0];
      }
    }
    catch (Throwable throwable) {
      // A throwing listener, or the link call made without arguments, is logged here and the type
      // default returned.
      AppHelper.logThrowable(throwable);
    }
    return defaultValueFor(method);
  }
}
