package app.fingerprint;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Base receiver that injects itself through Hilt at the start of {@code onReceive}.
 */
public abstract class HiltBroadcastReceiver extends BroadcastReceiver {

  /**
   * Injects the receiver before subclasses handle the broadcast.
   */
  @CallSuper
  @Override
  public void onReceive(Context context, Intent intent) {
    injectIfNeeded(context);
  }

  /**
   * Performs the injection if it has not already been done.
   */
  public void injectIfNeeded(Context context) {
    // Double-checked under the lock. The flag is set only after injection returns, so an injection
    // that throws is retried on the next broadcast.
    if (!injected) {
      synchronized (lock) {
        if (!injected) {
          ((ReceiverComponent) dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager.generatedComponent(context)).injectReceiver((ChainHandler) UnsafeCasts.unsafeCast(this));
          injected = true;
        }
      }
    }
  }

  public volatile boolean injected = false;

  public final Object lock = new Object();
}
