/*
 * Turns a payees model into the rows of a payee selection list and binds each row. submitPayees
 * builds a flat list of ListItem entries and hands it to the ListAdapter. That list is either a
 * search header plus every payee, or an optional recent-payees section plus the full list.
 * getItemViewType maps each ListItem subtype to a layout id, onCreateViewHolder inflates the
 * holder for that id, and onBindViewHolder fills it. Payee rows report taps through the view
 * model's selectPayee, and the search header reads its searchQuery when bound.
 */
package app.payments.selectpayee

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.util2.isLastIndex
import app.util3.describeAccountNumber
import app.util3.sortCodeDescription as describeSortCode
import app.util3.getSinglePayeeLabel
import app.util3.spaceDigits
import app.binding2.PaymentPayeeBinding
import app.binding2.PaymentSelectPayeeHeaderBinding
import app.binding2.RecentPayeeHeaderBinding
import app.binding2.SearchResultHeaderBinding
import app.payments.models.SinglePayees
import co.uk.Nationwide.Mobile.R
import app.diff.DiffCallbacks
import uk.co.zaldarix.mobile.bag.payments.models.SinglePayeeModel
import uk.co.zaldarix.mobile.ui.payments.paymentSelectPayee.PaymentSelectPayeeViewModel

class PaymentSelectPayeeAdapter(private val viewModel: PaymentSelectPayeeViewModel) :
        ListAdapter<PaymentSelectPayeeAdapter.ListItem, PaymentSelectPayeeAdapter.PayeeViewHolder>(DiffCallbacks.itemCallback<ListItem>()) {

    /**
     * Sorts payees by lastPaymentDate descending, because compareValues gets b before a and so
     * reverses the natural ascending order.
     */
    class PayeeComparator : Comparator<SinglePayeeModel> {
        override fun compare(a: SinglePayeeModel, b: SinglePayeeModel): Int {
            // Most recently paid payees first
            return compareValues(b.lastPaymentDate, a.lastPaymentDate)
        }
    }

    /**
     * Each subtype has its own layout and holder, so a new subtype needs branches in both
     * getItemViewType and onCreateViewHolder, or they throw.
     */
    sealed class ListItem {
        object PayeeHeader : ListItem()
        data class SearchHeader(val resultCount: Int) : ListItem()
        object RecentPayeeHeader : ListItem()
        /**
         * last is computed per section with isLastIndex and decides the separator indent in
         * bindPayee.
         */
        data class Payee(val singlePayeeModel: SinglePayeeModel, val last: Boolean) : ListItem()
    }

    sealed class PayeeViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        class HeaderViewHolder(val binding: PaymentSelectPayeeHeaderBinding) : PayeeViewHolder(binding.root)

        class PayeeRowViewHolder(val binding: PaymentPayeeBinding, val viewModel: PaymentSelectPayeeViewModel) : PayeeViewHolder(binding.root) {

            /**
             * Fills one payee row from the model: the subtitle and its spoken text, the title, the
             * tap handler and the separator indent.
             */
            fun bindPayee(singlePayeeModel: SinglePayeeModel, isLastPayee: Boolean) = binding.apply {
                val resources = binding.root.resources

                // With a reference, the reference and the payee label appear on two lines; without
                // one, only the label shows.
                val subtitleText = if (singlePayeeModel.referenceNumber.isNullOrEmpty()) {
                    singlePayeeModel.getSinglePayeeLabel()
                } else {
                    "${singlePayeeModel.referenceNumber}\n${singlePayeeModel.getSinglePayeeLabel()}"
                }

                // Spoken subtitle: the sort code and account number go through the describe
                // helpers with the row's context, and any reference is passed through spaceDigits
                // and read first.
                val contentDescriptionText = if (singlePayeeModel.referenceNumber.isNullOrEmpty()) {
                    "${singlePayeeModel.sortCode?.describeSortCode(root.context)} ${singlePayeeModel.accountNumber?.describeAccountNumber(root.context)}"
                } else {
                    "${singlePayeeModel.referenceNumber?.spaceDigits()} ${singlePayeeModel.sortCode?.describeSortCode(root.context)} ${singlePayeeModel.accountNumber?.describeAccountNumber(root.context)}"
                }

                // The click lambda captures this payee's id, so a tap selects the payee currently
                // bound to the row.
                payeeDetailsRow.configure(
                                subtitle = subtitleText,
                                endIcon = R.drawable.ic_chevron_right) {
                    viewModel.selectPayee(singlePayeeModel.id)
                }

                payeeDetailsRow.subtitle.contentDescription = contentDescriptionText

                // If the payee comes with a name and a description, show them together in the title,
                // otherwise just show the name as title
                if (singlePayeeModel.name.isNullOrEmpty() || singlePayeeModel.description.isNullOrEmpty()) {
                    payeeDetailsRow.title.text = singlePayeeModel.name
                } else {
                    payeeDetailsRow.setTitleAndSubtitle(singlePayeeModel.name, " - ${singlePayeeModel.description}")
                    // The spoken title joins the name and description with a space, without the
                    // visible dash.
                    payeeDetailsRow.title.contentDescription = "${singlePayeeModel.name} ${singlePayeeModel.description}"
                }

                /*
                * The separator runs full-width under the last item of the list,
                * and is indented under every other item.
                * */
                if (isLastPayee) {
                    // Both branches set the margin because holders are recycled, and a row that
                    // was last bound as the final payee would otherwise keep its zero indent.
                    setLeftMargin(footerSeparator, resources.getDimensionPixelSize(R.dimen.generic_margin_0_margin))
                } else {
                    setLeftMargin(footerSeparator, resources.getDimensionPixelSize(R.dimen.generic_margin_16_margin))
                }
            }

            /**
             * Changes only the left margin in place and keeps the other three; the view's layout
             * params must be MarginLayoutParams, or the cast throws.
             */
            fun setLeftMargin(view: View, newLeftMargin: Int) {
                val originalLayoutParams = (view.layoutParams as ViewGroup.MarginLayoutParams)
                originalLayoutParams.setMargins(
                                newLeftMargin,
                                originalLayoutParams.topMargin,
                                originalLayoutParams.rightMargin,
                                originalLayoutParams.bottomMargin
                )
            }
        }

        /**
         * Keeps the view model so the current query is read at bind time rather than stored in the
         * item.
         */
        class SearchHeaderViewHolder(val binding: SearchResultHeaderBinding, val viewModel: PaymentSelectPayeeViewModel) : PayeeViewHolder(binding.root) {

            fun bindResultCount(searchResultCount: Int) = binding.apply {

                // The count both picks the plural form and fills its placeholder.
                searchHeaderLabel.text = this.root.context.resources.getQuantityString(R.plurals.search_result_count, searchResultCount, searchResultCount)

                // INVISIBLE rather than GONE keeps the label's space when there is no query, so
                // the rows below do not shift.
                if (viewModel.searchQuery.isNotEmpty()) {
                    searchHeaderLabel.visibility = View.VISIBLE
                } else {
                    searchHeaderLabel.visibility = View.INVISIBLE
                }
            }
        }

        /**
         * This header is static with nothing to bind, and onBindViewHolder reaches it only through
         * its else branch.
         */
        class RecentPayeeHeaderViewHolder(binding: RecentPayeeHeaderBinding) : PayeeViewHolder(binding.root)

    }

    /**
     * Each branch checks the holder type before binding, so a holder that does not match its item
     * is left unbound rather than failing a cast.
     */
    override fun onBindViewHolder(holder: PayeeViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is PaymentSelectPayeeAdapter.ListItem.PayeeHeader -> {
                if (holder is PayeeViewHolder.HeaderViewHolder) {
                    holder.binding
                }
            }
            is PaymentSelectPayeeAdapter.ListItem.Payee -> {
                if (holder is PayeeViewHolder.PayeeRowViewHolder) {
                    holder.bindPayee(item.singlePayeeModel, item.last)
                }
            }
            is PaymentSelectPayeeAdapter.ListItem.SearchHeader -> {
                if (holder is PayeeViewHolder.SearchHeaderViewHolder) {
                    holder.bindResultCount(item.resultCount)
                }
            }
            else -> {}
        }
    }

    // Override to create ViewHolder of correct type based on view type
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayeeViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // viewType is the layout id from getItemViewType, so the ids here must match those
        // returned there; any other value throws.
        return when (viewType) {
            R.layout.payment_select_payee_header -> PayeeViewHolder.HeaderViewHolder(PaymentSelectPayeeHeaderBinding.inflate(layoutInflater, parent, false))
            R.layout.payment_select_payee_payee -> PayeeViewHolder.PayeeRowViewHolder(PaymentPayeeBinding.inflate(layoutInflater, parent, false), viewModel)
            R.layout.search_result_header -> PayeeViewHolder.SearchHeaderViewHolder(SearchResultHeaderBinding.inflate(layoutInflater, parent, false), viewModel)
            R.layout.payment_select_recent_payee_header -> PayeeViewHolder.RecentPayeeHeaderViewHolder(RecentPayeeHeaderBinding.inflate(layoutInflater, parent, false))
            else -> throw Exception("Unsupported ViewHolder Type")
        }
    }

    /**
     * Appends the header and one row per recent payee; a null list, which submitPayees passes when
     * there are five or fewer payees, adds nothing, not even the header.
     */
    fun addRecentPayees(listOfTypes: MutableList<ListItem>, recentlyPaidPayeeHeader: ListItem.RecentPayeeHeader, recentPayeesList: List<SinglePayeeModel>?) {
        if (recentPayeesList != null) {
            listOfTypes.add(recentlyPaidPayeeHeader)
            val recentPayeesListItems = recentPayeesList.mapIndexed { index, singlePayeeModel ->
                ListItem.Payee(singlePayeeModel, recentPayeesList.isLastIndex(index))
            }
            listOfTypes.addAll(recentPayeesListItems)
        }
    }

    // Helper function to split the payee list in two to show previous payees seperate from the full list.
    fun submitPayees(singlePayees: SinglePayees, searchQuery: String?, payeesRecyclerView: RecyclerView) {
        val payees = singlePayees.payees
        val paymentOptions = arrayListOf<ListItem>()
        // This sorted copy is used only to pick recent payees, while search results and the full
        // list keep the order of singlePayees.payees.
        val payeesSortedByDate = payees.sortedWith(PayeeComparator())
        // The recent section needs more than five payees and holds the five most recently paid: 8
        // payees give 5 recent rows, while 5 or fewer give null.
        val recentlyPaidPayees = if (payeesSortedByDate.size > 5) {
            payeesSortedByDate.subList(0, 5)
        } else null
        // A non-empty query gives a count header plus every payee; with no payees, this falls to
        // the else branch, which then adds nothing.
        if (searchQuery.isNullOrEmpty().not() && payees.isNotEmpty()) {
            paymentOptions.add(ListItem.SearchHeader(payees.size))
            val searchResults = payees.mapIndexed { index, singlePayeeModel ->
                ListItem.Payee(singlePayeeModel, payees.isLastIndex(index))
            }
            paymentOptions.addAll(searchResults)
        } else {
            if (payees.isNotEmpty()) {
                paymentOptions.clear()
                // For 8 payees this builds the recent header, 5 recent rows, the payee header and
                // all 8 payees, so the recent payees appear twice.
                addRecentPayees(paymentOptions, ListItem.RecentPayeeHeader, recentlyPaidPayees)
                paymentOptions.add(ListItem.PayeeHeader)
                val payeeListItems = payees.mapIndexed { index, singlePayeeModel ->
                    ListItem.Payee(singlePayeeModel, payees.isLastIndex(index))
                }
                paymentOptions.addAll(payeeListItems)
            }
        }
        // With no payees nothing is submitted, so the adapter keeps the list it showed last.
        if (paymentOptions.isNotEmpty()) {
            // The callback runs once the new list is committed, so the scroll targets the updated
            // rows.
            submitList(paymentOptions) {
                // Scroll back to the top when showing search results
                if (!searchQuery.isNullOrEmpty()) {
                    payeesRecyclerView.smoothScrollToPosition(0)
                }
            }
        }

    }

    /**
     * Layout ids double as view types, so onCreateViewHolder can map each one straight back to its
     * binding.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is PaymentSelectPayeeAdapter.ListItem.PayeeHeader -> R.layout.payment_select_payee_header
            is PaymentSelectPayeeAdapter.ListItem.RecentPayeeHeader -> R.layout.payment_select_recent_payee_header
            is PaymentSelectPayeeAdapter.ListItem.Payee -> R.layout.payment_select_payee_payee
            is PaymentSelectPayeeAdapter.ListItem.SearchHeader -> R.layout.search_result_header
            else -> throw Exception("Unsupported ViewHolder Type")
        }
    }
}
