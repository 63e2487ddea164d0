package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ImageSize extends GeneratedMessageLite<ImageSize, ImageSize.Builder> implements MessageLiteOrBuilder {

    public final static int WIDTH_FIELD_NUMBER = 1;
    public final static int HEIGHT_FIELD_NUMBER = 2;

    private static volatile Parser<ImageSize> PARSER;

    private final static ImageSize DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new ImageSize();
        GeneratedMessageLite.registerDefaultInstance(ImageSize.class, DEFAULT_INSTANCE);
    }

    private int width_;
    private int height_;

    public static void setWidthOf(ImageSize imageSize, int value) {
        imageSize.setWidth(value);
    }

    public static void setHeightOf(ImageSize imageSize, int value) {
        imageSize.setHeight(value);
    }

    public static ImageSize getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void setWidth(int value) {
        width_ = value;
    }

    private void setHeight(int value) {
        height_ = value;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object dynamicMethod(final MethodToInvoke method, final Object arg, final Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ImageSize();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0004\u0002\u0004",
                        new Object[]{"width_", "height_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case GET_PARSER:
                Parser<ImageSize> parser = PARSER;
                if (parser == null) {
                    synchronized (ImageSize.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                    return parser;
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ImageSize, ImageSize.Builder> implements MessageLiteOrBuilder {

        public Builder() {
            super(ImageSize.getDefaultInstance());
        }

        public Builder setWidth(final int value) {
            copyOnWrite();
            ImageSize.setWidthOf(instance, value);
            return this;
        }

        public Builder setHeight(final int value) {
            copyOnWrite();
            ImageSize.setHeightOf(instance, value);
            return this;
        }
    }
}
