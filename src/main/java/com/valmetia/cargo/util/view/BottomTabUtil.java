package com.valmetia.cargo.util.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Switches the tab fragments inside one container. index is the current tab, starting at 0.
 * Transactions run at once, so isAdded is true as soon as selectItem returns.
 */
public class BottomTabUtil {
    private FragmentManager fm;
    private int containerId;
    private Fragment[] fs;
    private int index = 0;

    public BottomTabUtil(FragmentActivity act, int containerId, Fragment[] fs) {
        this.fm = act.getSupportFragmentManager();
        this.containerId = containerId;
        this.fs = fs;
    }

    /**
     * Adds f to the container and shows it; the current one is hidden by the caller first.
     */
    public void selectItem(Fragment f) {
        fm.beginTransaction().add(containerId, f).show(f).commitNow();
    }

    public void hide(Fragment f) {
        fm.beginTransaction().hide(f).commitNow();
    }

    /**
     * Shows an added f and hides every other added tab.
     */
    public void setDefaultFragment(Fragment f) {
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment o : fs) {
            if (o != f && o.isAdded()) {
                ft.hide(o);
            }
        }
        ft.show(f).commitNow();
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
