/*
 * Gives typed access to the IM audio status overlay: a Lottie animation, a background view, a
 * cancel image, a status text and a time text. inflate attaches the layout's content to the
 * caller's parent and binds against that parent, so the parent is the binding's root. bind looks
 * up the five children by id in a fixed order. It builds the binding only when all of them exist
 * and otherwise throws naming the first id that was missing.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.banyutj.tj.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Objects;

public final class LayoutImAudioStatusBinding implements ViewBinding {
    @NonNull
    public final LottieAnimationView animView;
    @NonNull
    public final View audioStatusBg;
    @NonNull
    public final SimpleDraweeView audioStatusCancel;
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView textView;
    @NonNull
    public final TextView audioStatusTime;

    /**
     * textView and audioStatusTime are both TextViews and sit next to each other. Swapping them compiles
     * but shows text in the wrong view.
     */
    private LayoutImAudioStatusBinding(@NonNull View rootView, @NonNull LottieAnimationView animView, @NonNull View audioStatusBg, @NonNull SimpleDraweeView audioStatusCancel, @NonNull TextView textView, @NonNull TextView audioStatusTime) {
        this.rootView = rootView;
        this.animView = animView;
        this.audioStatusBg = audioStatusBg;
        this.audioStatusCancel = audioStatusCancel;
        this.textView = textView;
        this.audioStatusTime = audioStatusTime;
    }

    @NonNull
    public static LayoutImAudioStatusBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup; e.g. if audio_status_anim and audio_status_bg
        // resolve but audio_status_cancel returns null, the exception names audio_status_cancel.
        int id = R.id.audio_status_anim;
        // The view under audio_status_anim must be a LottieAnimationView or the cast throws
        // ClassCastException.
        LottieAnimationView animView = (LottieAnimationView) rootView.findViewById(R.id.audio_status_anim);
        if (animView != null) {
            id = R.id.audio_status_bg;
            View audioStatusBg = rootView.findViewById(R.id.audio_status_bg);
            if (audioStatusBg != null) {
                id = R.id.audio_status_cancel;
                SimpleDraweeView audioStatusCancel = (SimpleDraweeView) rootView.findViewById(R.id.audio_status_cancel);
                if (audioStatusCancel != null) {
                    id = R.id.audio_status_text;
                    TextView textView = (TextView) rootView.findViewById(R.id.audio_status_text);
                    if (textView != null) {
                        id = R.id.audio_status_time;
                        TextView audioStatusTime = (TextView) rootView.findViewById(R.id.audio_status_time);
                        if (audioStatusTime != null) {
                            // Argument order here matches the constructor: audio_status_text goes
                            // to textView and audio_status_time to audioStatusTime.
                            return new LayoutImAudioStatusBinding(rootView, animView, audioStatusBg, audioStatusCancel, textView, audioStatusTime);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static LayoutImAudioStatusBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent fails here with the message "parent", because this inflate needs a parent
        // to hold the content.
        Objects.requireNonNull(parent, "parent");
        // Passing a non-null root without an attach flag attaches the inflated content to parent,
        // so the return value is not needed.
        inflater.inflate(R.layout.layout_im_audio_status, parent);
        return bind(parent);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        // After inflate this is the caller's parent, since bind was given that parent.
        return this.rootView;
    }
}
