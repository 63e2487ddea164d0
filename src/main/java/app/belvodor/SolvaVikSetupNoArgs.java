/*
 * An empty final class with no fields or methods.
 */
package app.belvodor;

public final class SolvaVikSetupNoArgs {
}
