/*
 * Hosts the app's navigation graph under a toolbar action bar, copies the billing repository's
 * premium and loading LiveData into shared preferences, and passes pause, resume and destroy on to
 * the banner ad view. onCreate wires things in order: layout and toolbar first, then the ad
 * manager and billing observers, then the navigation controller and the app bar configuration that
 * onSupportNavigateUp later reads. Every observer is bound to this activity's lifecycle, so
 * updates stop once it is destroyed.
 */
package com.melnetec.thoughteditor

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.onNavDestinationSelected
import app.AdManager
import app.AlwaysFalseSupplier
import app.AppPrefs
import app.FalseCondition
import app.MainNavListener
import app.billing.PremiumBilling
import com.melnetec.thoughteditor.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.snackbar.Snackbar
import common.extensions.fixStatusBarColorForLegacyDevices
import unnamed.PurchaseObserver

class MainActivity : AppCompatActivity() {

	private lateinit var appBarConfig: AppBarConfiguration
	
	lateinit var bannerAdManager: AdManager
	@JvmField
	var isPremium: Boolean? = null
	var snackbar: Snackbar? = null
	var visibilityListener: Function1<Int, Boolean>? = null
	lateinit var billingRepo: PremiumBilling
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_main)
		
		val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
		setSupportActionBar(toolbar)
		
		fixStatusBarColorForLegacyDevices()
		
		bannerAdManager = AdManager(this)
		
		billingRepo = PremiumBilling.getInstance(application)

		// Registered before the observer below, so the premium observer still sees the previous state in isPremium.
		billingRepo.isPremium.observe(this, PurchaseObserver<Boolean>(0, this))
		billingRepo.loading.observe(this, PurchaseObserver<Boolean>(1, this))
		
		// Caches the latest premium state in isPremium and persists it under "is_premium"; apply()
		// writes asynchronously.
		billingRepo.isPremium.observe(this) {
			premium: Boolean ->
			
			isPremium = premium
			AppPrefs.sharedPrefs.edit().putBoolean(
				"is_premium",
				premium).apply()
		}
		
		billingRepo.loading.observe(this) {
			loading: Boolean? ->
			
			loading?.let {
				AppPrefs.sharedPrefs.edit().putBoolean(
					"is_initializing",
					it).apply()
			}
		}
		
		val navController = supportFragmentManager.findFragmentById(R.id.navHostFragment)?.
		run {
			(this as NavHostFragment).navController
		}
		
		// The graph's start destination is the only top level destination.
		navController?.let {
			controller ->
			
			val navGraph = controller.graph
			// Assigned only when the nav host is found, and onSupportNavigateUp reads it. When
			// navigateUp cannot go up, the fallback listener's result is used before falling back
			// to the superclass.
			appBarConfig = AppBarConfiguration.Builder(
				navGraph
			).setFallbackOnNavigateUpListener(FalseCondition(AlwaysFalseSupplier)).build()
			
			NavigationUI.setupActionBarWithNavController(this@MainActivity, controller, appBarConfig)
			
			controller.addOnDestinationChangedListener(
				MainNavListener(this)
			)
			
		}
		
	}
	
	override fun onDestroy() {
		// Destroy the AdView, if there is one
		bannerAdManager.adView?.destroy()
		super.onDestroy()
	}
	
	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		
		// Navigates when the item's id matches a destination in the graph; otherwise the
		// superclass handles the item.
		return item.onNavDestinationSelected(
			Navigation.findNavController(this, R.id.navHostFragment)) ||
		super.onOptionsItemSelected(item)
	}
	
	override fun onPause() {
		// Pause the AdView, if there is one
		bannerAdManager.adView?.pause()
		super.onPause()
	}
	
	override fun onResume() {
		super.onResume()
		// Resume the AdView, if there is one
		bannerAdManager.adView?.resume()
	}
	
	override fun onSupportNavigateUp(): Boolean {
		return Navigation.findNavController(this, R.id.navHostFragment)
			.navigateUp(appBarConfig) || super.onSupportNavigateUp()
	}
}
