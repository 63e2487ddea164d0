package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import co.uk.Nationwide.Mobile.R;

/**
 * Binding for appointment_week: one page of the week pager, a row of seven day views. The row is
 * the root itself.
 */
public final class AppointmentWeekBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout weekDaysLayout;

  private AppointmentWeekBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout weekDaysLayout) {
    this.rootView = rootView;
    this.weekDaysLayout = weekDaysLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppointmentWeekBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.appointment_week, null, false));
  }

  @NonNull
  public static AppointmentWeekBinding bind(@NonNull View rootView) {
    LinearLayout weekDaysLayout = (LinearLayout) rootView;
    return new AppointmentWeekBinding(weekDaysLayout, weekDaysLayout);
  }
}
