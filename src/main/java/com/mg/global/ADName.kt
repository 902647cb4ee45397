/*
 * Holds the fixed names of the app's ad placements and returns them through one getter each. All
 * names are private vars, and nothing in this object reassigns them, so every getter returns the
 * literal it was initialised with. Callers receive plain strings, not constants, so a misspelt
 * comparison fails only at runtime.
 */
package com.mg.global

object ADName {
    private  var titleBarName="titleBar"
    private  var bannerName="banner"
    private  var textLinkName="textLink"
    private  var leftSuspensionWindowName="leftSuspensionWindow"
    private  var leftGraphicLinkName="leftGraphicLink"
    private  var rightPicture01Name="rightPicture01"
    private  var rightPicture02Name="rightPicture02"
    private  var card01Name="card01"
    private  var iconName="icon"
    /**
     * This is the only name that begins with an uppercase letter. String comparison is
     * case-sensitive, so any matching key must use exactly this casing.
     */
    private  var informationFlowName="InformationFlow"
    private  var informationNewsName="informationNews"
    private  var openScreenPageName="openScreenPage"
    private  var loginPageName="loginPage"
    /**
     * Card names 02 to 05 are declared apart from card01. Declaration order has no effect on the
     * values.
     */
    private  var card02Name="card02"
    private  var card03Name="card03"
    private  var card04Name="card04"
    private  var card05Name="card05"

    fun getTitleBar(): String{
        return titleBarName
    }
    fun getBanner():String{
        return bannerName
    }
    fun getTextLink():String{
        return textLinkName
    }
    fun getLeftSuspensionWindow():String{
        return leftSuspensionWindowName
    }
    fun getLeftGraphicLink():String{
        return leftGraphicLinkName
    }
    fun getRightPicture01():String{
        return rightPicture01Name
    }
    fun getRightPicture02():String{
        return rightPicture02Name
    }
    fun getCard01():String{
        return card01Name
    }
    fun getIcon():String{
        return iconName
    }
    fun getInformationFlow():String{
        return informationFlowName
    }
    fun getInformationNews():String{
        return informationNewsName
    }
    fun getOpenScreenPage():String{
        return openScreenPageName
    }
    fun getLoginPage():String{
        return loginPageName
    }
    fun getCard02():String{
        return card02Name
    }
    fun getCard03():String{
        return card03Name
    }
    fun getCard04():String{
        return card04Name
    }
    fun getCard05():String{
        return card05Name
    }
}
