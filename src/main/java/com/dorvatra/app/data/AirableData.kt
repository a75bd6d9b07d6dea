/*
 * Holds paging and path fields, all kept as strings, plus a mutable list of item records.
 */
package com.dorvatra.app.data

class AirableData {
    var currentPageNo: String = ""
    var currentPath: String = ""
    var totalItems: String = ""
    var index: String = ""
    var itemCount: String = ""

    var itemList: ArrayList<AirableItemData> = ArrayList()
}
