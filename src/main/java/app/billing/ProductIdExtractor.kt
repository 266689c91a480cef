/*
 * Turns a purchase's SKU list into one comma-separated string.
 */
package app.billing

import com.android.billingclient.api.Purchase

object ProductIdExtractor : (Purchase) -> CharSequence {

    override fun invoke(input: Purchase) = input.skus.joinToString()

}
