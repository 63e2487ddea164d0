// Stand-in for the chat SDK's per-brand connector record (the SDK class is not in the project; the
// SDK is not served by any registry), written from app/conversation/UnAuthGetEngagementTask's calls:
// the connector id that an unauthenticated consumer's engagement gave the brand, kept by
// messaging.AccountRegistry.
package app.ams;

public class ConnectorInfo {
    private volatile String connectorId;

    public String getConnectorId() {
        return connectorId;
    }

    public void setConnectorId(String connectorId) {
        this.connectorId = connectorId;
    }
}
