// Stand-in for Google Play services TapAndPayClient (play-services-tapandpay is not served by the
// registry): a device with no wallet. The stable hardware id is the device's; asking for the
// active wallet or its tokens fails with an ApiException of status 15002 (no active wallet). The
// calls that show wallet screens start an activity for a result with the request code given (the
// intent's action names the call, its package is Play services'), which nothing on this device
// answers but the host (a Robolectric test answers it with the result it chooses).
package com.google.android.gms.tapandpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest;
import com.google.android.gms.tapandpay.issuer.TokenInfo;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;
import java.util.UUID;

public class TapAndPayClient {
    /** The status of every wallet query on a device without a wallet. */
    static final int NO_ACTIVE_WALLET = 15002;
    private static final String PLAY_SERVICES = "com.google.android.gms";
    private static String fallbackHardwareId;

    private final Context context;

    TapAndPayClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Task<String> getStableHardwareId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null || id.isEmpty()) {
            synchronized (TapAndPayClient.class) {
                if (fallbackHardwareId == null) {
                    fallbackHardwareId = UUID.randomUUID().toString();
                }
                id = fallbackHardwareId;
            }
        }
        return Tasks.forResult(id);
    }

    public Task<String> getActiveWalletId() {
        return Tasks.forException(noWallet());
    }

    public Task<List<TokenInfo>> listTokens() {
        return Tasks.forException(noWallet());
    }

    public void createWallet(Activity activity, int requestCode) {
        startForResult(activity, new Intent("com.google.android.gms.tapandpay.CREATE_WALLET"), requestCode);
    }

    public void pushTokenize(Activity activity, PushTokenizeRequest request, int requestCode) {
        Intent intent = new Intent("com.google.android.gms.tapandpay.PUSH_TOKENIZE")
                .putExtra("network", request.getNetwork())
                .putExtra("tokenServiceProvider", request.getTokenServiceProvider())
                .putExtra("displayName", request.getDisplayName())
                .putExtra("lastDigits", request.getLastDigits());
        startForResult(activity, intent, requestCode);
    }

    public void tokenize(Activity activity, String issuerTokenId, int tokenServiceProvider, String displayName,
                         int network, int requestCode) {
        Intent intent = new Intent("com.google.android.gms.tapandpay.TOKENIZE")
                .putExtra("issuerTokenId", issuerTokenId)
                .putExtra("tokenServiceProvider", tokenServiceProvider)
                .putExtra("displayName", displayName)
                .putExtra("network", network);
        startForResult(activity, intent, requestCode);
    }

    private static void startForResult(Activity activity, Intent intent, int requestCode) {
        intent.setPackage(PLAY_SERVICES);
        activity.runOnUiThread(() -> activity.startActivityForResult(intent, requestCode));
    }

    private static ApiException noWallet() {
        return new ApiException(new Status(NO_ACTIVE_WALLET, "No active wallet"));
    }
}
