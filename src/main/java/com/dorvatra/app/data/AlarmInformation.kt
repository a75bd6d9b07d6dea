/*
 * Immutable alarm settings: volume, source, hour and minute, plus one Int per weekday; equality
 * compares every field.
 */
package com.dorvatra.app.data

data class AlarmInformation(
    val volume: Int,
    val source: String,
    val hour: Int,
    val minute: Int,
    val monday: Int,
    val tuesday: Int,
    val wednesday: Int,
    val thursday: Int,
    val friday: Int,
    val saturday: Int,
    val sunday: Int
)
