package app.core;

public final class LayoutResourceIds {
    public static final int firstLayoutId = 2131427343;
    public static final int secondLayoutId = 2131427362;
}
