// Stand-in for the chat SDK's connection dependencies contract (the SDK class is not in the project;
// the SDK is not served by any registry), written from app.ams.AmsConnection's implementation: the
// stores that app.task.ConnectionController builds the brand's connection tasks from.
package app.task;

import app.ams.ClientConfig;
import app.ams.ConnectionState;
import app.ams.ConsumerProvider;
import app.socket.ResponseHandlerFactory;
import app.store.AuthTokenStore;
import app.store.LocalStore;

public interface ConnectionDependencies {
    ClientConfig getClientConfig();

    ConsumerProvider getConsumerProvider();

    ResponseHandlerFactory getResponseHandlerFactory();

    AuthTokenStore getAuthTokenStore();

    ConnectionState getConnectionState();

    LocalStore getLocalStore();
}
