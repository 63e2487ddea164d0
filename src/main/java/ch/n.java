package ch;

import java.io.IOException;

/**
 * BouncyCastle's ASN1Object as the key classes hold it: a structure that gives its DER encoding.
 */
public interface n {
    byte[] getEncoded() throws IOException;
}
