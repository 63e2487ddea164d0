package app.di;

import components.ComponentHolder;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;

import app.fingerprint.ReceiverComponent;

import scopes.PaymentScopeHolder;
import app.payment.ScopeProvider;

import uk.co.zaldarix.mobile.services.MessagingService;
import uk.co.zaldarix.plugins.TorroVoPlugin;
import uk.co.zaldarix.plugins.CrashlyticsPlugin;
import uk.co.zaldarix.plugins.FeatureFlagsPlugin;
import uk.co.zaldarix.plugins.GoogleWallet;
import uk.co.zaldarix.plugins.NativeView;

/**
 * Application-scope contract. Removing BankingAppInjector from this list means its component can
 * no longer be cast to that type to inject BankingApp.
 */
public abstract class ApplicationComponentBase implements
    contextcheck.ContextChecks.ContextCheckProvider,
    ActivityRetainedComponentManager.b_2,
    ComponentHolder,
    BankingAppInjector,
    PaymentScopeHolder,
    ScopeProvider,
    MessagingService.MessagingEntryPoint,
    ReceiverComponent,
    TorroVoPlugin.PreferenceStorageProvider,
    CrashlyticsPlugin.CrashlyticsLoggerProvider,
    FeatureFlagsPlugin.FeatureFlagsProvider,
    GoogleWallet.GoogleWalletProvider,
    NativeView.AppComponent { }
