package app.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * One square region of an image, encoded as a JPEG, with its size, origin and region.
 */
public final class CroppedImage extends GeneratedMessageLite<CroppedImage, CroppedImage.Builder> implements MessageLiteOrBuilder {

    private static final CroppedImage DEFAULT_INSTANCE;
    private static volatile Parser<CroppedImage> PARSER;

    static {
        DEFAULT_INSTANCE = new CroppedImage();
        GeneratedMessageLite.registerDefaultInstance(CroppedImage.class, DEFAULT_INSTANCE);
    }

    private ByteString content_ = ByteString.EMPTY;
    private ImageSize size_;
    private Point origin_;
    private int region_;

    public static CroppedImage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(final MethodToInvoke method, final Object arg, final Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new CroppedImage();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\n\u0002\t\u0003\t\u0004\f",
                        new Object[]{"content_", "size_", "origin_", "region_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<CroppedImage> parser = PARSER;
                if (parser == null) {
                    synchronized (CroppedImage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<CroppedImage, CroppedImage.Builder> implements MessageLiteOrBuilder {

        public Builder() {
            super(CroppedImage.getDefaultInstance());
        }

        public Builder setContent(ByteString value) {
            copyOnWrite();
            instance.content_ = value;
            return this;
        }

        public Builder setSize(ImageSize value) {
            copyOnWrite();
            instance.size_ = value;
            return this;
        }

        public Builder setSize(ImageSize.Builder builderForValue) {
            return setSize(builderForValue.build());
        }

        public Builder setOrigin(Point value) {
            copyOnWrite();
            instance.origin_ = value;
            return this;
        }

        public Builder setOrigin(Point.Builder builderForValue) {
            return setOrigin(builderForValue.build());
        }

        public Builder setRegion(CropRegion value) {
            copyOnWrite();
            instance.region_ = value.getNumber();
            return this;
        }
    }
}
