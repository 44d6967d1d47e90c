// Stand-in for the STPush push SDK's pass-through message.
package com.my.sdk.stpush.open.message;

public class STPenetrateMessage {

    private final byte[] penetrate;

    public STPenetrateMessage(byte[] penetrate) {
        this.penetrate = penetrate;
    }

    public byte[] getPenetrate() {
        return penetrate;
    }
}
