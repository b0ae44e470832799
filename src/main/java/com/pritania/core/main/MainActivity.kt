/*
 * Inflates activity_main, then passes its tab_layout and view_pager to MainTabHelper.init; both
 * views exist only after setContentView.
 */
package com.pritania.core.main

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.pritania.R

class MainActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        MainTabHelper(this).init(findViewById(R.id.tab_layout), findViewById(R.id.view_pager))
    }
}
