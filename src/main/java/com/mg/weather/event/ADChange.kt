/*
 * Bundles a nullable ad list with an enabled flag and a position type string.
 */
package com.mg.weather.event

import com.mg.weather.module.common.data.ADRec

class ADChange(val adList: ArrayList<ADRec.ADBean>?, val enabled: Boolean, val postitionType: String);
