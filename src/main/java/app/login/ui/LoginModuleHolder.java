/*
 * An empty final class with no fields or methods.
 */
package app.login.ui;

public final class LoginModuleHolder {
}
