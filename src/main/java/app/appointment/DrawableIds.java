package app.appointment;

class DrawableIds {

  /**
   * Drawable resource id for the appointment icon, shared within this package.
   */
  static final int ICON = R.drawable.appointment;
}
