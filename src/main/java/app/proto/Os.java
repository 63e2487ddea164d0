package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * The operating system of the capturing device.
 */
public final class Os extends GeneratedMessageLite<Os, Os.Builder> implements MessageLiteOrBuilder {

    private static final Os DEFAULT_INSTANCE;
    private static volatile Parser<Os> PARSER;

    static {
        DEFAULT_INSTANCE = new Os();
        GeneratedMessageLite.registerDefaultInstance(Os.class, DEFAULT_INSTANCE);
    }

    private String name_ = "";
    private String version_ = "";

    public static Os getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(final MethodToInvoke method, final Object arg, final Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Os();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002\u0208",
                        new Object[]{"name_", "version_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Os> parser = PARSER;
                if (parser == null) {
                    synchronized (Os.class) {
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

    public static final class Builder extends GeneratedMessageLite.Builder<Os, Os.Builder> implements MessageLiteOrBuilder {

        public Builder() {
            super(Os.getDefaultInstance());
        }

        public String getName() {
            return instance.name_;
        }

        public void setName(String value) {
            copyOnWrite();
            instance.name_ = value;
        }

        public String getVersion() {
            return instance.version_;
        }

        public void setVersion(String value) {
            copyOnWrite();
            instance.version_ = value;
        }
    }
}
