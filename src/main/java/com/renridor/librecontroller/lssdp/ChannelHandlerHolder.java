/*
 * Supplies the Netty handlers to install in a newly created channel's pipeline.
 */
package com.renridor.librecontroller.lssdp;

import io.netty.channel.ChannelHandler;

public interface ChannelHandlerHolder {
    ChannelHandler[] handlers();
}
