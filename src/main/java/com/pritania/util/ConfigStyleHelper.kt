/*
 * Compares ConfigManager.style with three named strings; each check reads style on every call, so
 * a style set later is seen.
 */
package com.pritania.util

import com.pritania.config.ConfigManager

object ConfigStyleHelper {

    const val STYLE_VERTICAL = "vertical"
    const val STYLE_SELECT_SKIN = "select_skin"
    const val STYLE_VERTICAL_AND_TURKEY = "vertical_and_turkey"

    fun useVerticalStyle() = ConfigManager.style == STYLE_VERTICAL

    fun useSelectSkinStyle() = ConfigManager.style == STYLE_SELECT_SKIN

    fun useVerticalAndTurkeyStyle() = ConfigManager.style == STYLE_VERTICAL_AND_TURKEY
}
