package app.di;

import androidx.lifecycle.ViewModel;

import javax.inject.Singleton;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Provides;
import dagger.Subcomponent;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import app.di4.AuthModule;
import app.di4.CoreModule;
import app.di4.DispatcherModule;
import app.di4.FmsFlagsModule;
import app.di4.GraphModule;
import app.di4.OAuthModule;
import app.di4.PreferencesModule;

import uk.co.zaldarix.mobile.di.GatewayClientModule;

import uk.co.zaldarix.mobile.ui.accounts.damagedcards.DamagedCardsContactNationwideViewModel;
import uk.co.zaldarix.mobile.ui.accounts.manageCards.ManageCardViewModel;
import uk.co.zaldarix.mobile.ui.accounts.transactionDetails.ShowAndHideReferenceSuccessViewModel;
import uk.co.zaldarix.mobile.ui.communication.help.CloseCreditCardAccountViewModel;
import uk.co.zaldarix.mobile.ui.communication.help.DamagedDebitCardReportViewModel;
import uk.co.zaldarix.mobile.ui.communication.help.RecognisedCardPaymentViewModel;
import uk.co.zaldarix.mobile.ui.communication.help.UnrecognisedCardPaymentViewModel;
import uk.co.zaldarix.mobile.ui.customer.TorroVoViewModel;
import uk.co.zaldarix.mobile.ui.payments.briridor.BririDorViewModel;
import uk.co.zaldarix.mobile.ui.payments.briridor.PaymentAcceptRiskViewModel;
import uk.co.zaldarix.mobile.ui.payments.briridor.ScamCheckerServiceViewModel;
import uk.co.zaldarix.mobile.ui.payments.gambling.GamblingSupportContactNationwideViewModel;
import uk.co.zaldarix.mobile.ui.payments.gambling.GamblingSupportContactSamaritansViewModel;
import uk.co.zaldarix.mobile.ui.payments.scamwarning.PaymentPurposeViewModel;
import uk.co.zaldarix.mobile.ui.security.authentication.SelfiePermissionsDeclinedViewModel;
import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.AccountDOBRequestViewModel;
import uk.co.zaldarix.mobile.ui.security.enrolment.marketingpreferences.MarketingPreferenceViewModel;
import uk.co.zaldarix.mobile.ui.security.enrolment.otp.PassnumberAndOTPChapterViewModel;
import uk.co.zaldarix.mobile.ui.security.enrolment.saaf.ChooseCardReaderViewModel;
import uk.co.zaldarix.mobile.ui.security.login.LoginIdentityConfirmationViewModel;
import uk.co.zaldarix.mobile.ui.security.login.RequestNewPassnumberViewModel;
import uk.co.zaldarix.mobile.ui.security.registration.InternetBankTermsAndConditionsViewModel;
import uk.co.zaldarix.mobile.ui.solvavik.SolvaVikConfirmationViewModel;
import uk.co.zaldarix.mobile.ui.synetra.SyneTraPassnumberCheckErrorViewModel;
import uk.co.zaldarix.mobile.ui.synetra.SyneTraWhatsChangedChapterOneViewModel;

/**
 * The application component that BaseBankingActivity builds when the app starts, and the
 * components below it, one for each scope contract: ActivityRetainedC (ActivityRetainedBase),
 * ActivityC (ComponentActivityBase), FragmentC (ServiceComponentBase) and ViewModelC
 * (ServiceBase). Dagger writes DaggerViewModelComponent from these declarations; the injectors
 * and entry points each contract lists become its methods.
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
    GatewayClientModule.class})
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
      ViewModelKeys.class})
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
      ViewModels.class})
  public abstract static class ViewModelC extends ServiceBase {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {}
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

  /**
   * The @HiltViewModel view models, each bound by its class in the map that HiltViewModelFactory
   * creates them from.
   */
  @Module
  abstract static class ViewModels {
    @Binds @IntoMap @ClassKey(AccountDOBRequestViewModel.class) @HiltViewModelMap abstract ViewModel accountDOBRequestViewModel(AccountDOBRequestViewModel viewModel);
    @Binds @IntoMap @ClassKey(BririDorViewModel.class) @HiltViewModelMap abstract ViewModel bririDorViewModel(BririDorViewModel viewModel);
    @Binds @IntoMap @ClassKey(ChooseCardReaderViewModel.class) @HiltViewModelMap abstract ViewModel chooseCardReaderViewModel(ChooseCardReaderViewModel viewModel);
    @Binds @IntoMap @ClassKey(CloseCreditCardAccountViewModel.class) @HiltViewModelMap abstract ViewModel closeCreditCardAccountViewModel(CloseCreditCardAccountViewModel viewModel);
    @Binds @IntoMap @ClassKey(DamagedCardsContactNationwideViewModel.class) @HiltViewModelMap abstract ViewModel damagedCardsContactNationwideViewModel(DamagedCardsContactNationwideViewModel viewModel);
    @Binds @IntoMap @ClassKey(DamagedDebitCardReportViewModel.class) @HiltViewModelMap abstract ViewModel damagedDebitCardReportViewModel(DamagedDebitCardReportViewModel viewModel);
    @Binds @IntoMap @ClassKey(GamblingSupportContactNationwideViewModel.class) @HiltViewModelMap abstract ViewModel gamblingSupportContactNationwideViewModel(GamblingSupportContactNationwideViewModel viewModel);
    @Binds @IntoMap @ClassKey(GamblingSupportContactSamaritansViewModel.class) @HiltViewModelMap abstract ViewModel gamblingSupportContactSamaritansViewModel(GamblingSupportContactSamaritansViewModel viewModel);
    @Binds @IntoMap @ClassKey(InternetBankTermsAndConditionsViewModel.class) @HiltViewModelMap abstract ViewModel internetBankTermsAndConditionsViewModel(InternetBankTermsAndConditionsViewModel viewModel);
    @Binds @IntoMap @ClassKey(LoginIdentityConfirmationViewModel.class) @HiltViewModelMap abstract ViewModel loginIdentityConfirmationViewModel(LoginIdentityConfirmationViewModel viewModel);
    @Binds @IntoMap @ClassKey(ManageCardViewModel.class) @HiltViewModelMap abstract ViewModel manageCardViewModel(ManageCardViewModel viewModel);
    @Binds @IntoMap @ClassKey(MarketingPreferenceViewModel.class) @HiltViewModelMap abstract ViewModel marketingPreferenceViewModel(MarketingPreferenceViewModel viewModel);
    @Binds @IntoMap @ClassKey(PassnumberAndOTPChapterViewModel.class) @HiltViewModelMap abstract ViewModel passnumberAndOTPChapterViewModel(PassnumberAndOTPChapterViewModel viewModel);
    @Binds @IntoMap @ClassKey(PaymentAcceptRiskViewModel.class) @HiltViewModelMap abstract ViewModel paymentAcceptRiskViewModel(PaymentAcceptRiskViewModel viewModel);
    @Binds @IntoMap @ClassKey(PaymentPurposeViewModel.class) @HiltViewModelMap abstract ViewModel paymentPurposeViewModel(PaymentPurposeViewModel viewModel);
    @Binds @IntoMap @ClassKey(RecognisedCardPaymentViewModel.class) @HiltViewModelMap abstract ViewModel recognisedCardPaymentViewModel(RecognisedCardPaymentViewModel viewModel);
    @Binds @IntoMap @ClassKey(RequestNewPassnumberViewModel.class) @HiltViewModelMap abstract ViewModel requestNewPassnumberViewModel(RequestNewPassnumberViewModel viewModel);
    @Binds @IntoMap @ClassKey(ScamCheckerServiceViewModel.class) @HiltViewModelMap abstract ViewModel scamCheckerServiceViewModel(ScamCheckerServiceViewModel viewModel);
    @Binds @IntoMap @ClassKey(SelfiePermissionsDeclinedViewModel.class) @HiltViewModelMap abstract ViewModel selfiePermissionsDeclinedViewModel(SelfiePermissionsDeclinedViewModel viewModel);
    @Binds @IntoMap @ClassKey(ShowAndHideReferenceSuccessViewModel.class) @HiltViewModelMap abstract ViewModel showAndHideReferenceSuccessViewModel(ShowAndHideReferenceSuccessViewModel viewModel);
    @Binds @IntoMap @ClassKey(SolvaVikConfirmationViewModel.class) @HiltViewModelMap abstract ViewModel solvaVikConfirmationViewModel(SolvaVikConfirmationViewModel viewModel);
    @Binds @IntoMap @ClassKey(SyneTraPassnumberCheckErrorViewModel.class) @HiltViewModelMap abstract ViewModel syneTraPassnumberCheckErrorViewModel(SyneTraPassnumberCheckErrorViewModel viewModel);
    @Binds @IntoMap @ClassKey(SyneTraWhatsChangedChapterOneViewModel.class) @HiltViewModelMap abstract ViewModel syneTraWhatsChangedChapterOneViewModel(SyneTraWhatsChangedChapterOneViewModel viewModel);
    @Binds @IntoMap @ClassKey(TorroVoViewModel.class) @HiltViewModelMap abstract ViewModel torroVoViewModel(TorroVoViewModel viewModel);
    @Binds @IntoMap @ClassKey(UnrecognisedCardPaymentViewModel.class) @HiltViewModelMap abstract ViewModel unrecognisedCardPaymentViewModel(UnrecognisedCardPaymentViewModel viewModel);
  }

  /**
   * The classes of the view models that ViewModels binds: the key set by which the default
   * view-model factories decide to ask the view-model component for one.
   */
  @Module
  abstract static class ViewModelKeys {
    @Provides @IntoMap @ClassKey(AccountDOBRequestViewModel.class) @HiltViewModelMap.KeySet static boolean accountDOBRequestViewModel() { return true; }
    @Provides @IntoMap @ClassKey(BririDorViewModel.class) @HiltViewModelMap.KeySet static boolean bririDorViewModel() { return true; }
    @Provides @IntoMap @ClassKey(ChooseCardReaderViewModel.class) @HiltViewModelMap.KeySet static boolean chooseCardReaderViewModel() { return true; }
    @Provides @IntoMap @ClassKey(CloseCreditCardAccountViewModel.class) @HiltViewModelMap.KeySet static boolean closeCreditCardAccountViewModel() { return true; }
    @Provides @IntoMap @ClassKey(DamagedCardsContactNationwideViewModel.class) @HiltViewModelMap.KeySet static boolean damagedCardsContactNationwideViewModel() { return true; }
    @Provides @IntoMap @ClassKey(DamagedDebitCardReportViewModel.class) @HiltViewModelMap.KeySet static boolean damagedDebitCardReportViewModel() { return true; }
    @Provides @IntoMap @ClassKey(GamblingSupportContactNationwideViewModel.class) @HiltViewModelMap.KeySet static boolean gamblingSupportContactNationwideViewModel() { return true; }
    @Provides @IntoMap @ClassKey(GamblingSupportContactSamaritansViewModel.class) @HiltViewModelMap.KeySet static boolean gamblingSupportContactSamaritansViewModel() { return true; }
    @Provides @IntoMap @ClassKey(InternetBankTermsAndConditionsViewModel.class) @HiltViewModelMap.KeySet static boolean internetBankTermsAndConditionsViewModel() { return true; }
    @Provides @IntoMap @ClassKey(LoginIdentityConfirmationViewModel.class) @HiltViewModelMap.KeySet static boolean loginIdentityConfirmationViewModel() { return true; }
    @Provides @IntoMap @ClassKey(ManageCardViewModel.class) @HiltViewModelMap.KeySet static boolean manageCardViewModel() { return true; }
    @Provides @IntoMap @ClassKey(MarketingPreferenceViewModel.class) @HiltViewModelMap.KeySet static boolean marketingPreferenceViewModel() { return true; }
    @Provides @IntoMap @ClassKey(PassnumberAndOTPChapterViewModel.class) @HiltViewModelMap.KeySet static boolean passnumberAndOTPChapterViewModel() { return true; }
    @Provides @IntoMap @ClassKey(PaymentAcceptRiskViewModel.class) @HiltViewModelMap.KeySet static boolean paymentAcceptRiskViewModel() { return true; }
    @Provides @IntoMap @ClassKey(PaymentPurposeViewModel.class) @HiltViewModelMap.KeySet static boolean paymentPurposeViewModel() { return true; }
    @Provides @IntoMap @ClassKey(RecognisedCardPaymentViewModel.class) @HiltViewModelMap.KeySet static boolean recognisedCardPaymentViewModel() { return true; }
    @Provides @IntoMap @ClassKey(RequestNewPassnumberViewModel.class) @HiltViewModelMap.KeySet static boolean requestNewPassnumberViewModel() { return true; }
    @Provides @IntoMap @ClassKey(ScamCheckerServiceViewModel.class) @HiltViewModelMap.KeySet static boolean scamCheckerServiceViewModel() { return true; }
    @Provides @IntoMap @ClassKey(SelfiePermissionsDeclinedViewModel.class) @HiltViewModelMap.KeySet static boolean selfiePermissionsDeclinedViewModel() { return true; }
    @Provides @IntoMap @ClassKey(ShowAndHideReferenceSuccessViewModel.class) @HiltViewModelMap.KeySet static boolean showAndHideReferenceSuccessViewModel() { return true; }
    @Provides @IntoMap @ClassKey(SolvaVikConfirmationViewModel.class) @HiltViewModelMap.KeySet static boolean solvaVikConfirmationViewModel() { return true; }
    @Provides @IntoMap @ClassKey(SyneTraPassnumberCheckErrorViewModel.class) @HiltViewModelMap.KeySet static boolean syneTraPassnumberCheckErrorViewModel() { return true; }
    @Provides @IntoMap @ClassKey(SyneTraWhatsChangedChapterOneViewModel.class) @HiltViewModelMap.KeySet static boolean syneTraWhatsChangedChapterOneViewModel() { return true; }
    @Provides @IntoMap @ClassKey(TorroVoViewModel.class) @HiltViewModelMap.KeySet static boolean torroVoViewModel() { return true; }
    @Provides @IntoMap @ClassKey(UnrecognisedCardPaymentViewModel.class) @HiltViewModelMap.KeySet static boolean unrecognisedCardPaymentViewModel() { return true; }
  }
}
