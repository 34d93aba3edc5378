// Stand-in for the openglesrender library's GL helpers (com.openglesrender.BaseGLUtils). There is no
// GL here: genTextures hands out fresh texture names without creating GL textures.
package com.openglesrender;

import java.util.concurrent.atomic.AtomicInteger;

public class BaseGLUtils {
    private static final AtomicInteger nextName = new AtomicInteger(1);

    public enum TextureType {
        TEXTURE_EXTERNAL_OES
    }

    public static int[] genTextures(int count, TextureType type) {
        int[] names = new int[count];
        for (int i = 0; i < count; i++) {
            names[i] = nextName.getAndIncrement();
        }
        return names;
    }
}
