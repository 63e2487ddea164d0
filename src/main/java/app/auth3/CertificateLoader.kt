package app.auth3

import android.content.Context
import app.di.AppResourceIds
import java.io.InputStream
import java.security.PublicKey
import java.security.cert.CertificateFactory

/**
 * Loads an auth certificate associated with a key.
 *
 */
fun loadAuthCertificate(ctx: Context, certName: String): PublicKey =
    loadCertificateByName(ctx, certName)

/**
 * Parses an X509 PublicKey certificate.
 */
fun parseCertificate(stream: InputStream): PublicKey = readPublicKey(stream)

// The raw resource id is looked up by its field name
private fun loadCertificateByName(ctx: Context, certName: String): PublicKey =
    readPublicKey(
        ctx.resources.openRawResource(
            AppResourceIds::class.java.getDeclaredField(certName).getInt(null)
        )
    )

/**
 * A stream that does not hold an X.509 certificate makes generateCertificate throw
 * CertificateException.
 */
private fun readPublicKey(stream: InputStream): PublicKey =
    CertificateFactory.getInstance("X.509")
        .generateCertificate(stream)
        .publicKey
