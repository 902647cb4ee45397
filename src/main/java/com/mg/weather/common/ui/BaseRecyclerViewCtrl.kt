package com.mg.weather.common.ui

/**
 * Base of the controllers of list screens that bind their views themselves.
 */
abstract class BaseRecyclerViewCtrl
