// Stand-in for the chat SDK's service-domain discovery (the SDK class is not in the project; the
// SDK is not served by any registry). getCsdsDomain gives the bootstrap domain of the chat
// service: the app's string resource "csds_domain" when it has one, else DEFAULT_DOMAIN.
// fetchDomains makes the REST bootstrap call, an HTTP GET of
// https://<bootstrap domain>/api/account/<brand id>/service/domains, whose JSON object names the
// domain of each service of the brand, e.g. {"smt": ..., "idp": ..., "asyncMessagingEnt": ...,
// "pusher": ...}; the answer is kept per brand until clear(). Its trace collector's URL
// ("otelDomainConsumerSdk") is kept in the SDK's settings, where MessagingSdk's log-out reads it,
// and goes to app.network.TraceManager: a new one resets its export URL, the same one refreshes it.
package csds;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import app.consumer.PreferenceStore;
import app.network.TraceManager;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class CsdsDomainResolver {

    public static final String DEFAULT_DOMAIN = "csds.chat.example";

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private static final Map<String, Map<String, String>> DOMAINS = new ConcurrentHashMap<>();

    private CsdsDomainResolver() {
    }

    public static String getCsdsDomain(Context context, String brandId) {
        if (context != null) {
            int id = context.getResources().getIdentifier("csds_domain", "string", context.getPackageName());
            if (id != 0) {
                String configured = context.getString(id);
                if (!configured.isEmpty()) {
                    return configured;
                }
            }
        }
        return DEFAULT_DOMAIN;
    }

    /** Blocking: call it off the main thread. Throws when the call fails or the answer holds no domain. */
    public static Map<String, String> fetchDomains(Context context, String brandId) throws IOException {
        Map<String, String> known = DOMAINS.get(brandId);
        if (known != null) {
            return known;
        }
        String url = String.format("https://%s/api/account/%s/service/domains", getCsdsDomain(context, brandId), brandId);
        Request request = new Request.Builder().url(url).get().build();
        try (Response response = CLIENT.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("Service domains request failed: HTTP " + response.code());
            }
            JSONObject json = new JSONObject(body.string());
            Map<String, String> domains = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                String value = json.optString(key, "");
                if (!value.isEmpty()) {
                    domains.put(key, value);
                }
            }
            if (domains.isEmpty()) {
                throw new IOException("Service domains request returned no domain");
            }
            Map<String, String> result = Collections.unmodifiableMap(domains);
            DOMAINS.put(brandId, result);
            String otel = result.get("otelDomainConsumerSdk");
            if (otel != null) {
                boolean same = otel.equals(PreferenceStore.getInstance().getString("otelDomainConsumerSdk", brandId, null));
                PreferenceStore.getInstance().putString("otelDomainConsumerSdk", brandId, otel);
                if (same) {
                    TraceManager.INSTANCE.refreshUrl(otel);
                } else {
                    TraceManager.INSTANCE.resetUrl(otel);
                }
            }
            return result;
        } catch (JSONException e) {
            throw new IOException("Service domains answer is not JSON", e);
        }
    }

    public static void clear(String brandId) {
        DOMAINS.remove(brandId);
    }
}
