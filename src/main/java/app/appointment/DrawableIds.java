/*
 * Names the drawable resource id used as the appointment icon.
 */
package app.appointment;

import co.uk.Nationwide.Mobile.R;

class DrawableIds {

  static final int ICON = R.drawable.appointment;
}
