/*
 * Compiles the filter expression once, in the constructor. Filtering then keeps, in input order,
 * each object of a JSONArray for which that expression evaluates to true. The root expression "$"
 * instead wraps the whole input array as the single element of a new array.
 */
package app.jsonfilter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A class to filter JSONObjects given a filter JsonExpression
 * @see JsonExpression
 */
public final class JsonFilter {
  public static final JSONArray EMPTY_ARRAY = new JSONArray();

  public final boolean isRoot;
  public final JsonExpression expression;

  public JsonFilter(final String jsonExpression) {
    isRoot = "$".equals(jsonExpression);
    expression = ExpressionParser.compile(jsonExpression);
  }

  public JSONArray filter(final JSONArray array) throws JSONException {
    // Null or empty input returns the shared EMPTY_ARRAY instance, not a new array.
    if (array == null || array.length() == 0) return EMPTY_ARRAY;
    if (isRoot) return new JSONArray().put(array);

    JSONArray result = new JSONArray();
    JSONObject json = null;
    for (int i = 0; i < array.length(); i++) {
      // getJSONObject throws JSONException when an element is not an object.
      json = array.getJSONObject(i);
      if (expression.evaluate(json)) result.put(json);
    }

    return result;
  }
}
