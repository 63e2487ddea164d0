/*
 * Stand-in for the bank's servers (stubs/server): makes the stand-in's keys with the JDK's
 * keytool (RSA 2048, self-signed certificates) in stubs/server/resources, when they are missing:
 * server-keys.p12 (see ServerKeys for each key), truststore.p12 (the TLS certificate, for the
 * app side's javax.net.ssl.trustStore) and hosts (for the app side's jdk.net.hosts.file).
 * A newly made authentication key also replaces the app's res/raw/<id>_auss.der (DER X.509,
 * what app/auth3/CertificateLoader reads).
 *
 *   java -cp target/test-classes stubserver.KeyGen [--renew-tls] [--export-auss]
 *
 * --renew-tls makes a new TLS key and certificate (after a host is added to Hosts); the
 * authentication keys stay. --export-auss writes the res/raw/<id>_auss.der files again from the
 * keys as they are.
 */
package stubserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;

public final class KeyGen {
    private KeyGen() {}

    public static void main(String[] args) throws Exception {
        boolean renewTls = false;
        boolean exportAuss = false;
        for (String a : args) {
            if (a.equals("--renew-tls")) renewTls = true;
            else if (a.equals("--export-auss")) exportAuss = true;
            else throw new IllegalArgumentException("Unknown option " + a);
        }
        File dir = ServerKeys.resourceDir();
        File raw = rawDir(dir);
        ensure(dir, raw, renewTls);
        if (exportAuss) {
            for (String id : ServerKeys.AUTH_KEY_IDS) exportCertificate(dir, "auth-" + id, new File(raw, id + "_auss.der"));
        }
        System.out.println("Keys in " + dir);
    }

    /** The app's res/raw folder next to the stand-in (stubs/server/resources -> src/main/res/raw). */
    static File rawDir(File resourceDir) {
        File project = resourceDir.getAbsoluteFile().getParentFile().getParentFile().getParentFile();
        return new File(project, "src/main/res/raw");
    }

    /**
     * Makes whatever is missing. rawDir, when given (or found next to the resources), receives
     * the certificate of each authentication key that is made here.
     */
    public static synchronized void ensure(File dir, File rawDir, boolean renewTls) throws Exception {
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IllegalStateException("Cannot make " + dir);
        File ks = new File(dir, ServerKeys.KEYSTORE_FILE);
        KeyStore store = load(ks);
        boolean tlsChanged = false;

        if (renewTls && store != null && store.containsAlias("tls")) {
            store.deleteEntry("tls");
            save(store, ks);
        }
        List<String> made = new ArrayList<>();
        if (store == null || !store.containsAlias("tls")) {
            List<String> san = new ArrayList<>();
            for (String h : Hosts.certificateNames()) san.add("dns:" + h);
            san.add("ip:127.0.0.1");
            keytool("-genkeypair", "-keystore", ks.getPath(), "-storetype", "PKCS12",
                    "-storepass", ServerKeys.PASSWORD, "-keypass", ServerKeys.PASSWORD, "-alias", "tls",
                    "-keyalg", "RSA", "-keysize", "2048", "-sigalg", "SHA256withRSA", "-startdate", "2024/01/01 00:00:00", "-validity", "10000",
                    "-dname", "CN=bankingapp.bank.example, O=Stand-in bank gateway",
                    "-ext", "SAN=" + String.join(",", san),
                    "-ext", "EKU=serverAuth", "-ext", "KU=digitalSignature,keyEncipherment");
            tlsChanged = true;
            store = load(ks);
        }
        for (String id : ServerKeys.AUTH_KEY_IDS) {
            if (!store.containsAlias("auth-" + id)) {
                genSigningKey(ks, "auth-" + id, "CN=Stand-in authentication service " + id);
                made.add(id);
            }
        }
        for (String alias : ServerKeys.OTHER_KEYS) {
            if (!store.containsAlias(alias)) genSigningKey(ks, alias, "CN=Stand-in gateway " + alias + " key");
        }

        File trust = new File(dir, ServerKeys.TRUSTSTORE_FILE);
        if (tlsChanged || !trust.isFile()) {
            KeyStore full = load(ks);
            KeyStore ts = KeyStore.getInstance("PKCS12");
            ts.load(null, null);
            ts.setCertificateEntry("stub-gateway", full.getCertificate("tls"));
            save(ts, trust);
        }

        File hosts = new File(dir, ServerKeys.HOSTS_FILE);
        String text = Hosts.hostsFile("127.0.0.1");
        if (!hosts.isFile() || !Files.readString(hosts.toPath()).equals(text)) {
            Files.writeString(hosts.toPath(), text, StandardCharsets.UTF_8);
        }

        File raw = rawDir != null ? rawDir : rawDir(dir);
        if (!made.isEmpty() && raw.isDirectory()) {
            for (String id : made) exportCertificate(dir, "auth-" + id, new File(raw, id + "_auss.der"));
        }
    }

    private static void genSigningKey(File ks, String alias, String dname) throws Exception {
        keytool("-genkeypair", "-keystore", ks.getPath(), "-storetype", "PKCS12",
                "-storepass", ServerKeys.PASSWORD, "-keypass", ServerKeys.PASSWORD, "-alias", alias,
                "-keyalg", "RSA", "-keysize", "2048", "-sigalg", "SHA256withRSA", "-startdate", "2024/01/01 00:00:00", "-validity", "10000",
                "-dname", dname + ", O=Stand-in bank gateway");
    }

    static void exportCertificate(File dir, String alias, File out) throws Exception {
        KeyStore store = load(new File(dir, ServerKeys.KEYSTORE_FILE));
        Certificate cert = store.getCertificate(alias);
        Files.write(out.toPath(), cert.getEncoded());
    }

    private static KeyStore load(File file) throws Exception {
        if (!file.isFile()) return null;
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            ks.load(in, ServerKeys.PASSWORD.toCharArray());
        }
        return ks;
    }

    private static void save(KeyStore ks, File file) throws Exception {
        try (OutputStream out = new FileOutputStream(file)) {
            ks.store(out, ServerKeys.PASSWORD.toCharArray());
        }
    }

    private static void keytool(String... args) throws Exception {
        File bin = new File(System.getProperty("java.home"), "bin");
        File tool = new File(bin, System.getProperty("os.name").startsWith("Windows") ? "keytool.exe" : "keytool");
        List<String> cmd = new ArrayList<>();
        cmd.add(tool.isFile() ? tool.getPath() : "keytool");
        for (String a : args) cmd.add(a);
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IllegalStateException("keytool failed: " + output);
    }
}
