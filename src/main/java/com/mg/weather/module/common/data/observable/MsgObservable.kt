package com.mg.weather.module.common.data.observable

import android.databinding.BaseObservable
import android.databinding.Bindable

import java.io.Serializable

/**
 * 普通提示弹窗的数据实体
 * notifyPropertyChanged 的参数为数据绑定生成的属性 id
 */
class MsgObservable: BaseObservable(), Serializable {
    @get:Bindable
    var title = ""
        set(value){
            field = value
            notifyPropertyChanged(8)
        }

    @get:Bindable
    var content: CharSequence = ""
        set(value){
            field = value
            notifyPropertyChanged(9)
        }

    @get:Bindable
    var ok:CharSequence = ""
        set(value){
            field = value
            notifyPropertyChanged(15)
        }

    @get:Bindable
    var cancel:CharSequence = ""
        set(value){
            field = value
            notifyPropertyChanged(3)
        }

    @get:Bindable
    var content_icon = 0
        set(value){
            field = value
            notifyPropertyChanged(12)
        }
}
