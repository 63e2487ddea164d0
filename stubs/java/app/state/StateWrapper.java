// Stand-in for the chat SDK's monitoring parameters as messaging/MessagingFacade.connect hands them
// on (the SDK class is not in the project; the SDK is not served by any registry): the same
// app-install id as s8.r, under the name that the facade uses.
package app.state;

public class StateWrapper extends s8.r {
    public StateWrapper(String appInstallId) {
        super(appInstallId);
    }
}
