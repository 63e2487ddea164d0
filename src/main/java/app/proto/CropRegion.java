package app.proto;

import com.google.protobuf.Internal;

/**
 * The region of an image that a crop is taken from.
 */
public enum CropRegion implements Internal.EnumLite {
    CENTER_TOP(0),
    CENTER_CENTER(1),
    CENTER_BOTTOM(2),
    LEFT_TOP(3),
    LEFT_CENTER(4),
    LEFT_BOTTOM(5),
    RIGHT_TOP(6),
    RIGHT_CENTER(7),
    RIGHT_BOTTOM(8),
    UNRECOGNIZED(-1);

    private final int number;

    CropRegion(int number) {
        this.number = number;
    }

    public static CropRegion forNumber(int value) {
        switch (value) {
            case 0:
                return CENTER_TOP;
            case 1:
                return CENTER_CENTER;
            case 2:
                return CENTER_BOTTOM;
            case 3:
                return LEFT_TOP;
            case 4:
                return LEFT_CENTER;
            case 5:
                return LEFT_BOTTOM;
            case 6:
                return RIGHT_TOP;
            case 7:
                return RIGHT_CENTER;
            case 8:
                return RIGHT_BOTTOM;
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
