/*
 * Supplies three fixed pages (card, turkey and mine) to a ViewPager2, one fragment per position.
 */
package com.pritania.core.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.pritania.core.card_compose.fragement.CardFragment
import com.pritania.fragment.MineFragment
import com.pritania.fragment.RotateTurkeyFragment

open class VerticalMainAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    /**
     * Holds factories rather than instances, so each createFragment call returns a new fragment;
     * the map size is the page count.
     */
    private val tabFragmentsCreators: Map<Int, () -> Fragment> = mapOf(
        0 to { CardFragment() },
        1 to { RotateTurkeyFragment() },
        2 to { MineFragment() }
    )


    override fun createFragment(position: Int): Fragment {
        // A position without a factory throws IndexOutOfBoundsException.
        return (tabFragmentsCreators[position] ?: throw IndexOutOfBoundsException()).invoke()
    }

    override fun getItemCount(): Int {
        return tabFragmentsCreators.size
    }
}
