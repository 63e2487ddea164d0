/*
 * Builds the HTTP stack for a single gateway and hands out Retrofit service proxies through Hilt's
 * singleton component. Data flows one way. The injected OkHttpClient and the application context
 * go into one LiveApiSession. Its client and the "gateway" Gson feed one singleton Retrofit, and
 * most providers then call retrofit.create on it to get an interface proxy. The Gson sets the wire
 * format for every such proxy: upper camel case keys, LocalDateTime as "MMM-dd-yyyy HH:mm" text,
 * UInt as a plain number, and enums through EnumTypeAdapterFactory. SelfieUpliftApi alone gets a
 * rebuilt Retrofit with longer read and write timeouts, and the session's client is also published
 * under the name "bag".
 */
package uk.co.zaldarix.mobile.di

import app.accounts.api.AccountListService
import app.accounts.api.AccountsAndCustomerInfoService
import app.accounts.api.AmendCreditLimitService
import app.accounts.api.CreditCardServicingService
import accounts.GauwoApi
import app.accounts.api.InterestAndTaxService
import app.accounts.api.ManageOverdraftService
import app.accounts.api.PendingTransactionsService
import app.accounts.api.PersonalLoanStatementService
import app.accounts.api.BraraVioService
import app.accounts.api.SavingsGoalService
import app.accounts.api.StatementService
import android.content.Context
import app.api.ApplicationsAPI
import app.campaigns.api.CampaignsApi
import utility.CmsApi
import utility.FeatureConfigApi
import cms.bundles.CmsBundleRepository
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import app.communication.ChatApi
import app.communication.TermsApi
import app.util2.normalizeDateString
import app.enrolment.IdentifyWithCustomerNumberUseCase
import app.enrolment.VerifyExistingCustomerUseCase
import java.lang.reflect.Type
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import app.api.LiveApiClient
import app.api.LiveApiSession
import app.login.LoginApi
import okhttp3.OkHttpClient
import app.security.api.ScaAuthenticationApi
import app.accounts.api.CardManagementService
import app.payments.api.ConfirmationOfPayeeApi
import app.payments.api.SolvaVikApi
import app.payments.api.MakeSinglePaymentApi
import app.payments.api.MakeTransferApi
import app.payments.api.PayeesApi
import app.payments.api.PaymentsApi
import app.payments.api.PaymentsTransferSettingsApi
import overdraft.viewmodel.StubbedAccountPreferences
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.secureauth.CustomSecureAuthActionApi
import app.security.api.DeviceBiometricsFailureLoginApi
import app.security.api.EnrolApi
import security.EnrolmentApi
import app.security.api.ForgottenPassnumberApi
import app.security.api.IdentifyCustomerApi
import app.security.api.LoginWithGuidApi
import app.security.api.LogoutApi
import app.security.api.NepTokenApi
import app.security.api.OAuthTokenApi
import app.security.api.OtpApi
import app.security.api.RegistrationApi
import app.security.api.RemoteChallengeApi
import app.security.api.SecureAuthActionApi
import app.security.api.SecureAuthManageApi
import app.security.api.SelfieUpliftApi
import app.security.api.TouchFailureApi
import app.api2.AccountDescriptionApi
import app.api2.AddressApi
import app.api2.BiometricsApi
import app.api2.CddApi
import app.api2.DeviceApi
import app.api2.MarketingPreferencesApi
import app.api2.MySettingsApi
import app.api2.NotificationsApi
import app.api2.PaperlessStatementsApi
import app.api2.PassnumberApi
import app.api2.PushRegistrationApi
import app.api2.TouchIdSettingsApi
import app.storage.CacheFileStore
import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository
import uk.co.zaldarix.mobile.gson.EnumTypeAdapterFactory
import app.webbridge.WebSessionBridge
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import timber.log.Timber

/**
 * Module for the interface application client gateway and the client network dependencies we can
 * use to communicate with that gateway.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class GatewayClientModule {

    /**
     * The providers live in the companion object so that Dagger can call them without an instance
     * of the abstract module class.
     */
    companion object {

        /**
         * This provider has no scope annotation, so Dagger runs it for every injection of ChatApi
         * and each consumer gets a new proxy. All of those proxies share the one singleton
         * Retrofit and the client behind it.
         */
        @Provides
        fun provideChatApi(retrofit: Retrofit): ChatApi = retrofit.create(ChatApi::class.java)

        /**
         * Creates the CmsApi proxy from the same Retrofit, so CMS calls reuse the gateway base URL
         * and the Gson converter.
         */
        fun provideCmsApi(
            retrofit: Retrofit,
            context: Context,
        ): CmsApi = retrofit.create(CmsApi::class.java)

        /**
         * Passes its four inputs, matched by parameter name, into a new CmsBundleRepository on
         * every call.
         */
        fun provideCmsBundleRepository(
            cmsApi: CmsApi,
            gson: Gson,
            cache: CacheFileStore,
            ioDispatcher: CoroutineDispatcher,
        ): CmsBundleRepository = CmsBundleRepository(
            cmsApi = cmsApi,
            gson = gson,
            cache = cache,
            ioDispatcher = ioDispatcher,
        )

        /**
         * Requests from this proxy travel over the LiveApiSession client and are encoded with the
         * gateway Gson, so a Kotlin property payeeName is sent as the key "PayeeName".
         */
        @Provides
        fun provideConfirmationOfPayeeApi(retrofit: Retrofit): ConfirmationOfPayeeApi =
            retrofit.create(ConfirmationOfPayeeApi::class.java)

        @Provides
        fun provideCreditCardServicingService(retrofit: Retrofit): CreditCardServicingService =
            retrofit.create(CreditCardServicingService::class.java)

        /**
         * Here Retrofit only checks that the class is an interface. Each endpoint's annotations
         * are parsed when that method is first called, so a bad annotation fails at call time
         * rather than at injection.
         */
        @Provides
        fun provideCustomSecureAuthActionApi(
            retrofit: Retrofit,
            securityRepository: SecurityRepository,
        ): CustomSecureAuthActionApi = retrofit.create(CustomSecureAuthActionApi::class.java)

        @Provides
        fun provideCddApi(retrofit: Retrofit): CddApi = retrofit.create(CddApi::class.java)

        @Provides
        fun provideDeviceApi(retrofit: Retrofit): DeviceApi = retrofit.create(DeviceApi::class.java)

        @Provides
        fun provideEnrolApi(
            retrofit: Retrofit,
            customerLookupRepository: IdentifyWithCustomerNumberUseCase,
        ): EnrolApi = retrofit.create(EnrolApi::class.java)

        @Provides
        fun provideLoginApi(
            retrofit: Retrofit,
            stubbedPreferences: StubbedAccountPreferences,
        ): LoginApi = retrofit.create(LoginApi::class.java)

        @Provides
        fun provideOtpApi(retrofit: Retrofit): OtpApi = retrofit.create(OtpApi::class.java)

        @Provides
        fun provideFeatureConfigApi(retrofit: Retrofit): FeatureConfigApi =
            retrofit.create(FeatureConfigApi::class.java)

        @Provides
        fun provideForgottenPassnumberApi(
            retrofit: Retrofit,
            securityRepository: SecurityRepository,
        ): ForgottenPassnumberApi = retrofit.create(ForgottenPassnumberApi::class.java)

        @Provides
        fun provideGauwoApi(retrofit: Retrofit): GauwoApi = retrofit.create(GauwoApi::class.java)

        @Provides
        fun provideNepTokenApi(retrofit: Retrofit): NepTokenApi =
            retrofit.create(NepTokenApi::class.java)

        @Provides
        fun providePassnumberApi(
            retrofit: Retrofit,
            stubbedPreferences: StubbedAccountPreferences,
        ): PassnumberApi = retrofit.create(PassnumberApi::class.java)

        @Provides
        fun providePushRegistrationApi(retrofit: Retrofit): PushRegistrationApi =
            retrofit.create(PushRegistrationApi::class.java)

        // Built on a copy of the shared client with longer read and write timeouts.
        @Provides
        fun provideSelfieUpliftApi(
            api: LiveApiSession,
            retrofit: Retrofit,
        ): SelfieUpliftApi = retrofit.newBuilder()
            .client(
                api.client.newBuilder()
                    .readTimeout(60L, TimeUnit.SECONDS)
                    .writeTimeout(60L, TimeUnit.SECONDS)
                    .build(),
            )
            .build()
            .create(SelfieUpliftApi::class.java)

        @Provides
        fun provideTouchFailureApi(retrofit: Retrofit): TouchFailureApi =
            retrofit.create(TouchFailureApi::class.java)

        @Provides
        fun provideApplicationsApi(retrofit: Retrofit): ApplicationsAPI =
            retrofit.create(ApplicationsAPI::class.java)

        @Provides
        fun provideTermsApi(retrofit: Retrofit): TermsApi = retrofit.create(TermsApi::class.java)

        /**
         * Scoped as a singleton, so the app has one LiveApiClient, built from the application
         * context and the unqualified OkHttpClient. provideRetrofit, the "bag" binding and the
         * selfie builder all take their client from this one session.
         */
        @Provides
        @Singleton
        fun provideLiveApiSession(
            @ApplicationContext ctx: Context,
            okHttpClient: OkHttpClient,
        ): LiveApiSession = LiveApiClient(ctx, okHttpClient)

        /**
         * If a model returned by this service holds a LocalDateTime, its text must parse with one
         * of the formatters below. Otherwise the whole response body fails to convert.
         */
        @Provides
        fun provideStatementService(
            retrofit: Retrofit,
            stubbedPreferences: StubbedAccountPreferences,
        ): StatementService = retrofit.create(StatementService::class.java)

        @Provides
        fun provideAmendCreditLimitService(retrofit: Retrofit): AmendCreditLimitService =
            retrofit.create(AmendCreditLimitService::class.java)

        @Provides
        fun provideSecureAuthManageApi(
            retrofit: Retrofit,
            securityRepository: SecurityRepository,
        ): SecureAuthManageApi = retrofit.create(SecureAuthManageApi::class.java)

        @Provides
        fun provideBiometricsApi(
            retrofit: Retrofit,
            stubbedPreferences: StubbedAccountPreferences,
        ): BiometricsApi = retrofit.create(BiometricsApi::class.java)

        @Provides
        fun provideSecureAuthActionApi(
            retrofit: Retrofit,
            securityRepository: SecurityRepository,
        ): SecureAuthActionApi = retrofit.create(SecureAuthActionApi::class.java)

        @Provides
        fun provideAccountsAndCustomerInfoService(
            retrofit: Retrofit,
            stubbedPreferences: StubbedAccountPreferences,
            @ApplicationContext context: Context,
            securityRepository: SecurityRepository,
        ): AccountsAndCustomerInfoService =
            retrofit.create(AccountsAndCustomerInfoService::class.java)

        @Provides
        fun provideSavingsGoalService(
            retrofit: Retrofit,
            stubbedPreferences: StubbedAccountPreferences,
        ): SavingsGoalService = retrofit.create(SavingsGoalService::class.java)

        @Provides
        fun provideAccountListService(
            retrofit: Retrofit,
            stubbedPreferences: StubbedAccountPreferences,
            @ApplicationContext context: Context,
            securityRepository: SecurityRepository,
        ): AccountListService = retrofit.create(AccountListService::class.java)

        @Provides
        fun provideRemoteChallengeApi(retrofit: Retrofit): RemoteChallengeApi =
            retrofit.create(RemoteChallengeApi::class.java)

        @Provides
        fun provideAccountDescriptionApi(retrofit: Retrofit): AccountDescriptionApi =
            retrofit.create(AccountDescriptionApi::class.java)

        @Provides
        fun provideRegistrationApi(
            retrofit: Retrofit,
            accountLookupRepository: VerifyExistingCustomerUseCase,
        ): RegistrationApi = retrofit.create(RegistrationApi::class.java)

        @Provides
        fun provideBraraVioService(
            retrofit: Retrofit,
            securityRepository: SecurityRepository,
        ): BraraVioService = retrofit.create(BraraVioService::class.java)

        @Provides
        fun providePendingTransactionsService(retrofit: Retrofit): PendingTransactionsService =
            retrofit.create(PendingTransactionsService::class.java)

        @Provides
        fun providePaymentsTransferSettingsApi(
            retrofit: Retrofit,
            accountListApi: AccountListService,
        ): PaymentsTransferSettingsApi = retrofit.create(PaymentsTransferSettingsApi::class.java)

        @Provides
        fun providePaymentsApi(retrofit: Retrofit): PaymentsApi =
            retrofit.create(PaymentsApi::class.java)

        @Provides
        fun providePayeesApi(retrofit: Retrofit): PayeesApi =
            retrofit.create(PayeesApi::class.java)

        /**
         * The "bag" qualifier keeps this output apart from the unqualified OkHttpClient that
         * provideLiveApiSession consumes. Without it, the session would need an OkHttpClient that
         * only the session can supply, which is a dependency cycle Dagger rejects at compile time.
         */
        @Provides
        @Named("bag")
        fun provideOkHttpClient(api: LiveApiSession): OkHttpClient = api.client

        @Provides
        fun provideNotificationsApi(
            retrofit: Retrofit,
            stubbedPreferences: StubbedAccountPreferences,
        ): NotificationsApi = retrofit.create(NotificationsApi::class.java)

        @Provides
        fun provideCampaignsApi(retrofit: Retrofit): CampaignsApi =
            retrofit.create(CampaignsApi::class.java)

        @Provides
        fun provideMySettingsApi(
            retrofit: Retrofit,
            stubbedPreferences: StubbedAccountPreferences,
        ): MySettingsApi = retrofit.create(MySettingsApi::class.java)

        @Provides
        fun provideTouchIdSettingsApi(retrofit: Retrofit): TouchIdSettingsApi =
            retrofit.create(TouchIdSettingsApi::class.java)

        @Provides
        fun provideMarketingPreferencesApi(
            retrofit: Retrofit,
            senchaBridge: WebSessionBridge,
        ): MarketingPreferencesApi = retrofit.create(MarketingPreferencesApi::class.java)

        @Provides
        fun provideLoginWithGuidApi(retrofit: Retrofit): LoginWithGuidApi =
            retrofit.create(LoginWithGuidApi::class.java)

        @Provides
        fun provideLogoutApi(retrofit: Retrofit): LogoutApi =
            retrofit.create(LogoutApi::class.java)

        @Provides
        fun provideManageOverdraftService(
            retrofit: Retrofit,
            stubbedPreferences: StubbedAccountPreferences,
        ): ManageOverdraftService = retrofit.create(ManageOverdraftService::class.java)

        @Provides
        fun provideCardManagementService(retrofit: Retrofit): CardManagementService =
            retrofit.create(CardManagementService::class.java)

        @Provides
        fun provideScaAuthenticationApi(retrofit: Retrofit): ScaAuthenticationApi =
            retrofit.create(ScaAuthenticationApi::class.java)

        @Provides
        fun provideAddressApi(
            retrofit: Retrofit,
            stubbedPreferences: StubbedAccountPreferences,
        ): AddressApi = retrofit.create(AddressApi::class.java)

        @Provides
        fun provideMakeSinglePaymentApi(retrofit: Retrofit): MakeSinglePaymentApi =
            retrofit.create(MakeSinglePaymentApi::class.java)

        @Provides
        fun provideMakeTransferApi(retrofit: Retrofit): MakeTransferApi =
            retrofit.create(MakeTransferApi::class.java)

        @Provides
        fun provideEnrolmentApi(retrofit: Retrofit): EnrolmentApi =
            retrofit.create(EnrolmentApi::class.java)

        @Provides
        fun provideDeviceBiometricsFailureLoginApi(retrofit: Retrofit): DeviceBiometricsFailureLoginApi =
            retrofit.create(DeviceBiometricsFailureLoginApi::class.java)

        @Provides
        fun provideSolvaVikApi(retrofit: Retrofit): SolvaVikApi =
            retrofit.create(SolvaVikApi::class.java)

        @Provides
        fun provideIdentifyCustomerApi(retrofit: Retrofit): IdentifyCustomerApi =
            retrofit.create(IdentifyCustomerApi::class.java)

        @Provides
        fun provideOAuthTokenApi(retrofit: Retrofit): OAuthTokenApi =
            retrofit.create(OAuthTokenApi::class.java)

        @Provides
        fun provideInterestAndTaxService(
            retrofit: Retrofit,
            stubbedPreferences: StubbedAccountPreferences,
        ): InterestAndTaxService = retrofit.create(InterestAndTaxService::class.java)

        @Provides
        fun providePersonalLoanStatementService(
            retrofit: Retrofit,
            stubbedPreferences: StubbedAccountPreferences,
        ): PersonalLoanStatementService = retrofit.create(PersonalLoanStatementService::class.java)

        @Provides
        fun providePaperlessStatementsApi(
            retrofit: Retrofit,
            stubbedPreferences: StubbedAccountPreferences,
        ): PaperlessStatementsApi = retrofit.create(PaperlessStatementsApi::class.java)

        @Provides
        @Singleton
        @Named("gateway")
        fun provideGson(): Gson = GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
            .registerTypeAdapter(
                LocalDateTime::class.java,
                JsonDeserializer(::deserializeLocalDateTime),
            )
            .registerTypeAdapter(
                LocalDateTime::class.java,
                JsonSerializer(::serializeLocalDateTime),
            )
            .registerTypeAdapter(
                UInt::class.java,
                // Reads and writes UInt values as plain JSON numbers.
                object : TypeAdapter<UInt>() {
                    // Widens the value to Long before writing so that values above Int.MAX_VALUE
                    // stay positive. For example, 3000000000u is written as 3000000000, not as a
                    // negative Int.
                    override fun write(out: JsonWriter, value: UInt?) {
                        if (value == null) {
                            out.nullValue()
                        } else {
                            out.value(value.toLong())
                        }
                    }

                    // Reads the token as a Long and keeps only its low 32 bits: 5 gives 5u, -1
                    // gives 4294967295u and 4294967296 gives 0u. A fractional or non-numeric value
                    // makes nextLong throw instead.
                    override fun read(reader: JsonReader): UInt? {
                        // A JSON null must be consumed with nextNull before returning. Otherwise
                        // the reader stays on that token and the read of the enclosing object goes
                        // out of step.
                        if (reader.peek() == JsonToken.NULL) {
                            reader.nextNull()
                            return null
                        }
                        return reader.nextLong().toUInt()
                    }
                },
            )
            .registerTypeAdapterFactory(EnumTypeAdapterFactory())
            .create()

        /**
         * Scoped as a singleton, so one Retrofit instance backs every proxy created here except
         * SelfieUpliftApi's. Retrofit requires the base URL to end with "/" and resolves relative
         * endpoint paths against it.
         */
        @Provides
        @Singleton
        fun provideRetrofit(
            api: LiveApiSession,
            @Named("gateway") gson: Gson,
        ): Retrofit = Retrofit.Builder()
            .client(api.client)
            .baseUrl("https://gateway.example/")
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()

        /**
         * Both formatters use the same pattern: abbreviated month name, two-digit day, four-digit
         * year, then 24-hour hour and minute, with no seconds. Only the locale differs, and the
         * locale decides which month-name text is accepted. DateTimeFormatter is immutable, so
         * these shared instances can serve concurrent Gson calls.
         */
        private val usFormatter = DateTimeFormatter.ofPattern("MMM-dd-yyyy HH:mm", Locale.US)
        private val ukFormatter = DateTimeFormatter.ofPattern("MMM-dd-yyyy HH:mm", Locale.UK)

        // Tries the US format, then the UK one, then the US format on a manually fixed string.
        private fun deserializeLocalDateTime(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext,
        ): LocalDateTime {
            // Gson calls this deserializer only for non-null values, so a JSON null becomes a null
            // field without reaching here. A non-primitive element, such as an object, makes
            // asJsonPrimitive throw IllegalStateException.
            val element = json.asJsonPrimitive.asString
            return try {
                // The US formatter is tried first because serializeLocalDateTime writes with it,
                // so values this app sent out parse on the first attempt.
                LocalDateTime.parse(element, usFormatter)
            } catch (expection1: Exception) {
                // Each failed attempt is logged at warn level with the raw string and the
                // exception before the next format is tried. A value that fails every attempt
                // therefore leaves two warnings and a notice before the final exception.
                Timber.w("Failed to parse the date string [$element] with US locale", expection1)
                try {
                    // Runs only after the US parse has thrown. Catching Exception also covers
                    // errors other than DateTimeParseException.
                    LocalDateTime.parse(element, ukFormatter)
                } catch (expection2: Exception) {
                    Timber.w("Failed tp parse the date string [$element] with UK locale", expection2)
                    Timber.w("Attempting to fix the date string manually [$element]")
                    // The normalized string is parsed with the US formatter only. This last parse
                    // sits outside any catch, so if it also fails, the exception leaves the
                    // deserializer and the enclosing body fails to convert.
                    LocalDateTime.parse(element.normalizeDateString(), usFormatter)
                }
            }
        }

        /**
         * Always writes the US format and drops seconds and anything finer. For example, a time of
         * 13:45:59 is sent as 13:45, so a write-then-read round trip loses those fields.
         */
        private fun serializeLocalDateTime(
            date: LocalDateTime,
            typeOfSrc: Type,
            context: JsonSerializationContext,
        ) = JsonPrimitive(date.format(usFormatter))
    }
}
