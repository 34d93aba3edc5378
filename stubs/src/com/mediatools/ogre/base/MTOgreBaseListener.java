// Stand-in for the mediatools 3D (Ogre) effect listener (com.mediatools.ogre.base.MTOgreBaseListener):
// the effect asks the app for data (onRequireMessage) and tells it of events (onNotify).
package com.mediatools.ogre.base;

public abstract class MTOgreBaseListener {
    public abstract String onRequireMessage(String msg, int id);

    public abstract int onNotify(int id, int category, String msg);
}
