package listener;

/**
 * Handed with a structured-content message to the quick-replies row that the message shows; it
 * receives the replies that the user picks.
 */
public interface QuickRepliesActionClickListener {
}
