/*
 * Draws the edit text's content itself, line by line. autoSplit breaks the string into pieces no
 * wider than the view width minus 5 px, and onDraw places each piece one line step lower than the
 * one before.
 */
package com.welvilio.reeiss.common.customView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import com.welvilio.reeiss.R;

/**
 * 手动换行的编辑框
 */
@SuppressLint("AppCompatCustomView")
public class MutilLineEditText extends EditText {

    public MutilLineEditText(Context context) {
        super(context);
    }

    public MutilLineEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MutilLineEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        setHintTextColor(getResources().getColor(R.color.color_six));
        setHint("请输入...");
    }

    @Override
    protected void onDraw(Canvas paramCanvas) {
        TextPaint localPaint = getPaint();
        Paint.FontMetrics fm = localPaint.getFontMetrics();
        //基准坐标
        float baseline = fm.descent - fm.ascent;
        //输入的字符内容
        String strEdit = this.getText().toString();
        //相对于右侧的距离
        String[] arrayOfString = autoSplit(strEdit, localPaint,getWidth() - 5);
        int realLines = arrayOfString.length;
        // The first baseline sits at descent minus ascent, and each later line adds that height
        // plus the leading. Example: ascent -20 and descent 5 give 25, and with leading 2 the
        // second line lands at 52.
        float y = baseline;
        for (int i = 0; i < realLines; i++){
            paramCanvas.drawText(arrayOfString[i], 0.0F, y, localPaint);
            y += baseline + fm.leading;
        }
    }

    /**
     * Text that fits within length returns as one piece; empty text returns one empty piece. The
     * array holds exactly as many pieces as the split produces.
     */
    private String[] autoSplit(String content, Paint p, float length) {
        int length1 = content.length();
        float measureText = p.measureText(content);
        if (measureText <= length) {
            return new String[] { content };
        }
        List<String> strings = new ArrayList<>();
        // end grows by one character at a time. When the range from start to end measures wider
        // than length, end steps back one character and that piece is emitted. Example: width 100
        // with 30 px characters turns "abcdefg" into "abc", "def", "g".
        int start = 0, j = 0, end = start + 1;
        while (start < length1) {
            if(p.measureText(content, start, end) > length){
                // If stepping back would leave nothing, a single character wider than length
                // becomes its own piece, so start always advances.
                if (end - 1 > start) {
                    end--;
                }
                strings.add(content.substring(start, end));
                start = end;
                j++;
            }
            // Whatever remains once end reaches the text length becomes the final piece.
            if(end == length1){
                strings.add(content.substring(start, end));
                break;
            }
            end += 1;
        }
        return strings.toArray(new String[0]);
    }
}
