/*
 * Plain holder for the version check result, with fields starting null or 0.
 */
package com.mg.weather.module.common.data

/**
 * 版本检测结果，forceUpdate 为 20 时强制更新
 */
class UpdateRec {
    var androidVersion: String? = null
    var forceUpdate = 0
    var androidAddress: String? = null
    var updateContent: String? = null
}
