package crypto.keys;

import org.bouncycastle.util.Arrays;

public class ShortKeyMaterial extends org.bouncycastle.crypto.params.AsymmetricKeyParameter {

    public final short[] shortValues;

    /**
     * Values pass through Arrays.clone on the way in and out.
     */
    public ShortKeyMaterial(short[] values){
        super(true);
        shortValues = Arrays.clone(values);
    }

    public short[] getShortValues() {
        return Arrays.clone(shortValues);
    }

}
