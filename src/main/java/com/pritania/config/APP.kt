/*
 * Names the apps one build can be; ConfigManager.app holds one of them.
 */
package com.pritania.config

enum class APP {
    FullSkinBoss,
    FullSkinBossHuaWei,
    DailyGetSkin,
    FreeGetSkin,
    ChatLand,
    SkinFreeGet,
    QuBaiNa
}
