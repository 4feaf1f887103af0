/*
 * Stand-in for AndroidPicker's (WheelPicker) cn.qqtheme.framework.picker.DatePicker, which no
 * registry serves; only the members the app calls.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.Calendar;

/**
 * A plain dialog holding a platform date picker limited to [rangeStart, rangeEnd]. OK hands the
 * chosen date to the listener as "yyyy", "MM", "dd" (month 1-12, zero-padded to two digits).
 * Usage: new DatePicker(activity), setRangeStart/setRangeEnd/setSelectedItem(year, month, day),
 * optional setTitleText, setOnDatePickListener, show().
 */
public class DatePicker {

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    private final Activity activity;
    private CharSequence title;
    private int[] start;
    private int[] end;
    private int[] selected;
    private OnYearMonthDayPickListener listener;

    public DatePicker(Activity activity) {
        this.activity = activity;
    }

    public void setTitleText(CharSequence title) {
        this.title = title;
    }

    public void setRangeStart(int year, int month, int day) {
        start = new int[]{year, month, day};
    }

    public void setRangeEnd(int year, int month, int day) {
        end = new int[]{year, month, day};
    }

    public void setSelectedItem(int year, int month, int day) {
        selected = new int[]{year, month, day};
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.listener = listener;
    }

    /**
     * This stub shows the platform date picker in an AlertDialog, unlike AndroidPicker, which
     * shows its own wheel views in a popup.
     */
    public void show() {
        final android.widget.DatePicker picker = new android.widget.DatePicker(activity);
        // the end first, so that setMinDate is never checked against an older max date
        if (end != null) {
            picker.setMaxDate(millis(end));
        }
        if (start != null) {
            picker.setMinDate(millis(start));
        }
        int[] sel = selected;
        if (sel == null) {
            Calendar now = Calendar.getInstance();
            sel = new int[]{now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)};
        }
        picker.updateDate(sel[0], sel[1] - 1, sel[2]);
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(picker)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onDatePicked(String.valueOf(picker.getYear()),
                                    pad(picker.getMonth() + 1), pad(picker.getDayOfMonth()));
                        }
                    }
                })
                .show();
    }

    private static long millis(int[] date) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(date[0], date[1] - 1, date[2]);
        return calendar.getTimeInMillis();
    }

    static String pad(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
