package app.jsonfilter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * Represents a token in an expression.
 * A token is what is created after splitting an expression. A token could be of the following types :
 *
 * <ol>
 *     <li>VARIABLE
 *       <ul>
 *         <li>A variable is represented by a token pattern like <code>@.valueName</code>,
 *         starting with a <code>@.</code></li>
 *         <li>Note: <code>@</code> represents the current object on which this JSON expression
 *         is being evaluated</li>
 *       </ul>
 *     </li>
 *     <li>VALUE
 *       <ul>
 *         <li>A value is represented by a string, numeric or boolean value</li>
 *         <li>Surrounding apostrophes of a string value are removed;
 *         i.e <code>'example_string'</code></li>
 *       </ul>
 *     </li>
 *     <li>OPERATOR
 *       <ul>
 *         <li>An operator represents an Operator Symbol
 *         @see Operator#isOperatorSymbol(String)</li>
 *       </ul>
 *     </li>
 * </ol>
 */
public final class Token {
  public final String value;
  public final TokenType type;

  public Token(final String v) {
    this.type = classify(v);
    switch (type) {
      case VARIABLE:
        // "@.price" becomes "price", which is the key passed to JSONObject.opt.
        value = v.replace("@.", "");
        break;
      case VALUE:
        // Only quotes at the ends are removed, e.g. "'abc'" becomes "abc".
        value = v.replaceAll("^'", "")
          .replaceAll("'$", "");
        break;
      default:
        value = v;
    }
  }

  public String getValue() {
    return value;
  }

  public final @NonNull TokenType classify(final @NonNull String tokenValue) {
    // The "@." prefix is checked before operator symbols, so anything starting with "@." is a
    // VARIABLE.
    if (tokenValue.startsWith("@.")) return TokenType.VARIABLE;
    if (Operator.isOperatorSymbol(tokenValue)) return TokenType.OPERATOR;
    return TokenType.VALUE;
  }

  public Object resolve(final JSONObject dataObject) {
    switch (type) {
      case VARIABLE:
        return dataObject.opt(getValue());
      case VALUE:
        return typedValue();
    }
    // OPERATOR tokens resolve to their symbol text.
    return getValue();
  }

  public boolean isOperatorToken() {
    return type == TokenType.OPERATOR;
  }

  @Override
  public @NonNull String toString() {
    return String.format("{%s: %s}", type, getValue());
  }

  public final @Nullable Object typedValue() {
    final String v = getValue();
    if (null == v) return null;

    // Numeric text is typed as a JSON number is read: an Integer when it fits, e.g. "8" becomes 8,
    // else a Long, or a Double when it has a fraction.
    if (v.matches("^[+-]?\\d+(\\.\\d+)?$")) {
      if (v.indexOf('.') >= 0) return Double.parseDouble(v);
      final long number = Long.parseLong(v);
      return number == (int) number ? (Object) (int) number : (Object) number;
    }

    // "true" and "false" become Booleans; this is how results pushed by JsonExpression become
    // AND/OR operands again.
    if (v.matches("^true|false$"))
      return Boolean.parseBoolean(v);

    return v;
  }

  public enum TokenType {
    OPERATOR, VARIABLE, VALUE;

    public static TokenType[] allTypes() {
      return new TokenType[] {OPERATOR, VARIABLE, VALUE};
    }
  }
}
