// Stand-in for Google Play services TapAndPayClient (play-services-tapandpay is not served by the
// registry): a device whose wallet is made when the app asks for one, kept with its tokens in the
// app's preferences. The stable hardware id is the device's; until the wallet is made, asking for
// the active wallet or its tokens fails with an ApiException of status 15002 (no active wallet).
// The calls that show wallet screens start an activity for a result with the request code given
// (the intent's action names the call, its package is Play services'); the device answers wallet
// creation (the wallet made) and push provisioning (the card's token added, active) itself with
// RESULT_OK to the activity's onActivityResult, as Play services' screens would; tokenizing waits
// for the host (a Robolectric test answers it with the result it chooses).
package com.google.android.gms.tapandpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest;
import com.google.android.gms.tapandpay.issuer.TokenInfo;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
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

    /** The device's wallet: its id and its tokens ("issuerTokenId:fpanLastFour:tokenState"). */
    private SharedPreferences wallet() {
        return context.getSharedPreferences("tapandpay_wallet", Context.MODE_PRIVATE);
    }

    public Task<String> getActiveWalletId() {
        String id = wallet().getString("walletId", null);
        return id == null ? Tasks.forException(noWallet()) : Tasks.forResult(id);
    }

    public Task<List<TokenInfo>> listTokens() {
        if (wallet().getString("walletId", null) == null) return Tasks.forException(noWallet());
        List<TokenInfo> tokens = new ArrayList<>();
        for (String token : wallet().getStringSet("tokens", new HashSet<>())) {
            String[] t = token.split(":");
            tokens.add(new TokenInfo(t[0], t[1], Integer.parseInt(t[2])));
        }
        return Tasks.forResult(tokens);
    }

    public void createWallet(Activity activity, int requestCode) {
        if (wallet().getString("walletId", null) == null) {
            wallet().edit().putString("walletId", UUID.randomUUID().toString()).commit();
        }
        startForResult(activity, new Intent("com.google.android.gms.tapandpay.CREATE_WALLET"), requestCode, true);
    }

    public void pushTokenize(Activity activity, PushTokenizeRequest request, int requestCode) {
        Intent intent = new Intent("com.google.android.gms.tapandpay.PUSH_TOKENIZE")
                .putExtra("network", request.getNetwork())
                .putExtra("tokenServiceProvider", request.getTokenServiceProvider())
                .putExtra("displayName", request.getDisplayName())
                .putExtra("lastDigits", request.getLastDigits());
        boolean added = wallet().getString("walletId", null) != null && request.getOpaquePaymentCard() != null
                && request.getOpaquePaymentCard().length > 0;
        if (added) {
            // The card's token, active (TokenState 5)
            Set<String> tokens = new HashSet<>(wallet().getStringSet("tokens", new HashSet<>()));
            tokens.add(UUID.randomUUID() + ":" + request.getLastDigits() + ":5");
            wallet().edit().putStringSet("tokens", tokens).commit();
        }
        startForResult(activity, intent, requestCode, added);
    }

    public void tokenize(Activity activity, String issuerTokenId, int tokenServiceProvider, String displayName,
                         int network, int requestCode) {
        Intent intent = new Intent("com.google.android.gms.tapandpay.TOKENIZE")
                .putExtra("issuerTokenId", issuerTokenId)
                .putExtra("tokenServiceProvider", tokenServiceProvider)
                .putExtra("displayName", displayName)
                .putExtra("network", network);
        startForResult(activity, intent, requestCode, false);
    }

    /** [answered]: the device's screen ends at once with RESULT_OK, delivered to the activity. */
    private static void startForResult(Activity activity, Intent intent, int requestCode, boolean answered) {
        intent.setPackage(PLAY_SERVICES);
        activity.runOnUiThread(() -> {
            activity.startActivityForResult(intent, requestCode);
            if (answered) {
                try {
                    Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    result.setAccessible(true);
                    result.invoke(activity, requestCode, Activity.RESULT_OK, new Intent());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    private static ApiException noWallet() {
        return new ApiException(new Status(NO_ACTIVE_WALLET, "No active wallet"));
    }
}
