/*
 * Decodes input bytes into two field elements, combines them through multiply, square and
 * subtract, and writes the encoded result into the output at the given offset.
 */
package crypto.field;

import curve.FieldDecoder;

/**
 * Class to handle the field operations.
 */
public abstract class FieldElementOps {

    /**
     * Only forwards to convertBytes.
     */
    public static void convert(byte[] input, int inputOffset, byte[] output, int outputOffset) {
        convertBytes(input, inputOffset, output, outputOffset);
    }

    public static void convertBytes(byte[] input, int inputOffset, byte[] output, int outputOffset) {
        int x2[] = FieldElement.create();
        int u[] = FieldElement.create();
        // Fills x2 and u from input, starting at inputOffset, and passes along the shared
        // InstanceHolder.
        FieldDecoder.decodeInto(InstanceHolder.getInstance(), input, inputOffset, x2, u);

        FieldElement.multiply(u, x2, x2, u);
        FieldElement.square(u, u);
        FieldElement.subtract(x2, u, x2);
        // x2 is normalized after the subtraction and before it is encoded.
        FieldElement.normalize(x2);
        FieldElement.encode(x2, output, outputOffset);
    }

    /**
     * A single shared instance, created when the class loads; getInstance always returns it.
     */
    public static class InstanceHolder {
        public static final InstanceHolder INSTANCE = new InstanceHolder();

        public static InstanceHolder getInstance() {
            return INSTANCE;
        }
    }
}
