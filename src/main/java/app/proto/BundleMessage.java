package app.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * The capture bundle: the two captured images with their options, the integrity result and the frame details.
 */
public final class BundleMessage extends GeneratedMessageLite<BundleMessage, BundleMessage.Builder> implements MessageLiteOrBuilder {

    private static final BundleMessage DEFAULT_INSTANCE;
    private static volatile Parser<BundleMessage> PARSER;

    static {
        DEFAULT_INSTANCE = new BundleMessage();
        GeneratedMessageLite.registerDefaultInstance(BundleMessage.class, DEFAULT_INSTANCE);
    }

    private Internal.LongList imageGrid_ = emptyLongList();
    private ImageOptions imageOptions_;
    private long timestamp_ = 0L;
    private ByteString firstImage_ = ByteString.EMPTY;
    private ByteString secondImage_ = ByteString.EMPTY;
    private IntegrityCheck integrity_;
    private int platform_;
    private Frame frame_;
    private int bundleType_;
    private String appVersion_ = "";

    public static BundleMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(final MethodToInvoke method, final Object arg, final Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new BundleMessage();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "\u0000\n\u0000\u0000\u0001\n\n\u0000\u0001\u0000\u0001%\u0002\t\u0003\u0002\u0004\n\u0005\n\u0006\t\u0007\f\b\t\t\f\n\u0208",
                        new Object[]{"imageGrid_", "imageOptions_", "timestamp_", "firstImage_", "secondImage_", "integrity_", "platform_", "frame_", "bundleType_", "appVersion_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<BundleMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (BundleMessage.class) {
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

    /**
     * The platform that built the bundle.
     */
    public static enum Platform implements Internal.EnumLite {
        ANDROID(0),
        UNRECOGNIZED(-1);

        private final int number;

        Platform(int number) {
            this.number = number;
        }

        public static Platform forNumber(int value) {
            switch (value) {
                case 0:
                    return ANDROID;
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

    /**
     * The kind of capture in the bundle.
     */
    public static enum BundleType implements Internal.EnumLite {
        PHOTO(0),
        UNRECOGNIZED(-1);

        private final int number;

        BundleType(int number) {
            this.number = number;
        }

        public static BundleType forNumber(int value) {
            switch (value) {
                case 0:
                    return PHOTO;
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

    public static final class Builder extends GeneratedMessageLite.Builder<BundleMessage, BundleMessage.Builder> implements MessageLiteOrBuilder {

        public Builder() {
            super(BundleMessage.getDefaultInstance());
        }

        public Builder setImageOptions(ImageOptions value) {
            copyOnWrite();
            instance.imageOptions_ = value;
            return this;
        }

        public Builder setTimestamp(long value) {
            copyOnWrite();
            instance.timestamp_ = value;
            return this;
        }

        public Builder setFirstImage(ByteString value) {
            copyOnWrite();
            instance.firstImage_ = value;
            return this;
        }

        public Builder setSecondImage(ByteString value) {
            copyOnWrite();
            instance.secondImage_ = value;
            return this;
        }

        public Builder setIntegrity(IntegrityCheck value) {
            copyOnWrite();
            instance.integrity_ = value;
            return this;
        }

        public Builder setPlatform(BundleMessage.Platform value) {
            copyOnWrite();
            instance.platform_ = value.getNumber();
            return this;
        }

        public Builder setFrame(Frame value) {
            copyOnWrite();
            instance.frame_ = value;
            return this;
        }

        public Builder setBundleType(BundleMessage.BundleType value) {
            copyOnWrite();
            instance.bundleType_ = value.getNumber();
            return this;
        }

        public Builder setAppVersion(String value) {
            copyOnWrite();
            instance.appVersion_ = value;
            return this;
        }

        public Builder addAllImageGrid(Iterable<? extends Long> values) {
            copyOnWrite();
            if (!instance.imageGrid_.isModifiable()) {
                instance.imageGrid_ = mutableCopy(instance.imageGrid_);
            }
            addAll(values, instance.imageGrid_);
            return this;
        }
    }
}
