/*
 * Implements a zero-argument function type so the adapter can store it and call it per position.
 * Each invocation builds a separate fragment and Bundle.
 */
package app.onboarding

import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/**
 * Creates an [OnboardingPageFragment] whose arguments carry the page's resources.
 */
class OnboardingPageFactory(
    @param:DrawableRes @field:DrawableRes
    private val imageResId: Int,
    @param:StringRes @field:StringRes
    private val titleResId: Int,
    @param:StringRes @field:StringRes
    private val contentResId: Int,
    private val showActions: Boolean
) : () -> Fragment {
    /**
     * These string keys must match the ones OnboardingPageFragment reads back.
     */
    override fun invoke(): Fragment {
        return OnboardingPageFragment().apply {
            arguments = Bundle().apply {
                putInt("imageResId", imageResId)
                putInt("titleResId", titleResId)
                putInt("contentResId", contentResId)
                putBoolean("showActions", showActions)
            }
        }
    }
}
