/*
 * Mutable record of one listed item with every attribute held as a non-null String; all start
 * empty except itemDLPL and playlistStatus, which start as "0".
 */
package com.dorvatra.app.data

class AirableItemData {
    var itemID: String = ""
    var itemName: String = ""
    var itemType: String = ""
    var itemSI: String = ""
    var itemTY: String = ""
    var itemAV: String = ""
    var itemFAV: String = ""
    var itemAS: String = ""
    var itemArtistName: String = ""
    var itemDLPL: String = "0"
    var itemPL: String = ""
    var itemRMPL: String = ""
    var itemSignUpUrl: String = ""
    var itemAmazonLoginUrl: String = ""
    var playlistStatus: String = "0"
}
