/*
 * Holds the title, body, button labels and an integer content_icon of a plain prompt dialog as
 * bindable properties. Each setter stores the value first and then calls notifyPropertyChanged
 * with the matching generated id, so bound views read the new value when they refresh.
 */
package com.mg.weather.module.common.data.observable

import android.databinding.BaseObservable
import android.databinding.Bindable
import com.mg.weather.BR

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
            notifyPropertyChanged(BR.title)
        }

    @get:Bindable
    var content: CharSequence = ""
        set(value){
            field = value
            notifyPropertyChanged(BR.content)
        }

    @get:Bindable
    var ok:CharSequence = ""
        set(value){
            field = value
            notifyPropertyChanged(BR.ok)
        }

    @get:Bindable
    var cancel:CharSequence = ""
        set(value){
            field = value
            notifyPropertyChanged(BR.cancel)
        }

    @get:Bindable
    var content_icon = 0
        set(value){
            field = value
            notifyPropertyChanged(BR.content_icon)
        }
}
