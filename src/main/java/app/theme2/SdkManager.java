package app.theme2;

import android.app.Activity;
import android.content.Context;

import app.auth.AuthParams;
import app.auth.AuthType;
import app.core.ConversationOptions;
import app.core.EngagementInfo;
import app.core.InitProperties;
import app.core.ScopeType;
import callbacks.InitCallback;
import callbacks.LogoutCallback;
import messaging.MessagingController;
import messaging.MessagingFacade;

/**
 * MessagingSdk's core: hands each call to the app's MessagingController (the chat client that
 * talks to the chat service), in the controller's terms. Its config is the controller's state, so
 * an SDK initialised through either reads the same brand.
 */
public class SdkManager {
    private static final SdkManager instance = new SdkManager();

    public static SdkManager getInstance() {
        return instance;
    }

    private MessagingController controller() {
        return MessagingFacade.getInstance().getManager();
    }

    public void init(Context context, SdkRequest request) {
        InitProperties properties = request.getInitProperties();
        InitCallback callback = properties.getInitCallback();
        String appInstallId = properties.isMonitoringEnabled() ? properties.getMonitoringOptions().getConfig() : null;
        controller().init(context, properties.getBrandId(), properties.getAppKey(), appInstallId, new x8.c_2() {
            @Override
            public void a() {
                callback.onSuccess();
            }

            @Override
            public void b(Exception ex) {
                callback.onError(ex);
            }
        });
    }

    public boolean isInitialized() {
        return controller().isSdkAvailable();
    }

    /** The controller's current brand and app. */
    public MessagingController getConfig() {
        return controller();
    }

    public void logout(Context context, SdkRequest request, boolean clearData, ScopeType scope, AuthType authType,
                       LogoutCallback callback) {
        InitProperties properties = request.getInitProperties();
        controller().logout(properties.getBrandId(), properties.getAppKey(), clearData, scope, new ae.a_2() {
            @Override
            public void a() {
                callback.onSuccess();
            }

            @Override
            public void b() {
                callback.onError(new Exception("Logout failed"));
            }
        });
    }

    /**
     * Opens the brand's conversation with the consumer's credentials, for the engagement if one is
     * given; options given under the SDK's short name (s8.e) keep their welcome message.
     */
    public boolean showConversation(Activity activity, String brandId, AuthParams authParams, ConversationOptions options) {
        EngagementInfo info = options.getEngagementInfo();
        s8.e params = options instanceof s8.e ? (s8.e) options : info == null ? null : new s8.e().h(new s8.b_2(info.getCampaignId(), info.getEngagementId(),
                info.getContextId(), info.getSessionId(), info.getVisitorId()));
        boolean shown = controller().showConversation(MessagingController.authOf(authParams), params);
        if (shown) {
            messaging.ConversationActivity.open(activity);
        }
        return shown;
    }
}
