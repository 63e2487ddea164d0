/*
 * Callback pair for a survey being shown and later dismissed.
 */
package app.calendar;

public interface SurveyListener {

    void onShow();

    void onDismiss();
}
