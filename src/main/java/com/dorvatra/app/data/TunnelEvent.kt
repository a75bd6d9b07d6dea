/*
 * Declares an empty singleton object with no members or state.
 */
package com.dorvatra.app.data

object TunnelEvent {

}
