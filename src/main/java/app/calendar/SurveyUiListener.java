/*
 * Callback interface for survey UI events: progress, errors, messages, results, visibility
 * changes, completion, and user actions such as close, retry and cancel. The nested adapter
 * implements every method with an empty body, so a caller can subclass it and override only the
 * events it handles.
 */
package app.calendar;

import androidx.annotation.StringRes;

public interface SurveyUiListener {
    void onProgress(int step, int total);
    void onError(String message, int action);
    /**
     * Takes a string resource id rather than text, unlike onError and onFinished, which take a
     * String.
     */
    void onMessage(@StringRes int message);
    void onResult(boolean allowed, String reason);
    void onVisibility(boolean visible);
    void onFinished(boolean success, String message);
    void onShown();
    void onClose();
    void onRetry();
    void onCancel();

    class NoOpAdapter implements SurveyUiListener {
        @Override public void onProgress(int step, int total) {}
        @Override public void onError(String message, int action) {}
        @Override public void onMessage(int message) {}
        @Override public void onResult(boolean allowed, String reason) {}
        @Override public void onVisibility(boolean visible) {}
        @Override public void onFinished(boolean success, String message) {}
        @Override public void onShown() {}
        @Override public void onClose() {}
        @Override public void onRetry() {}
        @Override public void onCancel() {}
    }
}
