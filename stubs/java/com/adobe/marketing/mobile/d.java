// Stand-in for an obfuscated extension class of the Adobe Experience Platform mobile SDK (the
// Adobe SDK is not served by the registry): a is the extension that AnalyticsManager would
// register when its core switch is off.
package com.adobe.marketing.mobile;

public final class d {
    public static final Class<?> a = d.class;

    private d() {
    }
}
