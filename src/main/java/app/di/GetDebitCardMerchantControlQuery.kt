/*
 * Defines a GraphQL query that looks up a tokenised debit card and reads its merchant controls,
 * filtered by the server to one control type. serializeVariables writes both constructor
 * properties as variables. The document puts the card token in the payload and the control type
 * into an eq filter on merchantControls. adapter() parses the reply into Data, DebitWelveMex and
 * MerchantControl.
 */
package app.di

import app.welvemex.adapter.DebitWelveMexDataAdapter
import app.welvemex.adapter.GetDebitCardMerchantControlQueryAdapter
import app.type.MerchantControlType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import java.io.IOException

data class GetDebitCardMerchantControlQuery(

  val tokenisedDebitCardNumber: String,

  val merchantControlType: MerchantControlType,

) : Query<GetDebitCardMerchantControlQuery.Data> {

  data class Data(

    val debitWelveMex: DebitWelveMex?,

  ) : Query.Data

  data class DebitWelveMex(

    val merchantControls: List<MerchantControl>,

  )

  data class MerchantControl(

    val controlType: MerchantControlType,

    val declineAll: Boolean,

    val impulseDelayRemaining: String?,

  )

  override fun id(): String = "e5feb27ec2f5deb712dd253e3af69264065268dadf8bd3c4d636b1b11ba9b06c"

  override fun name(): String = "GetDebitCardMerchantControl"
  override fun rootField() = queryRootField()

  @Throws(IOException::class)
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    GetDebitCardMerchantControlQueryAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = DebitWelveMexDataAdapter.obj()

  override fun document(): String = queryDocument

  companion object {
    /**
     * Only tokenisedDebitCardNumber goes into the payload; merchantControlType is used only as the
     * eq filter in the where argument of merchantControls.
     */
    val queryDocument: String
      get() = "query GetDebitCardMerchantControl(\$tokenisedDebitCardNumber: String!, \$merchantControlType: MerchantControlType!) { debitWelveMex(payload: { tokenisedDebitCardNumber: \$tokenisedDebitCardNumber } ) { merchantControls(where: { controlType: { eq: \$merchantControlType }  } ) { controlType declineAll impulseDelayRemaining } } }"
  }
}
