package app.billing

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.Analytics
import app.analytics.param
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener

/**
 * This class provides wrappers around the [BillingClient] methods of the Google Play Billing Library. Methods that
 * accept a [List] of products query them grouped by their product type.
 */
open class BillingManager(application: Application, currentProducts: List<Product>, legacyProducts: List<Product>) :
    AcknowledgePurchaseResponseListener, PurchasesUpdatedListener,
    SkuDetailsResponseListener, BillingClientStateListener {

    /**
     * The [SkuDetails] of each type (INAPP/SUBS) are available in this [LiveData].
     */
    private val skuDetailsLiveData = MutableLiveData<List<SkuDetails>>(emptyList())
    val skuDetails: LiveData<List<SkuDetails>> = skuDetailsLiveData

    /**
     * The known products that match the purchases returned by Google Play.
     */
    private val purchasedProductsLiveData = MutableLiveData<List<Product>>()
    val purchasedProducts: LiveData<List<Product>> = purchasedProductsLiveData

    /**
     * [pendingRequests] is the number of async calls that haven't had their SkuDetailsResponseListener called yet.
     */
    var pendingRequests = 0
        private set

    // Holds whether the billing client is ready after each connection change.
    private val loadingLiveData = MutableLiveData(false)
    val loading: LiveData<Boolean> = loadingLiveData

    private val currentProducts: ProductList = ProductList(currentProducts)
    private val legacyProducts: ProductList = ProductList(legacyProducts + currentProducts)
    val billingClient: BillingClient =
        BillingClient.newBuilder(application).enablePendingPurchases().setListener(this).build()

    init {
        startConnection()
    }

    /**
     * Implemented method overrides from billing client interfaces. These methods define responses from billing client transaction on Google Play.
     */
    override fun onBillingServiceDisconnected() {
        Analytics.logEvent("billing_disconnected")

        loadingLiveData.value = billingClient.isReady
    }

    override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: List<SkuDetails>?) {
        pendingRequests--

        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            val quoteList = (skuDetailsLiveData.value ?: emptyList()) + (skuDetailsList ?: emptyList())

            skuDetailsLiveData.value = quoteList.distinct()
        } else {
            skuDetailsLiveData.value = skuDetailsLiveData.value
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        acknowledgePurchases(refreshPurchases())
        loadingLiveData.value = billingClient.isReady
    }

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        Analytics.logEvent("billing_purchase_result") {
            param("response_code", billingResult.responseCode)
            param("response_code_meaning",
                when (billingResult.responseCode) {
                    BillingClient.BillingResponseCode.OK -> "OK"
                    BillingClient.BillingResponseCode.USER_CANCELED -> "USER_CANCELED"
                    BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> "SERVICE_UNAVAILABLE"
                    BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> "BILLING_UNAVAILABLE"
                    BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> "ITEM_UNAVAILABLE"
                    BillingClient.BillingResponseCode.DEVELOPER_ERROR -> "DEVELOPER_ERROR"
                    BillingClient.BillingResponseCode.ERROR -> "ERROR"
                    BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> "ITEM_ALREADY_OWNED"
                    BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> "ITEM_NOT_OWNED"
                    BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> "FEATURE_NOT_SUPPORTED"
                    BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> "SERVICE_DISCONNECTED"
                    BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> "SERVICE_TIMEOUT"
                    else -> "UNKNOWN"
                })
            param("purchased_product_ids", purchases?.joinToString { it.skus.joinToString() })
        }

        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            refreshPurchases()
            acknowledgePurchases(purchases)
        }
    }

    fun hasAllCurrentProducts(): Boolean {
        return skuDetailsLiveData.value?.map { it.sku }
            ?.containsAll(currentProducts.list.map { it.productId }) == true
    }

    fun startConnection() = billingClient.startConnection(this)

    fun findSkuDetails(productId: String): SkuDetails? = skuDetailsLiveData.value?.firstOrNull { it.sku == productId }

    fun queryPurchases(skuType: String): List<Purchase> =
        billingClient.queryPurchases(skuType).purchasesList ?: emptyList()

    /**
     * This method separates the [currentProducts] into subscription products and one time products. It then queries
     * SKU details for each of these types.
     */
    fun queryProductsByType() {
        val (subscriptionProducts, oneTimeProducts) = currentProducts.list.partition {
            it.productType == ProductType.SUBSCRIPTION
        }

        if (oneTimeProducts.isNotEmpty()) {
            querySkuDetails(BillingClient.SkuType.INAPP, oneTimeProducts)
        }

        if (subscriptionProducts.isNotEmpty()) {
            querySkuDetails(BillingClient.SkuType.SUBS, subscriptionProducts)
        }
    }

    /**
     * This method triggers a call to retrieve the SkuDetailsList of the given products for one SKU type.
     */
    fun querySkuDetails(skuType: String, products: List<Product>) {
        if (billingClient.isReady) {
            val productIds = products.map { it.productId }
            val params = SkuDetailsParams.newBuilder().setSkusList(productIds.toMutableList()).setType(skuType).build()

            billingClient.querySkuDetailsAsync(params, this)
            pendingRequests++
        }
    }

    open fun acknowledgePurchases(purchases: List<Purchase>?) {
        purchases?.filter {
            it.purchaseState == Purchase.PurchaseState.PURCHASED && !it.isAcknowledged
        }?.forEach {
            val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(it.purchaseToken).build()

            billingClient.acknowledgePurchase(params, this)
        }
    }

    fun refreshPurchases(): List<Purchase> {
        val purchases = queryPurchases(BillingClient.SkuType.INAPP) + queryPurchases(BillingClient.SkuType.SUBS)
        val skuList = purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }.flatMap { it.skus }

        // Get the products that match the SKUs and set the LiveData with them.
        val purchasedProducts = skuList.mapNotNull { sku -> legacyProducts.list.find { it.productId == sku } }

        purchasedProductsLiveData.value = purchasedProducts

        return purchases
    }
}
