/*
 * Returns a new stream that feeds every written byte into the given Signature.
 */
package crypto.stream;

import java.io.OutputStream;
import java.security.Signature;

public class SignatureStreams {
    public static OutputStream openStream(Signature signature) {
        return new SignatureOutputStream(signature);
    }
}
