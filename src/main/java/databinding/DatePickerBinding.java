package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import co.uk.Nationwide.Mobile.R;
import com.evdedex.lpdatepicker.calendar.views.LPDateRangeCalendarView;

/**
 * Binding for date_picker_layout: the header, the selected dates, the month and year spinners,
 * the calendar and the two buttons that DatePickerFragment, DateRangeRenderer and SpinnerDateSync
 * use.
 */
public final class DatePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView header;

  @NonNull
  public final LinearLayout selectedDatesLayout;

  @NonNull
  public final ConstraintLayout datesConstraintLayout;

  @NonNull
  public final LinearLayout startDateLayout;

  @NonNull
  public final TextView startDateTextView;

  @NonNull
  public final TextView startWeekdayTextView;

  @NonNull
  public final TextView dateRangeSeparator;

  @NonNull
  public final LinearLayout endDateLayout;

  @NonNull
  public final TextView endDateTextView;

  @NonNull
  public final TextView endWeekdayTextView;

  @NonNull
  public final Spinner monthSpinner;

  @NonNull
  public final Spinner yearSpinner;

  @NonNull
  public final LPDateRangeCalendarView calendar;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  private DatePickerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView header,
      @NonNull LinearLayout selectedDatesLayout,
      @NonNull ConstraintLayout datesConstraintLayout,
      @NonNull LinearLayout startDateLayout,
      @NonNull TextView startDateTextView,
      @NonNull TextView startWeekdayTextView,
      @NonNull TextView dateRangeSeparator,
      @NonNull LinearLayout endDateLayout,
      @NonNull TextView endDateTextView,
      @NonNull TextView endWeekdayTextView,
      @NonNull Spinner monthSpinner,
      @NonNull Spinner yearSpinner,
      @NonNull LPDateRangeCalendarView calendar,
      @NonNull Button cancelButton,
      @NonNull Button confirmButton) {
    this.rootView = rootView;
    this.header = header;
    this.selectedDatesLayout = selectedDatesLayout;
    this.datesConstraintLayout = datesConstraintLayout;
    this.startDateLayout = startDateLayout;
    this.startDateTextView = startDateTextView;
    this.startWeekdayTextView = startWeekdayTextView;
    this.dateRangeSeparator = dateRangeSeparator;
    this.endDateLayout = endDateLayout;
    this.endDateTextView = endDateTextView;
    this.endWeekdayTextView = endWeekdayTextView;
    this.monthSpinner = monthSpinner;
    this.yearSpinner = yearSpinner;
    this.calendar = calendar;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.date_picker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatePickerBinding bind(@NonNull View rootView) {
    TextView header = rootView.findViewById(R.id.header);
    LinearLayout selectedDatesLayout = rootView.findViewById(R.id.selectedDatesLayout);
    ConstraintLayout datesConstraintLayout = rootView.findViewById(R.id.datesConstraintLayout);
    LinearLayout startDateLayout = rootView.findViewById(R.id.startDateLayout);
    TextView startDateTextView = rootView.findViewById(R.id.startDateTextView);
    TextView startWeekdayTextView = rootView.findViewById(R.id.startWeekdayTextView);
    TextView dateRangeSeparator = rootView.findViewById(R.id.dateRangeSeparator);
    LinearLayout endDateLayout = rootView.findViewById(R.id.endDateLayout);
    TextView endDateTextView = rootView.findViewById(R.id.endDateTextView);
    TextView endWeekdayTextView = rootView.findViewById(R.id.endWeekdayTextView);
    Spinner monthSpinner = rootView.findViewById(R.id.monthSpinner);
    Spinner yearSpinner = rootView.findViewById(R.id.yearSpinner);
    LPDateRangeCalendarView calendar = rootView.findViewById(R.id.calendar);
    Button cancelButton = rootView.findViewById(R.id.cancelButton);
    Button confirmButton = rootView.findViewById(R.id.confirmButton);
    for (View view : new View[] {header, selectedDatesLayout, datesConstraintLayout, startDateLayout, startDateTextView, startWeekdayTextView, dateRangeSeparator, endDateLayout, endDateTextView, endWeekdayTextView, monthSpinner, yearSpinner, calendar, cancelButton, confirmButton}) {
      if (view == null) {
        throw new NullPointerException("Missing required view in date_picker_layout");
      }
    }
    return new DatePickerBinding((LinearLayout) rootView, header, selectedDatesLayout, datesConstraintLayout, startDateLayout, startDateTextView, startWeekdayTextView, dateRangeSeparator, endDateLayout, endDateTextView, endWeekdayTextView, monthSpinner, yearSpinner, calendar, cancelButton, confirmButton);
  }
}
