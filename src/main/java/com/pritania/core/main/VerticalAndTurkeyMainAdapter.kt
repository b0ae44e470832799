package com.pritania.core.main

import androidx.fragment.app.FragmentActivity

// The three pages with ads off are VerticalMainAdapter's.
class VerticalAndTurkeyMainAdapter(activity: FragmentActivity) : VerticalMainAdapter(activity)
