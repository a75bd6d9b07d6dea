/*
 * Value for one remote item whose type is matched exactly, case included, against "File" or
 * "Folder"; any other type is neither, and only favorite is mutable.
 */
package com.dorvatra.app.data

data class RemoteServiceItem(val id: Int, val name: String, val type: String, var favorite: Int, val albumUrl: String?) {
    companion object {
        const val itemTypeFile = "File"
        const val itemTypeFolder = "Folder"
    }

    fun isFile(): Boolean {
        return type == itemTypeFile
    }

    fun isFolder(): Boolean {
        return type == itemTypeFolder
    }
}
