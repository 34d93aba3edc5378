package com.alvevo.wedding.span.wrapper;

/** What a chat line shows before its text (SpanArrayWrapper: the icons). */
public interface BaseSpannableImp {
}
