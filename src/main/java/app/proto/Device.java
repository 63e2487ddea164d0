package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * The capturing device.
 */
public final class Device extends GeneratedMessageLite<Device, Device.Builder> implements MessageLiteOrBuilder {

    private static final Device DEFAULT_INSTANCE;
    private static volatile Parser<Device> PARSER;

    static {
        DEFAULT_INSTANCE = new Device();
        GeneratedMessageLite.registerDefaultInstance(Device.class, DEFAULT_INSTANCE);
    }

    private String manufacturer_ = "";
    private String type_ = "";
    private String model_ = "";

    public static Device getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(final MethodToInvoke method, final Object arg, final Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Device();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0208",
                        new Object[]{"manufacturer_", "type_", "model_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Device> parser = PARSER;
                if (parser == null) {
                    synchronized (Device.class) {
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

    public static final class Builder extends GeneratedMessageLite.Builder<Device, Device.Builder> implements MessageLiteOrBuilder {

        public Builder() {
            super(Device.getDefaultInstance());
        }

        public Builder setManufacturer(String value) {
            copyOnWrite();
            instance.manufacturer_ = value;
            return this;
        }

        public Builder setType(String value) {
            copyOnWrite();
            instance.type_ = value;
            return this;
        }

        public Builder setModel(String value) {
            copyOnWrite();
            instance.model_ = value;
            return this;
        }
    }
}
