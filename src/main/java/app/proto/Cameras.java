package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import java.util.List;

/**
 * The output sizes of the device's front cameras.
 */
public final class Cameras extends GeneratedMessageLite<Cameras, Cameras.Builder> implements MessageLiteOrBuilder {

    private static final Cameras DEFAULT_INSTANCE;
    private static volatile Parser<Cameras> PARSER;

    static {
        DEFAULT_INSTANCE = new Cameras();
        GeneratedMessageLite.registerDefaultInstance(Cameras.class, DEFAULT_INSTANCE);
    }

    private Internal.ProtobufList<ImageSize> list_ = emptyProtobufList();

    public static Cameras getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(final MethodToInvoke method, final Object arg, final Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Cameras();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b",
                        new Object[]{"list_", ImageSize.class});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Cameras> parser = PARSER;
                if (parser == null) {
                    synchronized (Cameras.class) {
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

    public static final class Builder extends GeneratedMessageLite.Builder<Cameras, Cameras.Builder> implements MessageLiteOrBuilder {

        public Builder() {
            super(Cameras.getDefaultInstance());
        }

        public Builder setList(List<ImageSize> values) {
            copyOnWrite();
            instance.list_ = mutableCopy(emptyProtobufList());
            addAll(values, instance.list_);
            return this;
        }
    }
}
