/*
 * Wraps RsaCore as a block cipher. The core converts bytes to and from integers and does the
 * modular exponentiation. This engine checks that it was initialised and, for private CRT keys
 * with a public exponent, blinds the input with a random value and verifies the result before
 * converting it back. init() must be called first, because it sets the core's key and this
 * engine's key and random source together.
 */
package rsa;

import org.bouncycastle.crypto.AsymmetricBlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.CryptoServicesRegistrar;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;
import org.bouncycastle.util.BigIntegers;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * This does your basic RSA algorithm, with blinding for private CRT keys.
 */
public class RsaEngine implements AsymmetricBlockCipher {

    /**
     * Holds its own reference to the key from init(), and the block sizes are computed from it.
     */
    public RsaCore core = new RsaCore();
    public RSAKeyParameters key;
    /**
     * Random source for blinding; it is set only for private CRT keys and is null otherwise.
     */
    public SecureRandom random;

    @Override
    public int getOutputBlockSize() {
        return this.core.getOutputBlockSize();
    }

    @Override
    public int getInputBlockSize() {
        return this.core.getInputBlockSize();
    }

    @Override
    public byte[] processBlock(byte[] in, int inOff, int inLen) {
        // The key is null until init has been called.
        if (this.key == null) {
            throw new IllegalStateException("RSA engine not initialised");
        } else {
            BigInteger input = this.core.convertInput(in, inOff, inLen);
            BigInteger result;
            // Only keys of type RSAPrivateCrtKeyParameters get blinding and the fault check; other keys are processed
            // directly.
            if (!(this.key instanceof RSAPrivateCrtKeyParameters)) {
                result = this.core.processBlock(input);
            } else {
                RSAPrivateCrtKeyParameters k = (RSAPrivateCrtKeyParameters)key;
                BigInteger e = k.getPublicExponent();
                if (e != null) {
                    BigInteger m = k.getModulus();
                    // Blinding: with r in [1, m-1], the core raises r^e·input to d, which gives
                    // r·input^d mod m, so the private operation never sees the raw input.
                    BigInteger r = BigIntegers.createRandomInRange(ONE, m.subtract(ONE), this.random);
                    BigInteger blindedInput = r.modPow(e, m).multiply(input).mod(m);
                    BigInteger blindedResult = this.core.processBlock(blindedInput);
                    // modOddInverse needs an odd modulus, which an RSA modulus is; multiplying by
                    // r⁻¹ removes the blinding factor.
                    BigInteger rInv = BigIntegers.modOddInverse(m, r);
                    result = blindedResult.multiply(rInv).mod(m);
                    // Raising the result back to e must give the input again; a mismatch means the
                    // computation was faulty, and no output is returned.
                    if (!input.equals(result.modPow(e, m))) {
                        throw new IllegalStateException("RSA engine faulty decryption/signing detected");
                    }
                } else {
                    result = this.core.processBlock(input);
                }
            }

            return this.core.convertOutput(result);
        }
    }

    @Override
    public void init(boolean forEncryption, CipherParameters param) {
        this.core.init(forEncryption, param);
        if (param instanceof ParametersWithRandom) {
            ParametersWithRandom p = (ParametersWithRandom)param;
            this.key = (RSAKeyParameters)p.getParameters();
            if (this.key instanceof RSAPrivateCrtKeyParameters) {
                this.random = p.getRandom();
            } else {
                this.random = null;
            }
        } else {
            this.key = (RSAKeyParameters)param;
            if (this.key instanceof RSAPrivateCrtKeyParameters) {
                // With no random supplied, blinding uses the registrar's default SecureRandom.
                this.random = CryptoServicesRegistrar.getSecureRandom();
            } else {
                this.random = null;
            }
        }
    }

    public static final BigInteger ONE = BigInteger.valueOf(1);
}
