package com.alvevo.wedding.user.ui;

/** One picture of a user's gallery banner: a URL, or, when there is none, a drawable resource. */
public class UserGalleryItem {
    private final String url;
    private final Integer resId;

    public UserGalleryItem(String url, Integer resId) {
        this.url = url;
        this.resId = resId;
    }

    public String getUrl() { return url; }

    public Integer getResId() { return resId; }
}
