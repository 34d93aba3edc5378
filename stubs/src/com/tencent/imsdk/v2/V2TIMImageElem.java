// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): image element. Its image list (origin, thumb, large) is filled
// once the file is uploaded to the relay, or when the message is received.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMImageElem extends V2TIMElem {
    final String path;
    final List<V2TIMImage> imageList = new ArrayList<>();

    V2TIMImageElem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public List<V2TIMImage> getImageList() {
        return imageList;
    }

    /** Fills the list with the origin (0), thumb (1) and large (2) image, all served from one URL. */
    void setImages(String uuid, String url, int width, int height) {
        imageList.clear();
        for (int type = 0; type < 3; type++) {
            imageList.add(new V2TIMImage(uuid, type, url, width, height));
        }
    }

    public static class V2TIMImage {
        final String uuid;
        final int type;
        final String url;
        final int width;
        final int height;

        V2TIMImage(String uuid, int type, String url, int width, int height) {
            this.uuid = uuid;
            this.type = type;
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public String getUUID() {
            return uuid;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
