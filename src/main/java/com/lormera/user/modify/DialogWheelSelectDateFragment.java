package com.lormera.user.modify;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.banyutj.tj.R;
import com.bytedance.applog.tracker.Tracker;
import com.bralefen.baseui.dialog.DialogWheelSelectFragment;
import com.bralefen.baseui.views.widget.wheel.age.WheelView;

import java.util.Calendar;
import java.util.Locale;

/**
 * Three-wheel dialog (year, month, day) that picks a birthday as "yyyy-MM-dd". The years run from
 * 1940 to eighteen years before now; the day wheel follows the length of the chosen month.
 */
public class DialogWheelSelectDateFragment extends DialogWheelSelectFragment {
    private static final String DATE_VALUE = "DATE_VALUE";
    private static final int FIRST_YEAR = 1940;

    private WheelView wvYear;
    private WheelView wvMonth;
    private WheelView wvDay;
    private OnOkClickListener mOkClickListener;
    private int lastYear;

    public static DialogWheelSelectDateFragment newInstance(String title, String date) {
        DialogWheelSelectDateFragment fragment = new DialogWheelSelectDateFragment();
        Bundle bundle = new Bundle();
        bundle.putString(DIALOG_TITLE, title);
        bundle.putString(DATE_VALUE, date);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        wvYear = view.findViewById(R.id.wheel3d);
        wvMonth = view.findViewById(R.id.wheel3d2);
        wvDay = view.findViewById(R.id.wheel3d3);
        wvMonth.setVisibility(View.VISIBLE);
        wvDay.setVisibility(View.VISIBLE);

        lastYear = Calendar.getInstance().get(Calendar.YEAR) - 18;
        String[] years = new String[lastYear - FIRST_YEAR + 1];
        for (int i = 0; i < years.length; i++) {
            years[i] = String.valueOf(FIRST_YEAR + i);
        }
        String[] months = new String[12];
        for (int i = 0; i < 12; i++) {
            months[i] = String.valueOf(i + 1);
        }
        wvYear.setEntries(years);
        wvMonth.setEntries(months);

        // An absent or unreadable date opens at 1 January of the last year offered.
        int year = lastYear, month = 1, day = 1;
        String date = getArguments() != null ? getArguments().getString(DATE_VALUE) : null;
        if (date != null) {
            String[] parts = date.split("-");
            try {
                year = Math.max(FIRST_YEAR, Math.min(lastYear, Integer.parseInt(parts[0].trim())));
                month = Math.max(1, Math.min(12, Integer.parseInt(parts[1].trim())));
                day = Integer.parseInt(parts[2].trim());
            } catch (RuntimeException ignored) {
                // keeps the defaults
            }
        }
        wvYear.setCurrentItem(year - FIRST_YEAR);
        wvMonth.setCurrentItem(month - 1);
        updateDays(day);
        wvYear.addChangingListener((wheel, oldValue, newValue) -> updateDays(wvDay.getCurrentItem() + 1));
        wvMonth.addChangingListener((wheel, oldValue, newValue) -> updateDays(wvDay.getCurrentItem() + 1));

        TextView tvSubmit = view.findViewById(R.id.dialog_wheel_submit);
        tvSubmit.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (mOkClickListener != null) {
                mOkClickListener.onOkClick(String.format(Locale.US, "%04d-%02d-%02d",
                        FIRST_YEAR + wvYear.getCurrentItem(), wvMonth.getCurrentItem() + 1,
                        wvDay.getCurrentItem() + 1));
            }
            dismiss();
        });
    }

    private void updateDays(int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(FIRST_YEAR + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), 1);
        int count = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        String[] days = new String[count];
        for (int i = 0; i < count; i++) {
            days[i] = String.valueOf(i + 1);
        }
        wvDay.setEntries(days);
        wvDay.setCurrentItem(Math.max(1, Math.min(count, day)) - 1);
    }

    public void setOkClickListener(OnOkClickListener okClickListener) {
        mOkClickListener = okClickListener;
    }

    public interface OnOkClickListener {
        void onOkClick(String date);
    }
}
