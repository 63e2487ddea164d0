package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * The size of the captured images and the device, timing, cameras and display of the capture.
 */
public final class Frame extends GeneratedMessageLite<Frame, Frame.Builder> implements MessageLiteOrBuilder {

    private static final Frame DEFAULT_INSTANCE;
    private static volatile Parser<Frame> PARSER;

    static {
        DEFAULT_INSTANCE = new Frame();
        GeneratedMessageLite.registerDefaultInstance(Frame.class, DEFAULT_INSTANCE);
    }

    private int width_ = 0;
    private int height_ = 0;
    private Os os_;
    private Device device_;
    private Timing timing_;
    private Cameras cameras_;
    private Display display_;

    public static Frame getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(final MethodToInvoke method, final Object arg, final Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Frame();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "\u0000\u0007\u0000\u0000\u0001\u0007\u0007\u0000\u0000\u0000\u0001\u0004\u0002\u0004\u0003\t\u0004\t\u0005\t\u0006\t\u0007\t",
                        new Object[]{"width_", "height_", "os_", "device_", "timing_", "cameras_", "display_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Frame> parser = PARSER;
                if (parser == null) {
                    synchronized (Frame.class) {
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

    public static final class Builder extends GeneratedMessageLite.Builder<Frame, Frame.Builder> implements MessageLiteOrBuilder {

        public Builder() {
            super(Frame.getDefaultInstance());
        }

        public Builder setWidth(int value) {
            copyOnWrite();
            instance.width_ = value;
            return this;
        }

        public Builder setHeight(int value) {
            copyOnWrite();
            instance.height_ = value;
            return this;
        }

        public Builder setOs(Os value) {
            copyOnWrite();
            instance.os_ = value;
            return this;
        }

        public Builder setDevice(Device value) {
            copyOnWrite();
            instance.device_ = value;
            return this;
        }

        public Builder setTiming(Timing value) {
            copyOnWrite();
            instance.timing_ = value;
            return this;
        }

        public Builder setCameras(Cameras value) {
            copyOnWrite();
            instance.cameras_ = value;
            return this;
        }

        public Builder setDisplay(Display value) {
            copyOnWrite();
            instance.display_ = value;
            return this;
        }
    }
}
