package com.alvevo.wedding.privacy;

/**
 * The texts of the privacy consent dialogs: their title and the closing line under the policy links.
 */
public class PrivacyCommon {

    private final String title;
    private final String content;

    public PrivacyCommon(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
