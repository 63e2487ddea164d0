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

import uk.co.zaldarix.mobile.ui.MainViewModel;
import uk.co.zaldarix.mobile.ui.devpanel.DevPanelViewModel;
import uk.co.zaldarix.mobile.ui.transactions.TransactionDetailsViewModel;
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
import uk.co.zaldarix.mobile.jallarel.JallaRelViewModel;
import uk.co.zaldarix.mobile.ui.accounts.AccountListViewModel;
import uk.co.zaldarix.mobile.ui.accounts.UNSanctionsAccountListViewModel;
import uk.co.zaldarix.mobile.ui.accounts.accountDetails.AccountDetailsViewModel;
import uk.co.zaldarix.mobile.ui.accounts.accountDetails.GoalAchievedViewModel;
import uk.co.zaldarix.mobile.ui.accounts.accountDetails.PayOrMoveMoneyDialogViewModel;
import uk.co.zaldarix.mobile.ui.accounts.accountInfo.AccountInformationViewModel;
import uk.co.zaldarix.mobile.ui.accounts.accountOptions.AccountOptionsViewModel;
import uk.co.zaldarix.mobile.ui.accounts.accountOptions.CloseAccountEligibilityViewModel;
import uk.co.zaldarix.mobile.ui.accounts.accountsrefactor.SanctionedAccountListViewModel;
import uk.co.zaldarix.mobile.ui.accounts.amendcreditlimit.ChangeCreditLimitViewModel;
import uk.co.zaldarix.mobile.ui.accounts.amendcreditlimit.ConfirmNameAndAddressViewModel;
import uk.co.zaldarix.mobile.ui.accounts.amendcreditlimit.EmploymentAndIncomeViewModel;
import uk.co.zaldarix.mobile.ui.accounts.amendcreditlimit.EnterDesiredCreditLimitViewModel;
import uk.co.zaldarix.mobile.ui.accounts.amendcreditlimit.IncreaseCreditLimitIntroductionViewModel;
import uk.co.zaldarix.mobile.ui.accounts.amendcreditlimit.IncreaseCreditLimitMonthlyOutgoingViewModel;
import uk.co.zaldarix.mobile.ui.accounts.braravio.BraraVioViewModel;
import uk.co.zaldarix.mobile.ui.accounts.ccstatements.StatementDetailsViewModel;
import uk.co.zaldarix.mobile.ui.accounts.damagedcards.DamagedCardsConfirmAddressViewModel;
import uk.co.zaldarix.mobile.ui.accounts.damagedcards.OrderConfirmedViewModel;
import uk.co.zaldarix.mobile.ui.accounts.damagedcards.OrderNewCardViewModel;
import uk.co.zaldarix.mobile.ui.accounts.overdraft.BeforeYouApplyViewModel;
import uk.co.zaldarix.mobile.ui.accounts.overdraft.CheckYourDetailsViewModel;
import uk.co.zaldarix.mobile.ui.accounts.renameaccount.ChangeAccountNameViewModel;
import uk.co.zaldarix.mobile.ui.accounts.savingsgoal.AddImageViewModel;
import uk.co.zaldarix.mobile.ui.accounts.savingsgoal.IntroductionViewModel;
import uk.co.zaldarix.mobile.ui.accounts.savingsgoal.ManageGoalViewModel;
import uk.co.zaldarix.mobile.ui.accounts.savingsgoal.SetUpGoalViewModel;
import uk.co.zaldarix.mobile.ui.accounts.savingsgoal.YourNewGoalViewModel;
import uk.co.zaldarix.mobile.ui.accounts.statement.PersonalLoanAccountDetailViewModel;
import uk.co.zaldarix.mobile.ui.accounts.statement.PersonalLoanMoreOptionsViewModel;
import uk.co.zaldarix.mobile.ui.accounts.statement.PersonalLoanPayOffLoanViewModel;
import uk.co.zaldarix.mobile.ui.accounts.statement.mortgage.MortgageAccountDetailViewModel;
import uk.co.zaldarix.mobile.ui.accounts.statement.mortgage.MortgageAccountInfoViewModel;
import uk.co.zaldarix.mobile.ui.accounts.transactionDetails.PaymentReferenceCacheErrorViewModel;
import uk.co.zaldarix.mobile.ui.accounts.transactionDetails.ShowAndHideReferenceInfoViewModel;
import uk.co.zaldarix.mobile.ui.accounts.transactionDetails.VisaDisputesHelpViewModel;
import uk.co.zaldarix.mobile.ui.accounts.transferIsaIn.TransferIsaInViewModel;
import uk.co.zaldarix.mobile.ui.accounts.viewdebitcarddetails.ViewDebitCardDetailsIntroductionViewModel;
import uk.co.zaldarix.mobile.ui.accounts.viewdebitcarddetails.ViewDebitCardDetailsViewModel;
import uk.co.zaldarix.mobile.ui.accounts.viewdebitcardpin.ViewDebitCardPinIntroductionViewModel;
import uk.co.zaldarix.mobile.ui.accounts.viewdebitcardpin.ViewDebitCardPinViewModel;
import uk.co.zaldarix.mobile.ui.communication.WhatsNewViewModel;
import uk.co.zaldarix.mobile.ui.communication.help.DamagedCreditCardSupportViewModel;
import uk.co.zaldarix.mobile.ui.communication.help.ForgottenPinHelpViewModel;
import uk.co.zaldarix.mobile.ui.communication.help.HeldByCashMachineViewModel;
import uk.co.zaldarix.mobile.ui.communication.help.HeldCardOtherWaysViewModel;
import uk.co.zaldarix.mobile.ui.communication.help.HelpViewModel;
import uk.co.zaldarix.mobile.ui.communication.help.LostStolenAppReportViewModel;
import uk.co.zaldarix.mobile.ui.communication.help.LostStolenSupportViewModel;
import uk.co.zaldarix.mobile.ui.communication.help.ManageMortgageAccountViewModel;
import uk.co.zaldarix.mobile.ui.communication.help.ReportFraudOrScamViewModel;
import uk.co.zaldarix.mobile.ui.communication.help.UpdatePersonalDetailsHelpViewModel;
import uk.co.zaldarix.mobile.ui.communication.help.WaysToContactUsViewModel;
import uk.co.zaldarix.mobile.ui.communication.interstitials.paperless.PaperlessInterstitialViewModel;
import uk.co.zaldarix.mobile.ui.communication.interstitials.targeted.TargetedInterstitialViewModel;
import uk.co.zaldarix.mobile.ui.customer.CddInterceptViewModel;
import uk.co.zaldarix.mobile.ui.customer.FenvaNorTermsAndConditionsViewModel;
import uk.co.zaldarix.mobile.ui.customer.TorroVoDetailsViewModel;
import uk.co.zaldarix.mobile.ui.customer.biometrics.BiometricsScreenViewModel;
import uk.co.zaldarix.mobile.ui.customer.changeemail.ChangeEmailAddressViewModel;
import uk.co.zaldarix.mobile.ui.customer.customise.AppThemeViewModel;
import uk.co.zaldarix.mobile.ui.customer.customise.CustomiseViewModel;
import uk.co.zaldarix.mobile.ui.customer.customise.HomeScreenLayoutViewModel;
import uk.co.zaldarix.mobile.ui.customer.customise.QuickActionSettingsViewModel;
import uk.co.zaldarix.mobile.ui.customer.customise.QuickActionsSuccessViewModel;
import uk.co.zaldarix.mobile.ui.customer.customise.ReorderAccountsViewModel;
import uk.co.zaldarix.mobile.ui.customer.fenvanor.FenvaNorViewModel;
import uk.co.zaldarix.mobile.ui.customer.fenvanor.balancealerttype.BalanceAlertTypeViewModel;
import uk.co.zaldarix.mobile.ui.customer.fenvanor.ministatement.MiniStatementAlertViewModel;
import uk.co.zaldarix.mobile.ui.customer.logout.LogoutViewModel;
import uk.co.zaldarix.mobile.ui.customer.paperlesssettings.AddOrEditEmailViewModel;
import uk.co.zaldarix.mobile.ui.customer.paperlesssettings.GoPaperlessViewModel;
import uk.co.zaldarix.mobile.ui.customer.paperlesssettings.PaperlessConfirmationViewModel;
import uk.co.zaldarix.mobile.ui.customer.paperlesssettings.PaperlessTermsViewModel;
import uk.co.zaldarix.mobile.ui.customer.paperlesssettings.PaperlessViewModel;
import uk.co.zaldarix.mobile.ui.customer.personaldetails.ContactUsViewModel;
import uk.co.zaldarix.mobile.ui.customer.personaldetails.EditPersonalDetailsViewModel;
import uk.co.zaldarix.mobile.ui.customer.personaldetails.LookupAddressListViewModel;
import uk.co.zaldarix.mobile.ui.customer.personaldetails.PersonalDetailsViewModel;
import uk.co.zaldarix.mobile.ui.customer.personaldetails.SelectedAddressViewModel;
import uk.co.zaldarix.mobile.ui.customer.personaldetails.UpdateAddressConfirmationViewModel;
import uk.co.zaldarix.mobile.ui.customer.personaldetails.ViewAddressViewModel;
import uk.co.zaldarix.mobile.ui.customer.profileandsettings.ProfileAndSettingsSubMenuViewModel;
import uk.co.zaldarix.mobile.ui.customer.profileandsettings.ProfileAndSettingsViewModel;
import uk.co.zaldarix.mobile.ui.customer.zaltanex.ZaltaNexViewModel;
import uk.co.zaldarix.mobile.ui.devpanel.dataManagement.DataManagementViewModel;
import uk.co.zaldarix.mobile.ui.devpanel.pushScreen.PushScreenViewModel;
import uk.co.zaldarix.mobile.ui.error.StopErrorViewModel;
import uk.co.zaldarix.mobile.ui.ob.ObLoginViewModel;
import uk.co.zaldarix.mobile.ui.payments.PaymentsSyneTraPromptViewModel;
import uk.co.zaldarix.mobile.ui.payments.addpayee.AddPayeeViewModel;
import uk.co.zaldarix.mobile.ui.payments.addpayee.ExistingPayeeViewModel;
import uk.co.zaldarix.mobile.ui.payments.gambling.GamblingSettingsViewModel;
import uk.co.zaldarix.mobile.ui.payments.gambling.GamblingSupportContactGamcareViewModel;
import uk.co.zaldarix.mobile.ui.payments.gambling.GamblingSupportViewModel;
import uk.co.zaldarix.mobile.ui.payments.managescheduledpayments.AmendStandingOrderFinalPaymentViewModel;
import uk.co.zaldarix.mobile.ui.payments.managescheduledpayments.AmendStandingOrderRepeatEveryViewModel;
import uk.co.zaldarix.mobile.ui.payments.managescheduledpayments.AmendStandingOrderRepeatUntilViewModel;
import uk.co.zaldarix.mobile.ui.payments.managescheduledpayments.AmendStandingOrderReviewViewModel;
import uk.co.zaldarix.mobile.ui.payments.managescheduledpayments.AmendStandingOrderSuccessViewModel;
import uk.co.zaldarix.mobile.ui.payments.managescheduledpayments.AmendStandingOrderViewModel;
import uk.co.zaldarix.mobile.ui.payments.managescheduledpayments.CancelScheduledPaymentViewModel;
import uk.co.zaldarix.mobile.ui.payments.managescheduledpayments.DirectDebitDetailsViewModel;
import uk.co.zaldarix.mobile.ui.payments.managescheduledpayments.DirectDebitHelpViewModel;
import uk.co.zaldarix.mobile.ui.payments.managescheduledpayments.RegularPaymentDetailsViewModel;
import uk.co.zaldarix.mobile.ui.payments.managescheduledpayments.ScheduledPaymentsViewModel;
import uk.co.zaldarix.mobile.ui.payments.managescheduledpayments.SinglePaymentDetailsViewModel;
import uk.co.zaldarix.mobile.ui.payments.managescheduledpayments.SubmitAmendStandingOrderViewModel;
import uk.co.zaldarix.mobile.ui.payments.payeeDetails.PayeeDetailsViewModel;
import uk.co.zaldarix.mobile.ui.payments.paymentChangeReference.PaymentChangeReferenceViewModel;
import uk.co.zaldarix.mobile.ui.payments.paymentEnterAmount.EnterCreditCardAmountViewModel;
import uk.co.zaldarix.mobile.ui.payments.paymentEnterAmount.PaymentEnterAmountViewModel;
import uk.co.zaldarix.mobile.ui.payments.paymentError.PaymentErrorViewModel;
import uk.co.zaldarix.mobile.ui.payments.paymentReviewDetails.PaymentReviewDetailsViewModel;
import uk.co.zaldarix.mobile.ui.payments.paymentSelectPayee.PaymentSelectPayeeViewModel;
import uk.co.zaldarix.mobile.ui.payments.paymentSourceAccount.PaymentSourceAccountViewModel;
import uk.co.zaldarix.mobile.ui.payments.paymentSubmission.PaymentSentViewModel;
import uk.co.zaldarix.mobile.ui.payments.paymentSubmission.PaymentSubmissionViewModel;
import uk.co.zaldarix.mobile.ui.payments.paymentSubmission.TerminateErrorViewModel;
import uk.co.zaldarix.mobile.ui.payments.paymenthub.PaymentHubViewModel;
import uk.co.zaldarix.mobile.ui.payments.savedpayees.DeletePayeeErrorViewModel;
import uk.co.zaldarix.mobile.ui.payments.savedpayees.DeletePayeeSoftRejectViewModel;
import uk.co.zaldarix.mobile.ui.payments.savedpayees.DeletePayeeSuccessViewModel;
import uk.co.zaldarix.mobile.ui.payments.savedpayees.SavedPayeeDetailsViewModel;
import uk.co.zaldarix.mobile.ui.payments.savedpayees.SavedPayeesViewModel;
import uk.co.zaldarix.mobile.ui.payments.scamwarning.PaymentChannelViewModel;
import uk.co.zaldarix.mobile.ui.payments.scamwarning.PaymentScamWarningViewModel;
import uk.co.zaldarix.mobile.ui.payments.schedulePayment.RepeatUntilViewModel;
import uk.co.zaldarix.mobile.ui.payments.schedulePayment.WhenToPayViewModel;
import uk.co.zaldarix.mobile.ui.payments.selectdestinationaccount.SelectDestinationAccountViewModel;
import uk.co.zaldarix.mobile.ui.security.authentication.ConfirmPassnumberViewModel;
import uk.co.zaldarix.mobile.ui.security.authentication.CreatePassnumberViewModel;
import uk.co.zaldarix.mobile.ui.security.authentication.ForgottenPassnumberAuthenticateErrorViewModel;
import uk.co.zaldarix.mobile.ui.security.authentication.IdentityConfirmationViewModel;
import uk.co.zaldarix.mobile.ui.security.authentication.SelfieCaptureErrorViewModel;
import uk.co.zaldarix.mobile.ui.security.authentication.SelfieConsentViewModel;
import uk.co.zaldarix.mobile.ui.security.authentication.SelfieErrorLogoutViewModel;
import uk.co.zaldarix.mobile.ui.security.authentication.SelfiePhotoKeepsAccountSafeViewModel;
import uk.co.zaldarix.mobile.ui.security.authentication.SelfiePrepareViewModel;
import uk.co.zaldarix.mobile.ui.security.authentication.SelfieReAttemptViewModel;
import uk.co.zaldarix.mobile.ui.security.authentication.SelfieViewModel;
import uk.co.zaldarix.mobile.ui.security.authentication.VerifySelfieViewModel;
import uk.co.zaldarix.mobile.ui.security.authentication.evdaria.EvdaRiaChapterViewModel;
import uk.co.zaldarix.mobile.ui.security.authentication.evdaria.EvdaRiaStatusViewModel;
import uk.co.zaldarix.mobile.ui.security.challenge.CameraPermissionRequestDeniedViewModel;
import uk.co.zaldarix.mobile.ui.security.challenge.CardReaderChallengeChapterViewModel;
import uk.co.zaldarix.mobile.ui.security.challenge.CardReaderChallengeViewModel;
import uk.co.zaldarix.mobile.ui.security.challenge.ChooseCardViewModel;
import uk.co.zaldarix.mobile.ui.security.challenge.ForgottenPassnumberViewModel;
import uk.co.zaldarix.mobile.ui.security.challenge.Passnumber2StepViewModel;
import uk.co.zaldarix.mobile.ui.security.challenge.PassnumberViewModel;
import uk.co.zaldarix.mobile.ui.security.challenge.ResetPassnumberViewModel;
import uk.co.zaldarix.mobile.ui.security.challenge.Selfie2StepChapterViewModel;
import uk.co.zaldarix.mobile.ui.security.challenge.SelfieChapterViewModel;
import uk.co.zaldarix.mobile.ui.security.challenge.WeCouldNotVerifyYouSelfieViewModel;
import uk.co.zaldarix.mobile.ui.security.challenge.forgottenpassnumber.ForgottenPassnumberConfirmationViewModel;
import uk.co.zaldarix.mobile.ui.security.challenge.forgottenpassnumber.ResetPassnumberChapterViewModel;
import uk.co.zaldarix.mobile.ui.security.enrolment.EnrolmentCompleteViewModel;
import uk.co.zaldarix.mobile.ui.security.enrolment.FindYourAccountViewModel;
import uk.co.zaldarix.mobile.ui.security.enrolment.OpenAccountViewModel;
import uk.co.zaldarix.mobile.ui.security.enrolment.RegistrationChoiceViewModel;
import uk.co.zaldarix.mobile.ui.security.enrolment.WelcomeScreenViewModel;
import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.AccountPostcodeRequestViewModel;
import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.AccountTypeRequestViewModel;
import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.BlockedCustomerErrorViewModel;
import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.CreditCardHelpViewModel;
import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.CustomerNumberHelpViewModel;
import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.DeRegisteredUserErrorViewModel;
import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.EmailRequestViewModel;
import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.MortgageAccountRequestViewModel;
import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.NameRequestViewModel;
import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.OverseasPostcodeViewModel;
import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.SortCodeAccountNumberViewModel;
import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.WeFoundYourAccountViewModel;
import uk.co.zaldarix.mobile.ui.security.enrolment.saaf.EnrolmentAuthenticationInfoViewModel;
import uk.co.zaldarix.mobile.ui.security.enrolment.saaf.EnrolmentCardReaderChapterViewModel;
import uk.co.zaldarix.mobile.ui.security.enrolment.saaf.EnrolmentCardReaderViewModel;
import uk.co.zaldarix.mobile.ui.security.enrolment.saaf.PassnumberEnrolmentViewModel;
import uk.co.zaldarix.mobile.ui.security.login.LoginCardReaderChapterViewModel;
import uk.co.zaldarix.mobile.ui.security.login.LoginCardReaderViewModel;
import uk.co.zaldarix.mobile.ui.security.login.LoginChooseCardViewModel;
import uk.co.zaldarix.mobile.ui.security.login.LoginForgottenPassnumberErrorViewModel;
import uk.co.zaldarix.mobile.ui.security.login.LoginForgottenPassnumberViewModel;
import uk.co.zaldarix.mobile.ui.security.login.LoginPassnumberViewModel;
import uk.co.zaldarix.mobile.ui.security.registration.BankingAppTermsAndConditionsViewModel;
import uk.co.zaldarix.mobile.ui.security.registration.HowWeUseYourInformationViewModel;
import uk.co.zaldarix.mobile.ui.security.registration.MemorableDataViewModel;
import uk.co.zaldarix.mobile.ui.security.registration.RegistrationErrorViewModel;
import uk.co.zaldarix.mobile.ui.security.registration.RegistrationOTCViewModel;
import uk.co.zaldarix.mobile.ui.security.registration.RegistrationOneTimeCodeSuccessViewModel;
import uk.co.zaldarix.mobile.ui.security.registration.VerifyYourDeviceChapterViewModel;
import uk.co.zaldarix.mobile.ui.security.registration.VerifyYourNumberChapterViewModel;
import uk.co.zaldarix.mobile.ui.security.securemessage.CheckForNewAndExpiredMessagesViewModel;
import uk.co.zaldarix.mobile.ui.security.securemessage.ExpiredMessageInterstitialViewModel;
import uk.co.zaldarix.mobile.ui.security.securemessage.GetFraudHelpViewModel;
import uk.co.zaldarix.mobile.ui.security.securemessage.SecureMessageErrorViewModel;
import uk.co.zaldarix.mobile.ui.security.securemessage.SecureMessagePassnumberViewModel;
import uk.co.zaldarix.mobile.ui.security.securemessage.SecureMessageVerificationViewModel;
import uk.co.zaldarix.mobile.ui.security.securemessage.VerifyPaymentViewModel;
import uk.co.zaldarix.mobile.ui.settings.biometrics.AccountBiometricsViewModel;
import uk.co.zaldarix.mobile.ui.settings.biometrics.BiometricsSubMenuViewModel;
import uk.co.zaldarix.mobile.ui.settings.biometrics.RemovingBiometricsDataViewModel;
import uk.co.zaldarix.mobile.ui.settings.managedevice.SettingsManageDeviceEditInfoViewModel;
import uk.co.zaldarix.mobile.ui.settings.managedevice.SettingsManageDeviceListViewModel;
import uk.co.zaldarix.mobile.ui.settings.managedevice.SettingsManageSelectedDeviceDetailsViewModel;
import uk.co.zaldarix.mobile.ui.settings.meetingyourneeds.MeetingYourNeedsViewModel;
import uk.co.zaldarix.mobile.ui.solvavik.SolvaVikOnboardingViewModel;
import uk.co.zaldarix.mobile.ui.solvavik.SolvaVikSetupViewModel;
import uk.co.zaldarix.mobile.ui.solvavik.SolvaVikUserNotEligibleViewModel;
import uk.co.zaldarix.mobile.ui.synetra.SyneTraChallengeFailedErrorViewModel;
import uk.co.zaldarix.mobile.ui.synetra.SyneTraCompletedViewModel;
import uk.co.zaldarix.mobile.ui.synetra.SyneTraDontThrowCardReaderViewModel;
import uk.co.zaldarix.mobile.ui.synetra.SyneTraEducationalCarouselViewModel;
import uk.co.zaldarix.mobile.ui.synetra.SyneTraGuardViewModel;
import uk.co.zaldarix.mobile.ui.synetra.SyneTraImageProcessingErrorViewModel;
import uk.co.zaldarix.mobile.ui.synetra.SyneTraInterstitialViewModel;
import uk.co.zaldarix.mobile.ui.synetra.SyneTraSavingYourSetupViewModel;
import uk.co.zaldarix.mobile.ui.synetra.SyneTraSelfieSuccessViewModel;
import uk.co.zaldarix.mobile.ui.synetra.SyneTraSplashViewModel;
import uk.co.zaldarix.mobile.ui.synetra.SyneTraWhatHappenNextViewModel;
import uk.co.zaldarix.mobile.ui.transactions.ShareAccountDetailsViewModel;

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

  /**
   * The view models that screens ask for (each @HiltViewModel and each one that a *ViewModelName
   * holder names), each bound by its class in the map that HiltViewModelFactory
   * creates them from.
   */
  @Module
  abstract static class ViewModels {
    @Binds @IntoMap @ClassKey(AccountBiometricsViewModel.class) @HiltViewModelMap abstract ViewModel accountBiometricsViewModel(AccountBiometricsViewModel viewModel);
    @Binds @IntoMap @ClassKey(AccountDOBRequestViewModel.class) @HiltViewModelMap abstract ViewModel accountDOBRequestViewModel(AccountDOBRequestViewModel viewModel);
    @Binds @IntoMap @ClassKey(AccountDetailsViewModel.class) @HiltViewModelMap abstract ViewModel accountDetailsViewModel(AccountDetailsViewModel viewModel);
    @Binds @IntoMap @ClassKey(AccountInformationViewModel.class) @HiltViewModelMap abstract ViewModel accountInformationViewModel(AccountInformationViewModel viewModel);
    @Binds @IntoMap @ClassKey(AccountListViewModel.class) @HiltViewModelMap abstract ViewModel accountListViewModel(AccountListViewModel viewModel);
    @Binds @IntoMap @ClassKey(AccountOptionsViewModel.class) @HiltViewModelMap abstract ViewModel accountOptionsViewModel(AccountOptionsViewModel viewModel);
    @Binds @IntoMap @ClassKey(AccountPostcodeRequestViewModel.class) @HiltViewModelMap abstract ViewModel accountPostcodeRequestViewModel(AccountPostcodeRequestViewModel viewModel);
    @Binds @IntoMap @ClassKey(AccountTypeRequestViewModel.class) @HiltViewModelMap abstract ViewModel accountTypeRequestViewModel(AccountTypeRequestViewModel viewModel);
    @Binds @IntoMap @ClassKey(AddImageViewModel.class) @HiltViewModelMap abstract ViewModel addImageViewModel(AddImageViewModel viewModel);
    @Binds @IntoMap @ClassKey(AddOrEditEmailViewModel.class) @HiltViewModelMap abstract ViewModel addOrEditEmailViewModel(AddOrEditEmailViewModel viewModel);
    @Binds @IntoMap @ClassKey(AddPayeeViewModel.class) @HiltViewModelMap abstract ViewModel addPayeeViewModel(AddPayeeViewModel viewModel);
    @Binds @IntoMap @ClassKey(AmendStandingOrderFinalPaymentViewModel.class) @HiltViewModelMap abstract ViewModel amendStandingOrderFinalPaymentViewModel(AmendStandingOrderFinalPaymentViewModel viewModel);
    @Binds @IntoMap @ClassKey(AmendStandingOrderRepeatEveryViewModel.class) @HiltViewModelMap abstract ViewModel amendStandingOrderRepeatEveryViewModel(AmendStandingOrderRepeatEveryViewModel viewModel);
    @Binds @IntoMap @ClassKey(AmendStandingOrderRepeatUntilViewModel.class) @HiltViewModelMap abstract ViewModel amendStandingOrderRepeatUntilViewModel(AmendStandingOrderRepeatUntilViewModel viewModel);
    @Binds @IntoMap @ClassKey(AmendStandingOrderReviewViewModel.class) @HiltViewModelMap abstract ViewModel amendStandingOrderReviewViewModel(AmendStandingOrderReviewViewModel viewModel);
    @Binds @IntoMap @ClassKey(AmendStandingOrderSuccessViewModel.class) @HiltViewModelMap abstract ViewModel amendStandingOrderSuccessViewModel(AmendStandingOrderSuccessViewModel viewModel);
    @Binds @IntoMap @ClassKey(AmendStandingOrderViewModel.class) @HiltViewModelMap abstract ViewModel amendStandingOrderViewModel(AmendStandingOrderViewModel viewModel);
    @Binds @IntoMap @ClassKey(AppThemeViewModel.class) @HiltViewModelMap abstract ViewModel appThemeViewModel(AppThemeViewModel viewModel);
    @Binds @IntoMap @ClassKey(BalanceAlertTypeViewModel.class) @HiltViewModelMap abstract ViewModel balanceAlertTypeViewModel(BalanceAlertTypeViewModel viewModel);
    @Binds @IntoMap @ClassKey(BankingAppTermsAndConditionsViewModel.class) @HiltViewModelMap abstract ViewModel bankingAppTermsAndConditionsViewModel(BankingAppTermsAndConditionsViewModel viewModel);
    @Binds @IntoMap @ClassKey(BeforeYouApplyViewModel.class) @HiltViewModelMap abstract ViewModel beforeYouApplyViewModel(BeforeYouApplyViewModel viewModel);
    @Binds @IntoMap @ClassKey(BiometricsScreenViewModel.class) @HiltViewModelMap abstract ViewModel biometricsScreenViewModel(BiometricsScreenViewModel viewModel);
    @Binds @IntoMap @ClassKey(BiometricsSubMenuViewModel.class) @HiltViewModelMap abstract ViewModel biometricsSubMenuViewModel(BiometricsSubMenuViewModel viewModel);
    @Binds @IntoMap @ClassKey(BlockedCustomerErrorViewModel.class) @HiltViewModelMap abstract ViewModel blockedCustomerErrorViewModel(BlockedCustomerErrorViewModel viewModel);
    @Binds @IntoMap @ClassKey(BraraVioViewModel.class) @HiltViewModelMap abstract ViewModel braraVioViewModel(BraraVioViewModel viewModel);
    @Binds @IntoMap @ClassKey(BririDorViewModel.class) @HiltViewModelMap abstract ViewModel bririDorViewModel(BririDorViewModel viewModel);
    @Binds @IntoMap @ClassKey(CameraPermissionRequestDeniedViewModel.class) @HiltViewModelMap abstract ViewModel cameraPermissionRequestDeniedViewModel(CameraPermissionRequestDeniedViewModel viewModel);
    @Binds @IntoMap @ClassKey(CancelScheduledPaymentViewModel.class) @HiltViewModelMap abstract ViewModel cancelScheduledPaymentViewModel(CancelScheduledPaymentViewModel viewModel);
    @Binds @IntoMap @ClassKey(CardReaderChallengeChapterViewModel.class) @HiltViewModelMap abstract ViewModel cardReaderChallengeChapterViewModel(CardReaderChallengeChapterViewModel viewModel);
    @Binds @IntoMap @ClassKey(CardReaderChallengeViewModel.class) @HiltViewModelMap abstract ViewModel cardReaderChallengeViewModel(CardReaderChallengeViewModel viewModel);
    @Binds @IntoMap @ClassKey(CddInterceptViewModel.class) @HiltViewModelMap abstract ViewModel cddInterceptViewModel(CddInterceptViewModel viewModel);
    @Binds @IntoMap @ClassKey(ChangeAccountNameViewModel.class) @HiltViewModelMap abstract ViewModel changeAccountNameViewModel(ChangeAccountNameViewModel viewModel);
    @Binds @IntoMap @ClassKey(ChangeCreditLimitViewModel.class) @HiltViewModelMap abstract ViewModel changeCreditLimitViewModel(ChangeCreditLimitViewModel viewModel);
    @Binds @IntoMap @ClassKey(ChangeEmailAddressViewModel.class) @HiltViewModelMap abstract ViewModel changeEmailAddressViewModel(ChangeEmailAddressViewModel viewModel);
    @Binds @IntoMap @ClassKey(CheckForNewAndExpiredMessagesViewModel.class) @HiltViewModelMap abstract ViewModel checkForNewAndExpiredMessagesViewModel(CheckForNewAndExpiredMessagesViewModel viewModel);
    @Binds @IntoMap @ClassKey(CheckYourDetailsViewModel.class) @HiltViewModelMap abstract ViewModel checkYourDetailsViewModel(CheckYourDetailsViewModel viewModel);
    @Binds @IntoMap @ClassKey(ChooseCardReaderViewModel.class) @HiltViewModelMap abstract ViewModel chooseCardReaderViewModel(ChooseCardReaderViewModel viewModel);
    @Binds @IntoMap @ClassKey(ChooseCardViewModel.class) @HiltViewModelMap abstract ViewModel chooseCardViewModel(ChooseCardViewModel viewModel);
    @Binds @IntoMap @ClassKey(CloseAccountEligibilityViewModel.class) @HiltViewModelMap abstract ViewModel closeAccountEligibilityViewModel(CloseAccountEligibilityViewModel viewModel);
    @Binds @IntoMap @ClassKey(CloseCreditCardAccountViewModel.class) @HiltViewModelMap abstract ViewModel closeCreditCardAccountViewModel(CloseCreditCardAccountViewModel viewModel);
    @Binds @IntoMap @ClassKey(ConfirmNameAndAddressViewModel.class) @HiltViewModelMap abstract ViewModel confirmNameAndAddressViewModel(ConfirmNameAndAddressViewModel viewModel);
    @Binds @IntoMap @ClassKey(ConfirmPassnumberViewModel.class) @HiltViewModelMap abstract ViewModel confirmPassnumberViewModel(ConfirmPassnumberViewModel viewModel);
    @Binds @IntoMap @ClassKey(ContactUsViewModel.class) @HiltViewModelMap abstract ViewModel contactUsViewModel(ContactUsViewModel viewModel);
    @Binds @IntoMap @ClassKey(CreatePassnumberViewModel.class) @HiltViewModelMap abstract ViewModel createPassnumberViewModel(CreatePassnumberViewModel viewModel);
    @Binds @IntoMap @ClassKey(CreditCardHelpViewModel.class) @HiltViewModelMap abstract ViewModel creditCardHelpViewModel(CreditCardHelpViewModel viewModel);
    @Binds @IntoMap @ClassKey(CustomerNumberHelpViewModel.class) @HiltViewModelMap abstract ViewModel customerNumberHelpViewModel(CustomerNumberHelpViewModel viewModel);
    @Binds @IntoMap @ClassKey(CustomiseViewModel.class) @HiltViewModelMap abstract ViewModel customiseViewModel(CustomiseViewModel viewModel);
    @Binds @IntoMap @ClassKey(DamagedCardsConfirmAddressViewModel.class) @HiltViewModelMap abstract ViewModel damagedCardsConfirmAddressViewModel(DamagedCardsConfirmAddressViewModel viewModel);
    @Binds @IntoMap @ClassKey(DamagedCardsContactNationwideViewModel.class) @HiltViewModelMap abstract ViewModel damagedCardsContactNationwideViewModel(DamagedCardsContactNationwideViewModel viewModel);
    @Binds @IntoMap @ClassKey(DamagedCreditCardSupportViewModel.class) @HiltViewModelMap abstract ViewModel damagedCreditCardSupportViewModel(DamagedCreditCardSupportViewModel viewModel);
    @Binds @IntoMap @ClassKey(DamagedDebitCardReportViewModel.class) @HiltViewModelMap abstract ViewModel damagedDebitCardReportViewModel(DamagedDebitCardReportViewModel viewModel);
    @Binds @IntoMap @ClassKey(DataManagementViewModel.class) @HiltViewModelMap abstract ViewModel dataManagementViewModel(DataManagementViewModel viewModel);
    @Binds @IntoMap @ClassKey(DeRegisteredUserErrorViewModel.class) @HiltViewModelMap abstract ViewModel deRegisteredUserErrorViewModel(DeRegisteredUserErrorViewModel viewModel);
    @Binds @IntoMap @ClassKey(DeletePayeeErrorViewModel.class) @HiltViewModelMap abstract ViewModel deletePayeeErrorViewModel(DeletePayeeErrorViewModel viewModel);
    @Binds @IntoMap @ClassKey(DeletePayeeSoftRejectViewModel.class) @HiltViewModelMap abstract ViewModel deletePayeeSoftRejectViewModel(DeletePayeeSoftRejectViewModel viewModel);
    @Binds @IntoMap @ClassKey(DeletePayeeSuccessViewModel.class) @HiltViewModelMap abstract ViewModel deletePayeeSuccessViewModel(DeletePayeeSuccessViewModel viewModel);
    @Binds @IntoMap @ClassKey(DevPanelViewModel.class) @HiltViewModelMap abstract ViewModel devPanelViewModel(DevPanelViewModel viewModel);
    @Binds @IntoMap @ClassKey(DirectDebitDetailsViewModel.class) @HiltViewModelMap abstract ViewModel directDebitDetailsViewModel(DirectDebitDetailsViewModel viewModel);
    @Binds @IntoMap @ClassKey(DirectDebitHelpViewModel.class) @HiltViewModelMap abstract ViewModel directDebitHelpViewModel(DirectDebitHelpViewModel viewModel);
    @Binds @IntoMap @ClassKey(EditPersonalDetailsViewModel.class) @HiltViewModelMap abstract ViewModel editPersonalDetailsViewModel(EditPersonalDetailsViewModel viewModel);
    @Binds @IntoMap @ClassKey(EmailRequestViewModel.class) @HiltViewModelMap abstract ViewModel emailRequestViewModel(EmailRequestViewModel viewModel);
    @Binds @IntoMap @ClassKey(EmploymentAndIncomeViewModel.class) @HiltViewModelMap abstract ViewModel employmentAndIncomeViewModel(EmploymentAndIncomeViewModel viewModel);
    @Binds @IntoMap @ClassKey(EnrolmentAuthenticationInfoViewModel.class) @HiltViewModelMap abstract ViewModel enrolmentAuthenticationInfoViewModel(EnrolmentAuthenticationInfoViewModel viewModel);
    @Binds @IntoMap @ClassKey(EnrolmentCardReaderChapterViewModel.class) @HiltViewModelMap abstract ViewModel enrolmentCardReaderChapterViewModel(EnrolmentCardReaderChapterViewModel viewModel);
    @Binds @IntoMap @ClassKey(EnrolmentCardReaderViewModel.class) @HiltViewModelMap abstract ViewModel enrolmentCardReaderViewModel(EnrolmentCardReaderViewModel viewModel);
    @Binds @IntoMap @ClassKey(EnrolmentCompleteViewModel.class) @HiltViewModelMap abstract ViewModel enrolmentCompleteViewModel(EnrolmentCompleteViewModel viewModel);
    @Binds @IntoMap @ClassKey(EnterCreditCardAmountViewModel.class) @HiltViewModelMap abstract ViewModel enterCreditCardAmountViewModel(EnterCreditCardAmountViewModel viewModel);
    @Binds @IntoMap @ClassKey(EnterDesiredCreditLimitViewModel.class) @HiltViewModelMap abstract ViewModel enterDesiredCreditLimitViewModel(EnterDesiredCreditLimitViewModel viewModel);
    @Binds @IntoMap @ClassKey(EvdaRiaChapterViewModel.class) @HiltViewModelMap abstract ViewModel evdaRiaChapterViewModel(EvdaRiaChapterViewModel viewModel);
    @Binds @IntoMap @ClassKey(EvdaRiaStatusViewModel.class) @HiltViewModelMap abstract ViewModel evdaRiaStatusViewModel(EvdaRiaStatusViewModel viewModel);
    @Binds @IntoMap @ClassKey(ExistingPayeeViewModel.class) @HiltViewModelMap abstract ViewModel existingPayeeViewModel(ExistingPayeeViewModel viewModel);
    @Binds @IntoMap @ClassKey(ExpiredMessageInterstitialViewModel.class) @HiltViewModelMap abstract ViewModel expiredMessageInterstitialViewModel(ExpiredMessageInterstitialViewModel viewModel);
    @Binds @IntoMap @ClassKey(FenvaNorTermsAndConditionsViewModel.class) @HiltViewModelMap abstract ViewModel fenvaNorTermsAndConditionsViewModel(FenvaNorTermsAndConditionsViewModel viewModel);
    @Binds @IntoMap @ClassKey(FenvaNorViewModel.class) @HiltViewModelMap abstract ViewModel fenvaNorViewModel(FenvaNorViewModel viewModel);
    @Binds @IntoMap @ClassKey(FindYourAccountViewModel.class) @HiltViewModelMap abstract ViewModel findYourAccountViewModel(FindYourAccountViewModel viewModel);
    @Binds @IntoMap @ClassKey(ForgottenPassnumberAuthenticateErrorViewModel.class) @HiltViewModelMap abstract ViewModel forgottenPassnumberAuthenticateErrorViewModel(ForgottenPassnumberAuthenticateErrorViewModel viewModel);
    @Binds @IntoMap @ClassKey(ForgottenPassnumberConfirmationViewModel.class) @HiltViewModelMap abstract ViewModel forgottenPassnumberConfirmationViewModel(ForgottenPassnumberConfirmationViewModel viewModel);
    @Binds @IntoMap @ClassKey(ForgottenPassnumberViewModel.class) @HiltViewModelMap abstract ViewModel forgottenPassnumberViewModel(ForgottenPassnumberViewModel viewModel);
    @Binds @IntoMap @ClassKey(ForgottenPinHelpViewModel.class) @HiltViewModelMap abstract ViewModel forgottenPinHelpViewModel(ForgottenPinHelpViewModel viewModel);
    @Binds @IntoMap @ClassKey(GamblingSettingsViewModel.class) @HiltViewModelMap abstract ViewModel gamblingSettingsViewModel(GamblingSettingsViewModel viewModel);
    @Binds @IntoMap @ClassKey(GamblingSupportContactGamcareViewModel.class) @HiltViewModelMap abstract ViewModel gamblingSupportContactGamcareViewModel(GamblingSupportContactGamcareViewModel viewModel);
    @Binds @IntoMap @ClassKey(GamblingSupportContactNationwideViewModel.class) @HiltViewModelMap abstract ViewModel gamblingSupportContactNationwideViewModel(GamblingSupportContactNationwideViewModel viewModel);
    @Binds @IntoMap @ClassKey(GamblingSupportContactSamaritansViewModel.class) @HiltViewModelMap abstract ViewModel gamblingSupportContactSamaritansViewModel(GamblingSupportContactSamaritansViewModel viewModel);
    @Binds @IntoMap @ClassKey(GamblingSupportViewModel.class) @HiltViewModelMap abstract ViewModel gamblingSupportViewModel(GamblingSupportViewModel viewModel);
    @Binds @IntoMap @ClassKey(GetFraudHelpViewModel.class) @HiltViewModelMap abstract ViewModel getFraudHelpViewModel(GetFraudHelpViewModel viewModel);
    @Binds @IntoMap @ClassKey(GoPaperlessViewModel.class) @HiltViewModelMap abstract ViewModel goPaperlessViewModel(GoPaperlessViewModel viewModel);
    @Binds @IntoMap @ClassKey(GoalAchievedViewModel.class) @HiltViewModelMap abstract ViewModel goalAchievedViewModel(GoalAchievedViewModel viewModel);
    @Binds @IntoMap @ClassKey(HeldByCashMachineViewModel.class) @HiltViewModelMap abstract ViewModel heldByCashMachineViewModel(HeldByCashMachineViewModel viewModel);
    @Binds @IntoMap @ClassKey(HeldCardOtherWaysViewModel.class) @HiltViewModelMap abstract ViewModel heldCardOtherWaysViewModel(HeldCardOtherWaysViewModel viewModel);
    @Binds @IntoMap @ClassKey(HelpViewModel.class) @HiltViewModelMap abstract ViewModel helpViewModel(HelpViewModel viewModel);
    @Binds @IntoMap @ClassKey(HomeScreenLayoutViewModel.class) @HiltViewModelMap abstract ViewModel homeScreenLayoutViewModel(HomeScreenLayoutViewModel viewModel);
    @Binds @IntoMap @ClassKey(HowWeUseYourInformationViewModel.class) @HiltViewModelMap abstract ViewModel howWeUseYourInformationViewModel(HowWeUseYourInformationViewModel viewModel);
    @Binds @IntoMap @ClassKey(IdentityConfirmationViewModel.class) @HiltViewModelMap abstract ViewModel identityConfirmationViewModel(IdentityConfirmationViewModel viewModel);
    @Binds @IntoMap @ClassKey(IncreaseCreditLimitIntroductionViewModel.class) @HiltViewModelMap abstract ViewModel increaseCreditLimitIntroductionViewModel(IncreaseCreditLimitIntroductionViewModel viewModel);
    @Binds @IntoMap @ClassKey(IncreaseCreditLimitMonthlyOutgoingViewModel.class) @HiltViewModelMap abstract ViewModel increaseCreditLimitMonthlyOutgoingViewModel(IncreaseCreditLimitMonthlyOutgoingViewModel viewModel);
    @Binds @IntoMap @ClassKey(InternetBankTermsAndConditionsViewModel.class) @HiltViewModelMap abstract ViewModel internetBankTermsAndConditionsViewModel(InternetBankTermsAndConditionsViewModel viewModel);
    @Binds @IntoMap @ClassKey(IntroductionViewModel.class) @HiltViewModelMap abstract ViewModel introductionViewModel(IntroductionViewModel viewModel);
    @Binds @IntoMap @ClassKey(JallaRelViewModel.class) @HiltViewModelMap abstract ViewModel jallaRelViewModel(JallaRelViewModel viewModel);
    @Binds @IntoMap @ClassKey(LoginCardReaderChapterViewModel.class) @HiltViewModelMap abstract ViewModel loginCardReaderChapterViewModel(LoginCardReaderChapterViewModel viewModel);
    @Binds @IntoMap @ClassKey(LoginCardReaderViewModel.class) @HiltViewModelMap abstract ViewModel loginCardReaderViewModel(LoginCardReaderViewModel viewModel);
    @Binds @IntoMap @ClassKey(LoginChooseCardViewModel.class) @HiltViewModelMap abstract ViewModel loginChooseCardViewModel(LoginChooseCardViewModel viewModel);
    @Binds @IntoMap @ClassKey(LoginForgottenPassnumberErrorViewModel.class) @HiltViewModelMap abstract ViewModel loginForgottenPassnumberErrorViewModel(LoginForgottenPassnumberErrorViewModel viewModel);
    @Binds @IntoMap @ClassKey(LoginForgottenPassnumberViewModel.class) @HiltViewModelMap abstract ViewModel loginForgottenPassnumberViewModel(LoginForgottenPassnumberViewModel viewModel);
    @Binds @IntoMap @ClassKey(LoginIdentityConfirmationViewModel.class) @HiltViewModelMap abstract ViewModel loginIdentityConfirmationViewModel(LoginIdentityConfirmationViewModel viewModel);
    @Binds @IntoMap @ClassKey(LoginPassnumberViewModel.class) @HiltViewModelMap abstract ViewModel loginPassnumberViewModel(LoginPassnumberViewModel viewModel);
    @Binds @IntoMap @ClassKey(LogoutViewModel.class) @HiltViewModelMap abstract ViewModel logoutViewModel(LogoutViewModel viewModel);
    @Binds @IntoMap @ClassKey(LookupAddressListViewModel.class) @HiltViewModelMap abstract ViewModel lookupAddressListViewModel(LookupAddressListViewModel viewModel);
    @Binds @IntoMap @ClassKey(LostStolenAppReportViewModel.class) @HiltViewModelMap abstract ViewModel lostStolenAppReportViewModel(LostStolenAppReportViewModel viewModel);
    @Binds @IntoMap @ClassKey(LostStolenSupportViewModel.class) @HiltViewModelMap abstract ViewModel lostStolenSupportViewModel(LostStolenSupportViewModel viewModel);
    @Binds @IntoMap @ClassKey(MainViewModel.class) @HiltViewModelMap abstract ViewModel mainViewModel(MainViewModel viewModel);
    @Binds @IntoMap @ClassKey(ManageCardViewModel.class) @HiltViewModelMap abstract ViewModel manageCardViewModel(ManageCardViewModel viewModel);
    @Binds @IntoMap @ClassKey(ManageGoalViewModel.class) @HiltViewModelMap abstract ViewModel manageGoalViewModel(ManageGoalViewModel viewModel);
    @Binds @IntoMap @ClassKey(ManageMortgageAccountViewModel.class) @HiltViewModelMap abstract ViewModel manageMortgageAccountViewModel(ManageMortgageAccountViewModel viewModel);
    @Binds @IntoMap @ClassKey(MarketingPreferenceViewModel.class) @HiltViewModelMap abstract ViewModel marketingPreferenceViewModel(MarketingPreferenceViewModel viewModel);
    @Binds @IntoMap @ClassKey(MeetingYourNeedsViewModel.class) @HiltViewModelMap abstract ViewModel meetingYourNeedsViewModel(MeetingYourNeedsViewModel viewModel);
    @Binds @IntoMap @ClassKey(MemorableDataViewModel.class) @HiltViewModelMap abstract ViewModel memorableDataViewModel(MemorableDataViewModel viewModel);
    @Binds @IntoMap @ClassKey(MiniStatementAlertViewModel.class) @HiltViewModelMap abstract ViewModel miniStatementAlertViewModel(MiniStatementAlertViewModel viewModel);
    @Binds @IntoMap @ClassKey(MortgageAccountDetailViewModel.class) @HiltViewModelMap abstract ViewModel mortgageAccountDetailViewModel(MortgageAccountDetailViewModel viewModel);
    @Binds @IntoMap @ClassKey(MortgageAccountInfoViewModel.class) @HiltViewModelMap abstract ViewModel mortgageAccountInfoViewModel(MortgageAccountInfoViewModel viewModel);
    @Binds @IntoMap @ClassKey(MortgageAccountRequestViewModel.class) @HiltViewModelMap abstract ViewModel mortgageAccountRequestViewModel(MortgageAccountRequestViewModel viewModel);
    @Binds @IntoMap @ClassKey(NameRequestViewModel.class) @HiltViewModelMap abstract ViewModel nameRequestViewModel(NameRequestViewModel viewModel);
    @Binds @IntoMap @ClassKey(ObLoginViewModel.class) @HiltViewModelMap abstract ViewModel obLoginViewModel(ObLoginViewModel viewModel);
    @Binds @IntoMap @ClassKey(OpenAccountViewModel.class) @HiltViewModelMap abstract ViewModel openAccountViewModel(OpenAccountViewModel viewModel);
    @Binds @IntoMap @ClassKey(OrderConfirmedViewModel.class) @HiltViewModelMap abstract ViewModel orderConfirmedViewModel(OrderConfirmedViewModel viewModel);
    @Binds @IntoMap @ClassKey(OrderNewCardViewModel.class) @HiltViewModelMap abstract ViewModel orderNewCardViewModel(OrderNewCardViewModel viewModel);
    @Binds @IntoMap @ClassKey(OverseasPostcodeViewModel.class) @HiltViewModelMap abstract ViewModel overseasPostcodeViewModel(OverseasPostcodeViewModel viewModel);
    @Binds @IntoMap @ClassKey(PaperlessConfirmationViewModel.class) @HiltViewModelMap abstract ViewModel paperlessConfirmationViewModel(PaperlessConfirmationViewModel viewModel);
    @Binds @IntoMap @ClassKey(PaperlessInterstitialViewModel.class) @HiltViewModelMap abstract ViewModel paperlessInterstitialViewModel(PaperlessInterstitialViewModel viewModel);
    @Binds @IntoMap @ClassKey(PaperlessTermsViewModel.class) @HiltViewModelMap abstract ViewModel paperlessTermsViewModel(PaperlessTermsViewModel viewModel);
    @Binds @IntoMap @ClassKey(PaperlessViewModel.class) @HiltViewModelMap abstract ViewModel paperlessViewModel(PaperlessViewModel viewModel);
    @Binds @IntoMap @ClassKey(Passnumber2StepViewModel.class) @HiltViewModelMap abstract ViewModel passnumber2StepViewModel(Passnumber2StepViewModel viewModel);
    @Binds @IntoMap @ClassKey(PassnumberAndOTPChapterViewModel.class) @HiltViewModelMap abstract ViewModel passnumberAndOTPChapterViewModel(PassnumberAndOTPChapterViewModel viewModel);
    @Binds @IntoMap @ClassKey(PassnumberEnrolmentViewModel.class) @HiltViewModelMap abstract ViewModel passnumberEnrolmentViewModel(PassnumberEnrolmentViewModel viewModel);
    @Binds @IntoMap @ClassKey(PassnumberViewModel.class) @HiltViewModelMap abstract ViewModel passnumberViewModel(PassnumberViewModel viewModel);
    @Binds @IntoMap @ClassKey(PayOrMoveMoneyDialogViewModel.class) @HiltViewModelMap abstract ViewModel payOrMoveMoneyDialogViewModel(PayOrMoveMoneyDialogViewModel viewModel);
    @Binds @IntoMap @ClassKey(PayeeDetailsViewModel.class) @HiltViewModelMap abstract ViewModel payeeDetailsViewModel(PayeeDetailsViewModel viewModel);
    @Binds @IntoMap @ClassKey(PaymentAcceptRiskViewModel.class) @HiltViewModelMap abstract ViewModel paymentAcceptRiskViewModel(PaymentAcceptRiskViewModel viewModel);
    @Binds @IntoMap @ClassKey(PaymentChangeReferenceViewModel.class) @HiltViewModelMap abstract ViewModel paymentChangeReferenceViewModel(PaymentChangeReferenceViewModel viewModel);
    @Binds @IntoMap @ClassKey(PaymentChannelViewModel.class) @HiltViewModelMap abstract ViewModel paymentChannelViewModel(PaymentChannelViewModel viewModel);
    @Binds @IntoMap @ClassKey(PaymentEnterAmountViewModel.class) @HiltViewModelMap abstract ViewModel paymentEnterAmountViewModel(PaymentEnterAmountViewModel viewModel);
    @Binds @IntoMap @ClassKey(PaymentErrorViewModel.class) @HiltViewModelMap abstract ViewModel paymentErrorViewModel(PaymentErrorViewModel viewModel);
    @Binds @IntoMap @ClassKey(PaymentHubViewModel.class) @HiltViewModelMap abstract ViewModel paymentHubViewModel(PaymentHubViewModel viewModel);
    @Binds @IntoMap @ClassKey(PaymentPurposeViewModel.class) @HiltViewModelMap abstract ViewModel paymentPurposeViewModel(PaymentPurposeViewModel viewModel);
    @Binds @IntoMap @ClassKey(PaymentReferenceCacheErrorViewModel.class) @HiltViewModelMap abstract ViewModel paymentReferenceCacheErrorViewModel(PaymentReferenceCacheErrorViewModel viewModel);
    @Binds @IntoMap @ClassKey(PaymentReviewDetailsViewModel.class) @HiltViewModelMap abstract ViewModel paymentReviewDetailsViewModel(PaymentReviewDetailsViewModel viewModel);
    @Binds @IntoMap @ClassKey(PaymentScamWarningViewModel.class) @HiltViewModelMap abstract ViewModel paymentScamWarningViewModel(PaymentScamWarningViewModel viewModel);
    @Binds @IntoMap @ClassKey(PaymentSelectPayeeViewModel.class) @HiltViewModelMap abstract ViewModel paymentSelectPayeeViewModel(PaymentSelectPayeeViewModel viewModel);
    @Binds @IntoMap @ClassKey(PaymentSentViewModel.class) @HiltViewModelMap abstract ViewModel paymentSentViewModel(PaymentSentViewModel viewModel);
    @Binds @IntoMap @ClassKey(PaymentSourceAccountViewModel.class) @HiltViewModelMap abstract ViewModel paymentSourceAccountViewModel(PaymentSourceAccountViewModel viewModel);
    @Binds @IntoMap @ClassKey(PaymentSubmissionViewModel.class) @HiltViewModelMap abstract ViewModel paymentSubmissionViewModel(PaymentSubmissionViewModel viewModel);
    @Binds @IntoMap @ClassKey(PaymentsSyneTraPromptViewModel.class) @HiltViewModelMap abstract ViewModel paymentsSyneTraPromptViewModel(PaymentsSyneTraPromptViewModel viewModel);
    @Binds @IntoMap @ClassKey(PersonalDetailsViewModel.class) @HiltViewModelMap abstract ViewModel personalDetailsViewModel(PersonalDetailsViewModel viewModel);
    @Binds @IntoMap @ClassKey(PersonalLoanAccountDetailViewModel.class) @HiltViewModelMap abstract ViewModel personalLoanAccountDetailViewModel(PersonalLoanAccountDetailViewModel viewModel);
    @Binds @IntoMap @ClassKey(PersonalLoanMoreOptionsViewModel.class) @HiltViewModelMap abstract ViewModel personalLoanMoreOptionsViewModel(PersonalLoanMoreOptionsViewModel viewModel);
    @Binds @IntoMap @ClassKey(PersonalLoanPayOffLoanViewModel.class) @HiltViewModelMap abstract ViewModel personalLoanPayOffLoanViewModel(PersonalLoanPayOffLoanViewModel viewModel);
    @Binds @IntoMap @ClassKey(ProfileAndSettingsSubMenuViewModel.class) @HiltViewModelMap abstract ViewModel profileAndSettingsSubMenuViewModel(ProfileAndSettingsSubMenuViewModel viewModel);
    @Binds @IntoMap @ClassKey(ProfileAndSettingsViewModel.class) @HiltViewModelMap abstract ViewModel profileAndSettingsViewModel(ProfileAndSettingsViewModel viewModel);
    @Binds @IntoMap @ClassKey(PushScreenViewModel.class) @HiltViewModelMap abstract ViewModel pushScreenViewModel(PushScreenViewModel viewModel);
    @Binds @IntoMap @ClassKey(QuickActionSettingsViewModel.class) @HiltViewModelMap abstract ViewModel quickActionSettingsViewModel(QuickActionSettingsViewModel viewModel);
    @Binds @IntoMap @ClassKey(QuickActionsSuccessViewModel.class) @HiltViewModelMap abstract ViewModel quickActionsSuccessViewModel(QuickActionsSuccessViewModel viewModel);
    @Binds @IntoMap @ClassKey(RecognisedCardPaymentViewModel.class) @HiltViewModelMap abstract ViewModel recognisedCardPaymentViewModel(RecognisedCardPaymentViewModel viewModel);
    @Binds @IntoMap @ClassKey(RegistrationChoiceViewModel.class) @HiltViewModelMap abstract ViewModel registrationChoiceViewModel(RegistrationChoiceViewModel viewModel);
    @Binds @IntoMap @ClassKey(RegistrationErrorViewModel.class) @HiltViewModelMap abstract ViewModel registrationErrorViewModel(RegistrationErrorViewModel viewModel);
    @Binds @IntoMap @ClassKey(RegistrationOTCViewModel.class) @HiltViewModelMap abstract ViewModel registrationOTCViewModel(RegistrationOTCViewModel viewModel);
    @Binds @IntoMap @ClassKey(RegistrationOneTimeCodeSuccessViewModel.class) @HiltViewModelMap abstract ViewModel registrationOneTimeCodeSuccessViewModel(RegistrationOneTimeCodeSuccessViewModel viewModel);
    @Binds @IntoMap @ClassKey(RegularPaymentDetailsViewModel.class) @HiltViewModelMap abstract ViewModel regularPaymentDetailsViewModel(RegularPaymentDetailsViewModel viewModel);
    @Binds @IntoMap @ClassKey(RemovingBiometricsDataViewModel.class) @HiltViewModelMap abstract ViewModel removingBiometricsDataViewModel(RemovingBiometricsDataViewModel viewModel);
    @Binds @IntoMap @ClassKey(ReorderAccountsViewModel.class) @HiltViewModelMap abstract ViewModel reorderAccountsViewModel(ReorderAccountsViewModel viewModel);
    @Binds @IntoMap @ClassKey(RepeatUntilViewModel.class) @HiltViewModelMap abstract ViewModel repeatUntilViewModel(RepeatUntilViewModel viewModel);
    @Binds @IntoMap @ClassKey(ReportFraudOrScamViewModel.class) @HiltViewModelMap abstract ViewModel reportFraudOrScamViewModel(ReportFraudOrScamViewModel viewModel);
    @Binds @IntoMap @ClassKey(RequestNewPassnumberViewModel.class) @HiltViewModelMap abstract ViewModel requestNewPassnumberViewModel(RequestNewPassnumberViewModel viewModel);
    @Binds @IntoMap @ClassKey(ResetPassnumberChapterViewModel.class) @HiltViewModelMap abstract ViewModel resetPassnumberChapterViewModel(ResetPassnumberChapterViewModel viewModel);
    @Binds @IntoMap @ClassKey(ResetPassnumberViewModel.class) @HiltViewModelMap abstract ViewModel resetPassnumberViewModel(ResetPassnumberViewModel viewModel);
    @Binds @IntoMap @ClassKey(SanctionedAccountListViewModel.class) @HiltViewModelMap abstract ViewModel sanctionedAccountListViewModel(SanctionedAccountListViewModel viewModel);
    @Binds @IntoMap @ClassKey(uk.co.zaldarix.mobile.ui.accounts.accountsrefactor.AccountListViewModel.class) @HiltViewModelMap abstract ViewModel composeAccountListViewModel(uk.co.zaldarix.mobile.ui.accounts.accountsrefactor.AccountListViewModel viewModel);
    @Binds @IntoMap @ClassKey(uk.co.zaldarix.mobile.ui.accounts.overdraft.ReductionPlanDetailViewModel.class) @HiltViewModelMap abstract ViewModel reductionPlanDetailViewModel(uk.co.zaldarix.mobile.ui.accounts.overdraft.ReductionPlanDetailViewModel viewModel);
    @Binds @IntoMap @ClassKey(SavedPayeeDetailsViewModel.class) @HiltViewModelMap abstract ViewModel savedPayeeDetailsViewModel(SavedPayeeDetailsViewModel viewModel);
    @Binds @IntoMap @ClassKey(SavedPayeesViewModel.class) @HiltViewModelMap abstract ViewModel savedPayeesViewModel(SavedPayeesViewModel viewModel);
    @Binds @IntoMap @ClassKey(ScamCheckerServiceViewModel.class) @HiltViewModelMap abstract ViewModel scamCheckerServiceViewModel(ScamCheckerServiceViewModel viewModel);
    @Binds @IntoMap @ClassKey(ScheduledPaymentsViewModel.class) @HiltViewModelMap abstract ViewModel scheduledPaymentsViewModel(ScheduledPaymentsViewModel viewModel);
    @Binds @IntoMap @ClassKey(SecureMessageErrorViewModel.class) @HiltViewModelMap abstract ViewModel secureMessageErrorViewModel(SecureMessageErrorViewModel viewModel);
    @Binds @IntoMap @ClassKey(SecureMessagePassnumberViewModel.class) @HiltViewModelMap abstract ViewModel secureMessagePassnumberViewModel(SecureMessagePassnumberViewModel viewModel);
    @Binds @IntoMap @ClassKey(SecureMessageVerificationViewModel.class) @HiltViewModelMap abstract ViewModel secureMessageVerificationViewModel(SecureMessageVerificationViewModel viewModel);
    @Binds @IntoMap @ClassKey(SelectDestinationAccountViewModel.class) @HiltViewModelMap abstract ViewModel selectDestinationAccountViewModel(SelectDestinationAccountViewModel viewModel);
    @Binds @IntoMap @ClassKey(SelectedAddressViewModel.class) @HiltViewModelMap abstract ViewModel selectedAddressViewModel(SelectedAddressViewModel viewModel);
    @Binds @IntoMap @ClassKey(Selfie2StepChapterViewModel.class) @HiltViewModelMap abstract ViewModel selfie2StepChapterViewModel(Selfie2StepChapterViewModel viewModel);
    @Binds @IntoMap @ClassKey(SelfieCaptureErrorViewModel.class) @HiltViewModelMap abstract ViewModel selfieCaptureErrorViewModel(SelfieCaptureErrorViewModel viewModel);
    @Binds @IntoMap @ClassKey(SelfieChapterViewModel.class) @HiltViewModelMap abstract ViewModel selfieChapterViewModel(SelfieChapterViewModel viewModel);
    @Binds @IntoMap @ClassKey(SelfieConsentViewModel.class) @HiltViewModelMap abstract ViewModel selfieConsentViewModel(SelfieConsentViewModel viewModel);
    @Binds @IntoMap @ClassKey(SelfieErrorLogoutViewModel.class) @HiltViewModelMap abstract ViewModel selfieErrorLogoutViewModel(SelfieErrorLogoutViewModel viewModel);
    @Binds @IntoMap @ClassKey(SelfiePermissionsDeclinedViewModel.class) @HiltViewModelMap abstract ViewModel selfiePermissionsDeclinedViewModel(SelfiePermissionsDeclinedViewModel viewModel);
    @Binds @IntoMap @ClassKey(SelfiePhotoKeepsAccountSafeViewModel.class) @HiltViewModelMap abstract ViewModel selfiePhotoKeepsAccountSafeViewModel(SelfiePhotoKeepsAccountSafeViewModel viewModel);
    @Binds @IntoMap @ClassKey(SelfiePrepareViewModel.class) @HiltViewModelMap abstract ViewModel selfiePrepareViewModel(SelfiePrepareViewModel viewModel);
    @Binds @IntoMap @ClassKey(SelfieReAttemptViewModel.class) @HiltViewModelMap abstract ViewModel selfieReAttemptViewModel(SelfieReAttemptViewModel viewModel);
    @Binds @IntoMap @ClassKey(SelfieViewModel.class) @HiltViewModelMap abstract ViewModel selfieViewModel(SelfieViewModel viewModel);
    @Binds @IntoMap @ClassKey(SetUpGoalViewModel.class) @HiltViewModelMap abstract ViewModel setUpGoalViewModel(SetUpGoalViewModel viewModel);
    @Binds @IntoMap @ClassKey(SettingsManageDeviceEditInfoViewModel.class) @HiltViewModelMap abstract ViewModel settingsManageDeviceEditInfoViewModel(SettingsManageDeviceEditInfoViewModel viewModel);
    @Binds @IntoMap @ClassKey(SettingsManageDeviceListViewModel.class) @HiltViewModelMap abstract ViewModel settingsManageDeviceListViewModel(SettingsManageDeviceListViewModel viewModel);
    @Binds @IntoMap @ClassKey(SettingsManageSelectedDeviceDetailsViewModel.class) @HiltViewModelMap abstract ViewModel settingsManageSelectedDeviceDetailsViewModel(SettingsManageSelectedDeviceDetailsViewModel viewModel);
    @Binds @IntoMap @ClassKey(ShareAccountDetailsViewModel.class) @HiltViewModelMap abstract ViewModel shareAccountDetailsViewModel(ShareAccountDetailsViewModel viewModel);
    @Binds @IntoMap @ClassKey(ShowAndHideReferenceInfoViewModel.class) @HiltViewModelMap abstract ViewModel showAndHideReferenceInfoViewModel(ShowAndHideReferenceInfoViewModel viewModel);
    @Binds @IntoMap @ClassKey(ShowAndHideReferenceSuccessViewModel.class) @HiltViewModelMap abstract ViewModel showAndHideReferenceSuccessViewModel(ShowAndHideReferenceSuccessViewModel viewModel);
    @Binds @IntoMap @ClassKey(SinglePaymentDetailsViewModel.class) @HiltViewModelMap abstract ViewModel singlePaymentDetailsViewModel(SinglePaymentDetailsViewModel viewModel);
    @Binds @IntoMap @ClassKey(SolvaVikConfirmationViewModel.class) @HiltViewModelMap abstract ViewModel solvaVikConfirmationViewModel(SolvaVikConfirmationViewModel viewModel);
    @Binds @IntoMap @ClassKey(SolvaVikOnboardingViewModel.class) @HiltViewModelMap abstract ViewModel solvaVikOnboardingViewModel(SolvaVikOnboardingViewModel viewModel);
    @Binds @IntoMap @ClassKey(SolvaVikSetupViewModel.class) @HiltViewModelMap abstract ViewModel solvaVikSetupViewModel(SolvaVikSetupViewModel viewModel);
    @Binds @IntoMap @ClassKey(SolvaVikUserNotEligibleViewModel.class) @HiltViewModelMap abstract ViewModel solvaVikUserNotEligibleViewModel(SolvaVikUserNotEligibleViewModel viewModel);
    @Binds @IntoMap @ClassKey(SortCodeAccountNumberViewModel.class) @HiltViewModelMap abstract ViewModel sortCodeAccountNumberViewModel(SortCodeAccountNumberViewModel viewModel);
    @Binds @IntoMap @ClassKey(StatementDetailsViewModel.class) @HiltViewModelMap abstract ViewModel statementDetailsViewModel(StatementDetailsViewModel viewModel);
    @Binds @IntoMap @ClassKey(StopErrorViewModel.class) @HiltViewModelMap abstract ViewModel stopErrorViewModel(StopErrorViewModel viewModel);
    @Binds @IntoMap @ClassKey(SubmitAmendStandingOrderViewModel.class) @HiltViewModelMap abstract ViewModel submitAmendStandingOrderViewModel(SubmitAmendStandingOrderViewModel viewModel);
    @Binds @IntoMap @ClassKey(SyneTraChallengeFailedErrorViewModel.class) @HiltViewModelMap abstract ViewModel syneTraChallengeFailedErrorViewModel(SyneTraChallengeFailedErrorViewModel viewModel);
    @Binds @IntoMap @ClassKey(SyneTraCompletedViewModel.class) @HiltViewModelMap abstract ViewModel syneTraCompletedViewModel(SyneTraCompletedViewModel viewModel);
    @Binds @IntoMap @ClassKey(SyneTraDontThrowCardReaderViewModel.class) @HiltViewModelMap abstract ViewModel syneTraDontThrowCardReaderViewModel(SyneTraDontThrowCardReaderViewModel viewModel);
    @Binds @IntoMap @ClassKey(SyneTraEducationalCarouselViewModel.class) @HiltViewModelMap abstract ViewModel syneTraEducationalCarouselViewModel(SyneTraEducationalCarouselViewModel viewModel);
    @Binds @IntoMap @ClassKey(SyneTraGuardViewModel.class) @HiltViewModelMap abstract ViewModel syneTraGuardViewModel(SyneTraGuardViewModel viewModel);
    @Binds @IntoMap @ClassKey(SyneTraImageProcessingErrorViewModel.class) @HiltViewModelMap abstract ViewModel syneTraImageProcessingErrorViewModel(SyneTraImageProcessingErrorViewModel viewModel);
    @Binds @IntoMap @ClassKey(SyneTraInterstitialViewModel.class) @HiltViewModelMap abstract ViewModel syneTraInterstitialViewModel(SyneTraInterstitialViewModel viewModel);
    @Binds @IntoMap @ClassKey(SyneTraPassnumberCheckErrorViewModel.class) @HiltViewModelMap abstract ViewModel syneTraPassnumberCheckErrorViewModel(SyneTraPassnumberCheckErrorViewModel viewModel);
    @Binds @IntoMap @ClassKey(SyneTraSavingYourSetupViewModel.class) @HiltViewModelMap abstract ViewModel syneTraSavingYourSetupViewModel(SyneTraSavingYourSetupViewModel viewModel);
    @Binds @IntoMap @ClassKey(SyneTraSelfieSuccessViewModel.class) @HiltViewModelMap abstract ViewModel syneTraSelfieSuccessViewModel(SyneTraSelfieSuccessViewModel viewModel);
    @Binds @IntoMap @ClassKey(SyneTraSplashViewModel.class) @HiltViewModelMap abstract ViewModel syneTraSplashViewModel(SyneTraSplashViewModel viewModel);
    @Binds @IntoMap @ClassKey(SyneTraWhatHappenNextViewModel.class) @HiltViewModelMap abstract ViewModel syneTraWhatHappenNextViewModel(SyneTraWhatHappenNextViewModel viewModel);
    @Binds @IntoMap @ClassKey(SyneTraWhatsChangedChapterOneViewModel.class) @HiltViewModelMap abstract ViewModel syneTraWhatsChangedChapterOneViewModel(SyneTraWhatsChangedChapterOneViewModel viewModel);
    @Binds @IntoMap @ClassKey(TargetedInterstitialViewModel.class) @HiltViewModelMap abstract ViewModel targetedInterstitialViewModel(TargetedInterstitialViewModel viewModel);
    @Binds @IntoMap @ClassKey(TerminateErrorViewModel.class) @HiltViewModelMap abstract ViewModel terminateErrorViewModel(TerminateErrorViewModel viewModel);
    @Binds @IntoMap @ClassKey(TorroVoDetailsViewModel.class) @HiltViewModelMap abstract ViewModel torroVoDetailsViewModel(TorroVoDetailsViewModel viewModel);
    @Binds @IntoMap @ClassKey(TorroVoViewModel.class) @HiltViewModelMap abstract ViewModel torroVoViewModel(TorroVoViewModel viewModel);
    @Binds @IntoMap @ClassKey(TransactionDetailsViewModel.class) @HiltViewModelMap abstract ViewModel transactionDetailsViewModel(TransactionDetailsViewModel viewModel);
    @Binds @IntoMap @ClassKey(TransferIsaInViewModel.class) @HiltViewModelMap abstract ViewModel transferIsaInViewModel(TransferIsaInViewModel viewModel);
    @Binds @IntoMap @ClassKey(UNSanctionsAccountListViewModel.class) @HiltViewModelMap abstract ViewModel uNSanctionsAccountListViewModel(UNSanctionsAccountListViewModel viewModel);
    @Binds @IntoMap @ClassKey(UnrecognisedCardPaymentViewModel.class) @HiltViewModelMap abstract ViewModel unrecognisedCardPaymentViewModel(UnrecognisedCardPaymentViewModel viewModel);
    @Binds @IntoMap @ClassKey(UpdateAddressConfirmationViewModel.class) @HiltViewModelMap abstract ViewModel updateAddressConfirmationViewModel(UpdateAddressConfirmationViewModel viewModel);
    @Binds @IntoMap @ClassKey(UpdatePersonalDetailsHelpViewModel.class) @HiltViewModelMap abstract ViewModel updatePersonalDetailsHelpViewModel(UpdatePersonalDetailsHelpViewModel viewModel);
    @Binds @IntoMap @ClassKey(VerifyPaymentViewModel.class) @HiltViewModelMap abstract ViewModel verifyPaymentViewModel(VerifyPaymentViewModel viewModel);
    @Binds @IntoMap @ClassKey(VerifySelfieViewModel.class) @HiltViewModelMap abstract ViewModel verifySelfieViewModel(VerifySelfieViewModel viewModel);
    @Binds @IntoMap @ClassKey(VerifyYourDeviceChapterViewModel.class) @HiltViewModelMap abstract ViewModel verifyYourDeviceChapterViewModel(VerifyYourDeviceChapterViewModel viewModel);
    @Binds @IntoMap @ClassKey(VerifyYourNumberChapterViewModel.class) @HiltViewModelMap abstract ViewModel verifyYourNumberChapterViewModel(VerifyYourNumberChapterViewModel viewModel);
    @Binds @IntoMap @ClassKey(ViewAddressViewModel.class) @HiltViewModelMap abstract ViewModel viewAddressViewModel(ViewAddressViewModel viewModel);
    @Binds @IntoMap @ClassKey(ViewDebitCardDetailsIntroductionViewModel.class) @HiltViewModelMap abstract ViewModel viewDebitCardDetailsIntroductionViewModel(ViewDebitCardDetailsIntroductionViewModel viewModel);
    @Binds @IntoMap @ClassKey(ViewDebitCardDetailsViewModel.class) @HiltViewModelMap abstract ViewModel viewDebitCardDetailsViewModel(ViewDebitCardDetailsViewModel viewModel);
    @Binds @IntoMap @ClassKey(ViewDebitCardPinIntroductionViewModel.class) @HiltViewModelMap abstract ViewModel viewDebitCardPinIntroductionViewModel(ViewDebitCardPinIntroductionViewModel viewModel);
    @Binds @IntoMap @ClassKey(ViewDebitCardPinViewModel.class) @HiltViewModelMap abstract ViewModel viewDebitCardPinViewModel(ViewDebitCardPinViewModel viewModel);
    @Binds @IntoMap @ClassKey(VisaDisputesHelpViewModel.class) @HiltViewModelMap abstract ViewModel visaDisputesHelpViewModel(VisaDisputesHelpViewModel viewModel);
    @Binds @IntoMap @ClassKey(WaysToContactUsViewModel.class) @HiltViewModelMap abstract ViewModel waysToContactUsViewModel(WaysToContactUsViewModel viewModel);
    @Binds @IntoMap @ClassKey(WeCouldNotVerifyYouSelfieViewModel.class) @HiltViewModelMap abstract ViewModel weCouldNotVerifyYouSelfieViewModel(WeCouldNotVerifyYouSelfieViewModel viewModel);
    @Binds @IntoMap @ClassKey(WeFoundYourAccountViewModel.class) @HiltViewModelMap abstract ViewModel weFoundYourAccountViewModel(WeFoundYourAccountViewModel viewModel);
    @Binds @IntoMap @ClassKey(WelcomeScreenViewModel.class) @HiltViewModelMap abstract ViewModel welcomeScreenViewModel(WelcomeScreenViewModel viewModel);
    @Binds @IntoMap @ClassKey(WhatsNewViewModel.class) @HiltViewModelMap abstract ViewModel whatsNewViewModel(WhatsNewViewModel viewModel);
    @Binds @IntoMap @ClassKey(WhenToPayViewModel.class) @HiltViewModelMap abstract ViewModel whenToPayViewModel(WhenToPayViewModel viewModel);
    @Binds @IntoMap @ClassKey(YourNewGoalViewModel.class) @HiltViewModelMap abstract ViewModel yourNewGoalViewModel(YourNewGoalViewModel viewModel);
    @Binds @IntoMap @ClassKey(ZaltaNexViewModel.class) @HiltViewModelMap abstract ViewModel zaltaNexViewModel(ZaltaNexViewModel viewModel);
  }

  /**
   * The classes of the view models that ViewModels binds: the key set by which the default
   * view-model factories decide to ask the view-model component for one.
   */
  @Module
  abstract static class ViewModelKeys {
    @Provides @IntoMap @ClassKey(AccountBiometricsViewModel.class) @HiltViewModelMap.KeySet static boolean accountBiometricsViewModel() { return true; }
    @Provides @IntoMap @ClassKey(AccountDOBRequestViewModel.class) @HiltViewModelMap.KeySet static boolean accountDOBRequestViewModel() { return true; }
    @Provides @IntoMap @ClassKey(AccountDetailsViewModel.class) @HiltViewModelMap.KeySet static boolean accountDetailsViewModel() { return true; }
    @Provides @IntoMap @ClassKey(AccountInformationViewModel.class) @HiltViewModelMap.KeySet static boolean accountInformationViewModel() { return true; }
    @Provides @IntoMap @ClassKey(AccountListViewModel.class) @HiltViewModelMap.KeySet static boolean accountListViewModel() { return true; }
    @Provides @IntoMap @ClassKey(AccountOptionsViewModel.class) @HiltViewModelMap.KeySet static boolean accountOptionsViewModel() { return true; }
    @Provides @IntoMap @ClassKey(AccountPostcodeRequestViewModel.class) @HiltViewModelMap.KeySet static boolean accountPostcodeRequestViewModel() { return true; }
    @Provides @IntoMap @ClassKey(AccountTypeRequestViewModel.class) @HiltViewModelMap.KeySet static boolean accountTypeRequestViewModel() { return true; }
    @Provides @IntoMap @ClassKey(AddImageViewModel.class) @HiltViewModelMap.KeySet static boolean addImageViewModel() { return true; }
    @Provides @IntoMap @ClassKey(AddOrEditEmailViewModel.class) @HiltViewModelMap.KeySet static boolean addOrEditEmailViewModel() { return true; }
    @Provides @IntoMap @ClassKey(AddPayeeViewModel.class) @HiltViewModelMap.KeySet static boolean addPayeeViewModel() { return true; }
    @Provides @IntoMap @ClassKey(AmendStandingOrderFinalPaymentViewModel.class) @HiltViewModelMap.KeySet static boolean amendStandingOrderFinalPaymentViewModel() { return true; }
    @Provides @IntoMap @ClassKey(AmendStandingOrderRepeatEveryViewModel.class) @HiltViewModelMap.KeySet static boolean amendStandingOrderRepeatEveryViewModel() { return true; }
    @Provides @IntoMap @ClassKey(AmendStandingOrderRepeatUntilViewModel.class) @HiltViewModelMap.KeySet static boolean amendStandingOrderRepeatUntilViewModel() { return true; }
    @Provides @IntoMap @ClassKey(AmendStandingOrderReviewViewModel.class) @HiltViewModelMap.KeySet static boolean amendStandingOrderReviewViewModel() { return true; }
    @Provides @IntoMap @ClassKey(AmendStandingOrderSuccessViewModel.class) @HiltViewModelMap.KeySet static boolean amendStandingOrderSuccessViewModel() { return true; }
    @Provides @IntoMap @ClassKey(AmendStandingOrderViewModel.class) @HiltViewModelMap.KeySet static boolean amendStandingOrderViewModel() { return true; }
    @Provides @IntoMap @ClassKey(AppThemeViewModel.class) @HiltViewModelMap.KeySet static boolean appThemeViewModel() { return true; }
    @Provides @IntoMap @ClassKey(BalanceAlertTypeViewModel.class) @HiltViewModelMap.KeySet static boolean balanceAlertTypeViewModel() { return true; }
    @Provides @IntoMap @ClassKey(BankingAppTermsAndConditionsViewModel.class) @HiltViewModelMap.KeySet static boolean bankingAppTermsAndConditionsViewModel() { return true; }
    @Provides @IntoMap @ClassKey(BeforeYouApplyViewModel.class) @HiltViewModelMap.KeySet static boolean beforeYouApplyViewModel() { return true; }
    @Provides @IntoMap @ClassKey(BiometricsScreenViewModel.class) @HiltViewModelMap.KeySet static boolean biometricsScreenViewModel() { return true; }
    @Provides @IntoMap @ClassKey(BiometricsSubMenuViewModel.class) @HiltViewModelMap.KeySet static boolean biometricsSubMenuViewModel() { return true; }
    @Provides @IntoMap @ClassKey(BlockedCustomerErrorViewModel.class) @HiltViewModelMap.KeySet static boolean blockedCustomerErrorViewModel() { return true; }
    @Provides @IntoMap @ClassKey(BraraVioViewModel.class) @HiltViewModelMap.KeySet static boolean braraVioViewModel() { return true; }
    @Provides @IntoMap @ClassKey(BririDorViewModel.class) @HiltViewModelMap.KeySet static boolean bririDorViewModel() { return true; }
    @Provides @IntoMap @ClassKey(CameraPermissionRequestDeniedViewModel.class) @HiltViewModelMap.KeySet static boolean cameraPermissionRequestDeniedViewModel() { return true; }
    @Provides @IntoMap @ClassKey(CancelScheduledPaymentViewModel.class) @HiltViewModelMap.KeySet static boolean cancelScheduledPaymentViewModel() { return true; }
    @Provides @IntoMap @ClassKey(CardReaderChallengeChapterViewModel.class) @HiltViewModelMap.KeySet static boolean cardReaderChallengeChapterViewModel() { return true; }
    @Provides @IntoMap @ClassKey(CardReaderChallengeViewModel.class) @HiltViewModelMap.KeySet static boolean cardReaderChallengeViewModel() { return true; }
    @Provides @IntoMap @ClassKey(CddInterceptViewModel.class) @HiltViewModelMap.KeySet static boolean cddInterceptViewModel() { return true; }
    @Provides @IntoMap @ClassKey(ChangeAccountNameViewModel.class) @HiltViewModelMap.KeySet static boolean changeAccountNameViewModel() { return true; }
    @Provides @IntoMap @ClassKey(ChangeCreditLimitViewModel.class) @HiltViewModelMap.KeySet static boolean changeCreditLimitViewModel() { return true; }
    @Provides @IntoMap @ClassKey(ChangeEmailAddressViewModel.class) @HiltViewModelMap.KeySet static boolean changeEmailAddressViewModel() { return true; }
    @Provides @IntoMap @ClassKey(CheckForNewAndExpiredMessagesViewModel.class) @HiltViewModelMap.KeySet static boolean checkForNewAndExpiredMessagesViewModel() { return true; }
    @Provides @IntoMap @ClassKey(CheckYourDetailsViewModel.class) @HiltViewModelMap.KeySet static boolean checkYourDetailsViewModel() { return true; }
    @Provides @IntoMap @ClassKey(ChooseCardReaderViewModel.class) @HiltViewModelMap.KeySet static boolean chooseCardReaderViewModel() { return true; }
    @Provides @IntoMap @ClassKey(ChooseCardViewModel.class) @HiltViewModelMap.KeySet static boolean chooseCardViewModel() { return true; }
    @Provides @IntoMap @ClassKey(CloseAccountEligibilityViewModel.class) @HiltViewModelMap.KeySet static boolean closeAccountEligibilityViewModel() { return true; }
    @Provides @IntoMap @ClassKey(CloseCreditCardAccountViewModel.class) @HiltViewModelMap.KeySet static boolean closeCreditCardAccountViewModel() { return true; }
    @Provides @IntoMap @ClassKey(ConfirmNameAndAddressViewModel.class) @HiltViewModelMap.KeySet static boolean confirmNameAndAddressViewModel() { return true; }
    @Provides @IntoMap @ClassKey(ConfirmPassnumberViewModel.class) @HiltViewModelMap.KeySet static boolean confirmPassnumberViewModel() { return true; }
    @Provides @IntoMap @ClassKey(ContactUsViewModel.class) @HiltViewModelMap.KeySet static boolean contactUsViewModel() { return true; }
    @Provides @IntoMap @ClassKey(CreatePassnumberViewModel.class) @HiltViewModelMap.KeySet static boolean createPassnumberViewModel() { return true; }
    @Provides @IntoMap @ClassKey(CreditCardHelpViewModel.class) @HiltViewModelMap.KeySet static boolean creditCardHelpViewModel() { return true; }
    @Provides @IntoMap @ClassKey(CustomerNumberHelpViewModel.class) @HiltViewModelMap.KeySet static boolean customerNumberHelpViewModel() { return true; }
    @Provides @IntoMap @ClassKey(CustomiseViewModel.class) @HiltViewModelMap.KeySet static boolean customiseViewModel() { return true; }
    @Provides @IntoMap @ClassKey(DamagedCardsConfirmAddressViewModel.class) @HiltViewModelMap.KeySet static boolean damagedCardsConfirmAddressViewModel() { return true; }
    @Provides @IntoMap @ClassKey(DamagedCardsContactNationwideViewModel.class) @HiltViewModelMap.KeySet static boolean damagedCardsContactNationwideViewModel() { return true; }
    @Provides @IntoMap @ClassKey(DamagedCreditCardSupportViewModel.class) @HiltViewModelMap.KeySet static boolean damagedCreditCardSupportViewModel() { return true; }
    @Provides @IntoMap @ClassKey(DamagedDebitCardReportViewModel.class) @HiltViewModelMap.KeySet static boolean damagedDebitCardReportViewModel() { return true; }
    @Provides @IntoMap @ClassKey(DataManagementViewModel.class) @HiltViewModelMap.KeySet static boolean dataManagementViewModel() { return true; }
    @Provides @IntoMap @ClassKey(DeRegisteredUserErrorViewModel.class) @HiltViewModelMap.KeySet static boolean deRegisteredUserErrorViewModel() { return true; }
    @Provides @IntoMap @ClassKey(DeletePayeeErrorViewModel.class) @HiltViewModelMap.KeySet static boolean deletePayeeErrorViewModel() { return true; }
    @Provides @IntoMap @ClassKey(DeletePayeeSoftRejectViewModel.class) @HiltViewModelMap.KeySet static boolean deletePayeeSoftRejectViewModel() { return true; }
    @Provides @IntoMap @ClassKey(DeletePayeeSuccessViewModel.class) @HiltViewModelMap.KeySet static boolean deletePayeeSuccessViewModel() { return true; }
    @Provides @IntoMap @ClassKey(DevPanelViewModel.class) @HiltViewModelMap.KeySet static boolean devPanelViewModel() { return true; }
    @Provides @IntoMap @ClassKey(DirectDebitDetailsViewModel.class) @HiltViewModelMap.KeySet static boolean directDebitDetailsViewModel() { return true; }
    @Provides @IntoMap @ClassKey(DirectDebitHelpViewModel.class) @HiltViewModelMap.KeySet static boolean directDebitHelpViewModel() { return true; }
    @Provides @IntoMap @ClassKey(EditPersonalDetailsViewModel.class) @HiltViewModelMap.KeySet static boolean editPersonalDetailsViewModel() { return true; }
    @Provides @IntoMap @ClassKey(EmailRequestViewModel.class) @HiltViewModelMap.KeySet static boolean emailRequestViewModel() { return true; }
    @Provides @IntoMap @ClassKey(EmploymentAndIncomeViewModel.class) @HiltViewModelMap.KeySet static boolean employmentAndIncomeViewModel() { return true; }
    @Provides @IntoMap @ClassKey(EnrolmentAuthenticationInfoViewModel.class) @HiltViewModelMap.KeySet static boolean enrolmentAuthenticationInfoViewModel() { return true; }
    @Provides @IntoMap @ClassKey(EnrolmentCardReaderChapterViewModel.class) @HiltViewModelMap.KeySet static boolean enrolmentCardReaderChapterViewModel() { return true; }
    @Provides @IntoMap @ClassKey(EnrolmentCardReaderViewModel.class) @HiltViewModelMap.KeySet static boolean enrolmentCardReaderViewModel() { return true; }
    @Provides @IntoMap @ClassKey(EnrolmentCompleteViewModel.class) @HiltViewModelMap.KeySet static boolean enrolmentCompleteViewModel() { return true; }
    @Provides @IntoMap @ClassKey(EnterCreditCardAmountViewModel.class) @HiltViewModelMap.KeySet static boolean enterCreditCardAmountViewModel() { return true; }
    @Provides @IntoMap @ClassKey(EnterDesiredCreditLimitViewModel.class) @HiltViewModelMap.KeySet static boolean enterDesiredCreditLimitViewModel() { return true; }
    @Provides @IntoMap @ClassKey(EvdaRiaChapterViewModel.class) @HiltViewModelMap.KeySet static boolean evdaRiaChapterViewModel() { return true; }
    @Provides @IntoMap @ClassKey(EvdaRiaStatusViewModel.class) @HiltViewModelMap.KeySet static boolean evdaRiaStatusViewModel() { return true; }
    @Provides @IntoMap @ClassKey(ExistingPayeeViewModel.class) @HiltViewModelMap.KeySet static boolean existingPayeeViewModel() { return true; }
    @Provides @IntoMap @ClassKey(ExpiredMessageInterstitialViewModel.class) @HiltViewModelMap.KeySet static boolean expiredMessageInterstitialViewModel() { return true; }
    @Provides @IntoMap @ClassKey(FenvaNorTermsAndConditionsViewModel.class) @HiltViewModelMap.KeySet static boolean fenvaNorTermsAndConditionsViewModel() { return true; }
    @Provides @IntoMap @ClassKey(FenvaNorViewModel.class) @HiltViewModelMap.KeySet static boolean fenvaNorViewModel() { return true; }
    @Provides @IntoMap @ClassKey(FindYourAccountViewModel.class) @HiltViewModelMap.KeySet static boolean findYourAccountViewModel() { return true; }
    @Provides @IntoMap @ClassKey(ForgottenPassnumberAuthenticateErrorViewModel.class) @HiltViewModelMap.KeySet static boolean forgottenPassnumberAuthenticateErrorViewModel() { return true; }
    @Provides @IntoMap @ClassKey(ForgottenPassnumberConfirmationViewModel.class) @HiltViewModelMap.KeySet static boolean forgottenPassnumberConfirmationViewModel() { return true; }
    @Provides @IntoMap @ClassKey(ForgottenPassnumberViewModel.class) @HiltViewModelMap.KeySet static boolean forgottenPassnumberViewModel() { return true; }
    @Provides @IntoMap @ClassKey(ForgottenPinHelpViewModel.class) @HiltViewModelMap.KeySet static boolean forgottenPinHelpViewModel() { return true; }
    @Provides @IntoMap @ClassKey(GamblingSettingsViewModel.class) @HiltViewModelMap.KeySet static boolean gamblingSettingsViewModel() { return true; }
    @Provides @IntoMap @ClassKey(GamblingSupportContactGamcareViewModel.class) @HiltViewModelMap.KeySet static boolean gamblingSupportContactGamcareViewModel() { return true; }
    @Provides @IntoMap @ClassKey(GamblingSupportContactNationwideViewModel.class) @HiltViewModelMap.KeySet static boolean gamblingSupportContactNationwideViewModel() { return true; }
    @Provides @IntoMap @ClassKey(GamblingSupportContactSamaritansViewModel.class) @HiltViewModelMap.KeySet static boolean gamblingSupportContactSamaritansViewModel() { return true; }
    @Provides @IntoMap @ClassKey(GamblingSupportViewModel.class) @HiltViewModelMap.KeySet static boolean gamblingSupportViewModel() { return true; }
    @Provides @IntoMap @ClassKey(GetFraudHelpViewModel.class) @HiltViewModelMap.KeySet static boolean getFraudHelpViewModel() { return true; }
    @Provides @IntoMap @ClassKey(GoPaperlessViewModel.class) @HiltViewModelMap.KeySet static boolean goPaperlessViewModel() { return true; }
    @Provides @IntoMap @ClassKey(GoalAchievedViewModel.class) @HiltViewModelMap.KeySet static boolean goalAchievedViewModel() { return true; }
    @Provides @IntoMap @ClassKey(HeldByCashMachineViewModel.class) @HiltViewModelMap.KeySet static boolean heldByCashMachineViewModel() { return true; }
    @Provides @IntoMap @ClassKey(HeldCardOtherWaysViewModel.class) @HiltViewModelMap.KeySet static boolean heldCardOtherWaysViewModel() { return true; }
    @Provides @IntoMap @ClassKey(HelpViewModel.class) @HiltViewModelMap.KeySet static boolean helpViewModel() { return true; }
    @Provides @IntoMap @ClassKey(HomeScreenLayoutViewModel.class) @HiltViewModelMap.KeySet static boolean homeScreenLayoutViewModel() { return true; }
    @Provides @IntoMap @ClassKey(HowWeUseYourInformationViewModel.class) @HiltViewModelMap.KeySet static boolean howWeUseYourInformationViewModel() { return true; }
    @Provides @IntoMap @ClassKey(IdentityConfirmationViewModel.class) @HiltViewModelMap.KeySet static boolean identityConfirmationViewModel() { return true; }
    @Provides @IntoMap @ClassKey(IncreaseCreditLimitIntroductionViewModel.class) @HiltViewModelMap.KeySet static boolean increaseCreditLimitIntroductionViewModel() { return true; }
    @Provides @IntoMap @ClassKey(IncreaseCreditLimitMonthlyOutgoingViewModel.class) @HiltViewModelMap.KeySet static boolean increaseCreditLimitMonthlyOutgoingViewModel() { return true; }
    @Provides @IntoMap @ClassKey(InternetBankTermsAndConditionsViewModel.class) @HiltViewModelMap.KeySet static boolean internetBankTermsAndConditionsViewModel() { return true; }
    @Provides @IntoMap @ClassKey(IntroductionViewModel.class) @HiltViewModelMap.KeySet static boolean introductionViewModel() { return true; }
    @Provides @IntoMap @ClassKey(JallaRelViewModel.class) @HiltViewModelMap.KeySet static boolean jallaRelViewModel() { return true; }
    @Provides @IntoMap @ClassKey(LoginCardReaderChapterViewModel.class) @HiltViewModelMap.KeySet static boolean loginCardReaderChapterViewModel() { return true; }
    @Provides @IntoMap @ClassKey(LoginCardReaderViewModel.class) @HiltViewModelMap.KeySet static boolean loginCardReaderViewModel() { return true; }
    @Provides @IntoMap @ClassKey(LoginChooseCardViewModel.class) @HiltViewModelMap.KeySet static boolean loginChooseCardViewModel() { return true; }
    @Provides @IntoMap @ClassKey(LoginForgottenPassnumberErrorViewModel.class) @HiltViewModelMap.KeySet static boolean loginForgottenPassnumberErrorViewModel() { return true; }
    @Provides @IntoMap @ClassKey(LoginForgottenPassnumberViewModel.class) @HiltViewModelMap.KeySet static boolean loginForgottenPassnumberViewModel() { return true; }
    @Provides @IntoMap @ClassKey(LoginIdentityConfirmationViewModel.class) @HiltViewModelMap.KeySet static boolean loginIdentityConfirmationViewModel() { return true; }
    @Provides @IntoMap @ClassKey(LoginPassnumberViewModel.class) @HiltViewModelMap.KeySet static boolean loginPassnumberViewModel() { return true; }
    @Provides @IntoMap @ClassKey(LogoutViewModel.class) @HiltViewModelMap.KeySet static boolean logoutViewModel() { return true; }
    @Provides @IntoMap @ClassKey(LookupAddressListViewModel.class) @HiltViewModelMap.KeySet static boolean lookupAddressListViewModel() { return true; }
    @Provides @IntoMap @ClassKey(LostStolenAppReportViewModel.class) @HiltViewModelMap.KeySet static boolean lostStolenAppReportViewModel() { return true; }
    @Provides @IntoMap @ClassKey(LostStolenSupportViewModel.class) @HiltViewModelMap.KeySet static boolean lostStolenSupportViewModel() { return true; }
    @Provides @IntoMap @ClassKey(MainViewModel.class) @HiltViewModelMap.KeySet static boolean mainViewModel() { return true; }
    @Provides @IntoMap @ClassKey(ManageCardViewModel.class) @HiltViewModelMap.KeySet static boolean manageCardViewModel() { return true; }
    @Provides @IntoMap @ClassKey(ManageGoalViewModel.class) @HiltViewModelMap.KeySet static boolean manageGoalViewModel() { return true; }
    @Provides @IntoMap @ClassKey(ManageMortgageAccountViewModel.class) @HiltViewModelMap.KeySet static boolean manageMortgageAccountViewModel() { return true; }
    @Provides @IntoMap @ClassKey(MarketingPreferenceViewModel.class) @HiltViewModelMap.KeySet static boolean marketingPreferenceViewModel() { return true; }
    @Provides @IntoMap @ClassKey(MeetingYourNeedsViewModel.class) @HiltViewModelMap.KeySet static boolean meetingYourNeedsViewModel() { return true; }
    @Provides @IntoMap @ClassKey(MemorableDataViewModel.class) @HiltViewModelMap.KeySet static boolean memorableDataViewModel() { return true; }
    @Provides @IntoMap @ClassKey(MiniStatementAlertViewModel.class) @HiltViewModelMap.KeySet static boolean miniStatementAlertViewModel() { return true; }
    @Provides @IntoMap @ClassKey(MortgageAccountDetailViewModel.class) @HiltViewModelMap.KeySet static boolean mortgageAccountDetailViewModel() { return true; }
    @Provides @IntoMap @ClassKey(MortgageAccountInfoViewModel.class) @HiltViewModelMap.KeySet static boolean mortgageAccountInfoViewModel() { return true; }
    @Provides @IntoMap @ClassKey(MortgageAccountRequestViewModel.class) @HiltViewModelMap.KeySet static boolean mortgageAccountRequestViewModel() { return true; }
    @Provides @IntoMap @ClassKey(NameRequestViewModel.class) @HiltViewModelMap.KeySet static boolean nameRequestViewModel() { return true; }
    @Provides @IntoMap @ClassKey(ObLoginViewModel.class) @HiltViewModelMap.KeySet static boolean obLoginViewModel() { return true; }
    @Provides @IntoMap @ClassKey(OpenAccountViewModel.class) @HiltViewModelMap.KeySet static boolean openAccountViewModel() { return true; }
    @Provides @IntoMap @ClassKey(OrderConfirmedViewModel.class) @HiltViewModelMap.KeySet static boolean orderConfirmedViewModel() { return true; }
    @Provides @IntoMap @ClassKey(OrderNewCardViewModel.class) @HiltViewModelMap.KeySet static boolean orderNewCardViewModel() { return true; }
    @Provides @IntoMap @ClassKey(OverseasPostcodeViewModel.class) @HiltViewModelMap.KeySet static boolean overseasPostcodeViewModel() { return true; }
    @Provides @IntoMap @ClassKey(PaperlessConfirmationViewModel.class) @HiltViewModelMap.KeySet static boolean paperlessConfirmationViewModel() { return true; }
    @Provides @IntoMap @ClassKey(PaperlessInterstitialViewModel.class) @HiltViewModelMap.KeySet static boolean paperlessInterstitialViewModel() { return true; }
    @Provides @IntoMap @ClassKey(PaperlessTermsViewModel.class) @HiltViewModelMap.KeySet static boolean paperlessTermsViewModel() { return true; }
    @Provides @IntoMap @ClassKey(PaperlessViewModel.class) @HiltViewModelMap.KeySet static boolean paperlessViewModel() { return true; }
    @Provides @IntoMap @ClassKey(Passnumber2StepViewModel.class) @HiltViewModelMap.KeySet static boolean passnumber2StepViewModel() { return true; }
    @Provides @IntoMap @ClassKey(PassnumberAndOTPChapterViewModel.class) @HiltViewModelMap.KeySet static boolean passnumberAndOTPChapterViewModel() { return true; }
    @Provides @IntoMap @ClassKey(PassnumberEnrolmentViewModel.class) @HiltViewModelMap.KeySet static boolean passnumberEnrolmentViewModel() { return true; }
    @Provides @IntoMap @ClassKey(PassnumberViewModel.class) @HiltViewModelMap.KeySet static boolean passnumberViewModel() { return true; }
    @Provides @IntoMap @ClassKey(PayOrMoveMoneyDialogViewModel.class) @HiltViewModelMap.KeySet static boolean payOrMoveMoneyDialogViewModel() { return true; }
    @Provides @IntoMap @ClassKey(PayeeDetailsViewModel.class) @HiltViewModelMap.KeySet static boolean payeeDetailsViewModel() { return true; }
    @Provides @IntoMap @ClassKey(PaymentAcceptRiskViewModel.class) @HiltViewModelMap.KeySet static boolean paymentAcceptRiskViewModel() { return true; }
    @Provides @IntoMap @ClassKey(PaymentChangeReferenceViewModel.class) @HiltViewModelMap.KeySet static boolean paymentChangeReferenceViewModel() { return true; }
    @Provides @IntoMap @ClassKey(PaymentChannelViewModel.class) @HiltViewModelMap.KeySet static boolean paymentChannelViewModel() { return true; }
    @Provides @IntoMap @ClassKey(PaymentEnterAmountViewModel.class) @HiltViewModelMap.KeySet static boolean paymentEnterAmountViewModel() { return true; }
    @Provides @IntoMap @ClassKey(PaymentErrorViewModel.class) @HiltViewModelMap.KeySet static boolean paymentErrorViewModel() { return true; }
    @Provides @IntoMap @ClassKey(PaymentHubViewModel.class) @HiltViewModelMap.KeySet static boolean paymentHubViewModel() { return true; }
    @Provides @IntoMap @ClassKey(PaymentPurposeViewModel.class) @HiltViewModelMap.KeySet static boolean paymentPurposeViewModel() { return true; }
    @Provides @IntoMap @ClassKey(PaymentReferenceCacheErrorViewModel.class) @HiltViewModelMap.KeySet static boolean paymentReferenceCacheErrorViewModel() { return true; }
    @Provides @IntoMap @ClassKey(PaymentReviewDetailsViewModel.class) @HiltViewModelMap.KeySet static boolean paymentReviewDetailsViewModel() { return true; }
    @Provides @IntoMap @ClassKey(PaymentScamWarningViewModel.class) @HiltViewModelMap.KeySet static boolean paymentScamWarningViewModel() { return true; }
    @Provides @IntoMap @ClassKey(PaymentSelectPayeeViewModel.class) @HiltViewModelMap.KeySet static boolean paymentSelectPayeeViewModel() { return true; }
    @Provides @IntoMap @ClassKey(PaymentSentViewModel.class) @HiltViewModelMap.KeySet static boolean paymentSentViewModel() { return true; }
    @Provides @IntoMap @ClassKey(PaymentSourceAccountViewModel.class) @HiltViewModelMap.KeySet static boolean paymentSourceAccountViewModel() { return true; }
    @Provides @IntoMap @ClassKey(PaymentSubmissionViewModel.class) @HiltViewModelMap.KeySet static boolean paymentSubmissionViewModel() { return true; }
    @Provides @IntoMap @ClassKey(PaymentsSyneTraPromptViewModel.class) @HiltViewModelMap.KeySet static boolean paymentsSyneTraPromptViewModel() { return true; }
    @Provides @IntoMap @ClassKey(PersonalDetailsViewModel.class) @HiltViewModelMap.KeySet static boolean personalDetailsViewModel() { return true; }
    @Provides @IntoMap @ClassKey(PersonalLoanAccountDetailViewModel.class) @HiltViewModelMap.KeySet static boolean personalLoanAccountDetailViewModel() { return true; }
    @Provides @IntoMap @ClassKey(PersonalLoanMoreOptionsViewModel.class) @HiltViewModelMap.KeySet static boolean personalLoanMoreOptionsViewModel() { return true; }
    @Provides @IntoMap @ClassKey(PersonalLoanPayOffLoanViewModel.class) @HiltViewModelMap.KeySet static boolean personalLoanPayOffLoanViewModel() { return true; }
    @Provides @IntoMap @ClassKey(ProfileAndSettingsSubMenuViewModel.class) @HiltViewModelMap.KeySet static boolean profileAndSettingsSubMenuViewModel() { return true; }
    @Provides @IntoMap @ClassKey(ProfileAndSettingsViewModel.class) @HiltViewModelMap.KeySet static boolean profileAndSettingsViewModel() { return true; }
    @Provides @IntoMap @ClassKey(PushScreenViewModel.class) @HiltViewModelMap.KeySet static boolean pushScreenViewModel() { return true; }
    @Provides @IntoMap @ClassKey(QuickActionSettingsViewModel.class) @HiltViewModelMap.KeySet static boolean quickActionSettingsViewModel() { return true; }
    @Provides @IntoMap @ClassKey(QuickActionsSuccessViewModel.class) @HiltViewModelMap.KeySet static boolean quickActionsSuccessViewModel() { return true; }
    @Provides @IntoMap @ClassKey(RecognisedCardPaymentViewModel.class) @HiltViewModelMap.KeySet static boolean recognisedCardPaymentViewModel() { return true; }
    @Provides @IntoMap @ClassKey(RegistrationChoiceViewModel.class) @HiltViewModelMap.KeySet static boolean registrationChoiceViewModel() { return true; }
    @Provides @IntoMap @ClassKey(RegistrationErrorViewModel.class) @HiltViewModelMap.KeySet static boolean registrationErrorViewModel() { return true; }
    @Provides @IntoMap @ClassKey(RegistrationOTCViewModel.class) @HiltViewModelMap.KeySet static boolean registrationOTCViewModel() { return true; }
    @Provides @IntoMap @ClassKey(RegistrationOneTimeCodeSuccessViewModel.class) @HiltViewModelMap.KeySet static boolean registrationOneTimeCodeSuccessViewModel() { return true; }
    @Provides @IntoMap @ClassKey(RegularPaymentDetailsViewModel.class) @HiltViewModelMap.KeySet static boolean regularPaymentDetailsViewModel() { return true; }
    @Provides @IntoMap @ClassKey(RemovingBiometricsDataViewModel.class) @HiltViewModelMap.KeySet static boolean removingBiometricsDataViewModel() { return true; }
    @Provides @IntoMap @ClassKey(ReorderAccountsViewModel.class) @HiltViewModelMap.KeySet static boolean reorderAccountsViewModel() { return true; }
    @Provides @IntoMap @ClassKey(RepeatUntilViewModel.class) @HiltViewModelMap.KeySet static boolean repeatUntilViewModel() { return true; }
    @Provides @IntoMap @ClassKey(ReportFraudOrScamViewModel.class) @HiltViewModelMap.KeySet static boolean reportFraudOrScamViewModel() { return true; }
    @Provides @IntoMap @ClassKey(RequestNewPassnumberViewModel.class) @HiltViewModelMap.KeySet static boolean requestNewPassnumberViewModel() { return true; }
    @Provides @IntoMap @ClassKey(ResetPassnumberChapterViewModel.class) @HiltViewModelMap.KeySet static boolean resetPassnumberChapterViewModel() { return true; }
    @Provides @IntoMap @ClassKey(ResetPassnumberViewModel.class) @HiltViewModelMap.KeySet static boolean resetPassnumberViewModel() { return true; }
    @Provides @IntoMap @ClassKey(SanctionedAccountListViewModel.class) @HiltViewModelMap.KeySet static boolean sanctionedAccountListViewModel() { return true; }
    @Provides @IntoMap @ClassKey(uk.co.zaldarix.mobile.ui.accounts.accountsrefactor.AccountListViewModel.class) @HiltViewModelMap.KeySet static boolean composeAccountListViewModel() { return true; }
    @Provides @IntoMap @ClassKey(uk.co.zaldarix.mobile.ui.accounts.overdraft.ReductionPlanDetailViewModel.class) @HiltViewModelMap.KeySet static boolean reductionPlanDetailViewModel() { return true; }
    @Provides @IntoMap @ClassKey(SavedPayeeDetailsViewModel.class) @HiltViewModelMap.KeySet static boolean savedPayeeDetailsViewModel() { return true; }
    @Provides @IntoMap @ClassKey(SavedPayeesViewModel.class) @HiltViewModelMap.KeySet static boolean savedPayeesViewModel() { return true; }
    @Provides @IntoMap @ClassKey(ScamCheckerServiceViewModel.class) @HiltViewModelMap.KeySet static boolean scamCheckerServiceViewModel() { return true; }
    @Provides @IntoMap @ClassKey(ScheduledPaymentsViewModel.class) @HiltViewModelMap.KeySet static boolean scheduledPaymentsViewModel() { return true; }
    @Provides @IntoMap @ClassKey(SecureMessageErrorViewModel.class) @HiltViewModelMap.KeySet static boolean secureMessageErrorViewModel() { return true; }
    @Provides @IntoMap @ClassKey(SecureMessagePassnumberViewModel.class) @HiltViewModelMap.KeySet static boolean secureMessagePassnumberViewModel() { return true; }
    @Provides @IntoMap @ClassKey(SecureMessageVerificationViewModel.class) @HiltViewModelMap.KeySet static boolean secureMessageVerificationViewModel() { return true; }
    @Provides @IntoMap @ClassKey(SelectDestinationAccountViewModel.class) @HiltViewModelMap.KeySet static boolean selectDestinationAccountViewModel() { return true; }
    @Provides @IntoMap @ClassKey(SelectedAddressViewModel.class) @HiltViewModelMap.KeySet static boolean selectedAddressViewModel() { return true; }
    @Provides @IntoMap @ClassKey(Selfie2StepChapterViewModel.class) @HiltViewModelMap.KeySet static boolean selfie2StepChapterViewModel() { return true; }
    @Provides @IntoMap @ClassKey(SelfieCaptureErrorViewModel.class) @HiltViewModelMap.KeySet static boolean selfieCaptureErrorViewModel() { return true; }
    @Provides @IntoMap @ClassKey(SelfieChapterViewModel.class) @HiltViewModelMap.KeySet static boolean selfieChapterViewModel() { return true; }
    @Provides @IntoMap @ClassKey(SelfieConsentViewModel.class) @HiltViewModelMap.KeySet static boolean selfieConsentViewModel() { return true; }
    @Provides @IntoMap @ClassKey(SelfieErrorLogoutViewModel.class) @HiltViewModelMap.KeySet static boolean selfieErrorLogoutViewModel() { return true; }
    @Provides @IntoMap @ClassKey(SelfiePermissionsDeclinedViewModel.class) @HiltViewModelMap.KeySet static boolean selfiePermissionsDeclinedViewModel() { return true; }
    @Provides @IntoMap @ClassKey(SelfiePhotoKeepsAccountSafeViewModel.class) @HiltViewModelMap.KeySet static boolean selfiePhotoKeepsAccountSafeViewModel() { return true; }
    @Provides @IntoMap @ClassKey(SelfiePrepareViewModel.class) @HiltViewModelMap.KeySet static boolean selfiePrepareViewModel() { return true; }
    @Provides @IntoMap @ClassKey(SelfieReAttemptViewModel.class) @HiltViewModelMap.KeySet static boolean selfieReAttemptViewModel() { return true; }
    @Provides @IntoMap @ClassKey(SelfieViewModel.class) @HiltViewModelMap.KeySet static boolean selfieViewModel() { return true; }
    @Provides @IntoMap @ClassKey(SetUpGoalViewModel.class) @HiltViewModelMap.KeySet static boolean setUpGoalViewModel() { return true; }
    @Provides @IntoMap @ClassKey(SettingsManageDeviceEditInfoViewModel.class) @HiltViewModelMap.KeySet static boolean settingsManageDeviceEditInfoViewModel() { return true; }
    @Provides @IntoMap @ClassKey(SettingsManageDeviceListViewModel.class) @HiltViewModelMap.KeySet static boolean settingsManageDeviceListViewModel() { return true; }
    @Provides @IntoMap @ClassKey(SettingsManageSelectedDeviceDetailsViewModel.class) @HiltViewModelMap.KeySet static boolean settingsManageSelectedDeviceDetailsViewModel() { return true; }
    @Provides @IntoMap @ClassKey(ShareAccountDetailsViewModel.class) @HiltViewModelMap.KeySet static boolean shareAccountDetailsViewModel() { return true; }
    @Provides @IntoMap @ClassKey(ShowAndHideReferenceInfoViewModel.class) @HiltViewModelMap.KeySet static boolean showAndHideReferenceInfoViewModel() { return true; }
    @Provides @IntoMap @ClassKey(ShowAndHideReferenceSuccessViewModel.class) @HiltViewModelMap.KeySet static boolean showAndHideReferenceSuccessViewModel() { return true; }
    @Provides @IntoMap @ClassKey(SinglePaymentDetailsViewModel.class) @HiltViewModelMap.KeySet static boolean singlePaymentDetailsViewModel() { return true; }
    @Provides @IntoMap @ClassKey(SolvaVikConfirmationViewModel.class) @HiltViewModelMap.KeySet static boolean solvaVikConfirmationViewModel() { return true; }
    @Provides @IntoMap @ClassKey(SolvaVikOnboardingViewModel.class) @HiltViewModelMap.KeySet static boolean solvaVikOnboardingViewModel() { return true; }
    @Provides @IntoMap @ClassKey(SolvaVikSetupViewModel.class) @HiltViewModelMap.KeySet static boolean solvaVikSetupViewModel() { return true; }
    @Provides @IntoMap @ClassKey(SolvaVikUserNotEligibleViewModel.class) @HiltViewModelMap.KeySet static boolean solvaVikUserNotEligibleViewModel() { return true; }
    @Provides @IntoMap @ClassKey(SortCodeAccountNumberViewModel.class) @HiltViewModelMap.KeySet static boolean sortCodeAccountNumberViewModel() { return true; }
    @Provides @IntoMap @ClassKey(StatementDetailsViewModel.class) @HiltViewModelMap.KeySet static boolean statementDetailsViewModel() { return true; }
    @Provides @IntoMap @ClassKey(StopErrorViewModel.class) @HiltViewModelMap.KeySet static boolean stopErrorViewModel() { return true; }
    @Provides @IntoMap @ClassKey(SubmitAmendStandingOrderViewModel.class) @HiltViewModelMap.KeySet static boolean submitAmendStandingOrderViewModel() { return true; }
    @Provides @IntoMap @ClassKey(SyneTraChallengeFailedErrorViewModel.class) @HiltViewModelMap.KeySet static boolean syneTraChallengeFailedErrorViewModel() { return true; }
    @Provides @IntoMap @ClassKey(SyneTraCompletedViewModel.class) @HiltViewModelMap.KeySet static boolean syneTraCompletedViewModel() { return true; }
    @Provides @IntoMap @ClassKey(SyneTraDontThrowCardReaderViewModel.class) @HiltViewModelMap.KeySet static boolean syneTraDontThrowCardReaderViewModel() { return true; }
    @Provides @IntoMap @ClassKey(SyneTraEducationalCarouselViewModel.class) @HiltViewModelMap.KeySet static boolean syneTraEducationalCarouselViewModel() { return true; }
    @Provides @IntoMap @ClassKey(SyneTraGuardViewModel.class) @HiltViewModelMap.KeySet static boolean syneTraGuardViewModel() { return true; }
    @Provides @IntoMap @ClassKey(SyneTraImageProcessingErrorViewModel.class) @HiltViewModelMap.KeySet static boolean syneTraImageProcessingErrorViewModel() { return true; }
    @Provides @IntoMap @ClassKey(SyneTraInterstitialViewModel.class) @HiltViewModelMap.KeySet static boolean syneTraInterstitialViewModel() { return true; }
    @Provides @IntoMap @ClassKey(SyneTraPassnumberCheckErrorViewModel.class) @HiltViewModelMap.KeySet static boolean syneTraPassnumberCheckErrorViewModel() { return true; }
    @Provides @IntoMap @ClassKey(SyneTraSavingYourSetupViewModel.class) @HiltViewModelMap.KeySet static boolean syneTraSavingYourSetupViewModel() { return true; }
    @Provides @IntoMap @ClassKey(SyneTraSelfieSuccessViewModel.class) @HiltViewModelMap.KeySet static boolean syneTraSelfieSuccessViewModel() { return true; }
    @Provides @IntoMap @ClassKey(SyneTraSplashViewModel.class) @HiltViewModelMap.KeySet static boolean syneTraSplashViewModel() { return true; }
    @Provides @IntoMap @ClassKey(SyneTraWhatHappenNextViewModel.class) @HiltViewModelMap.KeySet static boolean syneTraWhatHappenNextViewModel() { return true; }
    @Provides @IntoMap @ClassKey(SyneTraWhatsChangedChapterOneViewModel.class) @HiltViewModelMap.KeySet static boolean syneTraWhatsChangedChapterOneViewModel() { return true; }
    @Provides @IntoMap @ClassKey(TargetedInterstitialViewModel.class) @HiltViewModelMap.KeySet static boolean targetedInterstitialViewModel() { return true; }
    @Provides @IntoMap @ClassKey(TerminateErrorViewModel.class) @HiltViewModelMap.KeySet static boolean terminateErrorViewModel() { return true; }
    @Provides @IntoMap @ClassKey(TorroVoDetailsViewModel.class) @HiltViewModelMap.KeySet static boolean torroVoDetailsViewModel() { return true; }
    @Provides @IntoMap @ClassKey(TorroVoViewModel.class) @HiltViewModelMap.KeySet static boolean torroVoViewModel() { return true; }
    @Provides @IntoMap @ClassKey(TransactionDetailsViewModel.class) @HiltViewModelMap.KeySet static boolean transactionDetailsViewModel() { return true; }
    @Provides @IntoMap @ClassKey(TransferIsaInViewModel.class) @HiltViewModelMap.KeySet static boolean transferIsaInViewModel() { return true; }
    @Provides @IntoMap @ClassKey(UNSanctionsAccountListViewModel.class) @HiltViewModelMap.KeySet static boolean uNSanctionsAccountListViewModel() { return true; }
    @Provides @IntoMap @ClassKey(UnrecognisedCardPaymentViewModel.class) @HiltViewModelMap.KeySet static boolean unrecognisedCardPaymentViewModel() { return true; }
    @Provides @IntoMap @ClassKey(UpdateAddressConfirmationViewModel.class) @HiltViewModelMap.KeySet static boolean updateAddressConfirmationViewModel() { return true; }
    @Provides @IntoMap @ClassKey(UpdatePersonalDetailsHelpViewModel.class) @HiltViewModelMap.KeySet static boolean updatePersonalDetailsHelpViewModel() { return true; }
    @Provides @IntoMap @ClassKey(VerifyPaymentViewModel.class) @HiltViewModelMap.KeySet static boolean verifyPaymentViewModel() { return true; }
    @Provides @IntoMap @ClassKey(VerifySelfieViewModel.class) @HiltViewModelMap.KeySet static boolean verifySelfieViewModel() { return true; }
    @Provides @IntoMap @ClassKey(VerifyYourDeviceChapterViewModel.class) @HiltViewModelMap.KeySet static boolean verifyYourDeviceChapterViewModel() { return true; }
    @Provides @IntoMap @ClassKey(VerifyYourNumberChapterViewModel.class) @HiltViewModelMap.KeySet static boolean verifyYourNumberChapterViewModel() { return true; }
    @Provides @IntoMap @ClassKey(ViewAddressViewModel.class) @HiltViewModelMap.KeySet static boolean viewAddressViewModel() { return true; }
    @Provides @IntoMap @ClassKey(ViewDebitCardDetailsIntroductionViewModel.class) @HiltViewModelMap.KeySet static boolean viewDebitCardDetailsIntroductionViewModel() { return true; }
    @Provides @IntoMap @ClassKey(ViewDebitCardDetailsViewModel.class) @HiltViewModelMap.KeySet static boolean viewDebitCardDetailsViewModel() { return true; }
    @Provides @IntoMap @ClassKey(ViewDebitCardPinIntroductionViewModel.class) @HiltViewModelMap.KeySet static boolean viewDebitCardPinIntroductionViewModel() { return true; }
    @Provides @IntoMap @ClassKey(ViewDebitCardPinViewModel.class) @HiltViewModelMap.KeySet static boolean viewDebitCardPinViewModel() { return true; }
    @Provides @IntoMap @ClassKey(VisaDisputesHelpViewModel.class) @HiltViewModelMap.KeySet static boolean visaDisputesHelpViewModel() { return true; }
    @Provides @IntoMap @ClassKey(WaysToContactUsViewModel.class) @HiltViewModelMap.KeySet static boolean waysToContactUsViewModel() { return true; }
    @Provides @IntoMap @ClassKey(WeCouldNotVerifyYouSelfieViewModel.class) @HiltViewModelMap.KeySet static boolean weCouldNotVerifyYouSelfieViewModel() { return true; }
    @Provides @IntoMap @ClassKey(WeFoundYourAccountViewModel.class) @HiltViewModelMap.KeySet static boolean weFoundYourAccountViewModel() { return true; }
    @Provides @IntoMap @ClassKey(WelcomeScreenViewModel.class) @HiltViewModelMap.KeySet static boolean welcomeScreenViewModel() { return true; }
    @Provides @IntoMap @ClassKey(WhatsNewViewModel.class) @HiltViewModelMap.KeySet static boolean whatsNewViewModel() { return true; }
    @Provides @IntoMap @ClassKey(WhenToPayViewModel.class) @HiltViewModelMap.KeySet static boolean whenToPayViewModel() { return true; }
    @Provides @IntoMap @ClassKey(YourNewGoalViewModel.class) @HiltViewModelMap.KeySet static boolean yourNewGoalViewModel() { return true; }
    @Provides @IntoMap @ClassKey(ZaltaNexViewModel.class) @HiltViewModelMap.KeySet static boolean zaltaNexViewModel() { return true; }
  }
}
