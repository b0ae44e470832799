/*
 * Saves the is_guide flag in the private sp_guide preferences through MyApplication's Context,
 * written with apply.
 */
package com.pritania.cache.guide

import android.content.Context

import com.pritania.MyApplication

object SpGuide {

    fun setGuide(isGuide: Boolean) {
        MyApplication.getAppContext().getSharedPreferences("sp_guide", Context.MODE_PRIVATE)
            .edit().putBoolean("is_guide", isGuide).apply()
    }
}
