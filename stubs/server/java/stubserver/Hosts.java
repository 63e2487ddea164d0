/*
 * Stand-in for the bank's servers (stubs/server): the host names that the app's code names for
 * its servers (app/di/EnvironmentConfig, the Retrofit base URLs in the DI modules, the OAuth,
 * feature-flag and GraphQL hosts, the device-risk and analytics SDK hosts, the chat service). The
 * stand-in answers for all of them; the app reaches it through a hosts file (jdk.net.hosts.file)
 * that maps these names to 127.0.0.1, or through the stand-in's CONNECT proxy. The TLS
 * certificate carries the same names (wildcards for the numbered test environments).
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class Hosts {
    private Hosts() {}

    /** Fixed host names, each served by the stand-in. */
    public static final List<String> FIXED = List.of(
            // EnvironmentConfig: the load balancer entry (production) and its debug host
            "bankingapp.bank.example",
            "baauthonline.bank.example",
            // EnvironmentConfig: other named environments
            "ddva-bankingapp.test.example",
            "ddvb-bankingapp.test.example",
            "bapreview.internal.example",
            "bapreviewndc.internal.example",
            "dte17cbag.dev.cloud.example",
            // Retrofit base URLs (GatewayClientModule, AuthModule, OAuthModule)
            "gateway.example",
            "authonline.example",
            "oauthtokens.prod.example",
            "oauthtokens.dev.example",
            // EnvironmentConfig: feature management and GraphQL
            "fms.prod.bank.example",
            "graph-gateway.prod.bank.example",
            // Device-risk, behavioural and analytics SDK upload hosts
            "bcwup.example",
            "cdata.example",
            "beacon.example",
            // The name WebServiceCaller resolves to tell a DNS failure from a host failure
            "examplebank.example",
            // The chat service: csds/CsdsDomainResolver's bootstrap host and the service domains
            // that it names (BankData.chat)
            "csds.chat.example",
            "idp.chat.example",
            "smt.chat.example",
            "messaging.chat.example",
            "push.chat.example",
            "config.chat.example",
            "cdn.chat.example");

    /** Wildcard names for the certificate; each covers one label in front of the suffix. */
    public static final List<String> WILDCARDS = List.of(
            "*.bankingapp.dev.example",
            "*.bankingapp.bank.example",
            "*.baauthonline.bank.example");

    /**
     * Every host the hosts file maps: the fixed names plus the numbered environments that
     * EnvironmentConfig builds (dde01..dde15, dte01..dte70, du0stc, du0ndc, du1..du18, duc0..duc9).
     */
    public static List<String> all() {
        Set<String> names = new LinkedHashSet<>(FIXED);
        for (int i = 1; i <= 15; i++) addEnv(names, String.format(Locale.ROOT, "dde%02d", i));
        for (int i = 1; i <= 70; i++) addEnv(names, String.format(Locale.ROOT, "dte%02d", i));
        for (String du : List.of("du0stc", "du0ndc")) {
            names.add(du + ".bankingapp.bank.example");
            names.add(du + ".baauthonline.bank.example");
        }
        for (int i = 1; i <= 18; i++) {
            names.add("du" + i + ".bankingapp.bank.example");
            names.add("du" + i + ".baauthonline.bank.example");
        }
        for (int i = 0; i <= 9; i++) names.add("duc" + i + ".bankingapp.bank.example");
        return new ArrayList<>(names);
    }

    private static void addEnv(Set<String> names, String env) {
        names.add(env + "bag.bankingapp.dev.example");
        names.add(env + "cag.bankingapp.dev.example");
    }

    /** True for a host name that the stand-in answers for. */
    public static boolean isServed(String host) {
        if (host == null) return false;
        String h = host.toLowerCase(Locale.ROOT);
        int colon = h.lastIndexOf(':');
        if (colon > 0 && h.indexOf(']') < 0) h = h.substring(0, colon);
        if (FIXED.contains(h)) return true;
        for (String w : WILDCARDS) {
            String suffix = w.substring(1);
            if (h.endsWith(suffix) && h.indexOf('.') == h.length() - suffix.length()) return true;
        }
        return false;
    }

    /** The names that the TLS certificate lists (subject alternative names). */
    public static List<String> certificateNames() {
        List<String> names = new ArrayList<>(FIXED);
        names.addAll(WILDCARDS);
        return names;
    }

    /** The text of a hosts file (jdk.net.hosts.file format) that maps every host to the loopback. */
    public static String hostsFile(String address) {
        StringBuilder sb = new StringBuilder();
        sb.append("# Written by stubserver.KeyGen: the hosts the app names, mapped to the stand-in server.\n");
        for (String h : all()) sb.append(address).append(' ').append(h).append('\n');
        return sb.toString();
    }
}
