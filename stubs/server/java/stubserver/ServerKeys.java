/*
 * Stand-in for the bank's servers (stubs/server): the stand-in's own keys and what it does with
 * them. They live in stubs/server/resources/server-keys.p12 (made by stubserver.KeyGen with the
 * JDK's keytool on first start when missing):
 *  - "tls": the TLS certificate for every host in Hosts (truststore.p12 holds its certificate);
 *    SHA-512 of its DER form is the tlsHash that channel authentication signs and that the app
 *    pins (app/api/LiveApiClient);
 *  - "auth-<id>" for the ids prod, prod2022, dev, dev2022, ctc, ctc2022: the authentication
 *    service keys; the app loads their certificates from res/raw/<id>_auss (app/auth3/CertStore),
 *    checks the channel-authentication signature with them (SHA512withRSA) and encrypts its
 *    request blocks to them (app/auth3/WrappedKeys: RSA PKCS#1 over AES key and IV, AES-CBC);
 *  - "content": signs every response body (header content-signature, SHA512withRSA);
 *  - "regman" and "user": the app encrypts new and changed credentials to them (RSA OAEP);
 *  - "token": signs the session tokens (NEP token, OAuth access tokens) as RS256 JWTs;
 *  - "risk": the device-risk service's own signing key (DeviceRisk).
 */
package stubserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ServerKeys {
    public static final String KEYSTORE_FILE = "server-keys.p12";
    public static final String TRUSTSTORE_FILE = "truststore.p12";
    public static final String HOSTS_FILE = "hosts";
    /** Password of both stores (they hold a stand-in's test keys only). */
    public static final String PASSWORD = "stubserver";
    public static final List<String> AUTH_KEY_IDS = List.of("prod", "prod2022", "dev", "dev2022", "ctc", "ctc2022");
    public static final List<String> OTHER_KEYS = List.of("content", "regman", "user", "token", "risk");

    private static final SecureRandom RANDOM = new SecureRandom();

    private final File dir;
    private final KeyStore store;
    private final X509Certificate tlsCertificate;
    private final byte[] tlsCertHash;

    private ServerKeys(File dir, KeyStore store) throws Exception {
        this.dir = dir;
        this.store = store;
        this.tlsCertificate = (X509Certificate) store.getCertificate("tls");
        this.tlsCertHash = MessageDigest.getInstance("SHA-512").digest(tlsCertificate.getEncoded());
    }

    /** Loads the keys from the resource directory, making any that are missing first. */
    public static ServerKeys load(File dir) throws Exception {
        KeyGen.ensure(dir, null, false);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(dir, KEYSTORE_FILE))) {
            ks.load(in, PASSWORD.toCharArray());
        }
        return new ServerKeys(dir, ks);
    }

    /**
     * The stand-in's resource directory: the system property stubserver.resources, else the
     * first stubs/server/resources found from the working directory or from this class's
     * location upwards.
     */
    public static File resourceDir() {
        String configured = System.getProperty("stubserver.resources");
        if (configured != null && !configured.isEmpty()) return new File(configured).getAbsoluteFile();
        File found = findUp(new File(System.getProperty("user.dir")).getAbsoluteFile());
        if (found == null) {
            try {
                File codeDir = new File(ServerKeys.class.getProtectionDomain().getCodeSource().getLocation().toURI());
                found = findUp(codeDir);
            } catch (Exception ignored) {
                // no code source: fall through
            }
        }
        if (found == null) throw new IllegalStateException("stubs/server/resources not found; set -Dstubserver.resources");
        return found;
    }

    private static File findUp(File start) {
        for (File d = start; d != null; d = d.getParentFile()) {
            File candidate = new File(d, "stubs/server/resources");
            if (candidate.isDirectory()) return candidate;
        }
        return null;
    }

    public File dir() { return dir; }

    public File trustStoreFile() { return new File(dir, TRUSTSTORE_FILE); }

    public File hostsFile() { return new File(dir, HOSTS_FILE); }

    public X509Certificate tlsCertificate() { return tlsCertificate; }

    /** SHA-512 of the TLS certificate's DER encoding, as the app computes it. */
    public byte[] tlsCertHash() { return tlsCertHash.clone(); }

    public SSLContext sslContext() throws Exception {
        KeyStore only = KeyStore.getInstance("PKCS12");
        only.load(null, null);
        only.setKeyEntry("tls", privateKey("tls"), PASSWORD.toCharArray(), store.getCertificateChain("tls"));
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(only, PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, RANDOM);
        return ctx;
    }

    public PrivateKey privateKey(String alias) {
        try {
            PrivateKey key = (PrivateKey) store.getKey(alias, PASSWORD.toCharArray());
            if (key == null) throw new IllegalArgumentException("No key " + alias);
            return key;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public X509Certificate certificate(String alias) {
        try {
            X509Certificate cert = (X509Certificate) store.getCertificate(alias);
            if (cert == null) throw new IllegalArgumentException("No certificate " + alias);
            return cert;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public PublicKey publicKey(String alias) { return certificate(alias).getPublicKey(); }

    /** Base64 of the certificate's DER form, as the app's PublicKeyHolder decodes it. */
    public String certificateBase64(String alias) {
        try {
            return b64(certificate(alias).getEncoded());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** SHA512withRSA over the UTF-8 bytes of the text, Base64 (what CryptoUtils.verifySignature checks). */
    public String sign(String alias, String text) {
        return b64(signBytes(alias, text.getBytes(StandardCharsets.UTF_8), "SHA512withRSA"));
    }

    public byte[] signBytes(String alias, byte[] data, String algorithm) {
        try {
            Signature s = Signature.getInstance(algorithm);
            s.initSign(privateKey(alias));
            s.update(data);
            return s.sign();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean verifyBytes(PublicKey key, byte[] data, byte[] signature, String algorithm) {
        try {
            Signature s = Signature.getInstance(algorithm);
            s.initVerify(key);
            s.update(data);
            return s.verify(signature);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Opens a pair of blocks that the app made with WrappedKeys.createKeyBlocks for the
     * authentication key authKeyId: the RSA block (PKCS#1 v1.5) holds the 32-byte AES key and
     * the 16-byte IV, the AES block (CBC, PKCS#7) the data.
     */
    public byte[] openWrapped(String authKeyId, String rsaBlock, String aesBlock) {
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, privateKey("auth-" + authKeyId));
            byte[] keyAndIv = rsa.doFinal(unb64(rsaBlock));
            if (keyAndIv.length != 48) throw new IllegalArgumentException("Key block is " + keyAndIv.length + " bytes");
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOfRange(keyAndIv, 0, 32), "AES"),
                    new IvParameterSpec(Arrays.copyOfRange(keyAndIv, 32, 48)));
            return aes.doFinal(unb64(aesBlock));
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalArgumentException("Blocks do not open: " + e.getMessage(), e);
        }
    }

    /** Makes a pair of blocks as the app does (for answers that carry encrypted blocks, and for checks). */
    public String[] wrap(PublicKey key, byte[] data) {
        try {
            byte[] aesKey = random(32);
            byte[] iv = random(16);
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(iv));
            byte[] body = aes.doFinal(data);
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, key);
            byte[] keyAndIv = new byte[48];
            System.arraycopy(aesKey, 0, keyAndIv, 0, 32);
            System.arraycopy(iv, 0, keyAndIv, 32, 16);
            return new String[] {b64(rsa.doFinal(keyAndIv)), b64(body)};
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Decrypts what the app encrypted with CryptoUtils.encryptRsa(..., oaepPadding = true). */
    public byte[] decryptOaep(String alias, String b64) {
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
            rsa.init(Cipher.DECRYPT_MODE, privateKey(alias));
            return rsa.doFinal(unb64(b64));
        } catch (Exception e) {
            throw new IllegalArgumentException("Does not decrypt: " + e.getMessage(), e);
        }
    }

    // ---- session tokens (RS256 JWT signed with the "token" key) ----

    public String issueToken(Map<String, Object> claims) {
        Map<String, Object> header = new LinkedHashMap<>();
        header.put("alg", "RS256");
        header.put("typ", "JWT");
        header.put("kid", "token");
        String head = b64url(Json.write(header).getBytes(StandardCharsets.UTF_8));
        String body = b64url(Json.write(claims).getBytes(StandardCharsets.UTF_8));
        String signingInput = head + "." + body;
        byte[] sig = signBytes("token", signingInput.getBytes(StandardCharsets.US_ASCII), "SHA256withRSA");
        return signingInput + "." + b64url(sig);
    }

    /** The claims of a token that this server signed, or null for any other text. Expiry is not checked here. */
    public Map<String, Object> readToken(String token) {
        if (token == null) return null;
        String[] parts = token.trim().split("\\.");
        if (parts.length != 3) return null;
        try {
            byte[] sig = Base64.getUrlDecoder().decode(parts[2]);
            byte[] input = (parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII);
            if (!verifyBytes(publicKey("token"), input, sig, "SHA256withRSA")) return null;
            return Json.parseObject(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---- helpers ----

    public static byte[] random(int n) {
        byte[] b = new byte[n];
        RANDOM.nextBytes(b);
        return b;
    }

    public static String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append((char) ('0' + RANDOM.nextInt(10)));
        return sb.toString();
    }

    public static int randomInt(int bound) { return RANDOM.nextInt(bound); }

    public static String b64(byte[] data) { return Base64.getEncoder().encodeToString(data); }

    /** Decodes standard Base64, also when it came through a form with '+' turned into ' '. */
    public static byte[] unb64(String text) {
        return Base64.getMimeDecoder().decode(text.trim().replace(' ', '+'));
    }

    public static String b64url(byte[] data) { return Base64.getUrlEncoder().withoutPadding().encodeToString(data); }

    public static byte[] sha(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
