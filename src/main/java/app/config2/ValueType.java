/*
 * Kinds of configuration value; allValues returns a fresh array in declaration order.
 */
package app.config2;

public enum ValueType {
	Integer, Boolean, Dimension, String;

	public static ValueType[] allValues() {
		return new ValueType[]{Integer, Boolean, Dimension, String};
	}
}
