/*
 * Shows one transaction's details in a dialog-style fragment. It has a collapsing header with an
 * optional lite-mode map of the transaction's location, a merchant logo or drawn initial, and rows
 * for amount, date, address, website, phone and extra text. All content comes from the view model.
 * onViewCreated runs setup in a fixed order: map, toolbar, scroll listener, logo, fields, then an
 * analytics event. The toolbar navigation icon tint is set both by the asynchronous map callback
 * and by the app bar offset listener, so whichever runs last wins.
 */
package app.transactiondetails

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextPaint
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.util.LinkifyCompat
import androidx.fragment.app.viewModels
import co.uk.Nationwide.Mobile.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.appbar.AppBarLayout
import app.util2.ViewBindingDelegate
import analytics2.AnalyticsTracker
import app.binding2.TransactionDetailsBinding
import uk.co.zaldarix.mobile.ui.transactions.TransactionDetailsViewModel
import com.squareup.picasso.Picasso
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.regex.Pattern
import javax.inject.Inject
import kotlin.math.abs

class TransactionDetailsFragment2 : ShareAccountDetailsDialogBase(R.layout.transaction_details_fragment), OnMapReadyCallback {

    companion object {
        /**
         * Puts both strings in the arguments bundle under the keys "basic" and "extended";
         * extended may be null.
         */
        fun newInstance(basic: String, extended: String?): TransactionDetailsFragment2 {
            return TransactionDetailsFragment2().apply {
                arguments = Bundle().apply {

                    putString("basic", basic)
                    putString("extended", extended)
                }
            }
        }
    }

    val binding by ViewBindingDelegate(TransactionDetailsBinding::class.java, this)
    val viewModel by viewModels<TransactionDetailsViewModel>()
    /**
     * Must be injected before trackScreenView runs, or reading this lateinit property throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var analyticsHelper: AnalyticsTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is created, for the theme to apply to it.
        setStyle(STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_DialogWhenLarge_NoActionBar)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only below Android 12 is the status bar tinted a translucent grey; alpha 100 of 255 is
        // about 39% opaque.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            dialog?.window?.statusBarColor = Color.argb(100, 100, 100, 100)
        }
        addMapFragment()
        setupToolbar()
        registerOffsetListener()
        loadLogo()
        bindData()
        trackScreenView()
    }

    fun trackScreenView() {
        analyticsHelper.trackState(
            stateName = "and:accounts:statement:transactiondetails",
            extraData = linkedMapOf(
                "dba.nbs_enriched_transactions.transaction_enhanced" to viewModel.isEnrichEnabled().toString()
            )
        )
    }

    fun addMapFragment() {
        // Without both coordinates no map is added and the holder stays empty.
        if(viewModel.getLatitude() == null || viewModel.getLongitude() == null ) {
            return
        }
        // Registering this fragment with getMapAsync is what later triggers onMapReady.
        childFragmentManager.beginTransaction()
            .replace(R.id.transaction_details_map_holder, SupportMapFragment.newInstance(GoogleMapOptions().liteMode(true)).apply { getMapAsync(this@TransactionDetailsFragment2) })
            .commit()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // The non-null assertions rely on addMapFragment having created the map only when both
        // coordinates existed.
        val latlng = LatLng(viewModel.getLatitude()!!, viewModel.getLongitude()!!)
        // Left padding shifts the map's centre clear of the logo; a logo right edge at 180px gives
        // 200px of padding.
        googleMap.setPadding(binding.logo.right + 20, 0, 0, 0)
        googleMap.addMarker(MarkerOptions().position(latlng))
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 15f))
        binding.toolbar.navigationIcon?.setTint(requireContext().getColor(R.color.text_interaction))
    }

    private fun setupToolbar() {
        binding.toolbar.title = " "
        binding.toolbar.setNavigationOnClickListener {
            dismiss()
        }
    }

    fun registerOffsetListener() {
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if(abs(verticalOffset) >= appBarLayout.totalScrollRange) {
                binding.collapsingToolbar.title = "Transaction details"
                binding.toolbar.navigationIcon?.setTint(requireContext().getColor(R.color.text_text))
            } else {
                // A single space rather than an empty title keeps the collapsing toolbar from
                // falling back to a default title.
                binding.collapsingToolbar.title = " "
                // While expanded, the icon colour depends on whether a map is behind it.
                binding.toolbar.navigationIcon?.setTint(requireContext().getColor(if(viewModel.getLatitude() == null || viewModel.getLongitude() == null) R.color.NBS_white else R.color.text_text))
            }
        })
    }

    fun loadLogo() {
        // With no logo URL, the drawn initial is used directly and Picasso is not called.
        if(viewModel.getLogoUrl() == null) {
            binding.logo.setImageDrawable(createInitialsDrawable(viewModel.getFallbackInitial(), binding.logo))
            return
        }
        // The initial drawable is shown while the image loads.
        Picasso.get().load(viewModel.getLogoUrl())
            .placeholder(createInitialsDrawable(viewModel.getFallbackInitial(), binding.logo))
            .into(binding.logo)
    }

    // Draws the initial (or "?") centred on a 200px square, used as the placeholder logo.
    fun createInitialsDrawable(letter: String?, view: View): BitmapDrawable {
        // The 200×200 size is fixed, so the view scales the drawable to its own bounds.
        val bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        var paint = TextPaint().apply {
            isAntiAlias = true
            typeface = ResourcesCompat.getFont(requireContext(), R.font.founders_medium)
            // Text size is half the width, so 100px.
            textSize = bitmap.width.div(2.0f)
            textAlign = Paint.Align.CENTER
            color = ContextCompat.getColor(view.context, R.color.feedback_feedback)
        }
        Canvas(bitmap).apply {
            // Ascent is negative, so this centres the glyph vertically; with ascent -93 and
            // descent 24 the baseline is (200 - 24 + 93) / 2 = 134.5.
            drawText(letter ?: "?", bitmap.width.div(2.0f), (bitmap.height.minus(paint.descent()).minus(paint.ascent())).div(2.0f),
                paint)
        }
        return BitmapDrawable(resources, bitmap)
    }

    fun bindData() {
        binding.title.text = viewModel.getHeading()
        // UK currency format, so 12.5 becomes £12.50.
        binding.amount.text = NumberFormat.getCurrencyInstance(Locale.UK).format(viewModel.getAmount())
        // A null date leaves the text null; otherwise the pattern gives a two-digit day, full
        // month name and four-digit year.
        binding.date.text = viewModel.getDate()?.let {
            SimpleDateFormat("dd MMMM yyyy", Locale.UK).format(it)
        }
        // Multi-line addresses are flattened to a comma-separated single line.
        binding.address.text = viewModel.getLocation()?.replace("\n", ", ")

        // Only null hides the website row; an empty string still shows it, unlike the
        // additional-data check below.
        if(viewModel.getWebsite() == null) {
            binding.websiteTitle.visibility = View.GONE
            binding.website.visibility = View.GONE
            binding.websiteDivider.visibility = View.GONE
        } else {
            binding.websiteTitle.visibility = View.VISIBLE
            binding.website.visibility = View.VISIBLE
            binding.websiteDivider.visibility = View.VISIBLE
            binding.website.text = viewModel.getWebsite()
        }

        if(viewModel.getPhone() == null) {
            binding.phoneTitle.visibility = View.GONE
            binding.phone.visibility = View.GONE
            binding.phoneDivider.visibility = View.GONE
        } else {
            binding.phoneTitle.visibility = View.VISIBLE
            binding.phone.visibility = View.VISIBLE
            binding.phoneDivider.visibility = View.VISIBLE
            binding.phone.text = viewModel.getPhone()
            Pattern.compile("[0-9 ()+]+").apply {
                LinkifyCompat.addLinks(binding.phone, this, "tel://")
            }
        }

        // Null and empty are treated alike here, and this row has no divider to hide.
        if(viewModel.getAdditionalData() == null || viewModel.getAdditionalData() == "" ) {
            binding.additionalTitle.visibility = View.GONE
            binding.additional.visibility = View.GONE
        } else {
            binding.additionalTitle.visibility = View.VISIBLE
            binding.additional.visibility = View.VISIBLE
            binding.additional.text = viewModel.getAdditionalData()
        }
    }

}
