package app.proto;

import com.google.protobuf.Internal;

/**
 * The orientation of the display.
 */
public enum Orientation implements Internal.EnumLite {
    PORTRAIT(0),
    UNRECOGNIZED(-1);

    private final int number;

    Orientation(int number) {
        this.number = number;
    }

    public static Orientation forNumber(int value) {
        switch (value) {
            case 0:
                return PORTRAIT;
            default:
                return null;
        }
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return number;
    }
}
