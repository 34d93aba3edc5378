/*
 * Adapts a Kotlin one-argument function to BaseApplication.onOaidObtained: the argument is cast to
 * String, so a non-String argument throws ClassCastException, and the function's result is always
 * null.
 */
package com.alvevo.wedding;

import kotlin.jvm.functions.Function1;

// Forwards the received string to the application.
public final class ApplicationStringCallback implements Function1 {
    public final BaseApplication application;

    public ApplicationStringCallback(BaseApplication application) {
        this.application = application;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        this.application.onOaidObtained((String) obj);
        return null;
    }
}
