// Stand-in for the rendering library's effect parameter set (com.rendering.utils.EffectParams):
// numbered effect parameters and their values.
package com.rendering.utils;

import java.util.HashMap;
import java.util.Map;

public class EffectParams {
    private final Map<Integer, Float> params = new HashMap<>();

    public void set_effect_param(int id, float value) {
        params.put(id, value);
    }
}
