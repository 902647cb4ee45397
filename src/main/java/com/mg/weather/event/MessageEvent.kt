/*
 * Carries an event type with optional message text and one extra string. Every field a constructor
 * leaves out keeps its default, so type stays DEFAULT and message and extra stay null.
 */
package com.mg.weather.event

/**
 * 此类见名思意
 *
 */
class MessageEvent {

    enum class Type {
        DEFAULT, UPDATE_APP
    }

    var type = Type.DEFAULT
    var message: String? = null
    var extra: String? = null

    constructor()

    constructor(type: Type) {
        this.type = type
    }

    constructor(type: Type, message: String?) {
        this.type = type
        this.message = message
    }

    constructor(type: Type, message: String?, extra: String?) {
        this.type = type
        this.message = message
        this.extra = extra
    }

    /**
     * Without a Type argument the event is DEFAULT, never UPDATE_APP.
     */
    constructor(message: String?) {
        this.message = message
    }

    constructor(message: String?, extra: String?) {
        this.message = message
        this.extra = extra
    }
}
