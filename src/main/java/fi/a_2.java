package fi;

import org.bouncycastle.crypto.AsymmetricBlockCipher;
import org.bouncycastle.crypto.CipherParameters;

/**
 * BouncyCastle's AsymmetricBlockCipher under its short names: a is the output block size, b the
 * input block size, c processes a block and d initialises the cipher. The library's own members
 * hand on to them.
 */
public interface a_2 extends AsymmetricBlockCipher {
    int a();

    int b();

    byte[] c(byte[] in, int inOff, int inLen);

    void d(boolean forEncryption, CipherParameters param);

    @Override
    default int getOutputBlockSize() {
        return a();
    }

    @Override
    default int getInputBlockSize() {
        return b();
    }

    @Override
    default byte[] processBlock(byte[] in, int inOff, int inLen) {
        return c(in, inOff, inLen);
    }

    @Override
    default void init(boolean forEncryption, CipherParameters param) {
        d(forEncryption, param);
    }
}
