/*
 * Defines a protobuf-lite message with two string fields, name and version, whose runtime
 * behaviour is routed through dynamicMethod, which answers requests for new instances, builders,
 * the default instance, schema info and a parser. One shared default instance, created and
 * registered in the static block, backs every builder and the parser. The parser is created on
 * first request and then reused.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class AppInfo extends GeneratedMessageLite<AppInfo, AppInfo.Builder> implements MessageLiteOrBuilder {

    public static final int NAME_FIELD_NUMBER = 1;
    public static final int VERSION_FIELD_NUMBER = 2;

    private static final AppInfo DEFAULT_INSTANCE;

    /**
     * Fields start as empty strings, so the default instance holds "" rather than null.
     */
    private String name_ = "";
    private String version_ = "";

    static {
        DEFAULT_INSTANCE = new AppInfo();
        // Registration lets the protobuf runtime look up the default instance by class.
        GeneratedMessageLite.registerDefaultInstance(AppInfo.class, DEFAULT_INSTANCE);
    }

    public static AppInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object dynamicMethod(final GeneratedMessageLite.MethodToInvoke method, final Object arg, final Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new AppInfo();
            }
            case NEW_BUILDER: {
                return new AppInfo.Builder();
            }
            case BUILD_MESSAGE_INFO: {
                // The object array names the Java fields that hold the two message fields.
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "",
                        new Object[]{"name_", "version_"});
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                // Always reports initialized, since the message declares no required fields to
                // check.
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                // Nothing needs storing because the initialized state is fixed.
                return null;
            }
            case GET_PARSER: {
                Parser<AppInfo> parser = PARSER;
                // The volatile read skips the lock once a parser exists; the second read inside
                // the lock keeps two threads from each creating one.
                if (parser == null) {
                    synchronized (AppInfo.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                    return parser;
                }
                return parser;
            }
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * volatile so a parser published by one thread is seen fully constructed by others in
     * GET_PARSER.
     */
    private static volatile Parser<AppInfo> PARSER;

    public static final class Builder extends GeneratedMessageLite.Builder<AppInfo, AppInfo.Builder> implements MessageLiteOrBuilder {

        public Builder() {
            // Each builder starts from the shared default instance.
            super(AppInfo.getDefaultInstance());
        }
    }
}
