// Stand-in for the mediatools animation action manager (com.mediatools.effect.MTActionManager). No
// effect animation runs here, so an update has nothing to advance.
package com.mediatools.effect;

public class MTActionManager {
    public void update() {
    }
}
