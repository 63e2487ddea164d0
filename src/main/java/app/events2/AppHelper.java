package app.events2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import providers.DefaultProvider;
import providers.Provider;
import app.util5.ConsentState;
import app.util5.ObjectUtils;
import app.util5.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

public class AppHelper {

    public static final AtomicReference<PageNameProvider> consentChecker = new AtomicReference<PageNameProvider>();
    public static final AtomicReference<HttpTransport> sessionProvider = new AtomicReference<HttpTransport>();
    public static final AtomicReference<EventTracker> stateProvider = new AtomicReference<EventTracker>();
    public static final AtomicReference<Provider> provider = new AtomicReference<Provider>();
    public static final AtomicReference<String> sessionId = new AtomicReference<String>(null);
    public static final AtomicReference<PlatformAdapter> integrationService = new AtomicReference<PlatformAdapter>();

    static {
        consentChecker.set(new PageNameResolver());
        sessionProvider.set(new HttpsTransport());
        stateProvider.set(new NoOpSink());
        provider.set(new DefaultProvider());
        integrationService.set(new AndroidPlatformAdapter());
    }

    @NonNull
    public static String booleanToString(boolean value) {
        return String.valueOf(value);
    }

    @Nullable
    public static UUID parseUuid(@Nullable String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        value = value.replaceFirst("([0-9a-fA-F]{8})([0-9a-fA-F]{4})([0-9a-fA-F]{4})([0-9a-fA-F]{4})([0-9a-fA-F]+)",
                "$1-$2-$3-$4-$5");
        return UUID.fromString(value);
    }

    @Nullable
    public static String formatUuid(@Nullable UUID uuid) {
        return uuid == null ? null : uuid.toString().replace("-", "");
    }

    public static void closeStreamQuietly(@Nullable InputStream stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException e) {
            rethrowIfThreadDeath(e);
        }
    }

    public static void closeOutputQuietly(@Nullable OutputStream stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException e) {
            rethrowIfThreadDeath(e);
        }
    }

    public static void disconnectQuietly(@Nullable HttpURLConnection connection) {
        if (connection == null) {
            return;
        }
        connection.disconnect();
    }

    /**
     * Appends the P3P status, when one is given, to any pre-existing P3P header value.
     *
     * @param cookieDomain prefix for the P3P entry
     * @param p3pHeader    any pre-existing P3P header value for this response that we need to append to
     * @param p3p          the P3P status, if any
     * @return the (potentially altered) P3P header, or null if it would be empty
     */
    @Nullable
    public static String buildP3pHeader(String cookieDomain, String p3pHeader, @Nullable ConsentState p3p) {
        StringBuilder builder = new StringBuilder();

        // If there is already a P3P header, append to it instead of overwriting it.
        if (!StringUtils.isBlank(p3pHeader)) {
            builder.append(p3pHeader);
        }

        if (p3p != null) {
            // Append any current status:-
            if (builder.length() > 0) {
                builder.append("; ");
            }
            builder.append(cookieDomain + "P3P=");
            builder.append(p3p.getValue());
        }

        return (builder.length() == 0) ? null : builder.toString();
    }

    @NonNull
    public static String formatCall(String op, @Nullable Object... params) {
        // DO NOT log anything here. Formatting is skipped while the listener is disabled.
        if (!Tracker.getListener().isEnabled()) {
            return "";
        }

        StringBuilder s = new StringBuilder();
        s.append(op);
        s.append("(");

        if (params != null) {
            int len = params.length;
            for (int i = 0; i < len; i++) {
                if (i > 0) {
                    s.append(", ");
                }
                Object param = params[i];
                String quoteChar = quoteFor(param);
                s.append(quoteChar);
                if (param != null && param.getClass().isArray()) {
                    // Object[] array breaks string concatenation, but Arrays.toString() works
                    // reasonably well!!
                    String text = Arrays.deepToString(new Object[]{param});
                    s.append(text, 1, text.length() - 1);
                } else {
                    s.append(String.valueOf(param));
                }
                s.append(quoteChar);
            }
        }

        s.append(")");
        return s.toString();
    }

    @NonNull
    public static String quoteFor(Object o) {
        String result = ""; // NON-NLS
        if (o instanceof String) {
            result = "\"";// NON-NLS
        } else if (o instanceof Character) {
            result = "'";// NON-NLS
        }
        return result;
    }

    @Nullable
    public static String getSessionId() {
        return sessionId.get();
    }

    @Nullable
    public static String getCookieValue(String name, @Nullable String cookieString) {
        if (cookieString == null) {
            return null;
        }
        String[] tokens = cookieString.split("; "); // NON-NLS
        for (String cookie : tokens) {
            String[] keyValuePair = cookie.split("=", 2); // NON-NLS
            if (keyValuePair.length == 2 && ObjectUtils.objectsEqual(name, keyValuePair[0])) { // NON-NLS
                return keyValuePair[1];
            }
        }
        return null;
    }

    @NonNull
    public static String stripQuery(@NonNull String url) {
        int pos = url.indexOf('?');
        return pos != -1 ? url.substring(0, pos) : url;
    }

    @NonNull
    public static String extractHost(@NonNull String url) {
        url = stripQuery(url);

        int pos = url.indexOf("://"); // No i18n
        if (pos != -1) {
            url = url.substring(pos + 3);
        }

        pos = url.indexOf('/');
        if (pos != -1) {
            url = url.substring(0, pos);
        }

        int portStart = url.indexOf(":");
        if (portStart > -1) return url.substring(0, portStart);

        return url;
    }

    public static HttpTransport getSessionProvider() {
        return sessionProvider.get();
    }

    public static PlatformAdapter getIntegrationService2() {
        return integrationService.get();
    }

    public static EventTracker getStateProvider() {
        return stateProvider.get();
    }

    @Nullable
    public static Class loadClass(@Nullable String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            rethrowIfThreadDeath(e);
        } catch (NoClassDefFoundError e) {
            rethrowIfThreadDeath(new Exception(e));
        } catch (NullPointerException e) {
            rethrowIfThreadDeath(e);
        }
        return null;
    }

    @Nullable
    public static Field getDeclaredFieldSafe(@NonNull Class clazz, @Nullable String name) {
        try {
            Field result = clazz.getDeclaredField(name);
            //private field
            if (!result.isAccessible()) {
                result.setAccessible(true);
            }
            return result;
        } catch (NoSuchFieldException e) {
            rethrowIfThreadDeath(e);
        } catch (NullPointerException e) {
            rethrowIfThreadDeath(e);
        } catch (SecurityException e) {
            rethrowIfThreadDeath(e);
        }
        return null;
    }

    @Nullable
    public static Method getMethodSafe(@NonNull Class clazz, @Nullable String name) {
        try {
            return clazz.getMethod(name);
        } catch (NoSuchMethodException e) {
            rethrowIfThreadDeath(e);
        } catch (NullPointerException e) {
            rethrowIfThreadDeath(e);
        } catch (SecurityException e) {
            rethrowIfThreadDeath(e);
        }
        return null;
    }

    public static PageNameProvider getConsentChecker() {
        return consentChecker.get();
    }

    @Nullable
    public static String getConsentValue(SourceType type) {
        return getIntegrationService2().getUserAgent(type);
    }

    public static String getVersion() {
        return "10.0.2.496";
    }

    /**
     * Log exception.
     *
     * @param throwable exception to log
     */
    public static void handleThrowable(final Throwable throwable) {
        Tracker.getListener().logError(throwable);
        rethrowIfThreadDeath(throwable);

    }

    /**
     * Rethrow exception.
     *
     * @param throwable exception to rethrow.
     * @throws ThreadDeath if passed in parameter is <code>ThreadDeath</code> instance.
     */
    public static void rethrowIfThreadDeath(final Throwable throwable) {
        if (throwable instanceof ThreadDeath) {
            throw (ThreadDeath) throwable;
        }
    }

    public static void logBuildInfo() {
        Tracker.getListener().logInfo("Acme version=10.0.2.496; build date: 11:12:49 on 14-07-2025");
    }

    @NonNull
    public static String readStream(@NonNull InputStream stream) throws IOException {
        StringBuilder builder = new StringBuilder();
        int c;
        while ((c = stream.read()) != -1) {
            builder.append((char) c);
        }
        return builder.toString();
    }

    public static boolean safeEquals(@Nullable Object a, @Nullable Object b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        return a.equals(b);
    }

    public static void callIntegration(String[] strings, String sessionId) throws Throwable {
        PlatformAdapter integrationService = getIntegrationService2();
        Tracker.getListener().logDebug("getIntegrationService()=" + integrationService.getClass());
        integrationService.setCookies(strings, sessionId);
    }

    @Nullable
    public static String toStringOrNull(@Nullable CharSequence seq) {
        if (seq == null) return null;
        return String.valueOf(seq);
    }

    /** Runs the SDK's background work (session-key callbacks) one task at a time. */
    public static final java.util.concurrent.ExecutorService executor =
            java.util.concurrent.Executors.newSingleThreadExecutor();

    public static final java.util.concurrent.atomic.AtomicBoolean initialized =
            new java.util.concurrent.atomic.AtomicBoolean(false);

    /** Logs the build once, before the first session. */
    public static void ensureInitialized() {
        if (initialized.compareAndSet(false, true)) {
            logBuildInfo();
        }
    }

    public static java.util.concurrent.Executor getExecutor() {
        return executor;
    }

    public static EventTracker getEventTracker() {
        return getStateProvider();
    }

    public static PlatformAdapter getPlatformAdapter() {
        return getIntegrationService2();
    }

    public static Provider getDefault() {
        return provider.get();
    }

    public static void applyUrls(String[] urls, String visitorId) throws Throwable {
        callIntegration(urls, visitorId);
    }

    @Nullable
    public static Class findClass(@Nullable String name) {
        return loadClass(name);
    }

    @Nullable
    public static Method findMethod(@Nullable Class clazz, @Nullable String name) {
        return clazz == null ? null : getMethodSafe(clazz, name);
    }

    @Nullable
    public static Field findField(@Nullable Class clazz, @Nullable String name) {
        return clazz == null ? null : getDeclaredFieldSafe(clazz, name);
    }

    @Nullable
    public static String uuidToString(@Nullable UUID uuid) {
        return formatUuid(uuid);
    }

    @NonNull
    public static String toText(@Nullable CharSequence seq) {
        return seq == null ? "" : String.valueOf(seq);
    }

    public static void logEvent(String format, Object... args) {
        Tracker.getListener().logInfo(formatCall(format, args));
    }

    public static void logError(Throwable throwable) {
        handleThrowable(throwable);
    }

    public static void logThrowable(Throwable throwable) {
        handleThrowable(throwable);
    }

    public static void logException(Throwable throwable) {
        handleThrowable(throwable);
    }

    public static void logWarning(Throwable throwable) {
        Tracker.getListener().onWarning(String.valueOf(throwable));
        rethrowIfThreadDeath(throwable);
    }

    public static void logReflectionError(Throwable throwable) {
        logWarning(throwable);
    }

    /** Rethrows ThreadDeath only; nothing is logged. */
    public static void logSilently(Throwable throwable) {
        rethrowIfThreadDeath(throwable);
    }

    /**
     * The visitor token sent with each page load: the CSA name, unique visitor id and consent,
     * joined by "|"; null without a visitor id.
     */
    @Nullable
    public static String buildUserToken(String csaName, @Nullable String uvt, @Nullable ConsentState consent) {
        if (uvt == null || uvt.isEmpty()) {
            return null;
        }
        return csaName + "|" + uvt + "|" + (consent == null ? "" : consent.getValue());
    }
}
