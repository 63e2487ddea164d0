package ih;

import org.bouncycastle.asn1.cryptopro.CryptoProObjectIdentifiers;

import ch.o;

/**
 * BouncyCastle's CryptoProObjectIdentifiers under its short names: l is GOST R 34.10-94.
 */
public interface a_2 {
    o l = new o(CryptoProObjectIdentifiers.gostR3410_94.getId());
}
