package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class Point extends GeneratedMessageLite<Point, Point.Builder>
        implements MessageLiteOrBuilder {
    public static final int X_FIELD_NUMBER = 1;
    public static final int Y_FIELD_NUMBER = 2;
    private static final Point DEFAULT_INSTANCE;
    private static volatile Parser<Point> PARSER;
    private int x_;
    private int y_;

    public static Point getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void setXValue(int value) {
        x_ = value;
    }

    // Lets the builder write into its message copy
    public static void setX(Point message, int value) {
        message.setXValue(value);
    }

    private void setYValue(int value) {
        y_ = value;
    }

    public static void setY(Point message, int value) {
        message.setYValue(value);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public int getX() {
        return x_;
    }

    public int getY() {
        return y_;
    }

    @Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke invoke,
            Object o_arg1,
            Object o_arg2
    ) {
        switch (invoke) {
            case NEW_MUTABLE_INSTANCE:
                return new Point();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"x_", "y_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0004\u0002\u0004", objects);
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (Point.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<Point>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        DEFAULT_INSTANCE = new Point();
        GeneratedMessageLite.registerDefaultInstance(Point.class, DEFAULT_INSTANCE);
    }

    public static final class Builder
            extends GeneratedMessageLite.Builder<Point, Point.Builder>
            implements MessageLiteOrBuilder {
        public Builder() {
            super(Point.getDefaultInstance());
        }

        public Builder setX(int value) {
            copyOnWrite();
            Point.setX(instance, value);
            return this;
        }

        public Builder setY(int value) {
            copyOnWrite();
            Point.setY(instance, value);
            return this;
        }
    }
}
