package app.events2;

import androidx.annotation.NonNull;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * An invocation handler for a dynamic proxy, which will log all method calls.
 * Note that calls to methods from within the logger itself will not be logged.
 *
 * @param <T> the type of the wrapped target.
 */
public class LoggingInvocationHandler<T> implements InvocationHandler {
    /**
     * A per-thread flag, so calls the logger makes through a logged proxy are not logged again.
     */
    public final ThreadLocal<Boolean> reentryGuard = new ThreadLocal<Boolean>() {
        @Override
        public Boolean initialValue() {
            return Boolean.FALSE;
        }
    };
    public final T target;

    public LoggingInvocationHandler(T target) {
        this.target = target;
    }

    @NonNull
    public static <T> T newProxy(T instance, Class<?>... interfaceList) {
        ClassLoader loader = LoggingInvocationHandler.class.getClassLoader();
        InvocationHandler handler = new LoggingInvocationHandler<T>(instance);
        Object proxyInstance = Proxy.newProxyInstance(loader, interfaceList, handler);
        //noinspection unchecked
        return (T) proxyInstance;
    }

    /**
     * Invokes the method on the target object, and logs the call if method logging is enabled.
     * Note that a re-entry guard will prevent the logging of calls which are made within the logger itself.
     */
    @Override
    public Object invoke(Object proxy, @NonNull Method method, Object[] args) throws Throwable {
        // The flag is captured on entry, so only the outermost call resets it in the finally
        // block.
        boolean reEntered = reentryGuard.get();
        try {
            if (!reEntered && Tracker.getListener().isMethodLoggingEnabled()) {
                // Getters and isNonNull are never logged.
                if (!method.getName().startsWith("get")) {
                    if (!"isNonNull".equals(method.getName())) {
                        reentryGuard.set(Boolean.TRUE);
                        Tracker.getListener().logMethodCall(method.getName(), args);
                    }
                }
            }
            try {
                return method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        } finally {
            if (reEntered == false) {
                reentryGuard.set(Boolean.FALSE);
            }
        }
    }
}
