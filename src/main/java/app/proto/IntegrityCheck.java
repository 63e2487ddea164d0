package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Whether the device passed the integrity check when the bundle was built.
 */
public final class IntegrityCheck extends GeneratedMessageLite<IntegrityCheck, IntegrityCheck.Builder> implements MessageLiteOrBuilder {

    private static final IntegrityCheck DEFAULT_INSTANCE;
    private static volatile Parser<IntegrityCheck> PARSER;

    static {
        DEFAULT_INSTANCE = new IntegrityCheck();
        GeneratedMessageLite.registerDefaultInstance(IntegrityCheck.class, DEFAULT_INSTANCE);
    }

    private boolean valid_ = false;

    public static IntegrityCheck getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(final MethodToInvoke method, final Object arg, final Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new IntegrityCheck();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0007",
                        new Object[]{"valid_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<IntegrityCheck> parser = PARSER;
                if (parser == null) {
                    synchronized (IntegrityCheck.class) {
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

    public static final class Builder extends GeneratedMessageLite.Builder<IntegrityCheck, IntegrityCheck.Builder> implements MessageLiteOrBuilder {

        public Builder() {
            super(IntegrityCheck.getDefaultInstance());
        }

        public Builder setValid(boolean value) {
            copyOnWrite();
            instance.valid_ = value;
            return this;
        }
    }
}
