// Stand-in for the FaceUnity beauty module's data (com.faceunity.nama.data.FaceBeautyDataFactory): the
// beauty settings the panel edits, key to strength, starting from the saved ones.
package com.faceunity.nama.data;

import com.faceunity.nama.repo.FaceBeautySource;

import java.util.HashMap;
import java.util.Map;

public class FaceBeautyDataFactory {
    private final HashMap<String, Double> faceBeautyMap = new HashMap<>(FaceBeautySource.load());

    public Map<String, Double> getFaceBeautyMap() {
        return faceBeautyMap;
    }
}
