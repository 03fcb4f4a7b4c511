/*
 * Distinct task ids passed to WebTask and echoed back, so one listener can route each reply.
 */
package com.melvetro.unisdk.channel.beeimpl;

/**
 * Ids that tell BeeChannelSdk.onWebTaskFinish which request a reply belongs to.
 */
final class RequestType {
    static final int CONFIG = 1;
    static final int LOGIN = 2;
    static final int ORDER = 3;
    static final int REVERIFY = 4;

    private RequestType() {
    }
}
