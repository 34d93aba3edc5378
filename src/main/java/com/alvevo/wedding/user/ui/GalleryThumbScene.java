/*
 * Marks whether the gallery thumbnails are shown in display mode or in edit mode.
 */
package com.alvevo.wedding.user.ui;

public enum GalleryThumbScene {
    SCENE_PROFILE_INFO,//展示态
    SCENE_MODIFY_PROFILE//编辑态
}
