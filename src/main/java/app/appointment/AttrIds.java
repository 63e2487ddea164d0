/*
 * Attribute id constants; both arrays hold the same single appointment timer style attribute.
 */
package app.appointment;

import co.uk.Nationwide.Mobile.R;

final class AttrIds {

  static final int NONE = 0;
  static final int[] ATTRS = new int[] {R.attr.appointmentTimerStyle};
  static final int[] ATTRS_DEFAULT = new int[] {R.attr.appointmentTimerStyle};
}
