package com.weldeza.sports.cn

import android.content.Context
import android.graphics.Typeface

/**
 * Typefaces from font files under assets, each read once.
 */
object FontLoader {
    private val typefaces = HashMap<String, Typeface>()

    fun loadTypeface(context: Context, assetPath: String): Typeface =
        typefaces.getOrPut(assetPath) { Typeface.createFromAsset(context.assets, assetPath) }
}
