package com.pritania.config

object Constant {

    // The red dot on the mine tab: a new rank or a new reply.
    var isHasRedRank = false
    var isHasRedReply = false
}
