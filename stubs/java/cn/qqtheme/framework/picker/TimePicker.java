/*
 * Stand-in for AndroidPicker's (WheelPicker) cn.qqtheme.framework.picker.TimePicker, which no
 * registry serves; only the members the app calls.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.Calendar;

/**
 * A plain dialog holding a 24-hour platform time picker. OK hands the chosen time, moved into
 * [rangeStart, rangeEnd] if outside, to the listener as "HH", "mm" (zero-padded).
 * Usage: new TimePicker(activity), setRangeStart/setRangeEnd/setSelectedItem(hour, minute),
 * optional setTitleText, setOnTimePickListener, show().
 */
public class TimePicker {

    public interface OnTimePickListener {
        void onTimePicked(String hour, String minute);
    }

    private final Activity activity;
    private CharSequence title;
    private int start = 0;
    private int end = 23 * 60 + 59;
    private int selected = -1;
    private OnTimePickListener listener;

    public TimePicker(Activity activity) {
        this.activity = activity;
    }

    public void setTitleText(CharSequence title) {
        this.title = title;
    }

    public void setRangeStart(int hour, int minute) {
        start = hour * 60 + minute;
    }

    public void setRangeEnd(int hour, int minute) {
        end = hour * 60 + minute;
    }

    public void setSelectedItem(int hour, int minute) {
        selected = hour * 60 + minute;
    }

    public void setOnTimePickListener(OnTimePickListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("deprecation")
    public void show() {
        final android.widget.TimePicker picker = new android.widget.TimePicker(activity);
        picker.setIs24HourView(true);
        int sel = selected;
        if (sel < 0) {
            Calendar now = Calendar.getInstance();
            sel = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        }
        picker.setCurrentHour(sel / 60);
        picker.setCurrentMinute(sel % 60);
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(picker)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int picked = picker.getCurrentHour() * 60 + picker.getCurrentMinute();
                        // A time outside the range is moved to the nearest bound only after OK,
                        // unlike AndroidPicker, whose wheels offer only times inside the range.
                        picked = Math.max(start, Math.min(end, picked));
                        if (listener != null) {
                            listener.onTimePicked(DatePicker.pad(picked / 60), DatePicker.pad(picked % 60));
                        }
                    }
                })
                .show();
    }
}
