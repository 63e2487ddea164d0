/*
 * Stand-in for the bank's servers (stubs/server): the feature management service and the
 * gateway's feature configuration, both answered from one flag set that the server holds (read at
 * the start from resources/feature-flags.properties, "name=true|false" a line):
 *  - GET feature-flags/flags on the feature management host (featureflags/FeatureFlagsApi, query
 *    target, platform, platformVersion, appVersion): the flags as one JSON object, name to on.
 *  - POST Utility/FeatureConfiguration/GetConfiguration (utility/FeatureConfigApi, and the web
 *    content through app/webservice/client/WebServiceClient): the same flags as a list of
 *    {"Name","On"} in the gateway's envelope.
 * A flag's name is the app's FeatureFlag constant, which both of the app's flag stores key by.
 */
package stubserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class FeatureFlagService {

    static final String FILE = "feature-flags.properties";

    private static final Map<BankServer, FeatureFlagService> BY_SERVER = new WeakHashMap<>();

    /** The flag set this server answers with; change it under the server's lock. */
    public final Map<String, Boolean> flags = new LinkedHashMap<>();

    private FeatureFlagService() {}

    /** The feature flag service of a started server. */
    public static FeatureFlagService of(BankServer server) {
        synchronized (BY_SERVER) {
            return BY_SERVER.get(server);
        }
    }

    static void register(BankServer s) {
        FeatureFlagService service = new FeatureFlagService();
        service.flags.putAll(read(new File(s.keys().dir(), FILE)));
        synchronized (BY_SERVER) {
            BY_SERVER.put(s, service);
        }
        s.route("GET", "/feature-flags/flags", service::flags);
        s.route("POST", "/Utility/FeatureConfiguration/GetConfiguration", service::configuration);
    }

    static Map<String, Boolean> read(File file) {
        Map<String, Boolean> out = new LinkedHashMap<>();
        List<String> lines;
        try {
            lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
        for (String line : lines) {
            String l = line.trim();
            int eq = l.indexOf('=');
            if (l.isEmpty() || l.startsWith("#") || eq < 1) continue;
            out.put(l.substring(0, eq).trim(), Boolean.parseBoolean(l.substring(eq + 1).trim()));
        }
        return out;
    }

    private Reply flags(Exchange ex) {
        return Reply.json(200, new LinkedHashMap<>(flags));
    }

    private Reply configuration(Exchange ex) {
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, Boolean> e : flags.entrySet()) out.add(Json.obj("Name", e.getKey(), "On", e.getValue()));
        return Reply.ok(out);
    }
}
