/*
 * Builds the rows of a transaction details screen in a RecyclerView. getItemViewType maps each
 * Item subtype to a view type id, onCreateViewHolder inflates the matching binding and holder for
 * that id, and onBindViewHolder passes the item's fields to that holder's bind method. Website,
 * phone and map rows launch outside activities through the shared openIntent helper. Website,
 * phone, map and reference rows wrap their clicks in ClickTracer begin and end calls. The map
 * holder keeps two pieces of late state, the map and the marker position, and the view model is
 * handed only to the chat row holder.
 */
package uk.co.zaldarix.mobile.ui.accounts.transactionDetails

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ChatWithUsItemBinding
import app.binding2.PendingExplanationItemBinding
import app.binding2.TransactionDetailsDividerBinding
import app.binding2.TransactionDetailsHeaderItemBinding
import app.binding2.TransactionDetailsItemBinding
import app.binding2.TransactionDetailsMapItemBinding
import app.binding2.TransactionReferenceItemBinding
import app.net.ClickTracer
import app.util2.DateFormatter
import app.util2.createLetterDrawable
import app.util2.getContextColor
import app.util2.loadImageInto
import app.util2.parseHttpUri
import app.util2.setAmountText
import co.uk.Nationwide.Mobile.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.snackbar.Snackbar
import java.time.LocalDateTime

/**
 * Keeps no list of its own; ListAdapter holds the current list and diffs each submitted list
 * against it with ItemDiffCallback.
 */
class TransactionDetailsAdapter(
    private val viewModel: TransactionDetailsViewModel
) : ListAdapter<TransactionDetailsAdapter.Item, TransactionDetailsAdapter.ItemViewHolder>(ItemDiffCallback) {

    /**
     * Because the class is sealed and getItemViewType's when has no else branch, adding a subtype
     * will not compile until getItemViewType maps it to a view type.
     */
    sealed class Item {
        data class HeaderItem(
            val amount: Double,
            val title: String?,
            val date: LocalDateTime?,
            val logo: String?,
            val pending: Boolean
        ) : Item()

        /**
         * The label is matched against string resources in SimpleViewHolder.bind to choose the
         * value's style, so only labels equal to that resource text get those styles.
         */
        data class SimpleItem(
            val label: String,
            val value: String,
            val showTopDivider: Boolean = false,
            val pending: Boolean = false
        ) : Item()

        /**
         * The address may be null or blank; MapViewHolder then hides the address text.
         */
        data class MapItem(
            val lat: Double,
            val lng: Double,
            val address: String?
        ) : Item()

        data class WebsiteItem(
            val value: String,
            val showTopDivider: Boolean
        ) : Item()

        data class PhoneItem(
            val value: String,
            val showTopDivider: Boolean = false
        ) : Item()

        /**
         * Has no fields; onBindViewHolder falls to its else branch for it and leaves the inflated
         * layout as it is.
         */
        object PendingExplanation : Item()

        data class Divider(
            val isLast: Boolean = false
        ) : Item()

        data class ChatWithUs(
            val isVisaDisputesHelp: Boolean
        ) : Item()

        /**
         * As a data class, its equality includes callBack, so two items with the same text but
         * different function instances count as different in ItemDiffCallback.
         */
        data class ReferenceItem(
            val label: String,
            val value: String,
            val showTopDivider: Boolean = false,
            val isReferenceMasked: Boolean = false,
            val pending: Boolean = false,
            val callBack: () -> Unit
        ) : Item()
    }

    /**
     * Sealed base for every holder; its two View extensions are available inside each nested
     * holder through inheritance.
     */
    sealed class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Starts the activity from the view's own context; only ActivityNotFoundException is
         * caught, so other failures still propagate.
         */
        fun View.openIntent(intent: Intent) {
            try {
                context.startActivity(intent)
            } catch (_: ActivityNotFoundException) {
                // The snackbar is attached to the view the extension was called on, which is the
                // row's root in every caller here.
                Snackbar.make(
                    this,
                    "No application available to open this",
                    Snackbar.LENGTH_LONG
                ).show()
            }
        }

        /**
         * Sets a color in both cases, so a recycled row that was once pending gets the normal
         * background back when rebound as not pending.
         */
        fun View.applyRowBackground(pending: Boolean) {
            setBackgroundColor(
                if (pending) context.getContextColor(R.color.neutral_background_mid)
                else context.getContextColor(R.color.neutral_background)
            )
        }

        class HeaderViewHolder(private val binding: TransactionDetailsHeaderItemBinding) :
            ItemViewHolder(binding.root) {

            fun bind(
                transactionAmount: Double,
                title: String?,
                transactionDate: LocalDateTime?,
                logoUrl: String?,
                pending: Boolean
            ) = binding.apply {
                root.applyRowBackground(pending)
                // Formatting and coloring of the amount are left to the setAmountText extension,
                // with the two color resources passed in.
                amount.setAmountText(transactionAmount, R.color.positive_positive, R.color.text_text)

                // A letter drawable built from the title is created on every bind and passed to
                // loadImageInto together with the logo URL, which may be null.
                logo.loadImageInto(
                    logoUrl,
                    root.context.createLetterDrawable(
                        title,
                        R.color.feedback_feedback,
                        R.font.founders_medium
                    ),
                    R.color.feedback_feedback_weak
                )

                name.text = title
                // The date may be null; DateFormatter.formatWeekdayDate receives it unchanged.
                date.text = DateFormatter.formatWeekdayDate(transactionDate)
            }
        }

        class PendingExplanationViewHolder(
            binding: PendingExplanationItemBinding
        ) : ItemViewHolder(binding.root)

        /**
         * Open so the phone and website holders can reuse the same layout and bind logic; binding
         * is protected for that reuse.
         */
        open class SimpleViewHolder(protected val binding: TransactionDetailsItemBinding) :
            ItemViewHolder(binding.root) {
            /**
             * Returns the binding so subclasses can chain further changes after the shared setup.
             */
            fun bind(label: String, value: String, showTopDivider: Boolean, pending: Boolean): TransactionDetailsItemBinding {
                val context: Context = binding.root.context
                val resources = context.resources
                with(binding) {
                    root.applyRowBackground(pending)
                    divider.visibility = if (showTopDivider) View.VISIBLE else View.GONE
                    labelText.text = label
                    valueText.text = value
                    // The label is compared with the current locale's resource strings, so the
                    // style chosen depends on the label being that exact translated text.
                    when (label) {
                        resources.getString(R.string.transaction_details) ->
                            valueText.setTextColor(
                                ContextCompat.getColor(
                                    valueText.context,
                                    R.color.text_weak
                                )
                            )
                        // The two balance labels and the status label share one branch: weak color
                        // plus the callout text appearance.
                        resources.getString(R.string.balance_before_text),
                        resources.getString(R.string.balance_after_text),
                        resources.getString(R.string.status_text) ->{
                            valueText.setTextColor(
                                ContextCompat.getColor(
                                    valueText.context,
                                    R.color.text_weak
                                )
                            )
                            valueText.setTextAppearance(R.style.font_primary_callout_regular)
                        }
                        else -> {
                            // Any other label gets the body text appearance; the value's color is
                            // left as it was.
                            valueText.setTextAppearance(R.style.font_primary_body_regular)
                        }
                    }
                }
                return binding
            }

            /**
             * The span covers the whole text, for example 0 to 11 for an 11-character URL;
             * EXCLUSIVE_EXCLUSIVE means text later inserted at either edge does not take the
             * color.
             */
            fun buildColoredText(text: String, @ColorInt color: Int): SpannableString {
                return SpannableString(text).apply {
                    setSpan(
                        ForegroundColorSpan(color),
                        0,
                        text.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }

        /**
         * Uses the simple row layout but turns the value into a tappable link that opens the site.
         */
        class WebsiteViewHolder(binding: TransactionDetailsItemBinding) :
            SimpleViewHolder(binding) {

            fun bindWebsite(value: String, showTopDivider: Boolean) = binding.apply {
                // The label is the fixed word passed here and pending is always false, so website
                // rows always get the normal background.
                bind("Website", value, showTopDivider, false)

                // Opening is handled by the click listener below, which also wraps it in
                // ClickTracer.
                valueText.setLinksClickable(false)

                // Create the listener for the textview
                valueText.setOnClickListener { view ->
                    trackWebsiteClick(value, view)
                }

                Linkify.addLinks(valueText, Linkify.WEB_URLS)
                valueText.text = buildColoredText(value, root.context.getColor(R.color.text_interaction))
                // The span color set just above stays visible after this call, because a
                // ForegroundColorSpan colors its characters over the text color the appearance
                // applies.
                valueText.setTextAppearance(R.style.font_primary_subhead_regular)
                valueText.movementMethod = LinkMovementMethod.getInstance()
            }

            private fun openWebsite(website: String) {
                // The string is turned into a Uri by parseHttpUri before being sent as an
                // ACTION_VIEW intent.
                binding.root.openIntent(Intent(Intent.ACTION_VIEW, website.parseHttpUri()))
            }

            /**
             * The finally block makes ClickTracer.end run even if opening the site throws, so each
             * begin is matched by an end.
             */
            private fun trackWebsiteClick(website: String, view: View) {
                ClickTracer.begin(view)
                try {
                    openWebsite(website)
                } finally {
                    ClickTracer.end()
                }
            }
        }

        /**
         * Same pattern as the website row, but the value is dialled instead of browsed.
         */
        class PhoneViewHolder(binding: TransactionDetailsItemBinding) : SimpleViewHolder(binding) {

            fun bindPhone(value: String, showTopDivider: Boolean) = binding.apply {
                // The label is the fixed word passed here and pending is always false.
                bind("Phone", value, showTopDivider, false)

                valueText.setLinksClickable(false)

                // Create the listener for the textview
                valueText.setOnClickListener { view -> trackPhoneClick(value, view, ) }


                Linkify.addLinks(valueText, Linkify.PHONE_NUMBERS)
                valueText.text = buildColoredText(value, root.context.getColor(R.color.text_interaction))
                valueText.setTextAppearance(R.style.font_primary_subhead_regular)
                valueText.movementMethod = LinkMovementMethod.getInstance()
            }

            private fun dialPhone(phone: String) {
                val intent = Intent(Intent.ACTION_DIAL).apply {
                    // The raw value is appended to the tel scheme, so "0123 456" becomes "tel:0123
                    // 456"; ACTION_DIAL only fills in the dialer and does not place the call.
                    data = Uri.parse("tel:$phone")
                }
                binding.root.openIntent(intent)
            }

            private fun trackPhoneClick(phone: String, view: View) {
                // Begin and end bracket the dial attempt so that a thrown exception still ends the
                // trace.
                ClickTracer.begin(view)
                try {
                    dialPhone(phone)
                } finally {
                    ClickTracer.end()
                }
            }
        }

        /**
         * Drives a MapView outside any fragment lifecycle, creating and resuming it when the
         * holder is built, and requests the map asynchronously so drawing waits for onMapReady.
         */
        class MapViewHolder(private val binding: TransactionDetailsMapItemBinding) :
            ItemViewHolder(binding.root), OnMapReadyCallback {

            private val mapView: MapView = binding.mapContainer
            /**
             * Set only in onMapReady; read through isInitialized in updateMap because bind can run
             * before the map arrives.
             */
            private lateinit var map: GoogleMap
            /**
             * Set on each bind; until then updateMap draws nothing even if the map is ready.
             */
            private lateinit var markerLocation: LatLng

            init {
                mapView.apply {
                    // A null saved state is passed because the holder keeps no saved map state
                    // between creations.
                    onCreate(null)
                    onResume()
                    getMapAsync(this@MapViewHolder)
                }
            }

            fun bind(lat: Double, lng: Double, address: String?) = binding.apply {
                markerLocation = LatLng(lat, lng)

                // The lambda reads markerLocation when tapped, so after a rebind it opens the
                // latest position rather than the one from the first bind.
                mapAccessibilityGroup.setOnClickListener { view ->
                    trackMapClick({ root.openIntent(mapIntent(markerLocation)) }, view)
                }

                mapAddress.apply {
                    // For example an address of "   " counts as blank, so the text view is hidden
                    // while its text is still set.
                    visibility = if (address.isNullOrBlank()) View.GONE else View.VISIBLE
                    text = address
                }

                // Gives the tappable group the address as its spoken description; this is null
                // when no address is known.
                mapAccessibilityGroup.contentDescription = address

                // If the map is not ready yet this does nothing, and onMapReady draws the marker
                // later.
                updateMap()
            }

            private fun trackMapClick(handleClick: (View) -> Unit, view: View) {
                ClickTracer.begin(view)
                try {
                    // The caller's lambda ignores the view it is given; the view is passed only to
                    // keep the handler signature.
                    handleClick(view)
                } finally {
                    ClickTracer.end()
                }
            }

            override fun onMapReady(googleMap: GoogleMap) {
                // Initialized with the row's context before the map is stored and drawn.
                MapsInitializer.initialize(binding.root.context)

                map = googleMap

                updateMap()
            }

            /**
             * Must only run after onMapReady, since map is lateinit and reading it earlier throws;
             * it blanks the map by switching to MAP_TYPE_NONE until updateMap sets it back.
             */
            fun clearMap() = with(map) {
                clear()
                mapType = GoogleMap.MAP_TYPE_NONE
            }

            /**
             * Called from both bind and onMapReady. It only draws once both the map and the marker
             * position exist, whichever of them arrives last. Each call replaces any earlier
             * marker with one at the current position.
             */
            fun updateMap() {
                if (::map.isInitialized && ::markerLocation.isInitialized) {
                    with(map) {
                        // Gestures and the toolbar are switched off so the map acts as a static
                        // preview; taps are handled by the accessibility group's listener instead.
                        uiSettings.setAllGesturesEnabled(false)
                        uiSettings.isMapToolbarEnabled = false

                        // Zoom 13 centers the camera on the marker at a fixed street-level scale,
                        // the same for every transaction.
                        moveCamera(CameraUpdateFactory.newLatLngZoom(markerLocation, 13f))
                        clear()
                        addMarker(MarkerOptions().position(markerLocation))

                        // Restores the normal map type, which clearMap may have set to none.
                        mapType = GoogleMap.MAP_TYPE_NORMAL
                    }
                }
            }

            /**
             * Builds a geo URI from the two doubles, so LatLng(51.5, -0.12) gives
             * "geo:51.5,-0.12".
             */
            fun mapIntent(latLng: LatLng) =
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("geo:" + latLng.latitude + "," + latLng.longitude)
                )
        }

        class DividerViewHolder(private val binding: TransactionDetailsDividerBinding) :
            ItemViewHolder(binding.root) {

            /**
             * The last divider in the list hides its bottom line; every other divider shows it.
             */
            fun bind(isLast: Boolean) = binding.apply {
                bottomDivider.visibility = if (isLast) View.GONE else View.VISIBLE
            }
        }

        class ChatWithUsViewHolder(
            private val binding: ChatWithUsItemBinding,
            private val viewModel: TransactionDetailsViewModel
        ) : ItemViewHolder(binding.root) {
            /**
             * The title is always the same; only the subtitle depends on the flag.
             */
            fun bind(isVisaDisputesHelp: Boolean) {
                with(binding) {
                    itemRow.apply {
                        // When isVisaDisputesHelp is true the subtitle is null; in both cases the
                        // primary action calls openVisaDisputesHelp on the shared view model.
                        configure(
                            startIcon = R.drawable.ic_help_outline,
                            title = root.context.getString(R.string.transaction_details_need_help_with_this_transaction),
                            subtitle = if (isVisaDisputesHelp) null
                            else root.context.getString(R.string.transaction_details_chat_with_us),
                            primaryAction = viewModel::openVisaDisputesHelp
                        )
                        // The left icon is tinted after configure runs, so this color is the one
                        // that ends up on the icon.
                        leftIcon.setColorFilter(
                            ContextCompat.getColor(
                                root.context,
                                R.color.text_strong
                            )
                        )
                    }
                }
            }
        }

        class ReferenceViewHolder(
            private val binding: TransactionReferenceItemBinding
        ) : ItemViewHolder(binding.root) {

            /**
             * The holder never flips the mask itself; clicking runs callBack, and the row only
             * changes when a rebind supplies a new isReferenceMasked.
             */
            fun bind(
                label: String,
                value: String,
                showTopDivider: Boolean,
                pending: Boolean,
                isReferenceMasked: Boolean,
                callBack: () -> Unit
            ) = binding.apply {
                root.applyRowBackground(pending)
                divider.visibility = if (showTopDivider) View.VISIBLE else View.GONE

                referenceLabel.text = label

                paymentReference.apply {
                    // The masked text is always ten bullets whatever the value's length, so a
                    // four-character reference also shows as ten bullets.
                    text = if (isReferenceMasked)
                        "•".repeat(10)
                    else
                        value
                }

                // When masked the icon offers to show the reference, and when unmasked it offers
                // to hide it; its spoken description matches.
                if (isReferenceMasked) {
                    hideReferenceIcon.setImageResource(R.drawable.ic_visibility)
                    hideReferenceIcon.contentDescription =
                        root.context.getString(R.string.show_payment_reference)
                } else {
                    hideReferenceIcon.setImageResource(R.drawable.ic_visibility_off)
                    hideReferenceIcon.contentDescription =
                        root.context.getString(R.string.hide_payment_reference)
                }

                paymentReference.setTextAppearance(R.style.font_primary_body_regular)

                // A new listener is set on each bind, so it always runs the callBack from the
                // latest item.
                hideReferenceIcon.setOnClickListener { view ->
                    trackRevealClick(callBack, view)
                }
            }

            private fun trackRevealClick(callBack: () -> Unit, view: View) {
                ClickTracer.begin(view)
                try {
                    // The try/finally ends the trace even if callBack throws.
                    callBack()
                } finally {
                    ClickTracer.end()
                }
            }
        }
    }

    /**
     * Both checks use full data class equality, so any changed field makes DiffUtil treat the row
     * as removed and re-inserted rather than updated in place.
     */
    object ItemDiffCallback : DiffUtil.ItemCallback<Item>() {
        override fun areItemsTheSame(oldItem: Item, newItem: Item) = oldItem == newItem

        override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem == newItem
    }

    // Phone and website rows share the simple layout, so they use their own view type ids
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is Item.HeaderItem -> R.layout.transaction_details_header_item
            is Item.MapItem -> R.layout.transaction_details_map_item
            is Item.SimpleItem -> R.layout.transaction_details_simple_item
            is Item.PhoneItem -> 789
            is Item.WebsiteItem -> 790
            is Item.PendingExplanation -> R.layout.transaction_details_pending_explanation_item
            is Item.Divider -> R.layout.transaction_details_divider_item
            is Item.ReferenceItem -> R.layout.transaction_details_reference_item
            is Item.ChatWithUs -> R.layout.transaction_details_chat_with_us_item
        }

    /**
     * Each view type id from getItemViewType must have a branch here; an id with no branch reaches
     * the else and throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            R.layout.transaction_details_header_item -> {
                val binding = TransactionDetailsHeaderItemBinding.inflate(inflater, parent, false)
                ItemViewHolder.HeaderViewHolder(binding)
            }
            R.layout.transaction_details_map_item -> {
                val binding = TransactionDetailsMapItemBinding.inflate(inflater, parent, false)
                ItemViewHolder.MapViewHolder(binding)
            }
            R.layout.transaction_details_simple_item -> {
                val binding = TransactionDetailsItemBinding.inflate(inflater, parent, false)
                ItemViewHolder.SimpleViewHolder(binding)
            }
            // Phone and website rows inflate the same simple layout but get different holder
            // types, picked by these two ids.
            789 -> {
                val binding = TransactionDetailsItemBinding.inflate(inflater, parent, false)
                ItemViewHolder.PhoneViewHolder(binding)
            }
            790 -> {
                val binding = TransactionDetailsItemBinding.inflate(inflater, parent, false)
                ItemViewHolder.WebsiteViewHolder(binding)
            }
            R.layout.transaction_details_pending_explanation_item -> {
                val binding =
                    PendingExplanationItemBinding.inflate(inflater, parent, false)
                ItemViewHolder.PendingExplanationViewHolder(binding)
            }

            R.layout.transaction_details_divider_item -> {
                val binding = TransactionDetailsDividerBinding.inflate(inflater, parent, false)
                ItemViewHolder.DividerViewHolder(binding)
            }

            R.layout.transaction_details_reference_item -> {
                val binding = TransactionReferenceItemBinding.inflate(inflater, parent, false)
                ItemViewHolder.ReferenceViewHolder(binding)
            }

            R.layout.transaction_details_chat_with_us_item -> {
                val binding = ChatWithUsItemBinding.inflate(inflater, parent, false)
                // The chat row is the only holder built with the view model.
                ItemViewHolder.ChatWithUsViewHolder(binding, viewModel)
            }
            else -> throw Exception("Unsupported ViewHolder type")
        }
    }

    /**
     * Each branch binds only when the holder has the expected type; since both methods pick the
     * type from the same item, a mismatch is skipped silently rather than thrown.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is Item.HeaderItem -> if (holder is ItemViewHolder.HeaderViewHolder) {
                holder.bind(item.amount, item.title, item.date, item.logo, item.pending)
            }

            is Item.MapItem -> if (holder is ItemViewHolder.MapViewHolder) {
                holder.bind(item.lat, item.lng, item.address)
            }

            is Item.SimpleItem -> if (holder is ItemViewHolder.SimpleViewHolder) {
                holder.bind(item.label, item.value, item.showTopDivider, item.pending)
            }

            is Item.PhoneItem -> if (holder is ItemViewHolder.PhoneViewHolder) {
                holder.bindPhone(item.value, item.showTopDivider)
            }

            is Item.WebsiteItem -> if (holder is ItemViewHolder.WebsiteViewHolder) {
                holder.bindWebsite(item.value, item.showTopDivider)
            }

            is Item.Divider -> if (holder is ItemViewHolder.DividerViewHolder) {
                holder.bind(item.isLast)
            }

            is Item.ChatWithUs -> if (holder is ItemViewHolder.ChatWithUsViewHolder) {
                holder.bind(item.isVisaDisputesHelp)
            }

            is Item.ReferenceItem -> if (holder is ItemViewHolder.ReferenceViewHolder) {
                holder.bind(
                    label = item.label,
                    value = item.value,
                    showTopDivider = item.showTopDivider,
                    isReferenceMasked = item.isReferenceMasked,
                    pending = item.pending,
                    callBack = item.callBack
                )
            }

            else -> {}
        }
    }
}
