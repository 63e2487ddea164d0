package crypto.keys;

public class ShortKeyMaterial extends org.bouncycastle.crypto.params.AsymmetricKeyParameter {

    public final short[] shortValues;

    /**
     * Values pass through tk.a_2.j on the way in and out.
     */
    public ShortKeyMaterial(short[] values){
        super(true);
        shortValues = tk.a_2.j(values);
    }

    public short[] getShortValues() {
        return tk.a_2.j(shortValues);
    }

}
