/*
 * Holds the GTD app id and four position ids in private vars with one getter each. Nothing here
 * reassigns them.
 */
package com.mg.global

object GTDConstant {
    //GTD appid
    private var gtdAppId = "YOUR_GTD_APP_ID"
    /**
     * The position ids are numbered One to Four. Each has its own getter, not an index.
     */
    private var posIdOne = "YOUR_GTD_POS_ID_ONE"
    private var posIdTwo = "YOUR_GTD_POS_ID_TWO"
    private var posIdThree = "YOUR_GTD_POS_ID_THREE"
    private var posIdFour = "YOUR_GTD_POS_ID_FOUR"

    fun getGtdAppId(): String {
        return gtdAppId
    }

    fun getPosIdOne(): String {
        return posIdOne
    }

    fun getPosIdTwo(): String {
        return posIdTwo
    }

    fun getPosIdThree(): String {
        return posIdThree
    }

    fun getPosIdFour(): String {
        return posIdFour
    }

}
