// Stand-in for Google Play services TapAndPay (play-services-tapandpay is not served by the
// registry): hands out the client, the device's wallet (made when the app asks for one).
package com.google.android.gms.tapandpay;

import android.content.Context;

public final class TapAndPay {
    private TapAndPay() {
    }

    public static TapAndPayClient getClient(Context context) {
        return new TapAndPayClient(context);
    }
}
