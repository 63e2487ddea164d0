package app.jsonfilter;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A class that parses expressions and returns a compiled JsonExpression instance.
 * @see JsonExpression
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public final class ExpressionParser {
  /**
   * Converting infix expression to postfix expression or Reverse Polish Notation
   * using Dijkstra's Shunting Yard Algorithm
   */
  public static @NonNull Collection<Token> toPostfix(@NonNull Collection<String> expression)
  {
    // Tokens come out in postfix order, e.g. "@.a == 1 && @.b == 2" gives "@.a 1 == @.b 2 == &&".
    final Collection<Token> result = new ArrayList<>();
    final Stack<String> stack = new Stack<>();

    for (String token : expression) {
      // If token is an operator
      if (Operator.isOperatorSymbol(token)) {
        // While stack is not empty AND Stack-top is not left-parenthesis
        // AND stack-top has higher or equal precedence
        while (!stack.isEmpty() &&
          !stack.peek().equals("(") &&
          Operator.precedence(token) <= Operator.precedence(stack.peek())){
          // Pop from stack, and add it to the result
          result.add(new Token(stack.pop()));
        }
        // Push current operator to stack
        stack.push(token);
      }
      else if (token.equals("(")) {
        stack.push(token);
      }
      else if (token.equals(")")) {
        // Until stack top is left-parenthesis
        while (!stack.isEmpty() && !stack.peek().equals("("))
          // Pop from stack, and add it to the result
          result.add(new Token(stack.pop()));

        // Also pop the left parenthesis
        stack.pop();
      }
      // If token is a operand, just push it to the result
      else
        result.add(new Token(token));
    }

    // Finally empty the stack to the result
    while (!stack.isEmpty()) result.add(new Token(stack.pop()));

    return Collections.unmodifiableCollection(result);
  }

  // Returns 0 when the comparison alternative matched (groups 1-3) and 4 when the regex
  // alternative matched (groups 5-7); group 4 is the inner string-literal group. Callers add 1-3
  // to reach lhs, op and rhs.
  public static int groupIndex(final @NonNull Matcher matcher) {
    for (int index = 1; index < matcher.groupCount(); index++)
      if (matcher.group(index) != null) return index - 1;

    return 0;
  }

  public static @NonNull JsonExpression compile(final String jsonExpression) {
    // A bare "$" compiles to "true == true", so every object passes.
    if ("$".equals(jsonExpression))
      return new JsonExpression(Arrays.asList(new Token("true"), new Token("=="), new Token("true")));

    // Validating Expression by testing if it matches a given json query pattern
    validate(jsonExpression);

    // Strips the "$[?(" and ")]" wrapper so that only the condition is tokenized, e.g.
    // "$[?(@.price==8)]" becomes "@.price==8".
    return new JsonExpression(
      toPostfix(tokenize(jsonExpression.replace("$[?(", "").replace(")]", "")))
    );
  }

  public static @NonNull Collection<String> tokenize(String expression)
  {
    // The first alternative matches "@.field" plus a comparison and a quoted string or digits. The
    // second matches "/regex/" plus "test" or "i.test" plus "(@.field)".
    final Pattern COMPARISON_OR_REGEX_MATCHER = Pattern.compile(
      "(@\\.\\w+)(==|<|>|<=|>=)('([^'\\\\]|\\\\.|\\\\\\n)*'|\\d+)|(\\(?\\/.*?\\/)(i?\\.test)(\\(@\\.\\w+\\))");

    final Collection<String> tokens = new ArrayList<>();
    Matcher matcher = COMPARISON_OR_REGEX_MATCHER.matcher(expression);
    int previousEndIndex = 0;

    while (matcher.find()) {
      int groupIndex = groupIndex(matcher);
      String lhs = matcher.group(1 + groupIndex);
      String op = matcher.group(2 + groupIndex);
      // Removes the parentheses of "(@.field)" so the right side becomes a VARIABLE token.
      String rhs = matcher.group(3 + groupIndex)
        .replaceAll("^\\(", "")
        .replaceAll("\\)$", "");

      // Add all tokens preceding this match
      String[] previousTokens = expression
        .substring(previousEndIndex, matcher.start())
        .replaceAll("\\s+", " ")
        .split(" ");
      for (String x : previousTokens) if (x != null && !x.isEmpty()) tokens.add(x);

      // Finding a match, add the lhs, op and rhs to the tokens
      tokens.add(lhs);
      // For regex matches the regex is lhs and the field is rhs, matching the (regex, input) order
      // of the match operators.
      tokens.add(op);
      tokens.add(rhs);
      previousEndIndex = matcher.end();
    }

    // Adding any tokens left behind
    String[] remainingTokens = expression
      .substring(previousEndIndex)
      .replaceAll("\\s+", " ")
      .split(" ");
    for (String x : remainingTokens) if (x != null && !x.isEmpty()) tokens.add(x);

    return Collections.unmodifiableCollection(tokens);
  }

  /** Validate a jsonPath expression */
  public static void validate(@NonNull final String jsonExpression) {
    // Only the wrapper is checked here; the condition itself is not validated.
    if (!jsonExpression.startsWith("$[?(") || !jsonExpression.endsWith(")]"))
      throw new RuntimeException("Invalid Expression, must be of an array");
  }
}
