package crypto.keys;

import org.bouncycastle.util.Arrays;

public class ByteKeyMaterial extends org.bouncycastle.crypto.params.AsymmetricKeyParameter {

    public final byte[] byteValues;

    /**
     * Values pass through Arrays.clone on the way in and out.
     */
    public ByteKeyMaterial(byte[] values){
        super(false);
        byteValues = Arrays.clone(values);
    }

    public byte[] getByteValues() {
        return Arrays.clone(byteValues);
    }

}
