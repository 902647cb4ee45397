package com.mg.weather.module.home

/**
 * 天气页(HomeWeatherFragment)通知父页面(HomeFragment)更新标题栏
 */
interface IHomeUIProxy {
    /**
     * 当前页的标题，资讯模式时显示在标题栏
     */
    fun setTitle(title: String)

    /**
     * false: 进入资讯模式 true: 回到天气模式
     */
    fun setExpanded(expanded: Boolean)

    /**
     * 头部滚动进度，可大于 1
     */
    fun setScrollProgress(progress: Float)
}
