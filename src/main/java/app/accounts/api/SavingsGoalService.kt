/*
 * Declares Retrofit suspend calls for savings goals: fetching one goal by account index or all
 * goals, setting a goal from a body model, marking goals reached, and deleting a goal. Setting
 * returns a goal model, while the reached and delete calls type their responses as Any.
 */
package app.accounts.api

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import uk.co.zaldarix.mobile.bag.accounts.models.SavingsGoalModel
import uk.co.zaldarix.mobile.bag.accounts.models.SetSavingsGoalModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface SavingsGoalService {

    @FormUrlEncoded
    @POST(value = "Accounts/SavingsGoal/GetSavingsGoal")
    suspend fun getSingleSavingsGoalDetails(
        @Field("accountIndex") accountIndex: Int
    ): GatewayResponse<SavingsGoalModel>

    @POST(value = "Accounts/SavingsGoal/GetAllSavingsGoal")
    suspend fun getAllSavingsGoalDetails(): GatewayResponse<List<SavingsGoalModel>>

    @POST(value = "Accounts/SavingsGoal/SetSavingsGoal")
    suspend fun setSavingsGoal(
        @Body setSavingsGoalModel: SetSavingsGoalModel
    ): GatewayResponse<SavingsGoalModel>

    /**
     * Retrofit sends one field per list element, so listOf(2, 5) becomes
     * goalReachedAccountsIndex=2&goalReachedAccountsIndex=5. An empty list sends no fields.
     */
    @FormUrlEncoded
    @POST(value = "Accounts/SavingsGoal/SetSavingsGoalReached")
    suspend fun setSavingGoalReached(
        @Field(value = "goalReachedAccountsIndex") goalReachedAccountsIndex: List<Int>
    ): GatewayResponse<Any>

    @FormUrlEncoded
    @POST(value = "Accounts/SavingsGoal/DeleteSavingsGoal")
    suspend fun deleteSavingsGoal(
        @Field("accountIndex") accountIndex: Int
    ): GatewayResponse<Any>
}
