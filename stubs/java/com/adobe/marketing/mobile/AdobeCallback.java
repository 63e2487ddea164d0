// Stand-in for the Adobe Experience Platform mobile SDK's AdobeCallback (the Adobe SDK is not
// served by the registry): a callback that gets one value.
package com.adobe.marketing.mobile;

public interface AdobeCallback<T> {
    void call(T value);
}
