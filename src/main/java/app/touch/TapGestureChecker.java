package app.touch;

import app.config.TapConfig;

/**
 * Checks basis for a valid tap gesture.
 */
public class TapGestureChecker {

    public final TapConfig config;

    public TapGestureChecker(TapConfig config) {
        this.config = config;
    }

    // finds out whether the touch slop was exceeded (indicating that the user has dragged the finger a bit)
    public boolean isTapSlopExceeded(TouchPoint fromEvent, TouchPoint currentEvent) {
        // Both points are compared by their start events, not by where the current touch ended.
        float dX = currentEvent.getStartEvent().getX() - fromEvent.getStartEvent().getX();
        float dY = currentEvent.getStartEvent().getY() - fromEvent.getStartEvent().getY();
        return dX * dX + dY * dY > config.getTouchSlop() * config.getTouchSlop(); // compare squared with squared
    }


    /**
     * Checks if the touch was held long enough for a long click event to be triggered.
     *
     * @param touched touch whose start and end events are compared.
     * @return true if long click occurred, false otherwise.
     */
    public boolean isHeldLongEnough(TouchPoint touched) {
        // Strictly greater: a hold exactly equal to the long-press timeout does not count.
        return (touched.getEndEvent().getTimestamp() - touched.getStartEvent().getTimestamp()) > config.getLongPressTimeout();
    }


    public boolean isTimedOut(TouchPoint startEvent, long currentTime) {
        // Measured from the end of the earlier touch; a gap equal to the tap timeout is not yet
        // timed out.
        return currentTime - startEvent.getEndEvent().getTimestamp() > config.getTapTimeout();
    }


    public boolean isTimedOutAt(TouchPoint startEvent, TouchPoint finalPoint) {
        // The gap runs from the first touch's end to the second touch's start.
        return isTimedOut(startEvent, finalPoint.getStartEvent().getTimestamp());
    }

    public boolean hasEnoughPointers(int pointerCount) {
        // Inclusive: exactly the minimum pointer count passes.
        return pointerCount >= config.getMinPointerCount();
    }
}
