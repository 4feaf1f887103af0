package com.welvilio.reeiss.common.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.welvilio.reeiss.R;

/**
 * Badge for old launchers that only know shortcuts: replaces the home-screen shortcut of the
 * launcher activity by one whose icon carries the number in a red dot.
 */
public class AppShortCutUtil {

    private static final String ACTION_INSTALL = "com.android.launcher.action.INSTALL_SHORTCUT";
    private static final String ACTION_UNINSTALL = "com.android.launcher.action.UNINSTALL_SHORTCUT";

    /**
     * @param isShowNum draw the number (false: plain icon)
     * @param num       the number, "0" or empty for none
     * @param isStroke  draw a white ring around the dot
     */
    public static void addNumShortCut(Context context, Class<?> launcher, boolean isShowNum, String num, boolean isStroke) {
        try {
            String name = context.getString(R.string.app_name);
            Intent launch = new Intent(context, launcher);
            launch.setAction(Intent.ACTION_MAIN);
            launch.addCategory(Intent.CATEGORY_LAUNCHER);

            // Removes the old shortcut, matched by name and launch intent, before adding the new
            // one, so an update does not leave two icons.
            Intent remove = new Intent(ACTION_UNINSTALL);
            remove.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
            remove.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
            context.sendBroadcast(remove);

            Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            // Without a decodable icon the old shortcut is already gone and no new one is added.
            if (icon == null) {
                return;
            }
            boolean draw = isShowNum && num != null && num.length() > 0 && !"0".equals(num);
            Intent add = new Intent(ACTION_INSTALL);
            // Asks the launcher not to add a second shortcut with the same name.
            add.putExtra("duplicate", false);
            add.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
            add.putExtra(Intent.EXTRA_SHORTCUT_ICON, draw ? drawNumber(icon, num, isStroke) : icon);
            add.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
            context.sendBroadcast(add);
        } catch (Exception e) {
            // launcher does not take shortcuts
        }
    }

    private static Bitmap drawNumber(Bitmap icon, String num, boolean isStroke) {
        // A decoded resource bitmap may be immutable, and Canvas needs a mutable one, so the icon
        // is copied.
        Bitmap bitmap = icon.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        int size = bitmap.getWidth();
        // The dot sits in the top-right corner. For a 100 px icon the radius is 20 and the centre
        // is (80, 20).
        float radius = size / 5f;
        float cx = size - radius;
        float cy = radius;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (isStroke) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius, paint);
        }
        paint.setColor(Color.RED);
        // With a stroke the red dot is 85% of the radius, leaving a white ring. On a radius of 20
        // that is 17, a 3 px ring.
        canvas.drawCircle(cx, cy, isStroke ? radius * 0.85f : radius, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(radius);
        paint.setTextAlign(Paint.Align.CENTER);
        // Three or more characters show "99+": "100" becomes "99+", "12" stays.
        String text = num.length() > 2 ? "99+" : num;
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Moves the baseline down by half the text height so the text is centred on the dot.
        canvas.drawText(text, cx, cy + bounds.height() / 2f, paint);
        return bitmap;
    }
}
