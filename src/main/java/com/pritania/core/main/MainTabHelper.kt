/*
 * Builds the main screen's tab bar and pages: init picks a pager adapter and offscreen limit from
 * the ConfigStyleHelper style checks and the AdConfig.OPEN_AD flag, then binds the TabLayout to
 * the ViewPager2 through TabLayoutMediator. Each tab's custom view comes from getTabItemLayout,
 * which takes its label from getTabText and its starting icon from getTabIcon. A listener then
 * swaps each tab's icon between checked and plain images as the selection moves. The listener and
 * both lookup methods split the same three ways on OPEN_AD and vertical style, so the adapter's
 * page count must fit the branch those methods take.
 */
package com.pritania.core.main

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pritania.MyApplication
import com.pritania.R
import com.pritania.cache.guide.SpGuide
import com.pritania.config.APP
import com.pritania.config.ConfigManager
import com.pritania.config.Constant
import com.pritania.util.ConfigStyleHelper
import com.pritania.util.MediaPlayerUtil
import com.sw.basiclib.advertisement.config.AdConfig

/**
 * Keeps only the activity, which hosts the adapters' fragments and is the context for inflating
 * tab views; each call to init adds one more selection listener, so it is meant to run once per
 * TabLayout and ViewPager2 pair.
 */
class MainTabHelper(private val activity: MainActivity) {

    fun init(
        tab_layout: TabLayout,
        view_pager: ViewPager2
    ) {
        // With swiping off, the page changes only when a tab is selected and the mediator moves
        // the pager to it.
        view_pager.isUserInputEnabled = false
        if (ConfigStyleHelper.useVerticalStyle()) {
            // With at most four pages, a limit of 4 keeps every page alive once created; for
            // example, from page 0 the pages 1 to 3 all lie within the limit.
            view_pager.offscreenPageLimit = 4
            // 这些app用的是卡牌开车的样式
            if (ConfigManager.app == APP.FullSkinBoss
                || ConfigManager.app == APP.FullSkinBossHuaWei
                || ConfigManager.app == APP.DailyGetSkin
                || ConfigManager.app == APP.FreeGetSkin
                || ConfigManager.app == APP.ChatLand
                || ConfigManager.app == APP.SkinFreeGet
                || ConfigManager.app == APP.QuBaiNa) {
                // Only for the listed apps does the ad flag choose the adapter; vertical-style
                // apps outside the list fall through to VerticalMainAdapter with the limit of 4,
                // whatever the flag.
                if (AdConfig.OPEN_AD) {
                    // 卡牌开车的游戏
                    view_pager.adapter = VerticalCarMainAdapter(activity)
                } else {
                    // 原先的界面 （保留幸运大转盘。）
                    view_pager.offscreenPageLimit = 3
                    // The limit of 4 set above is lowered to 3 here, which still covers the three
                    // pages VerticalMainAdapter creates.
                    view_pager.adapter = VerticalMainAdapter(activity)
                }
            } else {
                view_pager.adapter = VerticalMainAdapter(activity)
            }
        } else if (ConfigStyleHelper.useSelectSkinStyle()) {
            // In each non-vertical style an open ad flag yields MainAdapter with limit 4; only the
            // ads-off case differs by style.
            if (AdConfig.OPEN_AD) {
                view_pager.offscreenPageLimit = 4
                view_pager.adapter = MainAdapter(activity)
            } else {
                // The guide flag is stored only in this style with ads off, and before the adapter
                // is set.
                SpGuide.setGuide(true)
                view_pager.offscreenPageLimit = 3
                view_pager.adapter = SelectSkinMainAdapter(activity)

            }
        } else if (ConfigStyleHelper.useVerticalAndTurkeyStyle()) {
            if (AdConfig.OPEN_AD) {
                view_pager.offscreenPageLimit = 4
                view_pager.adapter = MainAdapter(activity)
            } else {
                view_pager.offscreenPageLimit = 3
                view_pager.adapter = VerticalAndTurkeyMainAdapter(activity)
            }
        } else {
            if (AdConfig.OPEN_AD) {
                view_pager.offscreenPageLimit = 4
                view_pager.adapter = MainAdapter(activity)
            } else {
                // 原先的界面 （保留幸运大转盘。）
                view_pager.offscreenPageLimit = 3
                view_pager.adapter = TurkeyMainAdapter(activity)
            }
        }

        // The mediator makes one tab per adapter item and calls this lambda for each position, so
        // every position the adapter reports must be covered by getTabText and getTabIcon, or they
        // throw IndexOutOfBoundsException.
        TabLayoutMediator(
            tab_layout, view_pager
        ) { tab: TabLayout.Tab, position: Int ->
            tab.customView = getTabItemLayout(position, false)
        }.attach()

        // Registered after attach(), so only later selection changes reach it; each tab's first
        // look comes from getTabIcon.
        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The click sound plays on each change of selection; tapping the tab that is
                // already selected goes to onTabReselected, which does nothing.
                MediaPlayerUtil.playMusic(MyApplication.getAppContext(), R.raw.click)
                // With ads off in the vertical style there are three tabs: picture, welfare and luck
                // draw.
                if (!AdConfig.OPEN_AD && ConfigStyleHelper.useVerticalStyle()) {
                    // A null tab gives a null position, which matches no branch, so nothing
                    // changes; positions above 2 are also ignored here.
                    when (tab?.position) {
                        0 -> {
                            tab.customView?.findViewById<ImageView>(R.id.tab_image)
                                ?.setImageResource(R.mipmap.icon_pic_checked)
                        }
                        1 -> {
                            tab.customView?.findViewById<ImageView>(R.id.tab_image)
                                ?.setImageResource(R.mipmap.icon_welfare_checked)
                        }
                        2 -> {
                            tab.customView?.findViewById<ImageView>(R.id.tab_image)
                                ?.setImageResource(R.mipmap.icon_luck_draw_checked)
                        }
                    }
                } else if (!AdConfig.OPEN_AD && !ConfigStyleHelper.useVerticalStyle()) {
                    // In this branch the three tabs are picture, luck draw and mine, so position 1
                    // gets the luck-draw icon and the mine tab moves to position 2.
                    when (tab?.position) {
                        0 -> {
                            tab.customView?.findViewById<ImageView>(R.id.tab_image)
                                ?.setImageResource(R.mipmap.icon_pic_checked)
                        }
                        1 -> { // 活动
                            tab.customView?.findViewById<ImageView>(R.id.tab_image)
                                ?.setImageResource(R.mipmap.icon_luck_draw_checked)
                        }
                        2 -> { // 我的
                            // The red variant is read from the Constant flags at the moment of
                            // selection, so a flag set or cleared earlier only shows once this tab
                            // changes state.
                            if (Constant.isHasRedRank || Constant.isHasRedReply) { // （红点）
                                tab.customView?.findViewById<ImageView>(R.id.tab_image)
                                    ?.setImageResource(R.mipmap.icon_mine_checked_red)
                            } else {
                                tab.customView?.findViewById<ImageView>(R.id.tab_image)
                                    ?.setImageResource(R.mipmap.icon_mine_checked)
                            }
                        }
                    }
                } else {
                    // Reached whenever OPEN_AD is true, in any style, and handles four positions,
                    // with the mine tab at position 3.
                    when (tab?.position) {
                        0 -> {
                            tab.customView?.findViewById<ImageView>(R.id.tab_image)
                                ?.setImageResource(R.mipmap.icon_pic_checked)
                        }
                        1 -> { // 活跃度（福利 ）
                            tab.customView?.findViewById<ImageView>(R.id.tab_image)
                                ?.setImageResource(R.mipmap.icon_welfare_checked)
                        }
                        2 -> { // 活动
                            tab.customView?.findViewById<ImageView>(R.id.tab_image)
                                ?.setImageResource(R.mipmap.icon_luck_draw_checked)
                        }
                        3 -> { // 我的
                            if (Constant.isHasRedRank || Constant.isHasRedReply) { // （红点）
                                tab.customView?.findViewById<ImageView>(R.id.tab_image)
                                    ?.setImageResource(R.mipmap.icon_mine_checked_red)
                            } else {
                                tab.customView?.findViewById<ImageView>(R.id.tab_image)
                                    ?.setImageResource(R.mipmap.icon_mine_checked)
                            }
                        }
                    }
                }
            }

            // Mirrors onTabSelected branch by branch, putting back the plain icons; the two
            // methods must change together, or a tab keeps its checked image after losing the
            // selection.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (!AdConfig.OPEN_AD && ConfigStyleHelper.useVerticalStyle()) {
                    when (tab?.position) {
                        0 -> {
                            tab.customView?.findViewById<ImageView>(R.id.tab_image)
                                ?.setImageResource(R.mipmap.icon_pic)
                        }
                        1 -> {
                            tab.customView?.findViewById<ImageView>(R.id.tab_image)
                                ?.setImageResource(R.mipmap.icon_welfare)
                        }
                        2 -> {
                            tab.customView?.findViewById<ImageView>(R.id.tab_image)
                                ?.setImageResource(R.mipmap.icon_luck_draw)
                        }
                    }
                } else if (!AdConfig.OPEN_AD && !ConfigStyleHelper.useVerticalStyle()) {
                    when (tab?.position) {
                        0 -> {
                            tab.customView?.findViewById<ImageView>(R.id.tab_image)
                                ?.setImageResource(R.mipmap.icon_pic)
                        }
                        1 -> { // 活动
                            tab.customView?.findViewById<ImageView>(R.id.tab_image)
                                ?.setImageResource(R.mipmap.icon_luck_draw)
                        }
                        2 -> { // 我的
                            // Uses the same two flags as getTabIcon, so an unselected mine tab
                            // looks as it did when first built.
                            if (Constant.isHasRedRank || Constant.isHasRedReply) { // （红点）
                                tab.customView?.findViewById<ImageView>(R.id.tab_image)
                                    ?.setImageResource(R.mipmap.icon_mine_red)
                            } else {
                                tab.customView?.findViewById<ImageView>(R.id.tab_image)
                                    ?.setImageResource(R.mipmap.icon_mine)
                            }
                        }
                    }
                } else {
                    when (tab?.position) {
                        0 -> {
                            tab.customView?.findViewById<ImageView>(R.id.tab_image)
                                ?.setImageResource(R.mipmap.icon_pic)
                        }
                        1 -> { // 活跃度（福利 ）
                            tab.customView?.findViewById<ImageView>(R.id.tab_image)
                                ?.setImageResource(R.mipmap.icon_welfare)
                        }
                        2 -> { // 活动
                            tab.customView?.findViewById<ImageView>(R.id.tab_image)
                                ?.setImageResource(R.mipmap.icon_luck_draw)
                        }
                        3 -> { // 我的
                            if (Constant.isHasRedRank || Constant.isHasRedReply) { // （红点）
                                tab.customView?.findViewById<ImageView>(R.id.tab_image)
                                    ?.setImageResource(R.mipmap.icon_mine_red)
                            } else {
                                tab.customView?.findViewById<ImageView>(R.id.tab_image)
                                    ?.setImageResource(R.mipmap.icon_mine)
                            }

                        }
                    }
                }

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })
    }

    /**
     * Inflated with no parent, since TabLayout adds the view itself once it becomes the tab's
     * customView; the layout's own image and text stay in place when getTabIcon returns 0 or
     * getTabText returns an empty string.
     */
    private fun getTabItemLayout(position: Int, isShow: Boolean): View {
        val tabView =
            LayoutInflater.from(activity).inflate(R.layout.tab_layout, null)
        val tabImage = tabView.findViewById<ImageView>(R.id.tab_image)
        val tabText = tabView.findViewById<TextView>(R.id.tab_text)
        //后面就是设置文字和图片信息
        if (getTabIcon(position) != 0) {
            tabImage.setImageResource(getTabIcon(position))
        }
        if (!TextUtils.isEmpty(getTabText(position))) {
            tabText.text = getTabText(position)
        }
        return tabView
    }

    /**
     * Returns each position's label under the same three branches as getTabIcon; a position beyond
     * a branch's range throws IndexOutOfBoundsException, for example position 3 with ads off.
     */
    private fun getTabText(position: Int): String {
        if (!AdConfig.OPEN_AD && ConfigStyleHelper.useVerticalStyle()) {
            //获取每个Tab的名称
            return when (position) {
                0 -> "图鉴"
                1 -> "活动"
                2 -> "我的"
                else -> throw IndexOutOfBoundsException()
            }
        } else if (!AdConfig.OPEN_AD && !ConfigStyleHelper.useVerticalStyle()) {
            //获取每个Tab的名称
            return when (position) {
                0 -> "福利"
                1 -> "活动"
                2 -> "我的"
                else -> throw IndexOutOfBoundsException()
            }
        } else {
            //获取每个Tab的名称
            return when (position) {
                0 -> "福利"
                1 -> "活跃度"
                2 -> "活动"
                3 -> "我的"
                else -> throw IndexOutOfBoundsException()
            }
        }

    }

    /**
     * resId is the mine icon, in its red form when either the rank or the reply flag is set, and
     * is returned only for the last tab in the branches that have a mine tab.
     */
    private fun getTabIcon(position: Int): Int {
        val resId = if (Constant.isHasRedRank || Constant.isHasRedReply) { // （红点）
            R.mipmap.icon_mine_red
        } else {
            R.mipmap.icon_mine
        }

        // In this branch and the last one, position 0 starts with its checked image, while the
        // other positions start plain.
        if (!AdConfig.OPEN_AD && ConfigStyleHelper.useVerticalStyle()) {
            //获取每个Tab的图片
            return when (position) {
                0 -> R.mipmap.icon_pic_checked
                1 -> R.mipmap.icon_welfare
                2 -> R.mipmap.icon_luck_draw
                else -> throw IndexOutOfBoundsException()
            }
        } else if (!AdConfig.OPEN_AD && !ConfigStyleHelper.useVerticalStyle()) {
            //获取每个Tab的图片
            return when (position) {
                0 -> R.mipmap.icon_pic
                1 -> R.mipmap.icon_luck_draw
                2 -> resId
                else -> throw IndexOutOfBoundsException()
            }
        } else {
            //获取每个Tab的图片
            return when (position) {
                0 -> R.mipmap.icon_pic_checked
                1 -> R.mipmap.icon_welfare
                2 -> R.mipmap.icon_luck_draw
                // Example: with ads on and isHasRedReply true, position 3 gets icon_mine_red until
                // the listener changes it.
                3 -> resId
                else -> throw IndexOutOfBoundsException()
            }
        }

    }
}
