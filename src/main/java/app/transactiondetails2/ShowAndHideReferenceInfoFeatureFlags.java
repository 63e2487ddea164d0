/*
 * isShowAndHideReferenceInfoEnabled returns true unconditionally; it reads no configuration or
 * state.
 */
package app.transactiondetails2;

public final class ShowAndHideReferenceInfoFeatureFlags {
    public static boolean isShowAndHideReferenceInfoEnabled() {
        return true;
    }
}
