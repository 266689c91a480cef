/*
 * Supplies a ViewPager2 with six onboarding pages, each held as a factory function rather than a
 * built fragment. The init block adds the pages in display order. createFragment calls the factory
 * stored at the requested position, so every call returns a new fragment whose arguments hold that
 * page's image, title and content resources. Only the last page is added with its actions shown.
 */
package app.onboarding

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.melnetec.thoughteditor.R

class OnboardingAdapter(parentFragment: Fragment) :
    FragmentStateAdapter(parentFragment) {

    /**
     * Index equals page position; the item count is this list's size.
     */
    private val pages: MutableList<() -> Fragment> = mutableListOf()

    override fun getItemCount(): Int {
        return pages.size
    }

    override fun createFragment(position: Int): Fragment {
        // A new fragment is built on every call; the pager decides when to request one.
        return pages[position]()
    }

    /**
     * This block must stay below the pages declaration: Kotlin runs property initializers and init
     * blocks top to bottom, so pages would still be null here otherwise.
     */
    init {
        addPage(R.drawable.onboarding_part_1_image_awesome,
            R.string.onboarding_part_1_title_awesome,
            R.string.onboarding_part_1_content_awesome)

        addPage(R.drawable.onboarding_part_2_image_welcome,
            R.string.onboarding_part_2_title_welcome,
            R.string.onboarding_part_2_content_welcome)

        addPage(R.drawable.onboarding_part_3_image_concept,
            R.string.onboarding_part_3_title_concept,
            R.string.onboarding_part_3_content_concept)

        addPage(R.drawable.onboarding_part_4_image_distorted_thoughts,
            R.string.onboarding_part_4_title_distorted_thoughts,
            R.string.onboarding_part_4_content_distorted_thoughts)

        addPage(R.drawable.onboarding_part_5_image_cognitive_distortions,
            R.string.onboarding_part_5_title_cognitive_distortions,
            R.string.onboarding_part_5_content_cognitive_distortions)

        addPage(R.drawable.onboarding_part_6_image_first_steps,
            R.string.onboarding_part_6_title_first_step,
            R.string.onboarding_part_6_content_first_step,
            true)
    }

    /**
     * showActions defaults to false, so only pages that pass true get the finishing button.
     */
    private fun addPage(
        @DrawableRes imageResId: Int, @StringRes titleResId: Int, @StringRes contentResId: Int,
        showActions: Boolean = false
    ) {
        pages += OnboardingPageFactory(imageResId, titleResId, contentResId, showActions)
    }
}
