// Stand-in for the SDK's focus manager interface (the SDK is not served by the registry): the
// element that has the input focus, whose id picks the masking rule for clipboard text.
package com.meltatec.client.android.sdk.common.collection.focusManager;

public interface IFocusManager {
    FocusElement getCurrentFocus();

    void setCurrentFocus(FocusElement focusElement);
}
