/*
 * Cordova plugin that shows a native date or month-year picker and sends the chosen date back over
 * the callback. execute records the callback and mode, parseOptions fills the start date and
 * optional min and max bounds, and showDatePicker or showMonthYearPicker builds a PickerDialog on
 * the UI thread. When a date is set, validateDate checks it against the bounds. An out-of-range
 * pick shows an alert, and closing the alert moves the picker to the nearest bound and reopens it.
 * dialogPending blocks a second picker while one is active, and dialogShowing mutes the picker's
 * dismiss listener while the alert is up.
 */
package uk.co.zaldarix.plugins;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.DatePicker;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class DatePickerPlugin extends CordovaPlugin {

    public Context activity;
    public PickerDialog pickerDialog;
    public AlertDialog alertDialog;
    public int day;
    public int month;
    public int year;
    public String mode;
    public CallbackContext callbackContext;
    public Date minDate, maxDate;

    public String minDateTitle, minDateMessage, maxDateTitle, maxDateMessage;

    /**
     * True from the moment a show is queued until a valid date is set, the picker is cancelled or
     * dismissed, or hide runs; while it is true, show requests do nothing and execute keeps the
     * earlier callback.
     */
    public boolean dialogPending = false;
    /**
     * True only while the validation alert is on screen.
     */
    public boolean dialogShowing = false;

    public DatePickerPlugin() {
        mode = "date";
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        Objects.toString(args);
        activity = cordova.getActivity();
        // A request made while a picker is pending keeps the first caller's callback, and "hide"
        // never replaces it.
        if (!dialogPending && !"hide".equals(action)) {
            this.callbackContext = callbackContext;
        }
        // Mode is overwritten for every action, hide and unknown ones included; the alert's
        // dismiss listener and onDateSet both read it.
        mode = action;

        switch (action) {
            case "date": {
                // parseOptions runs even when a picker is already pending, so new bounds apply to
                // the open picker's validation although no new dialog appears.
                parseOptions(args);
                showDatePicker(activity);
                break;
            }
            case "monthYear": {
                parseOptions(args);
                showMonthYearPicker(activity);
                break;
            }
            case "hide": {
                dismissDialog();
                break;
            }
            default: {
                // Unknown actions leave the callback untouched and report false to Cordova.
                return false;
            }
        }
        return true;
    }

    public final Date parseDate(String dateString) {
        // Bounds are read day first (UK order), whereas parseOptions splits the date option month
        // first.
        DateFormat df = new SimpleDateFormat("dd/MM/yyyyy", Locale.UK);
        Date date = null;

        try {
            date = df.parse(dateString);
        } catch (ParseException e) {
            e.getMessage();
        }

        // Returns null for a missing or unparseable value, which parseOptions treats as no bound.
        return date;
    }

    /**
     * Ensures the DatePicker is dismissed properly.
     */
    public final void dismissDialog() {
        // Only the dismissal is posted to the UI thread; dialogPending is cleared at once on the
        // calling thread, before the runnable runs.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Dismiss the Datepicker widget if it exists.
                if (pickerDialog != null) {
                    // Dismissing fires PickerDialog's dismiss listener, which calls e on the
                    // callback it captured unless the alert is showing; pickerDialog is not
                    // cleared, so it can be dismissed again later.
                    pickerDialog.dismiss();
                }

                // Dismiss the AlertDialog if it exists.
                if (alertDialog != null) {
                    alertDialog.dismiss();
                    alertDialog = null;
                }
            }
        };
        cordova.getActivity().runOnUiThread(runnable);

        dialogPending = false;
    }

    /**
     * Starts from today, then reads args[0].date as month/day/year: "03/15/2024" gives month 2
     * (Calendar months start at 0), day 15, year 2024. If args[0] or its date is missing, the
     * JSONException leaves today's date and keeps the bounds from the previous call.
     */
    public final void parseOptions(JSONArray args) {
        // Default to the current date.
        final Calendar currentDate = Calendar.getInstance();
        year = currentDate.get(Calendar.YEAR);
        month = currentDate.get(Calendar.MONTH);
        day = currentDate.get(Calendar.DAY_OF_MONTH);

        try {
            JSONObject options = args.getJSONObject(0);
            String dateString = options.getString("date");
            String[] parts = dateString.split("/");

            month = Integer.parseInt(parts[0]) - 1;
            day = Integer.parseInt(parts[1]);
            year = Integer.parseInt(parts[2]);

            minDate = parseDate(options.optString("minDate"));

            if (minDate != null) {
                // Once a bound parses, its title and message are required; if either is missing,
                // parsing stops here, so for minDate the maxDate field keeps its old value.
                minDateTitle = options.getString("minDateValidationTitle");
                minDateMessage = options.getString("minDateValidationMessage");
            }

            maxDate = parseDate(options.optString("maxDate"));

            if (maxDate != null) {
                maxDateTitle = options.getString("maxDateValidationTitle");
                maxDateMessage = options.getString("maxDateValidationMessage");
            }

        } catch (JSONException e) {
            e.getMessage();
        }
    }

    /**
     * DatePickerDialog whose listeners read and update the plugin's callback, mode and pending
     * flags.
     */
    public final class PickerDialog extends DatePickerDialog {

        public PickerDialog(Context context, int year, int month, int day) {
            super(
                    context,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int day) {
                            if (view.isShown()) {
                                // Builds local midnight of the picked day, matching how parseDate
                                // builds the bounds, so a pick equal to a bound compares as 0 and
                                // passes.
                                final Date selectedDate = new Date(year - 1900, month, day);

                                if (validateDate(selectedDate)) {
                                    // Sends year first with a 1-based month and no padding: 15
                                    // March 2024 becomes "2024/3/15", or "2024/3" in monthYear
                                    // mode.
                                    StringBuilder str = new StringBuilder().append(year).append("/").append(month + 1);

                                    if (!"monthYear".equalsIgnoreCase(mode)) {
                                        str.append("/").append(day);
                                    }

                                    callbackContext.g(str.toString());

                                    // An out-of-range pick leaves dialogPending set while the
                                    // alert is handled.
                                    dialogPending = false;
                                }
                            }
                        }
                    },
                    year,
                    month,
                    day
            );

            // Captured at construction, so the dismiss listener reports to the request that opened
            // this dialog even if callbackContext changes later; the pending flag is cleared only
            // when that request is still the current one.
            final CallbackContext callback = callbackContext;

            setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialogPending = false;
                    // Uses the current callbackContext field, not the captured one; cancelling
                    // also dismisses the dialog, so the dismiss listener runs too.
                    callbackContext.e();
                }
            });

            setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Skipped while the alert is up, because the picker closes after an
                    // out-of-range pick and the alert reopens it.
                    if (!dialogShowing) {
                        if (callback == callbackContext) {
                            dialogPending = false;
                        }
                        callback.e();
                    }
                }
            });
        }

        /**
         * True shows the calendar view and false shows spinners; both show methods pass false.
         */
        public void setCalendarMode(boolean mode) {
            getDatePicker().setCalendarViewShown(mode);
            getDatePicker().setSpinnersShown(!mode);
        }

        public void setDayFieldVisible(boolean visible) {
            final DatePicker datePicker = getDatePicker();
            // Looks up the platform's internal day-column id at runtime; if the id or the view is
            // not found, nothing changes.
            final int dayId = Resources.getSystem().getIdentifier(
                    "day",
                    "id",
                    "android"
            );

            if (dayId != 0) {
                final View dayField = (View) getDatePicker().findViewById(dayId);
                if (dayField != null) {
                    if (visible) {
                        dayField.setVisibility(View.VISIBLE);
                    } else {
                        dayField.setVisibility(View.GONE);
                        datePicker.setAccessibilityDelegate(
                                new View.AccessibilityDelegate() {
                                    @Override
                                    public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                                        event.getText().clear();
                                        // With the day column hidden, TalkBack reads month and
                                        // year: year 2024 with month index 2 builds "2024-3",
                                        // which is reformatted in the default locale, for example
                                        // "March-2024". On a parse failure the event text is left
                                        // empty.
                                        StringBuilder dateBuilder = new StringBuilder()
                                                .append(datePicker.getYear()).append('-').append(datePicker.getMonth() + 1);
                                        try {
                                            Date date = new SimpleDateFormat("yyyy-MM", Locale.ENGLISH).parse(dateBuilder.toString());
                                            SimpleDateFormat sdf = new SimpleDateFormat("MMMM-yyyy");
                                            String accessibleDate = sdf.format(date);
                                            event.getText().add(accessibleDate);
                                            return true;
                                        } catch (ParseException ignored) {
                                        }
                                        return true;
                                    }
                                }
                        );
                    }
                }
            }
        }

        public void setSelectedDate(Date selectedDate) {
            int year, month, day;
            Calendar cal = Calendar.getInstance();
            cal.setTime(selectedDate);

            year = cal.get(Calendar.YEAR);
            month = cal.get(Calendar.MONTH);
            day = cal.get(Calendar.DAY_OF_MONTH);

            // Moves the picker to the given date's year, month and day taken from a Calendar in
            // the default time zone.
            getDatePicker().updateDate(year, month, day);
        }
    }

    public final void showDatePicker(final Context context) {
        // Dialogs need to be show from ui thread
        if (!dialogPending) {
            // Set before posting, so a second request that arrives before the runnable runs is
            // also ignored.
            dialogPending = true;

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // The runnable reads year, month and day when it runs, and each show replaces
                    // pickerDialog, so dismissDialog reaches only the latest dialog.
                    pickerDialog = new PickerDialog(context, year, month, day);
                    pickerDialog.setCalendarMode(false);
                    pickerDialog.setDayFieldVisible(true);

                    pickerDialog.show();
                }
            };
            cordova.getActivity().runOnUiThread(runnable);
        }
    }

    public final void showMonthYearPicker(final Context context) {

        // Dialogs need to be show from ui thread.
        if (!dialogPending) {
            dialogPending = true;

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    pickerDialog = new PickerDialog(context, year, month, day);
                    pickerDialog.setCalendarMode(false);
                    // Hides the day column; onDateSet also leaves the day out in this mode.
                    pickerDialog.setDayFieldVisible(false);

                    pickerDialog.show();
                }
            };
            cordova.getActivity().runOnUiThread(runnable);
        }
    }

    public final boolean validateDate(final Date selectedDate) {
        boolean isSelectedDateValid = true;
        String title = "";
        String message = "";
        Date closestPotentialDate = new Date();

        // The min bound is checked first, and max only when min passes; both bounds are inclusive.
        if ((minDate != null) && (selectedDate.compareTo(minDate) < 0)) {
            isSelectedDateValid = false;
            title = minDateTitle;
            message = minDateMessage;
            // closestPotentialDate starts as now but is used only on failure, when it always holds
            // the breached bound.
            closestPotentialDate = minDate;
        }

        if (isSelectedDateValid) {
            if ((maxDate != null) && (selectedDate.compareTo(maxDate) > 0)) {
                isSelectedDateValid = false;
                title = maxDateTitle;
                message = maxDateMessage;
                closestPotentialDate = maxDate;
            }
        }

        if (!isSelectedDateValid) {
            // Form and display the alert dialog.
            final Date fallback = closestPotentialDate;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, 5);
            builder.setMessage(message).setTitle(title);
            builder.setPositiveButton(
                    "Ok",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Show the modal DatePicker after dismissing the alert dialog.
                            dialogShowing = false;
                            pickerDialog.setSelectedDate(fallback);
                            pickerDialog.show();
                            alertDialog = null;
                        }
                    }
            );

            builder.setOnDismissListener(
                    new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            dialogShowing = false;

                            // The default click listener also dismisses the alert dialog.
                            if (!mode.equals("hide")) {
                                // Only interact with the date picker if it wasn't hidden.
                                pickerDialog.setSelectedDate(fallback);
                                pickerDialog.show();
                            }
                            alertDialog = null;
                        }
                    }
            );

            alertDialog = builder.create();
            // Set before the alert shows so that the picker's dismiss listener, which fires after
            // onDateSet returns, does not report a result.
            dialogShowing = true;
            alertDialog.show();
        }
        return isSelectedDateValid;
    }
}
