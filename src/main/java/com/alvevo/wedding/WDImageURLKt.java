package com.alvevo.wedding;

import org.jetbrains.annotations.Nullable;

/**
 * Each method returns its argument unchanged, and null stays null.
 */
public final class WDImageURLKt {

    @Nullable
    public static final String echoImageUrl(@Nullable final String reference) {
        return reference;
    }

    @Nullable
    public static final String identityImageUrl(@Nullable final String articleId) {
        return articleId;
    }

    @Nullable
    public static final String passThroughImageUrl(@Nullable final String text) {
        return text;
    }

    @Nullable
    public static final String reflectImageUrl(@Nullable final String uri) {
        return uri;
    }
}
