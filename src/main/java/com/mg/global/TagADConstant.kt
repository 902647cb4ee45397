/*
 * Holds four negative Int tag identifiers, -1 through -4.
 */
package com.mg.global

object TagADConstant {

    //tag的标识
    val firstTag = -1

    val secondTag = -2

    val thirdTag = -3

    val fourthTag = -4
}
