/*
 * Gives typed access to the greet text setting list item: an action text, a background view, the
 * textItemShenhe text and the value text, all under a ConstraintLayout root. inflate builds the
 * item detached, optionally adds it to the parent, and binds against the item's own root. bind
 * looks up the four children by id in a fixed order and throws with the name of the first one that
 * is missing.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;

public final class LayoutGreetTextSettingItemBinding implements ViewBinding {
    @NonNull
    public final TextView actionView;
    @NonNull
    public final View bgView;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView textItemShenhe;
    @NonNull
    public final TextView textItemValue;

    private LayoutGreetTextSettingItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView actionView, @NonNull View bgView, @NonNull TextView textItemShenhe, @NonNull TextView textItemValue) {
        this.rootView = rootView;
        this.actionView = actionView;
        this.bgView = bgView;
        this.textItemShenhe = textItemShenhe;
        this.textItemValue = textItemValue;
    }

    @NonNull
    public static LayoutGreetTextSettingItemBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress; e.g. if text_item_action and text_item_bg resolve but
        // text_item_shenhe does not, the exception names text_item_shenhe.
        int id = R.id.text_item_action;
        TextView actionView = (TextView) rootView.findViewById(R.id.text_item_action);
        if (actionView != null) {
            id = R.id.text_item_bg;
            View bgView = rootView.findViewById(R.id.text_item_bg);
            if (bgView != null) {
                id = R.id.text_item_shenhe;
                TextView textItemShenhe = (TextView) rootView.findViewById(R.id.text_item_shenhe);
                if (textItemShenhe != null) {
                    id = R.id.text_item_value;
                    TextView textItemValue = (TextView) rootView.findViewById(R.id.text_item_value);
                    if (textItemValue != null) {
                        // The cast requires rootView itself to be this layout's ConstraintLayout
                        // root; passing one of its children or another kind of view throws
                        // ClassCastException.
                        return new LayoutGreetTextSettingItemBinding((ConstraintLayout) rootView, actionView, bgView, textItemShenhe, textItemValue);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static LayoutGreetTextSettingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, parent only supplies layout params, and whether the item joins
        // parent is left to attachToParent.
        View root = inflater.inflate(R.layout.layout_greet_text_setting_item, parent, false);
        // parent may be null only when attachToParent is false; a null parent with true fails at
        // addView with a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binds against the new item rather than parent, so lookups stay inside this item even
        // when parent holds other items with the same ids.
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
