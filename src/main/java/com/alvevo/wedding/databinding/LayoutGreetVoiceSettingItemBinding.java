/*
 * Gives typed access to the greet voice setting list item: an action text, a background view, a
 * duration text, a play image, the audioItemShenhe text and a value text, all under a
 * ConstraintLayout root. inflate builds the item detached and adds it to the parent only on
 * request, then binds against the item itself. bind looks up all six children by id in a fixed
 * order. It builds the binding only when all six are found and otherwise throws with the name of
 * the first missing one.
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
import com.facebook.drawee.view.SimpleDraweeView;

public final class LayoutGreetVoiceSettingItemBinding implements ViewBinding {
    @NonNull
    public final TextView actionView;
    @NonNull
    public final View bgView;
    @NonNull
    public final TextView audioItemDuration;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final SimpleDraweeView playView;
    @NonNull
    public final TextView audioItemShenhe;
    @NonNull
    public final TextView audioItemValue;

    private LayoutGreetVoiceSettingItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView actionView, @NonNull View bgView, @NonNull TextView audioItemDuration, @NonNull SimpleDraweeView playView, @NonNull TextView audioItemShenhe, @NonNull TextView audioItemValue) {
        this.rootView = rootView;
        this.actionView = actionView;
        this.bgView = bgView;
        this.audioItemDuration = audioItemDuration;
        this.playView = playView;
        this.audioItemShenhe = audioItemShenhe;
        this.audioItemValue = audioItemValue;
    }

    @NonNull
    public static LayoutGreetVoiceSettingItemBinding bind(@NonNull View rootView) {
        // id always names the lookup in progress; e.g. if audio_item_action, audio_item_bg and
        // audio_item_duration resolve but audio_item_play returns null, the remaining checks are
        // skipped and the message names audio_item_play.
        int id = R.id.audio_item_action;
        TextView actionView = (TextView) rootView.findViewById(R.id.audio_item_action);
        if (actionView != null) {
            id = R.id.audio_item_bg;
            View bgView = rootView.findViewById(R.id.audio_item_bg);
            if (bgView != null) {
                id = R.id.audio_item_duration;
                TextView audioItemDuration = (TextView) rootView.findViewById(R.id.audio_item_duration);
                if (audioItemDuration != null) {
                    id = R.id.audio_item_play;
                    // The play view is a Fresco SimpleDraweeView, so the view under
                    // audio_item_play must be that class or the cast throws.
                    SimpleDraweeView playView = (SimpleDraweeView) rootView.findViewById(R.id.audio_item_play);
                    if (playView != null) {
                        id = R.id.audio_item_shenhe;
                        TextView audioItemShenhe = (TextView) rootView.findViewById(R.id.audio_item_shenhe);
                        if (audioItemShenhe != null) {
                            id = R.id.audio_item_value;
                            TextView audioItemValue = (TextView) rootView.findViewById(R.id.audio_item_value);
                            if (audioItemValue != null) {
                                // The root cast only succeeds when rootView is this layout's own
                                // ConstraintLayout root; a child or an unrelated view throws
                                // ClassCastException.
                                return new LayoutGreetVoiceSettingItemBinding((ConstraintLayout) rootView, actionView, bgView, audioItemDuration, playView, audioItemShenhe, audioItemValue);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static LayoutGreetVoiceSettingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent contributes layout params only and the item is not yet
        // in the hierarchy.
        View root = inflater.inflate(R.layout.layout_greet_voice_setting_item, parent, false);
        // A null parent is allowed only with attachToParent false; otherwise addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding the new item, not parent, keeps lookups inside this item when parent already
        // contains other items with the same ids.
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        // Narrows the ViewBinding return type to ConstraintLayout, so callers get the root without
        // casting.
        return this.rootView;
    }
}
