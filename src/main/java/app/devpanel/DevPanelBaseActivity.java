/*
 * Adds dependency injection to an AppCompatActivity through Hilt's ActivityComponentManager, which
 * is created lazily on first use. The constructor registers a context-available listener, so
 * inject() runs during super.onCreate, before initComponentState fetches the
 * SavedStateHandleHolder. That holder is cleared in onDestroy, and view models are created through
 * Hilt's activity factory.
 */
package app.devpanel;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import uk.co.zaldarix.mobile.ui.devpanel.DevPanelActivity;

public abstract class DevPanelBaseActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    public dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;
    /**
     * Must stay volatile, or the unlocked null check in componentManager() is unsound.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Lets the generated component inject this instance only once; it is set before the call, so a
     * failed injection is not retried.
     */
    public boolean injected = false;

    public DevPanelBaseActivity() {
        // Registration must happen in the constructor so the listener is in place before onCreate
        // dispatches the available context.
        setupContextListener();
    }

    private void setupContextListener() {
        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        DevPanelBaseActivity.this.inject();
                    }
                });
    }

    private void initComponentState() {
        this.savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        // Runs after super.onCreate, so injection has already created the component manager; a
        // holder that reports invalid receives this activity's default creation extras.
        if (this.savedStateHandleHolder.isInvalid()) {
            this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    // Lazily creates the component manager with double-checked locking.
    @Override
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Called at most once per instance, under componentLock, from componentManager().
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     * Requires the instance to be a DevPanelActivity and the component to implement
     * DevPanelInjector, or the casts throw ClassCastException.
     */
    public void inject() {
        if (!injected) {
            injected = true;
            ((DevPanelInjector) generatedComponent()).injectDevPanelActivity(
                    (DevPanelActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initComponentState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        // The holder is null if onCreate never reached initComponentState, and then the clear is
        // skipped.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
