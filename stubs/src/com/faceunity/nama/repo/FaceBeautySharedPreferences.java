// Stand-in for the FaceUnity beauty module's store (com.faceunity.nama.repo.FaceBeautySharedPreferences):
// keeps the saved beauty settings, a JSON object of key to strength, for the running process (b = save).
package com.faceunity.nama.repo;

public class FaceBeautySharedPreferences {
    private static volatile String saved;

    public static void b(String json) {
        saved = json;
    }

    static String read() {
        return saved;
    }
}
