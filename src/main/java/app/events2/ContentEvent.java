/*
 * Three content event kinds; getAll returns them in declaration order.
 */
package app.events2;

public enum ContentEvent {
  CONTENT_ACTIONED,
  CONTENT_CLICKED,
  CONTENT_CALLBACK;


  public static ContentEvent[] getAll() {
    return new ContentEvent[]{CONTENT_ACTIONED, CONTENT_CLICKED, CONTENT_CALLBACK};
  }
}
