package com.daldera.frasesmotivadoras;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;

/**
 * Base of every screen: sets the content through the setContentView() hook and shows the up
 * arrow only when a parent screen can be reached.
 */
public abstract class AndromoActivity extends Activity {
    public static class ParentChecker {
        /**
         * A parent is reachable when one of the activity's parent class names is a class that
         * exists and is not the activity itself.
         */
        public boolean check(AndromoActivity activity, String theme) {
            for (String name : activity.getParentClassNamesArray()) {
                try {
                    if (Class.forName(name) != activity.getClass()) {
                        return true;
                    }
                } catch (ClassNotFoundException e) {
                }
            }
            return false;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    protected abstract void setContentView();

    public String[] getParentClassNamesArray() {
        return new String[0];
    }

    protected boolean isParentReachable() {
        return false;
    }

    protected void setToolbarTitle(int resId) {
        setTitle(resId);
    }

    public void onDelayedAdLoad() {
    }
}
