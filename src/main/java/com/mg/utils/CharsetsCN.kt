package com.mg.utils

import java.nio.charset.Charset

/**
 * Chinese charsets not in kotlin.text.Charsets.
 */
object CharsetsCN {
    val GB18030: Charset = Charset.forName("GB18030")
}
