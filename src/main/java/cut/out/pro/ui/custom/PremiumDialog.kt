/*
 * Shows a full-screen subscription picker that toggles between a weekly and an annual plan,
 * displays store prices, loops a promo video and reports the user's choice through callbacks.
 * Callers go through show(), which stores the ad flag and both callbacks in companion fields
 * before the dialog is created, so onCreate and the click handlers read them from there. Prices
 * arrive from BillingManager.purchaseList and are written to the views through the root's message
 * queue. The chosen plan lives in currentType, and each card tap updates it, passes it to
 * BillingManager and redraws the two highlight layouts.
 */
package cut.out.pro.ui.custom

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import cut.out.pro.Application
import cut.out.pro.R
import cut.out.pro.databinding.BuyPremiumLayoutBinding
import cut.out.pro.utils.BillingManager
import cut.out.pro.utils.addHapticClickListener
import cut.out.pro.utils.openUrl

class PremiumDialog : DialogFragment() {
    /**
     * The plan choice handed to BillingManager.setActiveSelection and to the onSubscribe callback,
     * with a fixed name from each object's toString.
     */
    sealed class PremiumType {
        data object Week: PremiumType() {
            override fun toString(): String {
                return "Week"
            }
        }
        data object Annual: PremiumType() {
            override fun toString(): String {
                return "Annual"
            }
        }
    }

    private var _binding: BuyPremiumLayoutBinding? = null
    private val binding get() = _binding
    /**
     * Set only by the video's prepared listener, so onResume restarts playback only once the video
     * has loaded.
     */
    private var isVideoPrepared = false
    /**
     * Starts as Week, so the first drawTypes highlights the weekly card.
     */
    private var currentType: PremiumType = PremiumType.Week

    override fun getTheme(): Int = R.style.FullScreenPremiumDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onViewCreated, so billing setup begins before the price observer in
        // setupViews is attached.
        BillingManager.initialize(requireActivity())
        // The flag holds whatever the most recent show() call stored in the companion.
        if (isAddNeeded)
            Application.appOpenAdManager.loadAd(requireActivity())
    }

    override fun onPause() {
        // Pausing here and restarting in onResume keeps the video from playing while the dialog is
        // in the background.
        binding?.premVideoView?.pause()
        super.onPause()
    }

    override fun onResume() {
        if (isVideoPrepared) {
            binding?.premVideoView?.start()
        }
        super.onResume()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = BuyPremiumLayoutBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        // The observer is bound to viewLifecycleOwner, which exists only once the view has been
        // created, so this call has to stay in the view-setup path.
        setPurchaseDetailsListener()
        binding?.apply {
            drawTypes()
            btnPrivacy.addHapticClickListener { requireContext().openUrl("https://app.example/privacy-policy") }
            btnTerms.addHapticClickListener { requireContext().openUrl("https://app.example/terms") }
            weekInactiveCard.addHapticClickListener {
                currentType = PremiumType.Week
                BillingManager.setActiveSelection(currentType)
                drawTypes()
            }
            yearCard.addHapticClickListener {
                currentType = PremiumType.Annual
                BillingManager.setActiveSelection(currentType)
                drawTypes()
            }
            // This does not dismiss the dialog and leaves the next step to onSubscribe. Only
            // btnLimited closes it.
            btnContinue.addHapticClickListener {
                onSubscribe?.invoke(currentType)
            }
            btnLimited.addHapticClickListener {
                onLimited?.invoke()
                dismiss()
            }
            // Posting queues the video setup on the view, so it runs after setupViews has
            // returned.
            premVideoView.post {
                val videoUri = Uri.parse("android.resource://id.photo.maker.passport.photo/" + R.raw.premium_video)
                premVideoView.setOnPreparedListener {  mp ->
                    mp.isLooping = true
                    // topCover is revealed only once the video is prepared.
                    topCover.visibility = View.VISIBLE
                    isVideoPrepared = true
                }
                premVideoView.setVideoURI(videoUri)
                premVideoView.start()
            }
        }
    }

    private fun drawTypes() {
        binding?.apply {
            weekActiveLayout.visibility = if (currentType == PremiumType.Week) View.VISIBLE else View.GONE
            yearActiveLayout.visibility = if (currentType == PremiumType.Annual) View.VISIBLE else View.GONE
        }
    }

    private fun setPurchaseDetailsListener() {
        BillingManager.purchaseList.observe(viewLifecycleOwner) {
            if (it != null) {
                // The weekly price comes from the product's last offer and the annual price from
                // its first offer. Each uses the first pricing phase's formatted price. A missing
                // product or step yields null, which leaves the price views empty.
                val weekPrice = it.find { plan -> plan.productId == "cutoutpro_weekly" }
                    ?.subscriptionOfferDetails
                    ?.lastOrNull()
                    ?.pricingPhases
                    ?.pricingPhaseList
                    ?.firstOrNull()
                    ?.formattedPrice
                val yearPrice = it.find { plan -> plan.productId == "cutoutpro_annual" }
                    ?.subscriptionOfferDetails
                    ?.firstOrNull()
                    ?.pricingPhases
                    ?.pricingPhaseList
                    ?.firstOrNull()
                    ?.formattedPrice

                binding?.root?.post {
                    binding?.apply {
                        // The checked and unchecked views get the same string, so the price stays
                        // shown whichever card is active.
                        weekCheckedPrice.text = weekPrice
                        weekUncheckedPrice.text = weekPrice
                        yearCheckedPrice.text = yearPrice
                        yearUncheckedPrice.text = yearPrice
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "PremiumDialog"
        /**
         * These fields are shared by every instance and overwritten by each show() that opens a
         * dialog. They are not saved with the fragment, so a recreated dialog sees whatever was
         * last stored.
         */
        private var isAddNeeded = false
        private var onSubscribe: ((PremiumType) -> Unit)? = null
        private var onLimited: (() -> Unit)? = null
        fun show(
            fragmentManager: FragmentManager,
            isAddNeeded: Boolean = false,
            onSubscribe: ((PremiumType) -> Unit),
            onLimited: (() -> Unit)
        ) {
            // If a dialog is already registered under TAG, nothing happens and the earlier
            // callbacks stay in place.
            if (fragmentManager.findFragmentByTag(TAG) == null) {
                this.isAddNeeded = isAddNeeded
                this.onSubscribe = onSubscribe
                this.onLimited = onLimited
                val buyPremiumDialog = PremiumDialog().apply {
                    // Back presses and outside taps do not close the dialog. Only btnLimited
                    // dismisses it.
                    isCancelable = false
                }
                buyPremiumDialog.show(fragmentManager, TAG)
            }
        }
    }
}
