/*
 * Shows the app information screen: HTML-formatted texts, tappable policy links, a link into the
 * cognitive distortions screen and a premium button that shakes and opens the upgrade dialog.
 * onViewCreated builds the shake animator and stores it in animator. onDestroyView then removes
 * its listeners and cancels it, so onViewCreated must have run before the view is destroyed.
 */
package com.melnetec.thoughteditor.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Build
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.animation.PausingAnimatorListener
import app.animation.PulseAnimation
import app.animation.RestartingAnimatorListener
import app.analytics.Analytics
import app.billing.BillingFragment
import com.melnetec.thoughteditor.R
import common.extensions.htmlText
import common.extensions.onClick
import common.extensions.onLinkClick
import common.extensions.resolveHtml
import common.extensions.styledHtmlText
import kotlinx.android.synthetic.main.fragment_app_info.view.*

class AppInfoFragment : BillingFragment(), PulseAnimation {

	override lateinit var animator: Animator
	
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_app_info, container, false)
	}
	
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// Logs the screen view each time the view is created.
		Analytics.logScreenView("AppInfoFragment")
		view.appInfoViewCognitiveDistortionsList.text = context?.htmlText(R.string.app_info_view_ognitive_distortions_list)
		// Tapping a link in the distortions list navigates to the cognitive distortions screen.
		view.appInfoViewCognitiveDistortionsList.onLinkClick {
			findNavController().navigate(R.id.cognitiveDistortionsFragment)
		}
		view.appInfoStorage.text = context?.htmlText(R.string.app_info_storage)
		// The version text is a fixed "1.0.1" filled into the app_info_version string.
		view.appInfoVersion.text = context?.resolveHtml(
			R.string.app_info_version,
			"1.0.1")
		view.appInfoPrivacyPolicy.text = context?.htmlText(R.string.app_info_privacy_policy)
		// LinkMovementMethod makes the links inside the HTML text tappable.
		view.appInfoPrivacyPolicy.movementMethod = LinkMovementMethod.getInstance()
		view.appInfoTermsAndConditions.text = context?.htmlText(R.string.app_info_terms_and_conditions)
		view.appInfoTermsAndConditions.movementMethod = LinkMovementMethod.getInstance()
		
		view.futureFeaturesTitleText.text = context?.htmlText(R.string.future_features_title)
		
		view.futureFeaturesText.text = context?.htmlText(R.string.future_features_list)
		view.aboutTheDeveloperText.text = context?.styledHtmlText(
			R.string.about_the_developer_content, true)
		
		view.whyPremiumText.text = context?.styledHtmlText(
			R.string.why_the_app_is_not_free, true)
		
		view.appInfoPremiumButton.visibility = View.GONE
		view.appInfoPremiumButton.run {
			
			
			// Ten keyframes over 2000 ms give nine steps of about 222 ms each, swinging 25, 15 and
			// then 6 pixels each way before settling at 0.
			val shakeAnimator = ObjectAnimator
				.ofFloat(
					this,
					"translationX",
					0f,
					25f,
					-25f,
					25f,
					-25f,
					15f,
					-15f,
					6f,
					-6f,
					0f)
				.setDuration(2000)
			// Kept so onDestroyView can stop it.
			animator = shakeAnimator
			shakeAnimator.addListener(RestartingAnimatorListener())
			shakeAnimator.start()
			
			onClick {
				Analytics.logEvent("premium_upgrade_from_info_page")
				// Animator.pause() needs API 19 (KitKat), so the pausing listener is only added
				// there; the dialog opens either way.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
					shakeAnimator.addListener(PausingAnimatorListener(this@AppInfoFragment))
				showUpgradeDialog()
			}
		}
	}
	
	override fun onDestroyView() {
		// The restarting listener would start the animator again on cancel, so it goes first.
		animator.removeAllListeners()
		animator.cancel()
		super.onDestroyView()
	}
}
