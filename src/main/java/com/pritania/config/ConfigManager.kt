package com.pritania.config

import com.pritania.util.ConfigStyleHelper

object ConfigManager {

    // Which app this build is.
    var app = APP.FullSkinBoss

    // The main screen's style, read by ConfigStyleHelper; any other value is the turkey style.
    var style = ConfigStyleHelper.STYLE_VERTICAL
}
