package dj;

import app.crypto.CertificateStore;

/**
 * The PKCS#12 bag attribute carrier under its short name; app.crypto.CertificateStore holds it.
 */
public class h extends CertificateStore {
}
