/*
 * Defines a protobuf lite message with two string fields, name and version. The runtime drives it
 * through dynamicMethod, asking for fresh instances, builders, the field schema and a parser. All
 * of these hang off the single registered default instance. The Builder starts from that default
 * instance and has no setters of its own.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ProductVersion extends GeneratedMessageLite<ProductVersion, ProductVersion.Builder> implements MessageLiteOrBuilder {
    public static final int NAME_FIELD_NUMBER = 1;
    private static volatile Parser<ProductVersion> PARSER = null;
    public static final int VERSION_FIELD_NUMBER = 2;
    private static final ProductVersion DEFAULT_INSTANCE = new ProductVersion();
    private String name_ = "";
    private String version_ = "";

    static {
        // Registering the default instance lets the runtime find it by class before any parse or
        // builder call.
        GeneratedMessageLite.registerDefaultInstance(ProductVersion.class, DEFAULT_INSTANCE);
    }

    public static ProductVersion getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ProductVersion();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // These strings name the private Java fields, which the runtime looks up
                // reflectively, so renaming name_ or version_ without updating this array breaks
                // the schema.
                Object[] fields = {"name_", "version_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", fields);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                {
                    // Double-checked lazy creation: the volatile read skips the lock once PARSER
                    // is set, and the re-read inside the lock stops two threads from each
                    // installing a parser.
                    Parser<ProductVersion> parser = PARSER;
                    if (parser == null) {
                        synchronized (ProductVersion.class) {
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
                // Always reports the message as initialized, so SET_MEMOIZED_IS_INITIALIZED has
                // nothing to store.
                byte b = 1;
                return Byte.valueOf(b);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ProductVersion, Builder> implements MessageLiteOrBuilder {

        public Builder() {
            super(ProductVersion.getDefaultInstance());
        }
    }
}
