// Stand-in for the Adobe Experience Platform mobile SDK's MobilePrivacyStatus (the Adobe SDK is
// not served by the registry): whether the user agreed to be tracked.
package com.adobe.marketing.mobile;

public enum MobilePrivacyStatus {
    OPT_IN
}
