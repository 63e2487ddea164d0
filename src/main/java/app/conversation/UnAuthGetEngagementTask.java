/*
 * Makes sure an unauthenticated brand has a connector id before connecting. Other auth types skip
 * straight to onStart. For UN_AUTH the monitoring facade must be ready. When neither the
 * monitoring cache nor the stored connector info holds an id, an engagement is fetched and the
 * first engagement's connector id is stored. Missing auth params, an unready facade, a fetch error
 * or a null in the result end the task with an IDP error; every other path ends in onStart.
 */
package app.conversation;

import android.text.TextUtils;

import app.ams.ConnectorInfo;
import app.auth.AuthParams;
import app.auth.AuthType;
import app.callbacks2.EngagementCallback;
import app.callbacks2.MonitoringErrorType;
import app.core.AppContextHolder;
import app.engagement.ConsumerIdentity;
import app.engagement.EngagementInfo;
import monitoring.result.EngagementResult;
import errors.ErrorCode;
import app.logging2.EvdeDexLog;
import monitoring.MonitoringFacade;
import monitoring2.MonitoringParamsCache;
import app.store.AuthTokenStore;

import java.util.Collections;
import java.util.List;

import messaging.ConnectionEvent;
import messaging.FailureReason;

public class UnAuthGetEngagementTask extends AbstractTask {

    /**
     * Supplies the brand's auth params and connector info.
     */
    public AuthTokenStore brandConfig;

    public UnAuthGetEngagementTask(final AuthTokenStore brandConfig) {
        this.brandConfig = brandConfig;
    }

    @Override
    public String getTaskName() {
        return "UnAuthGetEngagementTask";
    }

    @Override
    public void execute() {
        AuthParams authParams = brandConfig.getAuthParams(brandId);
        if (authParams != null) {
            EvdeDexLog.instance.debug("UnAuthGetEngagementTask", "Running GetEngagement task, relevant only if auth type is UnAuth. current type: " + authParams.getAuthType());
            // Auth types other than UN_AUTH need no connector id here, so the task just continues.
            if (authParams.getAuthType() != AuthType.UN_AUTH) {
                listener.onStart();
                return;
            }

            MonitoringFacade monitoringFacade = MonitoringFacade.INSTANCE;
            // Checked before needsConnectorIdRefresh, which reads the monitoring engine's config.
            if (monitoringFacade.isReady()) {
                if (needsConnectorIdRefresh()) {
                    // The fetch uses a fresh ConsumerIdentity, two null arguments and false.
                    monitoringFacade.fetchEngagement(AppContextHolder.instance.getContext(),
                            Collections.singletonList(new ConsumerIdentity()), null,
                            null, new EngagementCallback() {
                        @Override
                        public void onSuccess(EngagementResult engagementResult) {
                            try {
                                List<EngagementInfo> engagements = engagementResult.getEngagements();
                                // An empty engagement list still continues with onStart and leaves
                                // the stored connector id as it was.
                                if (!engagements
                                        .isEmpty()) {
                                    // Only the first engagement is used; any others are ignored.
                                    EngagementInfo engagementInfo = engagements
                                            .get(0);
                                    String connectorId = engagementInfo.getConnectorId();
                                    ConnectorInfo connectorInfo = brandConfig.getConnectorInfo(brandId);
                                    // Without stored connector info the fetched id is dropped, but
                                    // the task still continues.
                                    if (connectorInfo != null){
                                        connectorInfo.setConnectorId(connectorId);
                                    }
                                }
                                listener.onStart();
                            } catch (NullPointerException e) {
                                listener.onError(ConnectionEvent.IDP, FailureReason.IDP, e);
                            }
                        }

                        @Override
                        public void onError(MonitoringErrorType engagementRequest,
                                            Exception ex) {
                            listener.onError(ConnectionEvent.IDP, FailureReason.IDP, ex);
                        }
                    }, false);
                } else {
                    EvdeDexLog.instance.debug("UnAuthGetEngagementTask", "Type is UnAuth and we already have connector id");
                    listener.onStart();
                }
            } else {
                Exception ex = new Exception(brandId + ": UnAuth flow, monitoring isn't initialized. Are you missing 'app install id' in EvdeDex.init? ");
                EvdeDexLog.instance.error("UnAuthGetEngagementTask", ErrorCode.ERR_000000D8, "MonitoringFactory is not initialized.", ex);
                listener.onError(ConnectionEvent.IDP, FailureReason.IDP, ex);
            }
        }
        else {
            EvdeDexLog.instance.debug("UnAuthGetEngagementTask", "getLPAuthenticationParams: getLPAuthenticationParams returns null for brand with id: " + brandId);
            // Missing auth params are reported as an IDP error carrying a new
            // NullPointerException.
            listener.onError(ConnectionEvent.IDP, FailureReason.IDP, new NullPointerException());
        }
    }

    public final boolean needsConnectorIdRefresh() {
        // the connector id may come from the monitoring engine or from the stored connector info;
        // a connector id from the monitoring engine is copied into the stored one
        MonitoringParamsCache monitoringParamsCache = MonitoringFacade.INSTANCE.getEngine().getConfig();
        // A null monitoring config is handled like a config with no connector id.
        String connectorIdInCache = monitoringParamsCache != null ? monitoringParamsCache.getConnectorId() : null;
        ConnectorInfo connectorInfo = brandConfig.getConnectorInfo(brandId);
        // With no stored connector info a fetch is always requested, even if the cache holds an
        // id.
        if (connectorInfo == null){
            return true;
        }
        // With no cached id, a fetch is needed only if the stored id is null or empty; for
        // example, "" gives true and "c7" gives false.
        if (connectorIdInCache == null) {
            return TextUtils.isEmpty(connectorInfo.getConnectorId());
        }
        else{
            // A cached id such as "c7" overwrites the stored one, and no fetch is needed.
            connectorInfo.setConnectorId(connectorIdInCache);
            return false;
        }
    }
}
