package app.touch;

/**
 * One touch: the event where the finger went down and the event where it was lifted.
 */
public class TouchPoint {
    private final TapEvent startEvent;
    private final TapEvent endEvent;

    public TouchPoint(TapEvent startEvent, TapEvent endEvent) {
        this.startEvent = startEvent;
        this.endEvent = endEvent;
    }

    public TapEvent getStartEvent() {
        return startEvent;
    }

    public TapEvent getEndEvent() {
        return endEvent;
    }
}
