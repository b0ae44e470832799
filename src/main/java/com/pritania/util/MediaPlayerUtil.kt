package com.pritania.util

import android.content.Context
import android.media.MediaPlayer

object MediaPlayerUtil {

    // Plays the raw sound once; create answers null when the sound can't be played.
    fun playMusic(context: Context, resId: Int) {
        val player = MediaPlayer.create(context, resId) ?: return
        player.setOnCompletionListener { it.release() }
        player.start()
    }
}
