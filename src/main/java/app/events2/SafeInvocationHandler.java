package app.events2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * An invocation handler that will wrap all method calls in a {@code try..catch} block, which will
 * log any exception thrown using the method {@link AppHelper#logError(Throwable)}.
 */
public class SafeInvocationHandler implements InvocationHandler {
    public final Object target;

    public SafeInvocationHandler(Object target) {
        this.target = target;
    }

    /**
     * Creates an instance of a {@link Proxy} of the {@link SafeInvocationHandler}.
     *
     * @param instance      the instance which the proxy should wrap.
     * @param <T>           the type of the return value of the proxy. This should be an interface
     *                      type that the wrapped class implements.
     * @param interfaceList the interfaces that the proxy class should implement.
     * @return the proxy instance.
     */
    @NonNull
    public static <T> T newProxy(T instance, Class<?>... interfaceList) {
        // The proxied interfaces must be visible to this class's loader.
        ClassLoader loader = SafeInvocationHandler.class.getClassLoader();
        InvocationHandler handler = new SafeInvocationHandler(instance);
        Object proxyInstance = Proxy.newProxyInstance(loader, interfaceList, handler);
        //noinspection unchecked
        return (T) proxyInstance;
    }

    /**
     * Reading element 0 of a new one-element primitive array gives that type's default, such as 0
     * or false. Void and reference types give null.
     */
    @Nullable
    public static Object defaultReturnValue(@NonNull Method method) {
        Class<?> cls = method.getReturnType();
        try {
            if (cls.isPrimitive() && cls != void.class) {
                // Default value of the primitive type, such as 0 or false
                return Array.get(Array.newInstance(cls, 1), 0);
            }
        } catch (Throwable t) {
            AppHelper.logWarning(t);
        }
        return null;
    }

    /**
     * Invokes the method on the target object, wrapped within a {@code try..catch} block.
     *
     * @throws Throwable never, as all exceptions are caught within the method.
     */
    @Override
    @Nullable
    public Object invoke(Object proxy, @NonNull Method method, Object[] args) throws Throwable {
        try {
            // The target's own exception arrives wrapped in InvocationTargetException, so its
            // cause is logged.
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            if (e.getCause() != null) {
                AppHelper.logError(e.getCause());
            } else {
                AppHelper.logError(e);
            }
        } catch (Throwable t) {
            AppHelper.logError(t);
        }
        // Returning the primitive default avoids the NullPointerException a proxy throws when null
        // is returned for a primitive return type.
        return defaultReturnValue(method);
    }
}
