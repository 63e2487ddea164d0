package app.profile;

/**
 * Told when the answers given so far change whether the feedback can be submitted.
 */
public interface ProfileListener {
    void updateSubmitButton(boolean canSubmit);
}
