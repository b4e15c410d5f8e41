/*
 * Keeps one eagerly created instance; the private constructor prevents creating others.
 */
package com.bytedance.bdp

class SharedInstanceHolder private constructor() {
    companion object {
        @JvmStatic
        val instance = SharedInstanceHolder()
    }
}
