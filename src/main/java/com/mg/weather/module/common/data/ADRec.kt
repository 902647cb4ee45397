/*
 * Holds a list of advertisement entries, each with nullable ids, title, link, type, position and
 * image fields.
 */
package com.mg.weather.module.common.data

class ADRec {
    /**
     * Stays null until it is filled in.
     */
    var adlist: ArrayList<ADBean>? = null

    class ADBean {
        var id = 0
        var title: String? = null
        var url: String? = null
        var adType: String? = null
        var postitionType: String? = null
        var adCode: String? = null
        var postitionName: String? = null
        var imgPath: String? = null
        var remark: String? = null
        var adId: String? = null
    }
}
