/*
 * Adapts a Signature to OutputStream, so that bytes written to the stream feed signature.update
 * and stream-based code can sign or verify data. Each write turns a SignatureException into an
 * IOException carrying only its message.
 */
package crypto.stream;

import java.io.IOException;
import java.io.OutputStream;
import java.security.Signature;
import java.security.SignatureException;

public class SignatureOutputStream extends OutputStream {
    public Signature signature;

    public SignatureOutputStream(Signature signature) {
        this.signature = signature;
    }

    @Override
    public void write(int i) throws IOException {
        try {
            signature.update((byte) i);
        } catch (SignatureException e) {
            // update throws SignatureException when the Signature is not initialized, and that
            // reaches callers as an IOException without the original as its cause.
            throw new IOException(e.getMessage());
        }
    }

    @Override
    public void write(byte[] bytes) throws IOException {
        try {
            signature.update(bytes);
        } catch (SignatureException e) {
            throw new IOException(e.getMessage());
        }
    }

    @Override
    public void write(byte[] bytes, int off, int len) throws IOException {
        // off and len pass through unchanged, so the Signature does the range checks.
        try {
            signature.update(bytes, off, len);
        } catch (SignatureException e) {
            throw new IOException(e.getMessage());
        }
    }
}
