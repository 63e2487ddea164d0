package app.graph

import android.content.Context
import app.auth2.ApolloClientProvider
import app.customer.api.GraphCustomerNumberLookup
import app.di4.CoreModule
import app.di4.GraphModule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import overdraft.viewmodel.StubbedAccountPreferences
import paperless.settings.PaymentReferencePayloadModel
import testutil.LoggedInApp
import testutil.LoggedInApp.server
import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository
import uk.co.zaldarix.mobile.di.GatewayClientModule
import uk.co.zaldarix.mobile.ui.MainActivity

/**
 * GraphQL operations (platform job 5) through the GraphQL client as GraphModule builds it
 * (security job 14: the NEP token as bearer), against the stand-in's GraphQL endpoint: hiding a
 * payment reference is read back, the unread count is the bank's, and without a log-in (no NEP
 * token) the endpoint answers an error, not data.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class GraphOperationsTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    private fun graphApi(activity: MainActivity): Pair<ApolloClientProvider, SecurityRepository> {
        val ctx: Context = RuntimeEnvironment.getApplication()
        val session = activity.tokenStore
        val retrofit = GatewayClientModule.provideRetrofit(session, GatewayClientModule.provideGson())
        val security = SecurityRepository(ctx, CoreModule.CoreProviders.provideGson(), session,
            GatewayClientModule.provideLoginWithGuidApi(retrofit), GatewayClientModule.provideLogoutApi(retrofit),
            GatewayClientModule.provideNepTokenApi(retrofit), GatewayClientModule.provideOAuthTokenApi(retrofit))
        return GraphModule.GraphProviders.provideGraphApi(ctx, CoreModule.CoreProviders.provideApolloClient(), security) to security
    }

    @Test
    fun hiddenReference_isReadBack_andTheUnreadCountIsTheBanks() = runBlocking {
        val (graph, security) = graphApi(LoggedInApp.start())
        val source = GraphModule.GraphProviders.provideQnRepo(graph, StubbedAccountPreferences(RuntimeEnvironment.getApplication()), security)
        val customer = server.data().customer.customerNumber
        val account = server.data().accounts[0].accountNumber

        assertEquals(customer, source.submitPaymentReference(PaymentReferencePayloadModel(account, customer, true)).data)
        assertEquals(listOf(account), source.fetchCustomer(customer).data!!.accountNumberList)
        assertEquals(server.data().unreadMessages(), GraphCustomerNumberLookup(graph).fetchCustomerSummary(customer).data!!.notificationCount)
    }

    @Test
    fun withoutALogIn_theOperationGetsAnError() = runBlocking {
        val (graph, _) = graphApi(LoggedInApp.start(logIn = false))
        val answer = GraphCustomerNumberLookup(graph).fetchCustomerSummary(server.data().customer.customerNumber)

        assertNull(answer.data)
        assertEquals("INVALID_TOKEN", answer.errors.single().extensions!!["code"])
    }
}
