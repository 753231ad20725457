/*
 * Connects to Play Billing, fetches details for the weekly and annual subscriptions, and checks
 * existing subscriptions. initialize must run first: a successful setup triggers both queries,
 * while a failed setup goes straight to finishLoading. Product details land in purchaseList and
 * productDetails. Purchases go through handlePurchase, which acknowledges new ones and raises the
 * purchase flag. That flag, the loaded flag and the listener all live in Application's companion,
 * and notifyPurchaseUpdated reports them on the main thread.
 */
package cut.out.pro.utils

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams

import cut.out.pro.Application
import cut.out.pro.ui.custom.PremiumDialog.PremiumType

/**
 * Play Billing for the two subscriptions. Application.isPurchased is set only from purchases the
 * store reports; when the store can't be reached, billing ends loaded and unpurchased.
 */
object BillingManager {
    private const val TAG = "BillingManager"
    private const val WEEKLY_ID = "cutoutpro_weekly"
    private const val ANNUAL_ID = "cutoutpro_annual"

    /**
     * Null until initialize runs; every call made through it is skipped while it is null.
     */
    private var billingClient: BillingClient? = null
    /**
     * Remembered so that queryProducts can pick the chosen product even when the user chose before
     * the details arrived.
     */
    private var activeSelection: PremiumType = PremiumType.Week

    private val _purchaseList = MutableLiveData<List<ProductDetails>>()
    val purchaseList: LiveData<List<ProductDetails>> get() = _purchaseList

    /**
     * The product of the active selection, null until the store has sent the product details.
     */
    var productDetails: ProductDetails? = null

    /**
     * Builds and connects the client once; later calls keep the first client.
     */
    fun initialize(context: Context) {
        if (billingClient != null) return
        // The listener receives purchases made through launchPurchaseFlow. Results that are not
        // OK, such as a user cancel, are ignored.
        val client = BillingClient.newBuilder(context.applicationContext)
            .setListener { billingResult, purchases ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    purchases?.forEach { handlePurchase(it) }
                }
            }
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
        billingClient = client
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Both queries run at once, and only queryPurchases ends loading, so
                    // isBillingLoaded does not wait for product details.
                    queryProducts()
                    queryPurchases()
                } else {
                    Log.e(TAG, "Billing setup failed: ${billingResult.debugMessage}")
                    // Billing is marked loaded with isPurchased still false, so waiting screens
                    // carry on as unpurchased.
                    finishLoading()
                }
            }

            override fun onBillingServiceDisconnected() {
                Log.e(TAG, "Billing service disconnected")
            }
        })
    }

    fun setActiveSelection(type: PremiumType) {
        activeSelection = type
        // Example: choosing Annual before the details arrive leaves this null; queryProducts later
        // fills in Annual through activeSelection.
        productDetails = findProduct(_purchaseList.value, type)
    }

    fun launchPurchaseFlow(activity: Activity, productDetails: ProductDetails) {
        // Uses the subscription's first offer; a product with no offers returns without launching
        // anything.
        val offerToken = productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken ?: return
        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(
                listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(offerToken)
                        .build()
                )
            )
            .build()
        // The outcome arrives in the purchases listener set in initialize, not here.
        billingClient?.launchBillingFlow(activity, params)
    }

    private fun queryProducts() {
        val products = listOf(WEEKLY_ID, ANNUAL_ID).map { id ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(id)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        }
        val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
        billingClient?.queryProductDetailsAsync(params) { billingResult, productDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // Set before the list is posted, so observers reacting to the list already see the
                // matching product. A result that is not OK leaves both unchanged.
                productDetails = findProduct(productDetailsList, activeSelection)
                _purchaseList.postValue(productDetailsList)
            }
        }
    }

    private fun queryPurchases() {
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        billingClient?.queryPurchasesAsync(params) { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                purchases.forEach { handlePurchase(it) }
            }
            // Runs on any result code, so loading ends once setup has succeeded, even if this
            // query fails.
            finishLoading()
        }
    }

    private fun handlePurchase(purchase: Purchase) {
        // Pending and unspecified states are ignored, so the flag rises only for completed
        // purchases.
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return
        if (!purchase.isAcknowledged) {
            val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            // The acknowledge result is only logged and has no effect on the purchase flag.
            billingClient?.acknowledgePurchase(params) { billingResult ->
                Log.d(TAG, "Acknowledge result: ${billingResult.responseCode}")
            }
        }
        // Only ever set to true here; nothing in this object resets it.
        Application.isPurchased = true
        // During the initial query isBillingLoaded is still false, so only finishLoading notifies.
        // Purchases made after loading notify directly.
        if (Application.isBillingLoaded) notifyPurchaseUpdated()
    }

    private fun finishLoading() {
        Application.isBillingLoaded = true
        notifyPurchaseUpdated()
    }

    private fun notifyPurchaseUpdated() {
        // Listeners change views, so they are called on the main thread.
        Handler(Looper.getMainLooper()).post {
            // isPurchased is read when the posted task runs, not when it was queued.
            Application.purchaseUpdated?.invoke(Application.isPurchased)
        }
    }

    private fun findProduct(list: List<ProductDetails>?, type: PremiumType): ProductDetails? {
        val id = when (type) {
            PremiumType.Week -> WEEKLY_ID
            PremiumType.Annual -> ANNUAL_ID
        }
        // Null when the list is null or does not contain the id.
        return list?.find { it.productId == id }
    }
}
