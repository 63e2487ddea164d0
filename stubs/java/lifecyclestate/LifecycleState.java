// Stand-in for the APM agent's activity lifecycle states (the agent is not in the project and no
// registry serves it), written from the project's calls (quabeLor/DisplaySegmentFactory,
// app/flow2/FlowHandler, lifecyclecallbacks/*): the states at which a screen's display is timed.
package lifecyclestate;

public enum LifecycleState {
    ON_CREATE,
    ON_START,
    ON_RESUME
}
