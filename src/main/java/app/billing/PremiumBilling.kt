/*
 * Provides one shared billing instance for the premium one-time product and keeps the purchased
 * products in shared preferences, so premium status is known before Google Play answers. The saved
 * list seeds purchasedProductsLiveData2, and the mediator forwards it first. The mediator then
 * takes each list that refreshPurchases posts, writing it back to preferences when it differs, and
 * isPremium reduces that list to whether anything is owned.
 */
package app.billing

import android.app.Application
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.getStringList
import app.putStringList
import app.AppPrefs.sharedPrefs

class PremiumBilling(application: Application) : BillingManager(application, premiumProducts, legacyProducts) {

    companion object {
        val premiumProduct = Product("premium", ProductType.ONE_TIME, "Thought Editor Premium")

        val premiumProducts = listOf(premiumProduct)
        val legacyProducts: List<Product> = emptyList()

        @Volatile
        private var instance: PremiumBilling? = null

        /**
         * The second null check inside the lock stops two threads from each building an instance,
         * since each instance opens its own billing connection when it is created.
         */
        fun getInstance(application: Application) =
            instance ?: synchronized(this) {
                instance ?: PremiumBilling(application).also {
                    instance = it
                }
            }
    }

    /**
     * The purchased products saved in the shared preferences. It is updated whenever Google Play returns a different
     * list of purchased products.
     */
    val purchasedProductsLiveData2 =
        MutableLiveData<List<Product>>(sharedPrefs.getStringList("purchasedProducts", emptyList()).let { purchaseIds ->
            (premiumProducts + legacyProducts).filter { product -> product.productId in purchaseIds }
        })

    /**
     * Combines the saved purchased products with the ones from Google Play and saves the latter when they differ.
     */
    val purchasedProductsMediator = MediatorLiveData<List<Product>>().apply {
        addSource(purchasedProductsLiveData2) {
            this.value = it
        }
        addSource(purchasedProducts) { billingCacheValue ->
            val currentValue = value
            // Order is ignored: a saved [premium] and a Play [premium] skip the write, while an
            // empty list from Play differs in size and clears the saved list.
            if (currentValue == null || billingCacheValue.size != currentValue.size ||
                !billingCacheValue.containsAll(currentValue)
            ) {
                sharedPrefs.edit {
                    putStringList("purchasedProducts", billingCacheValue.map { it.productId })
                }
                purchasedProductsLiveData2.value = billingCacheValue
            }

            this.value = billingCacheValue
        }
    }

    val isPremium: LiveData<Boolean> = Transformations.distinctUntilChanged(
        Transformations.map(purchasedProductsMediator) {
            it.isNotEmpty()
        })

    /**
     * Mediator sources only run while the mediator has active observers, so the saved list is
     * checked here as well.
     */
    fun hasPurchases() = !purchasedProductsLiveData2.value.isNullOrEmpty() || isPremium.value == true
}
