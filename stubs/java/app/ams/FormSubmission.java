// Stand-in for the chat SDK's secure-form model as the agent's form row reads it (the SDK class is
// not in the project; the SDK is not served by any registry), written from
// app.agent.view.InvitationViewHolder's calls: the form's dialog and how far the consumer got with
// it. app.ams.Form, the form that MessageStore keeps, is one.
package app.ams;

public abstract class FormSubmission {

    public enum FormState {
        READY,
        VIEWED,
        SUBMITTED,
        EXPIRED,
        ERROR,
        ABORTED
    }

    public abstract String getDialogId();

    public abstract FormState getState();
}
