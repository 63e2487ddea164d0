// Stand-in for an obfuscated extension class of the Adobe Experience Platform mobile SDK (the
// Adobe SDK is not served by the registry): a is the extension that AnalyticsManager registers.
package com.adobe.marketing.mobile;

public final class p0_2 {
    public static final Class<?> a = p0_2.class;

    private p0_2() {
    }
}
