/*
 * Names the connection steps reported with chat errors; getAll returns a new array holding every
 * constant, deprecated ones included, in declaration order.
 */
package messaging;

public enum ConnectionEvent {
    CSDS, IDP, VALDERA_CONNECTORS, @Deprecated VERSION, OPEN_SOCKET, @Deprecated INVALID_CERTIFICATE, CLOSING_SOCKET, GET_ACTIVE_CONVERSATIONS, GET_PENDING_PRMSG;

    public static ConnectionEvent[] getAll() {
        ConnectionEvent[] types = new ConnectionEvent[]{
                CSDS, IDP, VALDERA_CONNECTORS, VERSION, OPEN_SOCKET, INVALID_CERTIFICATE, CLOSING_SOCKET, GET_ACTIVE_CONVERSATIONS, GET_PENDING_PRMSG
        };
        return types;
    }
}
