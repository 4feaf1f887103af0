package com.welvilio.reeiss.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.welvilio.reeiss.R;

/**
 * Hosts one SingleFragment, named by class in the intent, with the given arguments. The back key
 * first asks the fragment (onFragmentBackPressedHandle).
 */
public class SingleFragmentActivity extends AppCompatActivity {

    private static final String EXTRA_FRAGMENT_CLASS = "single_fragment_class";
    private static final String EXTRA_FRAGMENT_ARGS = "single_fragment_args";
    private static final String FRAGMENT_TAG = "single_fragment";

    private SingleFragment mFragment;

    /**
     * Opens the fragment with no arguments, so it sees null from getArguments().
     */
    public static void launch(Context context, Class<? extends SingleFragment> clazz) {
        launch(context, clazz, null);
    }

    /**
     * Starts the host from any Context. The activity is built from clazz, which needs a public
     * no-argument constructor.
     */
    public static void launch(Context context, Class<? extends SingleFragment> clazz, Bundle args) {
        Intent intent = intentFor(context, clazz, args);
        // Starting an activity from a non-Activity context needs a new task, or startActivity
        // throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    static Intent intentFor(Context context, Class<? extends SingleFragment> clazz, Bundle args) {
        Intent intent = new Intent(context, SingleFragmentActivity.class);
        // A Class is Serializable, so it travels as a serializable extra.
        intent.putExtra(EXTRA_FRAGMENT_CLASS, clazz);
        if (args != null) {
            intent.putExtra(EXTRA_FRAGMENT_ARGS, args);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.infra_activity_single_fragment);
        // After a restore the fragment manager has already re-added the fragment under this tag;
        // building another would stack two.
        Fragment existing = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (existing instanceof SingleFragment) {
            mFragment = (SingleFragment) existing;
            return;
        }
        Class<?> clazz = (Class<?>) getIntent().getSerializableExtra(EXTRA_FRAGMENT_CLASS);
        try {
            mFragment = (SingleFragment) clazz.newInstance();
        } catch (Exception e) {
            // A missing class extra fails here as well, giving "Cannot create null".
            throw new IllegalArgumentException("Cannot create " + clazz, e);
        }
        mFragment.setArguments(getIntent().getBundleExtra(EXTRA_FRAGMENT_ARGS));
        getSupportFragmentManager().beginTransaction()
                .add(R.id.single_fragment_container, mFragment, FRAGMENT_TAG)
                .commit();
    }

    @Override
    public void onBackPressed() {
        // Returning true from the fragment consumes the key.
        if (mFragment != null && mFragment.onFragmentBackPressedHandle()) {
            return;
        }
        super.onBackPressed();
    }
}
