package com.mg.weather.module.user.datamodel.receive

/**
 * Login pass kept in SharedBaseInfo.oauthTokenMo (stored as JSON).
 */
class OauthTokenMo {
    var token: String? = null
}
