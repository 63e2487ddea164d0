// Stand-in for the Adobe Experience Platform mobile SDK's LoggingMode (the Adobe SDK is not served
// by the registry): the SDK's log level.
package com.adobe.marketing.mobile;

public enum LoggingMode {
    ERROR
}
