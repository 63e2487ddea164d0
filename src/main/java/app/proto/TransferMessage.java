package app.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * The encrypted form of a capture bundle: the session key encrypted with the public key, the key id, and the IV followed by the encrypted bundle.
 */
public final class TransferMessage extends GeneratedMessageLite<TransferMessage, TransferMessage.Builder> implements MessageLiteOrBuilder {

    private static final TransferMessage DEFAULT_INSTANCE;
    private static volatile Parser<TransferMessage> PARSER;

    static {
        DEFAULT_INSTANCE = new TransferMessage();
        GeneratedMessageLite.registerDefaultInstance(TransferMessage.class, DEFAULT_INSTANCE);
    }

    private int version_ = 0;
    private ByteString encryptedKey_ = ByteString.EMPTY;
    private String keyId_ = "";
    private ByteString payload_ = ByteString.EMPTY;

    public static TransferMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(final MethodToInvoke method, final Object arg, final Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new TransferMessage();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0004\u0002\n\u0003\u0208\u0004\n",
                        new Object[]{"version_", "encryptedKey_", "keyId_", "payload_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<TransferMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (TransferMessage.class) {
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

    public static final class Builder extends GeneratedMessageLite.Builder<TransferMessage, TransferMessage.Builder> implements MessageLiteOrBuilder {

        public Builder() {
            super(TransferMessage.getDefaultInstance());
        }

        public int getVersion() {
            return instance.version_;
        }

        public void setVersion(int value) {
            copyOnWrite();
            instance.version_ = value;
        }

        public ByteString getEncryptedKey() {
            return instance.encryptedKey_;
        }

        public void setEncryptedKey(ByteString value) {
            copyOnWrite();
            instance.encryptedKey_ = value;
        }

        public String getKeyId() {
            return instance.keyId_;
        }

        public void setKeyId(String value) {
            copyOnWrite();
            instance.keyId_ = value;
        }

        public ByteString getPayload() {
            return instance.payload_;
        }

        public void setPayload(ByteString value) {
            copyOnWrite();
            instance.payload_ = value;
        }
    }
}
