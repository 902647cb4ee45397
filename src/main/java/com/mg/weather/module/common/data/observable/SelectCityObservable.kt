/*
 * Holds a parent AreaRec.AreaBean and an isDistrict flag for city selection as bindable
 * properties. Each setter assigns the value before notifying data binding, so bound views re-read
 * the updated state.
 */
package com.mg.weather.module.common.data.observable

import android.databinding.BaseObservable
import android.databinding.Bindable
import com.mg.weather.BR

import com.mg.weather.module.common.data.AreaRec

import java.io.Serializable

/**
 * 选择地址的数据实体
 * notifyPropertyChanged 的参数为数据绑定生成的属性 id
 */
class SelectCityObservable: BaseObservable(), Serializable {
    @get:Bindable
    var parent = AreaRec.AreaBean()
        set(value){
            field = value
            notifyPropertyChanged(BR.parent)
        }

    @get:Bindable
    var isDistrict = false
        set(value){
            field = value
            notifyPropertyChanged(BR.isDistrict)
        }
}
