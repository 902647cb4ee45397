/*
 * Limits an Android text field to maxBytes bytes measured in GB18030. On each edit it measures the
 * text that stays, then accepts the insertion whole, rejects it, or cuts it to a prefix that fits.
 */
package com.mg.utils

import android.text.InputFilter
import android.text.Spanned

class ByteLengthFilter(val maxBytes: Int) : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val destText = dest.toString()

        // 去掉将被替换的原内容
        val keptText = if (dstart < dend) destText.removeRange(dstart, dend) else destText
        // 原内容按照指定编码转换转字节数组，得到原内容字节数
        val destLen = keptText.toByteArray(CharsetsCN.GB18030).size

        // Zero or negative means the field is already full, so any insertion is dropped.
        val keep = maxBytes - destLen//还可以容纳字节数

        var newText = source.subSequence(0, end).toString()
        if (start != 0) newText = newText.removeRange(0, start)
        // 新输入内容按照指定编码转换转字节数组
        val sourceLength = newText.toByteArray(CharsetsCN.GB18030).size

        // Returning null keeps the source as typed; an empty string discards it.
        return when {
            keep <= 0 -> ""
            keep >= sourceLength -> null // keep original
            else -> {
                // 新输入的内容取字节数
                var sourceEnd = start
                var count = 0
                // sourceLength 新输入内容字节数
                // 当超出允许输入的最大字节数时若是中文则只能输入整个中文字符
                // 若是字母可以输入剩余的最大字节数
                // 用count按字节数逐个累加新输入的内容为中文时累加2，为字母时累加1，当超出最大字节数时退出循环
                for (i in newText.indices) {
                    val char = newText[i]
                    if (count < keep) {
                        if (char.toInt() < 128) {
                            count++
                        } else {
                            count += 2
                        }
                        sourceEnd++
                    } else break
                }
                // 超出允许的最大字节数
                if (count > keep) {
                    sourceEnd--
                }
                // Drops a trailing high surrogate so a surrogate pair is never split; if nothing
                // is left, returns empty.
                if (sourceEnd > 0 && Character.isHighSurrogate(source[sourceEnd - 1])) {
                    --sourceEnd
                    if (sourceEnd == start) return ""
                }

                source.subSequence(start, sourceEnd)
            }
        }
    }
}
