package com.melnetec.thoughteditor

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.AppPrefs
import app.billing.PremiumBilling
import app.data.repository.ThoughtRepository
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.melnetec.thoughteditor.data.database.MainDatabase
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Test helper: starts MainActivity as the host does, lets the main looper and the background work settle, and finds
 * what the screen shows.
 */
object AppHost {

    /** A fresh install: no database, billing or preferences left from an earlier test in this sandbox. */
    fun reset() {
        listOf(MainDatabase::class.java to "INSTANCE", ThoughtRepository::class.java to "instance",
            PremiumBilling::class.java to "instance").forEach { (type, name) ->
            type.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        AppPrefs.sharedPrefs.edit().clear().commit()
    }

    /** The repository of a fresh install, for seeding data before the activity starts. */
    fun freshRepository(): ThoughtRepository {
        reset()
        return ThoughtRepository.get(org.robolectric.RuntimeEnvironment.getApplication())
    }

    fun launch(onboarded: Boolean = true, fresh: Boolean = true): MainActivity {
        if (fresh) reset()
        // Frames come 16 ms apart on the looper's clock, as on a device, instead of at once on every request: the
        // app info screen's endless attention animation would otherwise keep the looper busy.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        // The looper's clock starts again with each test, but the animation clock keeps the last time it read: read it
        // now, or a scroll started in a frame takes that later time as its start and never ends.
        AnimationUtils.currentAnimationTimeMillis()
        AppPrefs.sharedPrefs.edit().putBoolean("onboarded", onboarded).commit()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { settle() }
    }

    /** Background threads get real time to finish; the main looper's clock moves on 50 ms a round. */
    fun settle(rounds: Int = 20) = repeat(rounds) {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun find(view: View, test: (View) -> Boolean): View? {
        if (test(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), test)?.let { return it }
        return null
    }

    fun View.withText(text: String): View =
        find(this) { it is TextView && it.isShown && it.text?.toString().equals(text, ignoreCase = true) }
            ?: error("No view shows \"$text\"; the screen shows ${texts(this)}")

    fun MainActivity.screenTexts() = texts(window.decorView)

    fun MainActivity.click(text: String) {
        window.decorView.withText(text).performClick()
        settle()
    }

    fun MainActivity.clickView(id: Int) {
        findViewById<View>(id).performClick()
        settle()
    }

    fun MainActivity.menu(id: Int) {
        shadowOf(this).clickMenuItem(id)
        settle()
    }

    fun MainActivity.back() {
        onBackPressedDispatcher.onBackPressed()
        settle()
    }

    val MainActivity.fragment: Fragment
        get() = supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.fragments[0]

    fun dialogTexts() = texts(ShadowDialog.getLatestDialog().window!!.decorView)

    fun clickInDialog(text: String) {
        ShadowDialog.getLatestDialog().window!!.decorView.withText(text).performClick()
        settle()
    }

    /** Types into the editor's input and presses its send icon. */
    fun MainActivity.publish(text: String? = null) {
        if (text != null) findViewById<TextInputEditText>(R.id.thoughtsInputEditText).setText(text)
        findViewById<TextInputLayout>(R.id.thoughtsInputLayout)
            .findViewById<View>(com.google.android.material.R.id.text_input_end_icon).performClick()
        settle(30)
    }

    fun RecyclerView.itemViews(): List<View> =
        (0 until (adapter?.itemCount ?: 0)).mapNotNull { findViewHolderForAdapterPosition(it)?.itemView }
}
