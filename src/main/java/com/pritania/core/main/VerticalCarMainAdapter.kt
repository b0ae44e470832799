package com.pritania.core.main

import androidx.fragment.app.FragmentActivity

// The card apps' four pages with ads on are MainAdapter's.
class VerticalCarMainAdapter(activity: FragmentActivity) : MainAdapter(activity)
