/*
 * Launches the app once and records what it shows, rather than asserting anything. The launcher
 * activity is resolved from the launch intent. The main looper is then pumped for a while so that
 * posted work can run. Only after that is the decor view, which by then is laid out, drawn into a
 * bitmap the size of the window and saved as a PNG. Last, printTexts walks the same view tree.
 */
package com.melnetec.thoughteditor

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (see README), not a test: Robolectric, as the host, creates MainApplication and the launcher
 * activity that the manifest names, lets it settle, writes a screenshot of what it shows and prints the texts on it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // `!!` fails here if the package declares no launcher activity.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(launch.component!!.className) as Class<Activity>
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // decor view has a real width and height before it is drawn.
        val activity = Robolectric.buildActivity(activityClass, launch).setup().get()
        // Forty rounds of a 50 ms sleep followed by an idle give about two seconds of wall time,
        // so work finished on other threads can post back to the main looper and run there.
        repeat(40) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }

        val root = activity.window.decorView
        // With the configured qualifiers, density 2, this comes to about 720 by 1280 pixels.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The "screenshot" system property chooses the path; without it, target/screen.png is
        // resolved against the working directory.
        val file = File(System.getProperty("screenshot", "target/screen.png")).absoluteFile
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        println("Started ${activity.application.javaClass.name} and ${activityClass.name}")
        println("Screenshot: $file")
        println("Texts on screen:")
        printTexts(root)
    }

    private fun printTexts(view: View) {
        // isShown is false when the view or any of its ancestors is not visible, so a hidden
        // subtree is skipped as a whole.
        if (!view.isShown) return
        if (view is TextView && !view.text.isNullOrBlank()) println("  ${view.text}")
        // The walk is depth-first in child order, so texts print in tree order, which need not
        // match their position on screen.
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
