/*
 * Binds a repeat-frequency picker screen under a CoordinatorLayout. It holds an app bar and
 * toolbar plus a scroll view, a linear layout, a radio group, seven frequency radio buttons from
 * weekly to yearly and eight dividers. bind resolves all twenty child ids in a fixed order,
 * stopping at the first missing one and throwing with its resource name. Otherwise it passes the
 * root and the twenty views to the constructor in that same order. Each radio button is fetched
 * from the root directly, not through radioGroup, so the binding holds the buttons separately from
 * the group.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.radiobutton.MaterialRadioButton;

import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class RepeatFrequencyBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Filled from the view with id app_bar_layout, so the field name and the layout id differ.
   */
  @NonNull
  public final AppBarLayout appBar;

  /**
   * The divider numbers come from bind, which assigns them in the alphabetical order of their
   * divider_below_ ids: 1 four_week, 2 month, 3 repeat_every, 4 six_month, 5 three_month, 6
   * two_week, 7 week, 8 year.
   */
  @NonNull
  public final MaterialDivider divider1;

  @NonNull
  public final MaterialDivider divider2;

  @NonNull
  public final MaterialDivider divider3;

  @NonNull
  public final MaterialDivider divider4;

  @NonNull
  public final MaterialDivider divider5;

  @NonNull
  public final MaterialDivider divider6;

  @NonNull
  public final MaterialDivider divider7;

  @NonNull
  public final MaterialDivider divider8;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * The radio button fields use digits where their ids spell words. For example,
   * radiobutton_four_week fills radiobutton4Week and radiobutton_two_week fills radiobutton2Week,
   * and likewise for three and six months.
   */
  @NonNull
  public final MaterialRadioButton radiobutton4Week;

  @NonNull
  public final MaterialRadioButton radiobuttonMonth;

  @NonNull
  public final MaterialRadioButton radiobutton6Month;

  @NonNull
  public final MaterialRadioButton radiobutton3Month;

  @NonNull
  public final MaterialRadioButton radiobutton2Week;

  @NonNull
  public final MaterialRadioButton radiobuttonWeek;

  @NonNull
  public final MaterialRadioButton radiobuttonYear;

  @NonNull
  public final NestedScrollView scrollLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Argument order must match the call in bind exactly. Many parameters share a type, so swapping
   * two dividers or two radio buttons would still compile and bind the wrong views.
   */
  public RepeatFrequencyBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialDivider divider1, @NonNull MaterialDivider divider2,
      @NonNull MaterialDivider divider3, @NonNull MaterialDivider divider4,
      @NonNull MaterialDivider divider5, @NonNull MaterialDivider divider6,
      @NonNull MaterialDivider divider7, @NonNull MaterialDivider divider8,
      @NonNull LinearLayout linearLayout, @NonNull RadioGroup radioGroup,
      @NonNull MaterialRadioButton radiobutton4Week, @NonNull MaterialRadioButton radiobuttonMonth,
      @NonNull MaterialRadioButton radiobutton6Month, @NonNull MaterialRadioButton radiobutton3Month,
      @NonNull MaterialRadioButton radiobutton2Week, @NonNull MaterialRadioButton radiobuttonWeek,
      @NonNull MaterialRadioButton radiobuttonYear, @NonNull NestedScrollView scrollLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.divider7 = divider7;
    this.divider8 = divider8;
    this.linearLayout = linearLayout;
    this.radioGroup = radioGroup;
    this.radiobutton4Week = radiobutton4Week;
    this.radiobuttonMonth = radiobuttonMonth;
    this.radiobutton6Month = radiobutton6Month;
    this.radiobutton3Month = radiobutton3Month;
    this.radiobutton2Week = radiobutton2Week;
    this.radiobuttonWeek = radiobuttonWeek;
    this.radiobuttonYear = radiobuttonYear;
    this.scrollLayout = scrollLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Expects a CoordinatorLayout root holding all twenty ids. When several are absent, the error
   * names only the earliest in lookup order; for example, divider_below_month is named when
   * app_bar_layout and divider_below_four_week were found.
   */
  @NonNull
  public static RepeatFrequencyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.divider_below_four_week;
      MaterialDivider divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider_below_month;
      MaterialDivider divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider_below_repeat_every;
      MaterialDivider divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider_below_six_month;
      MaterialDivider divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.divider_below_three_month;
      MaterialDivider divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.divider_below_two_week;
      MaterialDivider divider6 = ViewBindings.findChildViewById(rootView, id);
      if (divider6 == null) {
        break missingId;
      }

      id = R.id.divider_below_week;
      MaterialDivider divider7 = ViewBindings.findChildViewById(rootView, id);
      if (divider7 == null) {
        break missingId;
      }

      id = R.id.divider_below_year;
      MaterialDivider divider8 = ViewBindings.findChildViewById(rootView, id);
      if (divider8 == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // Button lookups also follow alphabetical id order, which is why month sits between four
      // week and six month in the constructor call.
      id = R.id.radiobutton_four_week;
      MaterialRadioButton radiobutton4Week = ViewBindings.findChildViewById(rootView, id);
      if (radiobutton4Week == null) {
        break missingId;
      }

      id = R.id.radiobutton_month;
      MaterialRadioButton radiobuttonMonth = ViewBindings.findChildViewById(rootView, id);
      if (radiobuttonMonth == null) {
        break missingId;
      }

      id = R.id.radiobutton_six_month;
      MaterialRadioButton radiobutton6Month = ViewBindings.findChildViewById(rootView, id);
      if (radiobutton6Month == null) {
        break missingId;
      }

      id = R.id.radiobutton_three_month;
      MaterialRadioButton radiobutton3Month = ViewBindings.findChildViewById(rootView, id);
      if (radiobutton3Month == null) {
        break missingId;
      }

      id = R.id.radiobutton_two_week;
      MaterialRadioButton radiobutton2Week = ViewBindings.findChildViewById(rootView, id);
      if (radiobutton2Week == null) {
        break missingId;
      }

      id = R.id.radiobutton_week;
      MaterialRadioButton radiobuttonWeek = ViewBindings.findChildViewById(rootView, id);
      if (radiobuttonWeek == null) {
        break missingId;
      }

      id = R.id.radiobutton_year;
      MaterialRadioButton radiobuttonYear = ViewBindings.findChildViewById(rootView, id);
      if (radiobuttonYear == null) {
        break missingId;
      }

      id = R.id.scroll_layout;
      NestedScrollView scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The arguments mirror the constructor signature: appBar, divider1 to divider8, linearLayout
      // and radioGroup come first. The seven buttons follow in lookup order (four week, month, six
      // month, three month, two week, week, year), then scrollLayout and toolbar.
      return new RepeatFrequencyBinding((CoordinatorLayout) rootView, appBar, divider1, divider2,
          divider3, divider4, divider5, divider6, divider7, divider8, linearLayout, radioGroup,
          radiobutton4Week, radiobuttonMonth, radiobutton6Month, radiobutton3Month, radiobutton2Week,
          radiobuttonWeek, radiobuttonYear, scrollLayout, toolbar);
    }
    // Reached only through a break, with id still holding the failing lookup. getResourceName
    // gives that id's full package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
