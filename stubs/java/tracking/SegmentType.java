// Stand-in for the APM agent's segment kinds (the agent is not in the project and no registry
// serves it), written from the project's calls (app/flow2/FlowTask, quabeLor/*): each kind with the
// code that a segment's event data ("et=") carries.
package tracking;

public enum SegmentType {
    ACTION_MANUAL(1),
    APP_START(2),
    DISPLAY(3),
    REDISPLAY(4);

    private final int code;

    SegmentType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
