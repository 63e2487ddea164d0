/*
 * Names the resource id of the appointment timer background colour.
 */
package app.appointment;

import co.uk.Nationwide.Mobile.R;

class ColorIds {
  static final int BACKGROUND = R.color.appointment_timer_background;
}
