package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ImageOptions extends GeneratedMessageLite<ImageOptions, ImageOptions.Builder> implements MessageLiteOrBuilder {
    private static volatile Parser<ImageOptions> PARSER = null;
    public static final int QUALITY_FIELD_NUMBER = 2;
    public static final int TYPE_FIELD_NUMBER = 1;
    private static final ImageOptions DEFAULT_INSTANCE = new ImageOptions();
    private int quality_;
    private int type_;

    static {
        GeneratedMessageLite.registerDefaultInstance(ImageOptions.class, DEFAULT_INSTANCE);
    }

    public static ImageOptions getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final void setType(ImageFormat value) {
        type_ = value.getNumber();
    }

    private void setQuality(int value) {
        quality_ = value;
    }

    public static void applyType(ImageOptions message, ImageFormat value) {
        message.setType(value);
    }

    public static void applyQuality(ImageOptions message, int value) {
        message.setQuality(value);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ImageOptions();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] fields = {"type_", "quality_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\f\u0002\u0004", fields);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                {
                    Parser<ImageOptions> parser = PARSER;
                    if (parser == null) {
                        synchronized (ImageOptions.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }

            case GET_MEMOIZED_IS_INITIALIZED:
                byte b = 1;
                return Byte.valueOf(b);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ImageOptions, Builder> implements MessageLiteOrBuilder {

        public Builder() {
            super(ImageOptions.getDefaultInstance());
        }

        public Builder setType(ImageFormat value) {
            copyOnWrite();
            ImageOptions.applyType(instance, value);
            return this;
        }

        public Builder setQuality(int value) {
            copyOnWrite();
            ImageOptions.applyQuality(instance, value);
            return this;
        }
    }
}
