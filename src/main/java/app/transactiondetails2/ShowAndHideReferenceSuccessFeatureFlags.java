/*
 * isShowAndHideReferenceSuccessEnabled returns true unconditionally; it reads no configuration or
 * state.
 */
package app.transactiondetails2;

public final class ShowAndHideReferenceSuccessFeatureFlags {
    public static boolean isShowAndHideReferenceSuccessEnabled() {
        return true;
    }
}
