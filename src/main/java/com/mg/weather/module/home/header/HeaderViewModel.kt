/*
 * Declares HeaderViewModel with nothing beyond what BaseViewModel provides.
 */
package com.mg.weather.module.home.header

import loan.lifecycle.BaseViewModel

class HeaderViewModel : BaseViewModel()
