/*
 * Supplies ViewPager2 with four pages, each built new on request by the lambda stored for its
 * position: cards at 0 and 1, turkey at 2, mine at 3. Subclasses such as VerticalCarMainAdapter
 * reuse it unchanged.
 */
package com.pritania.core.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.pritania.core.card_compose.fragement.CardFragment
import com.pritania.fragment.MineFragment
import com.pritania.fragment.RotateTurkeyFragment

open class MainAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    /**
     * Lambdas rather than instances, because FragmentStateAdapter calls createFragment each time
     * it needs a new page fragment.
     */
    private val tabFragmentsCreators: Map<Int, () -> Fragment> = mapOf(
        0 to { CardFragment() },
        1 to { CardFragment() },
        2 to { RotateTurkeyFragment() },
        3 to { MineFragment() }
    )

    override fun createFragment(position: Int): Fragment {
        // Positions other than 0 to 3 throw.
        return (tabFragmentsCreators[position] ?: throw IndexOutOfBoundsException()).invoke()
    }

    override fun getItemCount(): Int {
        // Four pages, which matches the four tab names used when ads are on.
        return tabFragmentsCreators.size
    }
}
