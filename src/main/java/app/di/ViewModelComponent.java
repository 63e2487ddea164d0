package app.di;

import javax.inject.Singleton;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ViewModelScoped;

import app.di4.AuthModule;
import app.fingerprint.NotificationHelper;
import app.fingerprint.NotificationSender;
import app.webbridge.WebSessionBridge;
import app.webbridge.WebSessionBridgeImpl;
import overdraft.viewmodel.SavingsGoalRepository;
import overdraft.viewmodel.SavingsGoalsRepository;
import app.di4.CoreModule;
import app.di4.DispatcherModule;
import app.di4.FmsFlagsModule;
import app.di4.GraphModule;
import app.di4.OAuthModule;
import app.di4.PreferencesModule;

import uk.co.zaldarix.mobile.di.GatewayClientModule;

/**
 * The application component that BaseBankingActivity builds when the app starts, and the
 * components below it, one for each scope contract: ActivityRetainedC (ActivityRetainedBase),
 * ActivityC (ComponentActivityBase), FragmentC (ServiceComponentBase) and ViewModelC
 * (ServiceBase). Dagger writes DaggerViewModelComponent from these declarations; the injectors
 * and entry points each contract lists become its methods. The view models' map modules
 * (ViewModelMaps) are written by buildtools/daggerclasses.py from the view models in the build.
 */
@Singleton
@Component(modules = {
    provider.ActivityComponentBuilder.class,
    ViewModelComponent.ActivityRetainedCBuilderModule.class,
    HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
    AuthModule.class,
    CoreModule.class,
    DispatcherModule.class,
    FmsFlagsModule.class,
    GraphModule.class,
    OAuthModule.class,
    PreferencesModule.class,
    GatewayClientModule.class,
    ViewModelComponent.Bindings.class})
public abstract class ViewModelComponent extends ApplicationComponentBase {

  public static Builder builder() {
    return DaggerViewModelComponent.builder();
  }

  @Component.Builder
  public interface Builder {
    Builder activity(provider.ActivityComponentBuilder applicationContextModule);

    ViewModelComponent build();
  }

  @ActivityRetainedScoped
  @Subcomponent(modules = {
      ActivityCBuilderModule.class,
      ViewModelCBuilderModule.class,
      HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
      HiltWrapper_SavedStateHandleModule.class,
      ViewModelMaps.ViewModelKeys.class})
  public abstract static class ActivityRetainedC extends ActivityRetainedBase {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {}
  }

  @ActivityScoped
  @Subcomponent(modules = {
      FragmentCBuilderModule.class,
      HiltWrapper_ActivityModule.class,
      HiltWrapper_DefaultViewModelFactories_ActivityModule.class})
  public abstract static class ActivityC extends ComponentActivityBase {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {}
  }

  @FragmentScoped
  @Subcomponent
  public abstract static class FragmentC extends ServiceComponentBase {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {}
  }

  @ViewModelScoped
  @Subcomponent(modules = {
      HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
      ViewModelMaps.ViewModels.class})
  public abstract static class ViewModelC extends ServiceBase {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {}
  }

  /** The project's implementations of the interfaces that its injected classes ask for. */
  @Module
  interface Bindings {
    @Binds WebSessionBridge webSessionBridge(WebSessionBridgeImpl bridge);
    @Binds NotificationSender notificationSender(NotificationHelper helper);
    @Binds SavingsGoalsRepository savingsGoalsRepository(SavingsGoalRepository repository);
  }

  @Module(subcomponents = ActivityRetainedC.class)
  interface ActivityRetainedCBuilderModule {
    @Binds ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  @Module(subcomponents = ActivityC.class)
  interface ActivityCBuilderModule {
    @Binds ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  @Module(subcomponents = FragmentC.class)
  interface FragmentCBuilderModule {
    @Binds FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  @Module(subcomponents = ViewModelC.class)
  interface ViewModelCBuilderModule {
    @Binds ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }
}
