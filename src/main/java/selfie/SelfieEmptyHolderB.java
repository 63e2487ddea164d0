/*
 * Final class with no members and no state.
 */
package selfie;

public final class SelfieEmptyHolderB {
	
}
