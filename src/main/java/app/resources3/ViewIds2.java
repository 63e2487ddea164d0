/*
 * Aliases four view identifiers from the generated R class for the input box, message list, send
 * button and conversation title, so these follow whatever the resource build assigns.
 */
package app.resources3;

import co.uk.Nationwide.Mobile.R;

public final class ViewIds2 {
  public static final int ID_INPUT = R.id.lp_messaging_ui_input_box;
  public static final int ID_LIST = R.id.lp_messaging_ui_messages_recycler_view;
  public static final int ID_SEND = R.id.lp_messaging_ui_button_send;
  public static final int ID_TITLE = R.id.lp_messaging_ui_conversation_title;
}
