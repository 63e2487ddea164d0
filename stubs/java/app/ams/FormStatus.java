// Stand-in for the chat SDK's secure-form status (the SDK class is not in the project; the SDK is
// not served by any registry), written from app.calendar.SecuredFormFragment's calls: how far the
// consumer got with a form that an agent offered.
package app.ams;

public class FormStatus {

    public enum Status {
        VIEWED,
        ERROR,
        ABORTED
    }
}
