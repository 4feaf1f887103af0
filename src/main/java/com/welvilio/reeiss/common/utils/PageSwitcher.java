package com.welvilio.reeiss.common.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.welvilio.reeiss.business.home.view.SubActivity;

/**
 * Opens a SubActivity screen by its Fragment_* code; the bundle goes along as extras, which
 * SubActivity hands to the fragment as its arguments.
 */
public class PageSwitcher {

    public static void pageToSub(Context context, int fragmentType) {
        pageToSub(context, fragmentType, null);
    }

    public static void pageToSub(Context context, int fragmentType, Bundle bundle) {
        Intent intent = subIntent(context, fragmentType, bundle);
        // From the application context or a service, the screen must start in a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void pageToSub(Fragment fragment, Context context, int fragmentType) {
        pageToSub(fragment, context, fragmentType, null);
    }

    public static void pageToSub(Fragment fragment, Context context, int fragmentType, Bundle bundle) {
        // The fragment must be attached. Its host Activity starts the screen, so no new-task flag
        // is needed.
        fragment.startActivity(subIntent(context, fragmentType, bundle));
    }

    private static Intent subIntent(Context context, int fragmentType, Bundle bundle) {
        Intent intent = new Intent(context, SubActivity.class);
        if (bundle != null) {
            // The bundle goes in first, so a Fragment_Type key inside it is overwritten by
            // fragmentType.
            intent.putExtras(bundle);
        }
        intent.putExtra(SubActivity.Fragment_Type, fragmentType);
        return intent;
    }
}
