package com.alvevo;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * Hands out the ViewModelProvider of an activity or fragment (the owner's own default factory).
 */
public class ViewModelProviders {

    public static ViewModelProvider of(ViewModelStoreOwner owner) {
        return new ViewModelProvider(owner);
    }
}
