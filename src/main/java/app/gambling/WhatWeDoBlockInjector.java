/*
 * HiltWhatWeDoBlockFragment casts its component to this type to inject the fragment.
 */
package app.gambling;

import uk.co.zaldarix.mobile.ui.payments.gambling.WhatWeDoBlockFragment;

public interface WhatWeDoBlockInjector {
    void inject(WhatWeDoBlockFragment whatWeDoBlockFragment);
}
