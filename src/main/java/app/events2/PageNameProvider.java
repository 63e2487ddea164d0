package app.events2;

import android.content.Context;

import androidx.annotation.Nullable;

public interface PageNameProvider {

    /**
     * @return label or null
     */
    @Nullable
    CharSequence getLabel(Object webView);

    boolean isTrackingAllowed(Context ctx);

    boolean isMarketingAllowed(Context ctx);

    boolean isEssentialAllowed(Context ctx);

    boolean isDataSharingAllowed(Context ctx);
}
