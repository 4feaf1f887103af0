/*
 * Horizontal placement constants, with CENTER as 0; @IntDef with SOURCE retention restricts int
 * parameters at compile time only.
 */
package com.welvilio.reeiss.common.popup;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({XGravity.LEFT, XGravity.RIGHT, XGravity.CENTER, XGravity.ALIGN_LEFT, XGravity.ALIGN_RIGHT})
@Retention(RetentionPolicy.SOURCE)
public @interface XGravity {
    int LEFT=1;
    int RIGHT=2;
    int CENTER=0;
    int ALIGN_LEFT=3;
    int ALIGN_RIGHT=4;
}
