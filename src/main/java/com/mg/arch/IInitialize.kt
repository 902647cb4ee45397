package com.mg.arch

/**
 * Set-up template. Every hook has an empty default, so a class overrides only the ones it uses.
 * The view hooks run in this order: initView, initViews, initListener, initListeners,
 * bindListeners, initEvent, then onLoad (the first data request).
 *
 * - initialize(): for a class whose initData() only prepares its data; runs initData(), then the
 *   view hooks.
 * - initData(): by default there is no data to prepare, so it goes straight on to the view hooks.
 * - onShow(): runs each time the screen starts again (BaseViewCtrl calls it on ON_START).
 */
interface IInitialize {

    fun initialize() {
        initData()
        setUp()
    }

    fun initData() = setUp()

    fun initView() {}

    fun initViews() {}

    fun initListener() {}

    fun initListeners() {}

    fun bindListeners() {}

    fun initEvent() {}

    fun onLoad() {}

    fun onShow() {}

    private fun setUp() {
        initView()
        initViews()
        initListener()
        initListeners()
        bindListeners()
        initEvent()
        onLoad()
    }
}
