package rsa;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;
import org.bouncycastle.util.Arrays;

import java.math.BigInteger;

/**
 * This does your basic RSA algorithm.
 */
public class RsaCore {

    public RSAKeyParameters key;
    public boolean forEncryption;

    public BigInteger convertInput(byte[] in, int inOff, int inLen) {
        // Encryption accepts one byte more than its block size, so both modes take up to the full
        // modulus length. The numeric check below still rejects values at or above the modulus.
        if (inLen > getInputBlockSize() + 1) {
            throw new DataLengthException("input too large for RSA cipher.");
        } else if (inLen == getInputBlockSize() + 1 && !forEncryption) {
            throw new DataLengthException("input too large for RSA cipher.");
        } else {
            byte[] block;
            // A copy is made only for a slice; a whole array is used as it is.
            if (inOff != 0 || inLen != in.length) {
                block = new byte[inLen];
                System.arraycopy(in, inOff, block, 0, inLen);
            } else {
                block = in;
            }
            // Signum 1 reads the bytes as unsigned, so a high first bit does not make the value
            // negative.
            BigInteger res = new BigInteger(1, block);
            if (res.compareTo(key.getModulus()) >= 0) {
                throw new DataLengthException("input too large for RSA cipher.");
            }
            return res;
        }
    }

    public byte[] convertOutput(BigInteger result) {
        byte[] bytes = result.toByteArray();
        if (forEncryption) {
            // toByteArray adds a leading sign byte when the top bit is set, making it one byte
            // longer than the modulus.
            if (bytes[0] == 0 && bytes.length > getOutputBlockSize()) { // have ended up with an extra zero byte, copy down.
                byte[] tmp = new byte[bytes.length - 1];
                System.arraycopy(bytes, 1, tmp, 0, tmp.length);
                return tmp;
            }
            // Encrypted output is left-padded with zeros to the full modulus length; for a
            // 2048-bit key, a 255-byte result becomes 256 bytes.
            if (bytes.length < getOutputBlockSize()) { //have ended up with less bytes than normal, lengthen
                byte[] tmp = new byte[getOutputBlockSize()];
                System.arraycopy(bytes, 0, tmp, tmp.length - bytes.length, bytes.length);
                return tmp;
            }
            return bytes;
        } else {
            byte[] tmp;
            // Decrypted output loses only the sign byte and is not padded, so it can be shorter
            // than the block size.
            if (bytes[0] == 0) { // have ended up with an extra zero byte, copy down.
                tmp = new byte[bytes.length - 1];
                System.arraycopy(bytes, 1, tmp, 0, tmp.length);
            } else {
                tmp = new byte[bytes.length];
                System.arraycopy(bytes, 0, tmp, 0, tmp.length);
            }
            Arrays.fill(bytes, (byte) 0);
            return tmp;
        }
    }

    public int getInputBlockSize() {
        int bitSize = key.getModulus().bitLength();
        if (forEncryption) {
            // For a 1024-bit modulus this is (1024+7)/8 - 1 = 127 bytes.
            return (bitSize + 7) / 8 - 1; // we can only encrypt below the key modulus.
        } else {
            return (bitSize + 7) / 8;
        } /* we get full size inputs to convert. */
    }

    public int getOutputBlockSize() {
        int bitSize = key.getModulus().bitLength();
        if (forEncryption) {
            return (bitSize + 7) / 8; // we'll get full sized outputs.
        } else {
            // For a 1024-bit modulus this is 127 bytes, against 128 for the input.
            return (bitSize + 7) / 8 - 1; // we'll only get data which will fit into (bitSize - 1) bits.
        }
    }

    /**
     * initialise the RSA engine.
     *
     * @param forEncryption true if we are encrypting, false otherwise.
     * @param param         the necessary RSA key parameters.
     */
    public void init(boolean forEncryption, CipherParameters param) {
        // A wrapped parameter is unwrapped, so the core always holds the bare key.
        this.key = (RSAKeyParameters) (param instanceof ParametersWithRandom ? ((ParametersWithRandom) param).getParameters() : param);
        this.forEncryption = forEncryption;
    }

    public BigInteger processBlock(BigInteger input) {
        if (this.key instanceof RSAPrivateCrtKeyParameters) {
            RSAPrivateCrtKeyParameters k = (RSAPrivateCrtKeyParameters) key;
            // we have the extra factors, use the Chinese Remainder Theorem
            BigInteger p = k.getP();
            BigInteger q = k.getQ();
            BigInteger dP = k.getDP();
            BigInteger dQ = k.getDQ();
            BigInteger qInv = k.getQInv();
            BigInteger mP = input.remainder(p).modPow(dP, p);
            BigInteger mQ = input.remainder(q).modPow(dQ, q);
            // BigInteger.mod is never negative, so the result stays in [0, modulus) even when mP <
            // mQ.
            return mP.subtract(mQ).multiply(qInv).mod(p).multiply(q).add(mQ); // ((mP - mQ) * qInv mod p) * q + mQ
        } else {
            // Without CRT factors, a single exponentiation over the whole modulus is used.
            return input.modPow(key.getExponent(), key.getModulus());
        }
    }
}
