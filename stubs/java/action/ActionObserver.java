// Stand-in for the APM agent's action observer (the agent is not in the project and no registry
// serves it), written from the project's calls (quabeLor/AppStartActionObserver): what handles an
// action once it has ended.
package action;

public interface ActionObserver {
    void handle(Action action);
}
