// Stand-in for the ad library's AdConfig, which is not rebuilt here: only its switch, ads off by default.
package com.sw.basiclib.advertisement.config

object AdConfig {
    var OPEN_AD = false
}
