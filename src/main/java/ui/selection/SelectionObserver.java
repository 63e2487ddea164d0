package ui.selection;

/**
 * Told when the chat list enters and leaves selection mode (multi-select of messages).
 */
public interface SelectionObserver {
    void onSelectionStarted();

    void onSelectionEnded();
}
