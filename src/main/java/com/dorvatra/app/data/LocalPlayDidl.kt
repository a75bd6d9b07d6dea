/*
 * Concrete subclass of jUPnP's DIDLObject, adding no members of its own.
 */
package com.dorvatra.app.data

import org.jupnp.support.model.DIDLObject

class LocalPlayDidl : DIDLObject()
