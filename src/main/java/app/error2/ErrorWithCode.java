/*
 * Checked exception that carries an integer code next to its message, with an optional cause. Both
 * constructors pass the message through Preconditions.checkNotEmpty, so a null or empty message
 * throws instead of building the error.
 */
package app.error2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Preconditions;

public class ErrorWithCode extends Exception {
	public final int code;

	@KeepForSdk
	public ErrorWithCode(@NonNull String message, int code) {
		super(Preconditions.checkNotEmpty(message, "Provided message must not be empty."));
		this.code = code;
	}

	public int getCode() {
		return this.code;
	}

	@KeepForSdk
	public ErrorWithCode(@NonNull String message, int code, @Nullable Throwable cause) {
		super(Preconditions.checkNotEmpty(message, "Provided message must not be empty."), cause);
		this.code = code;
	}
}
