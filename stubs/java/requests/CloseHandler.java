// Stand-in for the APM agent's request close callback (the agent is not in the project and no
// registry serves it), written from the project's calls (app/flow2/FlowRequest): told when a
// tracked request is left or finished.
package requests;

public interface CloseHandler {
    void onClose();

    void onFinishClose();
}
