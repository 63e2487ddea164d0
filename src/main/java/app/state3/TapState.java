/*
 * Three states, each pairing a visible flag with an interactive flag: CREATED is visible only,
 * ENABLED is both, DISABLED is interactive only. allStates builds a new array in declaration
 * order.
 */
package app.state3;

public enum TapState {
    CREATED(true, false),
    ENABLED(true, true),
    DISABLED(false, true);

    public boolean visible;
    public boolean interactive;

    TapState(boolean visible, boolean interactive) {
        this.visible = visible;
        this.interactive = interactive;
    }

    public static TapState[] allStates() {
        return new TapState[]{CREATED, ENABLED, DISABLED};
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isInteractive() {
        return interactive;
    }

}
