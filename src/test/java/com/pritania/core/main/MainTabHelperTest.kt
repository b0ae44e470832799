/*
 * Starts MainActivity under Robolectric with different values of the shared switches
 * ConfigManager.style, AdConfig.OPEN_AD and the Constant red-dot flags, each set before start().
 * It checks the adapter, the tab labels and icons, the current page and the click sound.
 * resetConfig restores every switch after each test.
 */
package com.pritania.core.main

import android.content.Context
import android.media.MediaPlayer
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.pritania.MyApplication
import com.pritania.R
import com.pritania.config.APP
import com.pritania.config.ConfigManager
import com.pritania.config.Constant
import com.pritania.core.card_compose.fragement.CardFragment
import com.pritania.fragment.MineFragment
import com.pritania.fragment.RotateTurkeyFragment
import com.pritania.util.ConfigStyleHelper
import com.sw.basiclib.advertisement.config.AdConfig

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class MainTabHelperTest {

    /**
     * Players created in this test; JUnit's new instance for each test starts this list empty.
     */
    private val players = mutableListOf<MediaPlayer>()

    @Before
    fun registerClick() {
        // Gives the click sound a 60 s length and no preparation delay, so a started click stays
        // STARTED while the test checks it.
        ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource("android.resource://com.pritania/" + R.raw.click),
            ShadowMediaPlayer.MediaInfo(60_000, 0)
        )
        // Every created player goes into players, whatever its source.
        ShadowMediaPlayer.setCreateListener { player, _ -> players.add(player) }
    }

    @After
    fun resetConfig() {
        // These objects live for the whole process, so values left set would leak into later
        // tests.
        ConfigManager.app = APP.FullSkinBoss
        ConfigManager.style = ConfigStyleHelper.STYLE_VERTICAL
        Constant.isHasRedRank = false
        Constant.isHasRedReply = false
        AdConfig.OPEN_AD = false
    }

    /**
     * setup runs create through visible, so onCreate and the first layout are done when it
     * returns.
     */
    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun tabs(activity: MainActivity) = activity.findViewById<TabLayout>(R.id.tab_layout)

    private fun pager(activity: MainActivity) = activity.findViewById<ViewPager2>(R.id.view_pager)

    private fun names(tabs: TabLayout) = (0 until tabs.tabCount).map {
        tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tab_text).text.toString()
    }

    /**
     * createdFromResId gives the resource each icon drawable came from, which can be compared with
     * R.mipmap ids.
     */
    private fun icons(tabs: TabLayout) = (0 until tabs.tabCount).map {
        shadowOf(tabs.getTabAt(it)!!.customView!!.findViewById<ImageView>(R.id.tab_image).drawable)
            .createdFromResId
    }

    private fun select(tabs: TabLayout, position: Int) {
        tabs.getTabAt(position)!!.select()
        // Runs the posted main-thread work so the selection's effects land before the asserts.
        ShadowLooper.idleMainLooper()
    }

    /**
     * Counts the players still STARTED, where the 60 s length keeps a started click.
     */
    private fun playing() = players.count { shadowOf(it).state == ShadowMediaPlayer.State.STARTED }

    @Test
    fun startsWithThreeTabsAndTheFirstChecked() {
        val activity = start()
        assertTrue(activity.application is MyApplication)
        assertEquals(listOf("图鉴", "活动", "我的"), names(tabs(activity)))
        // Tab 0 starts with its checked icon.
        assertEquals(R.mipmap.icon_pic_checked, icons(tabs(activity))[0])
    }

    @Test
    fun choosesPagesByStyleAndAds() {
        // Each case is a style, an ads switch and the expected adapter: with ads on, only the
        // vertical style gets its own MainAdapter subclass and the other styles get MainAdapter.
        val cases = listOf(
            Triple(ConfigStyleHelper.STYLE_VERTICAL, true, VerticalCarMainAdapter::class.java),
            Triple(ConfigStyleHelper.STYLE_VERTICAL, false, VerticalMainAdapter::class.java),
            Triple(ConfigStyleHelper.STYLE_SELECT_SKIN, true, MainAdapter::class.java),
            Triple(ConfigStyleHelper.STYLE_SELECT_SKIN, false, SelectSkinMainAdapter::class.java),
            Triple(ConfigStyleHelper.STYLE_VERTICAL_AND_TURKEY, true, MainAdapter::class.java),
            Triple(ConfigStyleHelper.STYLE_VERTICAL_AND_TURKEY, false, VerticalAndTurkeyMainAdapter::class.java),
            Triple("turkey", true, MainAdapter::class.java),
            Triple("turkey", false, TurkeyMainAdapter::class.java)
        )
        for ((style, openAd, adapter) in cases) {
            ConfigManager.style = style
            AdConfig.OPEN_AD = openAd
            val pager = pager(start())
            // Four pages with ads on and three with ads off; offscreenPageLimit must equal the
            // page count.
            val pages = if (openAd) 4 else 3
            assertEquals(style, adapter, pager.adapter!!.javaClass)
            assertEquals(style, pages, pager.adapter!!.itemCount)
            assertEquals(style, pages, pager.offscreenPageLimit)
            // Swiping is off, so pages change only through the tabs.
            assertFalse(style, pager.isUserInputEnabled)
        }
        val activity = start()
        val adapter = VerticalMainAdapter(activity)
        assertEquals(
            listOf(CardFragment::class.java, RotateTurkeyFragment::class.java, MineFragment::class.java),
            (0..2).map { adapter.createFragment(it).javaClass }
        )
        // Both positions just outside the three pages must throw; a returned page reaches the
        // AssertionError, which the catch lets through.
        for (position in listOf(-1, 3)) {
            try {
                adapter.createFragment(position)
                throw AssertionError("position $position gave a page")
            } catch (expected: IndexOutOfBoundsException) {
            }
        }
    }

    @Test
    fun adsOnShowFourTabsWithTheRedDot() {
        AdConfig.OPEN_AD = true
        // The reply flag alone is enough to make the mine icon red.
        Constant.isHasRedReply = true
        val tabs = tabs(start())
        assertEquals(listOf("福利", "活跃度", "活动", "我的"), names(tabs))
        assertEquals(
            listOf(R.mipmap.icon_pic_checked, R.mipmap.icon_welfare, R.mipmap.icon_luck_draw, R.mipmap.icon_mine_red),
            icons(tabs)
        )
    }

    @Test
    fun switchingTabsShowsThePageAndSwapsIcons() {
        val activity = start()
        val tabs = tabs(activity)
        // Selecting tab 1 moves the pager, plays one click and moves the checked icon away from
        // tab 0.
        select(tabs, 1)
        assertEquals(1, pager(activity).currentItem)
        assertEquals(1, playing())
        val switched = listOf(R.mipmap.icon_pic, R.mipmap.icon_welfare_checked, R.mipmap.icon_luck_draw)
        assertEquals(switched, icons(tabs))
        // Reselecting the current tab creates no player and changes nothing.
        select(tabs, 1)
        assertEquals(1, players.size)
        assertEquals(1, pager(activity).currentItem)
        assertEquals(switched, icons(tabs))
    }

    @Test
    fun adsOnMineTabGetsTheCheckedRedDot() {
        AdConfig.OPEN_AD = true
        Constant.isHasRedRank = true
        val activity = start()
        val tabs = tabs(activity)
        select(tabs, 3)
        assertEquals(3, pager(activity).currentItem)
        assertEquals(1, playing())
        // Leaving tab 0 gives it its unchecked icon.
        assertEquals(R.mipmap.icon_pic, icons(tabs)[0])
        assertEquals(R.mipmap.icon_mine_checked_red, icons(tabs)[3])
    }

    @Test
    fun adsOffOutsideTheVerticalStyleShowsTheMineTab() {
        // A style that matches none of the named checks; with ads off it gets three tabs.
        ConfigManager.style = "turkey"
        Constant.isHasRedReply = true
        val activity = start()
        val tabs = tabs(activity)
        assertEquals(listOf("福利", "活动", "我的"), names(tabs))
        // Here tab 0 shows icon_pic, not icon_pic_checked, at start.
        assertEquals(listOf(R.mipmap.icon_pic, R.mipmap.icon_luck_draw, R.mipmap.icon_mine_red), icons(tabs))
        select(tabs, 2)
        assertEquals(2, pager(activity).currentItem)
        assertEquals(listOf(R.mipmap.icon_pic, R.mipmap.icon_luck_draw, R.mipmap.icon_mine_checked_red), icons(tabs))
    }

    @Test
    fun selectSkinWithoutAdsStoresTheGuideFlag() {
        // The preferences file that SpGuide writes.
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("sp_guide", Context.MODE_PRIVATE)
        start()
        // The vertical style leaves is_guide unwritten.
        assertFalse(prefs.contains("is_guide"))
        ConfigManager.style = ConfigStyleHelper.STYLE_SELECT_SKIN
        // The select-skin style with ads off stores is_guide as true on start.
        start()
        assertTrue(prefs.getBoolean("is_guide", false))
    }
}
