// Stand-in for the FaceUnity beauty panel (com.faceunity.nama.control.CustomerFaceBeautyControlView):
// a plain panel with one slider per beauty setting. Moving a slider writes the setting into the
// bound FaceBeautyDataFactory and calls the listener. The member names are the callers' (A = bind
// the data, M = set the listener, I = were settings changed since binding).
package com.faceunity.nama.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.faceunity.nama.data.FaceBeautyDataFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CustomerFaceBeautyControlView extends LinearLayout {
    private static final int STEPS = 100;
    private UpdateFaceBeautyListener listener;
    private boolean changed;

    public CustomerFaceBeautyControlView(Context context) {
        this(context, null);
    }

    public CustomerFaceBeautyControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void M(UpdateFaceBeautyListener listener) {
        this.listener = listener;
    }

    public void A(FaceBeautyDataFactory data) {
        removeAllViews();
        changed = false;
        final Map<String, Double> map = data.getFaceBeautyMap();
        List<String> keys = new ArrayList<>(map.keySet());
        Collections.sort(keys);
        for (final String key : keys) {
            TextView label = new TextView(getContext());
            label.setText(key);
            label.setTextColor(0xFFFFFFFF); // read on the beauty screen's dark panel
            addView(label);
            SeekBar bar = new SeekBar(getContext());
            bar.setMax(STEPS);
            Double value = map.get(key);
            bar.setProgress((int) Math.round((value == null ? 0.0 : value) * STEPS));
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (!fromUser) {
                        return;
                    }
                    map.put(key, progress / (double) STEPS);
                    changed = true;
                    if (listener != null) {
                        listener.update();
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            addView(bar);
        }
    }

    public boolean I() {
        return changed;
    }

    public interface UpdateFaceBeautyListener {
        void update();
    }
}
