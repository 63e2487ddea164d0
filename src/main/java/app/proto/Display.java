package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * The orientation and rotation of the display during the capture.
 */
public final class Display extends GeneratedMessageLite<Display, Display.Builder> implements MessageLiteOrBuilder {

    private static final Display DEFAULT_INSTANCE;
    private static volatile Parser<Display> PARSER;

    static {
        DEFAULT_INSTANCE = new Display();
        GeneratedMessageLite.registerDefaultInstance(Display.class, DEFAULT_INSTANCE);
    }

    private int orientation_;
    private int rotation_ = 0;

    public static Display getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(final MethodToInvoke method, final Object arg, final Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Display();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\f\u0002\u0004",
                        new Object[]{"orientation_", "rotation_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Display> parser = PARSER;
                if (parser == null) {
                    synchronized (Display.class) {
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

    public static final class Builder extends GeneratedMessageLite.Builder<Display, Display.Builder> implements MessageLiteOrBuilder {

        public Builder() {
            super(Display.getDefaultInstance());
        }

        public Orientation getOrientation() {
            return Orientation.forNumber(instance.orientation_);
        }

        public void setOrientation(Orientation value) {
            copyOnWrite();
            instance.orientation_ = value.getNumber();
        }

        public int getRotation() {
            return instance.rotation_;
        }

        public void setRotation(int value) {
            copyOnWrite();
            instance.rotation_ = value;
        }
    }
}
