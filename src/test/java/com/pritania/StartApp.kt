/*
 * Resolves the launcher activity from the package's launch intent and drives it through setup. It
 * then reads the tab labels and the fragment ViewPager2 shows, and renders the decor view into a
 * bitmap.
 */
package com.pritania

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

import java.io.FileOutputStream

/**
 * The start: plays Android's part under Robolectric. Run with `mvn -B -q test -Dtest=StartApp`;
 * it starts the launcher activity, prints the tabs and the page shown, and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        // The !! fails the run if the manifest declares no launcher activity.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<Activity>
        // setup runs create, start, postCreate, resume and visible, so the layout has been
        // measured and the pager has attached its first page.
        val activity = Robolectric.buildActivity(launcher, intent).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        for (i in 0 until tabs.tabCount) {
            // Each tab needs a custom view holding a tab_text TextView, or the !! throws.
            println("tab $i: " + tabs.getTabAt(i)!!.customView!!.findViewById<TextView>(R.id.tab_text).text)
        }
        val page = activity.findViewById<ViewPager2>(R.id.view_pager).currentItem
        // FragmentStateAdapter tags an attached page "f" plus its item id, which is the position
        // here; the result is null if that page is not attached.
        val fragment = (activity as FragmentActivity).supportFragmentManager.findFragmentByTag("f$page")
        println("page shown: $page (${fragment?.javaClass?.simpleName})")
        val window = activity.window.decorView
        // The size comes from the laid-out decor view; a zero size would make createBitmap throw.
        val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        FileOutputStream("target/screen.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: target/screen.png")
    }
}
