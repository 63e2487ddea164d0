/*
 * Memberless abstract type that gathers Hilt's application-level entry points and the app's own
 * provider and injector interfaces onto one component type. A caller holding that component can
 * cast it to whichever interface it needs, the way BaseBankingActivity casts its generated
 * component to BankingAppInjector before injecting. Adding a provider interface here makes it
 * reachable from the same component object.
 */
package app.di;

import dagger.hilt.internal.GeneratedComponent;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;

import app.fingerprint.ReceiverComponent;

import app.payment.ScopeProvider;
import app.payment.SessionTimerImpl;

import uk.co.zaldarix.mobile.services.MessagingService;
import uk.co.zaldarix.plugins.TorroVoPlugin;
import uk.co.zaldarix.plugins.CrashlyticsPlugin;
import uk.co.zaldarix.plugins.FeatureFlagsPlugin;
import uk.co.zaldarix.plugins.GoogleWallet;
import uk.co.zaldarix.plugins.NativeView;

public abstract class ApplicationComponentBase implements
    dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    GeneratedComponent,
    BankingAppInjector,
    ScopeProvider,
    SessionTimerImpl.SessionDependencies,
    MessagingService.MessagingEntryPoint,
    ReceiverComponent,
    TorroVoPlugin.PreferenceStorageProvider,
    CrashlyticsPlugin.CrashlyticsLoggerProvider,
    FeatureFlagsPlugin.FeatureFlagsProvider,
    GoogleWallet.GoogleWalletProvider,
    NativeView.AppComponent { }
