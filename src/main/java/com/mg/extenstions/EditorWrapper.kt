/*
 * Forwards all Editor calls to the wrapped editor; subclasses override selectively.
 */
package com.mg.extenstions

import android.content.SharedPreferences

open class EditorWrapper(editor: SharedPreferences.Editor) : SharedPreferences.Editor by editor
