/*
 * Defines the binary operators a filter supports, each pairing a symbol with a BinaryTest. The
 * static OPERATORS map, built from values(), lets ExpressionParser and Token recognise symbols and
 * lets JsonExpression fetch the test to apply to two resolved operands. Every test first calls
 * checkOperands, so null operands, operands of the wrong type or operands of two different classes
 * raise IllegalStateException instead of yielding false.
 */
package app.jsonfilter;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import app.util5.ObjectUtils;

/**
 * This enum represents all the operators supported in our JSON Compiler
 * Each Operator in the list holds a function that can be used to perform operation
 * using that operator
 */
public enum Operator {
  EQUALS (
    "==",
    (x, y) -> {
      checkOperands(x, y, Object.class);
      return ObjectUtils.objectsEqual(x, y);
    }
  ),
  GREATER_THAN (
    ">",
    (element, value) -> {
      checkOperands(element, value, Comparable.class);
      // Raw compareTo is usable because checkOperands has already required both operands to share
      // one class, so an Integer 8 is never compared with a Long or Double.
      return ((Comparable) element).compareTo(value) > 0;
    }
  ),
  GREATER_THAN_OR_EQUALS (
    ">=",
    (element, value) -> {
      checkOperands(element, value, Comparable.class);
      // Greater than -1 means compareTo returned zero or more, which is greater-or-equal; likewise
      // "< 1" below means zero or less.
      return ((Comparable) element).compareTo(value) > -1;
    }
  ),
  LESSER_THAN (
    "<",
    (element, value) -> {
      checkOperands(element, value, Comparable.class);
      return ((Comparable) element).compareTo(value) < 0;
    }
  ),
  LESSER_THAN_OR_EQUALS (
    "<=",
    (element, value) -> {
      checkOperands(element, value, Comparable.class);
      return ((Comparable) element).compareTo(value) < 1;
    }
  ),
  AND (
    "&&",
    (x, y) -> {
      checkOperands(x, y, Boolean.class);
      return Boolean.logicalAnd((Boolean) x, (Boolean) y);
    }
  ),
  OR (
    "||",
    (x, y) -> {
      checkOperands(x, y, Boolean.class);
      return Boolean.logicalOr((Boolean) x, (Boolean) y);
    }
  ),
  CASE_SENSITIVE_MATCH (
    ".test",
    (regex, input) -> {
      checkOperands(regex, input, String.class);
      // The regex literal's slashes become .* because matches() needs the whole input to match, so
      // /ab/ becomes .*ab.* and accepts "xaby".
      final String sanitizedExpression = ((String) regex)
        .replaceAll("^/", ".*")
        .replaceAll("/$",".*");
      return Pattern.compile(sanitizedExpression).matcher((String) input).matches();
    }
  ),
  CASE_INSENSITIVE_MATCH (
    "i.test",
    (regex, input) -> {
      checkOperands(regex, input, String.class);
      final String sanitizedExpression = ((String) regex)
        .replaceAll("^/", ".*")
        .replaceAll("/$",".*");
      return Pattern.compile(sanitizedExpression, Pattern.CASE_INSENSITIVE).matcher((String) input).matches();
    }
  );

  /** Functional interface to represent the tests */
  @FunctionalInterface
  public interface BinaryTest {
    boolean apply(Object firstOperand, Object secondOperand);
  }

  public static Operator[] allOperators() {
    return new Operator[] {
      EQUALS,
      GREATER_THAN,
      GREATER_THAN_OR_EQUALS,
      LESSER_THAN,
      LESSER_THAN_OR_EQUALS,
      AND,
      OR,
      CASE_SENSITIVE_MATCH,
      CASE_INSENSITIVE_MATCH
    }; }

  /** Checks if the operands are of the type T or raises an exception */
  public static void checkOperands(Object op1, Object op2, Class<?> type)
  {
    // Nulls are rejected first because the messages below call getClass on both operands.
    if (null == op1
            || null == op2) throw new IllegalStateException("Values cannot be null");
    if (!type.isInstance(op1) || !type.isInstance(op2)) throw new IllegalStateException(
            "Values must be of type Comparable. Instead got " + op1.getClass() + " and " + op2.getClass());
    // Requires exact class equality: an Integer and a Long both pass the Comparable check but fail
    // here.
    if (op1.getClass() != op2.getClass()) throw new IllegalStateException(
            "Values must be of same type. Instead got " + op1.getClass() + " and " + op2.getClass());
  }

  public static @NonNull BinaryTest functionFor(final String operatorSymbol) {
    if (!Operator.isOperatorSymbol(operatorSymbol))
      throw new RuntimeException("Unexpected operator " + operatorSymbol);

    // Cannot return null, because the symbol was checked against the same map above.
    return Operator.OPERATORS.get(operatorSymbol);
  }

  /** Precedence of Operators, higher number represents Higher priority */
  public static int precedence(final @NonNull String s) {
    // Comparison and match operators get the default 4, binding tighter than && (3), which binds
    // tighter than || (2). So @.a==1 || @.b==2 && @.c==3 becomes the postfix a 1 == b 2 == c 3 ==
    // && ||.
    switch (s) {
      case "&&":
        return 3;
      case "||":
        return 2;
      case "(":
      case ")":
        return 1;
    }
    return 4;
  }

  public static boolean isOperatorSymbol(final String symbol) { return OPERATORS.containsKey(symbol); }

  public final String symbol;
  public final BinaryTest function;

  Operator(final String symbol, final BinaryTest function) {
    this.symbol = symbol;
    this.function = function;
  }

  public static final Map<String, BinaryTest> OPERATORS;
  static {
    final Map<String, BinaryTest> map = new HashMap<>();
    for (Operator o : values()) {
      // Keyed by symbol, so ".test" and "i.test" are separate entries; this runs after every
      // constant is constructed.
      map.put(o.symbol, o.function);
    }
    OPERATORS = Collections.unmodifiableMap(map);
  }
}
