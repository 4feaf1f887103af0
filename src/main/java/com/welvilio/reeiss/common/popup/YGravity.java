/*
 * Vertical placement constants, with CENTER as 0; as with XGravity, the @IntDef check happens only
 * at compile time.
 */
package com.welvilio.reeiss.common.popup;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({YGravity.ABOVE, YGravity.BELOW, YGravity.CENTER, YGravity.ALIGN_BOTTOM, YGravity.ALIGN_TOP})
@Retention(RetentionPolicy.SOURCE)
public @interface YGravity {
    int ABOVE=1;
    int BELOW=2;
    int CENTER=0;
    int ALIGN_BOTTOM=4;
    int ALIGN_TOP=3;
}
