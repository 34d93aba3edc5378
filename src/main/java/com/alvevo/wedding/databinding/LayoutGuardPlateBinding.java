/*
 * Gives typed access to the guard plate layout's background view, icon image and text. inflate
 * adds the layout's content to the caller's parent and binds against that parent, which then
 * serves as the root. bind looks up the three children by id in a fixed order. It throws with the
 * resource name of the first id that was not found.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Objects;

public final class LayoutGuardPlateBinding implements ViewBinding {
    @NonNull
    public final View bgView;
    @NonNull
    public final SimpleDraweeView iconView;
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView txtView;

    private LayoutGuardPlateBinding(@NonNull View rootView, @NonNull View bgView, @NonNull SimpleDraweeView iconView, @NonNull TextView txtView) {
        this.rootView = rootView;
        this.bgView = bgView;
        this.iconView = iconView;
        this.txtView = txtView;
    }

    @NonNull
    public static LayoutGuardPlateBinding bind(@NonNull View rootView) {
        // id follows each lookup; e.g. if guard_plate_bg and guard_plate_icon resolve but
        // guard_plate_txt does not, the exception names guard_plate_txt.
        int id = R.id.guard_plate_bg;
        View bgView = rootView.findViewById(R.id.guard_plate_bg);
        if (bgView != null) {
            id = R.id.guard_plate_icon;
            SimpleDraweeView iconView = (SimpleDraweeView) rootView.findViewById(R.id.guard_plate_icon);
            if (iconView != null) {
                id = R.id.guard_plate_txt;
                TextView txtView = (TextView) rootView.findViewById(R.id.guard_plate_txt);
                if (txtView != null) {
                    return new LayoutGuardPlateBinding(rootView, bgView, iconView, txtView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static LayoutGuardPlateBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent is rejected here with the message "parent", before inflation starts.
        Objects.requireNonNull(parent, "parent");
        // A non-null root without an attach flag makes LayoutInflater add the content to parent
        // directly.
        inflater.inflate(R.layout.layout_guard_plate, parent);
        return bind(parent);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        // After inflate this is the parent the caller supplied, not a view created by this layout.
        return this.rootView;
    }
}
