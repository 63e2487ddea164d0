package crypto.keys;

public class ByteKeyMaterial extends org.bouncycastle.crypto.params.AsymmetricKeyParameter {

    public final byte[] byteValues;

    /**
     * Values pass through tk.a_2.g on the way in and out.
     */
    public ByteKeyMaterial(byte[] values){
        super(false);
        byteValues = tk.a_2.g(values);
    }

    public byte[] getByteValues() {
        return tk.a_2.g(byteValues);
    }

}
