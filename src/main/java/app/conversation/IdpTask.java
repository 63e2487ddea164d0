/*
 * Authenticates a brand's consumer with the identity service as one connection step. execute fails
 * fast without auth params. It skips the request when a current consumer exists and either the
 * auth type is SIGN_UP or the consumer manager is already authenticated. Otherwise it gathers
 * advertising ids and brand settings, resolves the service URL and calls startAuth with a
 * ConsumerRegistry callback. That callback maps errors to listener.onFailure. For a new or
 * replaced consumer it stores the id and calls completeSuccess, which updates brand settings, ends
 * the timing and calls listener.onStart.
 */
package app.conversation;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.ams.BrandSettings;
import app.ams.ConnectionTimings;
import app.ams.ConsumerProvider;
import app.auth.AuthParams;
import app.auth.AuthType;
import app.consumer.PreferenceStore;
import app.core.AppContextHolder;
import app.core.ExecutorProvider;
import errors.ErrorCode;
import app.logging2.EvdeDexLog;
import app.message.Consumer;
import app.store.AuthTokenStore;

import callbacks.ConsumerRegistry;

import messaging.ConnectionEvent;
import messaging.FailureReason;
import messaging.MessagingFacade;

import result.ErrorInfo;

import java.util.List;

public class IdpTask extends AbstractTask {

    public String sessionId;
    public AuthTokenStore store;
    public final ConsumerProvider profile;

    public IdpTask(AuthTokenStore authStore, ConsumerProvider agentProfile, String sessionId) {
        this.sessionId = sessionId;
        this.store = authStore;
        this.profile = agentProfile;
    }

    @Override
    public String getTaskName() {
        return "IdpTask";
    }

    @Override
    public void execute() {
        EvdeDexLog.instance.debug("IdpTask", "Running IDP task...");
        ConnectionTimings.startIdp();
        AuthParams authParams = store.getAuthParams(brandId);
        // Without auth params no request can be built, so the task reports an IDP error and
        // returns.
        if (authParams == null) {
            EvdeDexLog.instance.error("IdpTask", ErrorCode.ERR_000000C7, "getLPAuthenticationParams: getLPAuthenticationParams returns null for brand with id: " + brandId);
            listener.onError(ConnectionEvent.IDP, FailureReason.IDP, new NullPointerException("Auth of defined brand id: " + brandId + " is null"));
            return;
        }
        AppContextHolder instance = AppContextHolder.instance;
        Consumer currentConsumer = instance.getConsumerManager().currentConsumer();
        // In the skip case the consumer is marked authenticated and the task completes at once,
        // with no request sent.
        if (currentConsumer != null && (authParams.getAuthType() == AuthType.SIGN_UP || instance.getConsumerManager().isAuthenticated())) {
            instance.getConsumerManager().markAuthenticated();
            completeSuccess();
            EvdeDexLog.instance.debug("IdpTask", "Not sending Idp request -> mark IdpTask completed");
            return;
        }

        List<String> advertisingIds = store.getAdvertisingIds(brandId);
        BrandSettings brandSettings = store.getBrandSettings(brandId);
        String pid = brandSettings == null ? null : brandSettings.getPid();
        String authToken = brandSettings == null ? null : brandSettings.getAuthToken();
        // Unauthenticated mode is on only when brand settings exist and say so. In that mode a
        // stored UN_AUTH consumer is removed first.
        boolean unauthenticated = brandSettings != null && brandSettings.isUnauthenticated();
        if (unauthenticated) {
            clearUnauthenticated();
        }

        // The token is null only when the mode is not unauthenticated, settings exist with token
        // details, and those details hold an empty value. For example, settings with an authToken
        // but an empty token-details value send null, while unauthenticated mode always sends
        // authToken.
        String tokenToSend = (!unauthenticated && brandSettings != null && brandSettings.getTokenDetails() != null && TextUtils.isEmpty(brandSettings.getTokenDetails().getValue())) ? null : authToken;

        instance.getConsumerManager().startAuth(authParams, resolveIdpUrl(), sessionId, advertisingIds, pid, tokenToSend, unauthenticated, new ConsumerRegistry() {
            @Override
            public void dispatchError(ErrorInfo errorInfo) {
                // A null error is ignored, so the listener hears nothing for that call.
                if (errorInfo != null) {
                    EvdeDexLog.instance.debug("IdpTask", "onAuthFailed: error: " + errorInfo.toString());
                    listener.onFailure(ConnectionEvent.IDP, FailureReason.IDP, errorInfo.getFailureReason(), errorInfo.getException());
                }
            }

            @Override
            public void addConsumer(@NonNull Consumer consumer) {
                EvdeDexLog log = EvdeDexLog.instance;
                log.debug("IdpTask", "onAuthSuccess: Consumer: " + log.maskPii(consumer));

                profile.setConsumerId(brandId, consumer.getConsumerId());

                completeTask(IdpTask.this);
            }

            @Override
            public void replaceConsumer(Consumer currentConsumer, Consumer nextConsumer) {
                // On a consumer switch, the old session is cleared first. Then the old consumer is
                // removed from the profile and the new consumer's id is stored for the brand.
                handleAuthResult(IdpTask.this, currentConsumer, nextConsumer);
                profile.removeConsumer(currentConsumer.getConsumerId());
                profile.setConsumerId(brandId, nextConsumer.getConsumerId());

                completeTask(IdpTask.this);
            }

        });
    }

    public static void handleAuthResult(IdpTask idpTask, Consumer currentConsumer, Consumer nextConsumer) {
        idpTask.updateSession(currentConsumer, nextConsumer);
    }

    public static void completeTask(IdpTask idpTask) {
        idpTask.completeSuccess();
    }

    public final void clearUnauthenticated() {
        Consumer currentConsumer = AppContextHolder.instance.getConsumerManager().currentConsumer();
        // Only a current consumer whose own auth type is UN_AUTH is removed; any other consumer is
        // kept.
        if (currentConsumer != null && currentConsumer.getAuthenticationParams().getAuthType().equals(AuthType.UN_AUTH)) {
            this.profile.removeConsumer(currentConsumer.getConsumerId());
        }
    }

    /**
     * The URL is resolved in order: the brand's 'idp' service URL, then the 'idp' preference
     * stored for the brand, then the 'asyncMessagingEnt' URL with its first 'msg' replaced by
     * 'idp'. For example, 'a.msg.b' yields 'a.idp.b'.
     */
    public final String resolveIdpUrl() {
        String idpUrl = store.getServiceUrl(brandId, "idp");

        if (TextUtils.isEmpty(idpUrl)) {
            idpUrl = PreferenceStore.getInstance().getString("idp", brandId, null);
        }
        if (TextUtils.isEmpty(idpUrl)) {
            idpUrl = store.getServiceUrl(brandId, "asyncMessagingEnt").replaceFirst("msg", "idp");
        }
        return idpUrl;
    }

    public final void completeSuccess() {
        BrandSettings brandSettings = this.store.getBrandSettings(this.brandId);
        if (brandSettings != null) {
            brandSettings.onIdpCompleted();
            // The foreground hook runs only when the executor provider reports that the brand is
            // not in the background.
            if (!ExecutorProvider.getInstance().isInBackground(this.brandId)) {
                brandSettings.onIdpCompletedInForeground();
            }
        }
        ConnectionTimings.endIdp();
        listener.onStart();
    }

    public final void updateSession(Consumer currentConsumer, Consumer nextConsumer) {
        String nextConsumerId = nextConsumer.getConsumerId();
        String currentConsumerId = currentConsumer.getConsumerId();
        MessagingFacade.getInstance().getManager().clearSession(brandId, currentConsumerId, nextConsumerId);
    }

}
