/*
 * Searches an IntArray linearly and stops at the first match; an empty array returns false.
 */
package com.dorvatra.app.extensions

fun IntArray.containsValue(num: Int): Boolean {
    var contains = false
    for (i in this) {
        if (i == num) {
            contains = true
            break
        }
    }
    return contains
}
