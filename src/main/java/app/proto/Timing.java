package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * When the capture started and when its first and second images were taken, in milliseconds.
 */
public final class Timing extends GeneratedMessageLite<Timing, Timing.Builder> implements MessageLiteOrBuilder {

    private static final Timing DEFAULT_INSTANCE;
    private static volatile Parser<Timing> PARSER;

    static {
        DEFAULT_INSTANCE = new Timing();
        GeneratedMessageLite.registerDefaultInstance(Timing.class, DEFAULT_INSTANCE);
    }

    private long startTime_ = 0L;
    private long endTime_ = 0L;
    private long captureStart_ = 0L;
    private long now_ = 0L;

    public static Timing getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(final MethodToInvoke method, final Object arg, final Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Timing();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0002\u0002\u0002\u0003\u0002\u0004\u0002",
                        new Object[]{"startTime_", "endTime_", "captureStart_", "now_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Timing> parser = PARSER;
                if (parser == null) {
                    synchronized (Timing.class) {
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

    public static final class Builder extends GeneratedMessageLite.Builder<Timing, Timing.Builder> implements MessageLiteOrBuilder {

        public Builder() {
            super(Timing.getDefaultInstance());
        }

        public long getStartTime() {
            return instance.startTime_;
        }

        public void setStartTime(long value) {
            copyOnWrite();
            instance.startTime_ = value;
        }

        public long getEndTime() {
            return instance.endTime_;
        }

        public void setEndTime(long value) {
            copyOnWrite();
            instance.endTime_ = value;
        }

        public long getCaptureStart() {
            return instance.captureStart_;
        }

        public void setCaptureStart(long value) {
            copyOnWrite();
            instance.captureStart_ = value;
        }

        public long getNow() {
            return instance.now_;
        }

        public void setNow(long value) {
            copyOnWrite();
            instance.now_ = value;
        }
    }
}
