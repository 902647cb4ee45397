/*
 * Carries an event type with optional message text and a Bundle payload. Any constructor that
 * omits a field leaves its default, so the type stays DEFAULT and message and extras stay null.
 */
package com.mg.weather.common.event

import android.os.Bundle

class MsgEvent {

    enum class Type {
        DEFAULT, CLOSE_DRAWER
    }

    var type = Type.DEFAULT
    var message: String? = null
    var extras: Bundle? = null

    constructor()

    constructor(type: Type) {
        this.type = type
    }

    constructor(type: Type, message: String?) {
        this.type = type
        this.message = message
    }

    constructor(type: Type, message: String?, extras: Bundle?) {
        this.type = type
        this.message = message
        this.extras = extras
    }

    /**
     * Message-only constructors keep type as DEFAULT, so CLOSE_DRAWER needs an explicit Type
     * argument.
     */
    constructor(message: String?) {
        this.message = message
    }

    constructor(message: String?, extras: Bundle?) {
        this.message = message
        this.extras = extras
    }
}
