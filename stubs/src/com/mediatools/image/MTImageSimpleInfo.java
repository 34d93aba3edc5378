// Stand-in for the mediatools image info (com.mediatools.image.MTImageSimpleInfo): the avatar's
// vertical position in a gift picture, as a fraction of its height.
package com.mediatools.image;

public class MTImageSimpleInfo {
    public float m_avatarY;
}
