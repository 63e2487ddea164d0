/*
 * KeySpec that carries a size, two two-dimensional short arrays and one short vector as public
 * fields. The getters return the same array references the constructor received, so a change made
 * through either path is seen by both.
 */
package app.crypto2;

import java.security.spec.KeySpec;

public class PackedKeySpec implements KeySpec {
    public short[][] primary;
    public short[] vector;
    public short[][] secondary;
    public int size;

    public PackedKeySpec(int size, short[][] primary, short[][] secondary, short[] vector) {
        this.size = size;
        this.primary = primary;
        this.secondary = secondary;
        this.vector = vector;
    }

    public short[][] getPrimary() {
        return this.primary;
    }

    public short[] getVector() {
        return this.vector;
    }

    public short[][] getSecondary() {
        return this.secondary;
    }

    public int getSize() {
        return this.size;
    }
}
