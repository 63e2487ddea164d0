// Stand-in for the chat SDK's task states (the SDK class is not in the project; the SDK is not
// served by any registry): a task or request has STARTED, or ended in SUCCESS or FAILURE.
package messaging;

public enum TaskState {
    STARTED,
    SUCCESS,
    FAILURE
}
