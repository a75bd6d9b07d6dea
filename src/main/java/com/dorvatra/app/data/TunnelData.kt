/*
 * Holds one read-only address string and defines no other members.
 */
package com.dorvatra.app.data

class TunnelData (val address: String) {

}
