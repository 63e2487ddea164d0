// Stand-in for the chat SDK's entry facade, under the obfuscated name and member names that the
// app calls it by (the SDK is not served by any registry). Each call is handed to the SDK's
// controller (messaging.MessagingFacade's MessagingController), which does the work (see there for
// the chat service it talks to):
// c() the unread count of a brand, f() initialise, k() log out, m() reconnect with new
// authentication, n() register for push, o() set the chat-event listener, p() report the push
// message the user opened the app from, q() show (open) the conversation.
package zd;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import app.core.PushPlatform;
import app.core.ScopeType;
import messaging.ConversationActivity;
import messaging.MessagingFacade;

public final class a_2 {

    private static final String TAG = "EvdeDex";

    private a_2() {
    }

    /** The number of unread messages of the brand; -1 when no brand id is given. */
    public static int c(String brandId) {
        return MessagingFacade.getInstance().getManager().getUnreadCount(brandId);
    }

    /** Initialises the SDK for the brand and app of the properties; their callback hears the outcome. */
    public static void f(Context context, s8.k properties) {
        Log.i(TAG, "Initialising");
        s8.r monitoring = properties.getMonitoringParams();
        MessagingFacade.getInstance().getManager().init(context, properties.getBrandId(), properties.getAppId(),
                monitoring == null ? null : monitoring.getAppInstallId(), properties.getCallback());
    }

    public static void k(Context context, String brandId, String appId, boolean clearData, ScopeType scope,
                         ae.a_2 listener) {
        Log.i(TAG, "Logging out");
        MessagingFacade.getInstance().getManager().logout(brandId, appId, clearData, scope, listener);
    }

    public static void m(w8.a_2 authParams) {
        Log.i(TAG, "Reconnecting");
        MessagingFacade.getInstance().getManager().reconnect(authParams);
    }

    public static void n(String brandId, String appId, String deviceToken, PushPlatform platform,
                         w8.a_2 authParams, s8.h<Void, Exception> callback) {
        Log.i(TAG, "Registering for push messages");
        MessagingFacade.getInstance().getManager().registerPush(brandId, appId, deviceToken, platform, authParams, callback);
    }

    public static void o(j8.a_2 listener) {
        MessagingFacade.getInstance().getManager().setCallbackListener(listener);
    }

    public static void p(String messageId) {
        MessagingFacade.getInstance().getManager().setPushNotificationTapped(messageId);
    }

    /** Shows the conversation (its screen, ConversationActivity); false when the SDK is not initialised. */
    public static boolean q(Activity activity, w8.a_2 authParams, s8.e params) {
        Log.i(TAG, "Showing the conversation");
        boolean shown = MessagingFacade.getInstance().getManager().showConversation(authParams, params);
        if (shown) {
            ConversationActivity.open(activity);
        }
        return shown;
    }
}
