package app.jsonfilter;

import java.util.Collection;
import java.util.Stack;

import org.json.JSONObject;

/**
 * An abstract representation of expressions like
 *
 * <pre>
 *         <code>$[?(@.price==8)]</code>
 *     </pre>
 *
 *  This class will take a JSONObject and return a boolean denoting
 *  whether or not this JSONObject satisfies the expression
 */
public final class JsonExpression {
  public final Collection<Token> tokens;

  public JsonExpression(final Collection<Token> tokens) {
    this.tokens = tokens;
  }

  /** Given a JSONObject, return whether or not it satisfies the compiled expression */
  public boolean evaluate(JSONObject object) {
    if (null == tokens || tokens.isEmpty()) return false;

    // Postfix evaluation: operands are pushed as they come, and each operator pops two operands
    // and pushes its result back.
    final Stack<Token> stack = new Stack<>();
    for (Token t : tokens) {
      if (t.isOperatorToken()) {
        // The right operand is on top in postfix order, so it is popped first; swapping the pops
        // would invert ">" and "<" and the regex/input order of ".test".
        final Token right = stack.pop();
        final Token left = stack.pop();
        final boolean result =
                Operator.functionFor(t.getValue()).apply(left.resolve(object), right.resolve(object));
        // The result goes back as a "true"/"false" VALUE token, which resolve turns into a Boolean
        // for AND/OR.
        stack.push(new Token(Boolean.toString(result)));
      } else {
        stack.push(t);
      }
    }
    if (stack.isEmpty()) throw new IllegalStateException("Evaluation stack is empty");

    final Token lastToken = stack.pop();
    final Object value = lastToken.resolve(object);
    // A well-formed expression leaves exactly one Boolean on the stack.
    if (!stack.isEmpty() || !(value instanceof Boolean))
      throw new IllegalStateException("Unexpected token found on evaluation stack");

    return (Boolean) value;
  }
}
