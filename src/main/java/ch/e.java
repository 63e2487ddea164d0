package ch;

import org.bouncycastle.asn1.ASN1Encodable;

/**
 * BouncyCastle's ASN1Encodable under its short name.
 */
public interface e extends ASN1Encodable {
}
