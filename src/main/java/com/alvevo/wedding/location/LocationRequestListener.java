package com.alvevo.wedding.location;

import org.jetbrains.annotations.Nullable;

public interface LocationRequestListener {
    /**
     * locationInfo may be null, so read it together with the granted flag.
     */
    void onRequestLocationPermissionResult(@Nullable LocationInfo locationInfo, boolean granted);
}
