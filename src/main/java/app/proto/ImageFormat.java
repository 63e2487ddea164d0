/*
 * Maps image formats to protobuf wire numbers for the protobuf lite runtime, which resolves
 * numbers through VALUE_MAP and forNumber.
 */
package app.proto;

import com.google.protobuf.Internal;

public enum ImageFormat implements Internal.EnumLite {
    PNG(0),
    JPEG(1),
    UNRECOGNIZED(-1);

    public final int number;

    public static final Internal.EnumLiteMap<ImageFormat> VALUE_MAP = new Internal.EnumLiteMap<ImageFormat>() {
        @Override
        public ImageFormat findValueByNumber(int value) {
            return ImageFormat.forNumber(value);
        }
    };

    private ImageFormat(int value) {
        this.number = value;
    }

    public static ImageFormat forNumber(int value) {
        // Numbers other than 0 and 1 give null rather than UNRECOGNIZED, so callers must check for
        // null.
        if (value != 0 && value != 1) {
            return null;
        }
        if (value == 0) {
            return ImageFormat.PNG;
        }
        return ImageFormat.JPEG;
    }

    @Override
    public final int getNumber() {
        // UNRECOGNIZED has no wire number, so asking for one throws instead of returning -1.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return this.number;
    }
}
