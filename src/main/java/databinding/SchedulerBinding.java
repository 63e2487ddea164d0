package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.evdedex.lpappointmentscheduler.views.LPAppointmentWeekView;

/**
 * Binding for appointment_scheduler: the header, the week pager with its chevrons, the slot list,
 * the picked slot and the close and confirm buttons.
 */
public final class SchedulerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView headerDate;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageButton nextWeekButton;

  @NonNull
  public final ImageButton prevWeekButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView selectedSlotText;

  @NonNull
  public final LPAppointmentWeekView weekView;

  private SchedulerBinding(@NonNull LinearLayout rootView, @NonNull Button closeButton,
      @NonNull Button confirmButton, @NonNull TextView headerDate, @NonNull TextView headerTitle,
      @NonNull ImageButton nextWeekButton, @NonNull ImageButton prevWeekButton,
      @NonNull RecyclerView recyclerView, @NonNull TextView selectedSlotText,
      @NonNull LPAppointmentWeekView weekView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.headerDate = headerDate;
    this.headerTitle = headerTitle;
    this.nextWeekButton = nextWeekButton;
    this.prevWeekButton = prevWeekButton;
    this.recyclerView = recyclerView;
    this.selectedSlotText = selectedSlotText;
    this.weekView = weekView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SchedulerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.closeButton;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }
      id = R.id.headerDate;
      TextView headerDate = ViewBindings.findChildViewById(rootView, id);
      if (headerDate == null) {
        break missingId;
      }
      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }
      id = R.id.nextWeekButton;
      ImageButton nextWeekButton = ViewBindings.findChildViewById(rootView, id);
      if (nextWeekButton == null) {
        break missingId;
      }
      id = R.id.prevWeekButton;
      ImageButton prevWeekButton = ViewBindings.findChildViewById(rootView, id);
      if (prevWeekButton == null) {
        break missingId;
      }
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.selectedSlotText;
      TextView selectedSlotText = ViewBindings.findChildViewById(rootView, id);
      if (selectedSlotText == null) {
        break missingId;
      }
      id = R.id.weekView;
      LPAppointmentWeekView weekView = ViewBindings.findChildViewById(rootView, id);
      if (weekView == null) {
        break missingId;
      }
      return new SchedulerBinding((LinearLayout) rootView, closeButton, confirmButton, headerDate,
          headerTitle, nextWeekButton, prevWeekButton, recyclerView, selectedSlotText, weekView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
