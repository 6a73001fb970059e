package com.ea.arabianauction.manager;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ea.arabianauction.R;
import com.ea.arabianauction.fragments.BaseFragment;
import com.ea.arabianauction.modal.Consts;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Screen stack of an activity, shown in R.id.fragment_content. Only the top screen is attached;
 * the ones below it are detached. Only the last maxBuffer screens keep their fragment: older ones
 * are removed and built again from their StateHolder when they come back on top.
 */
public class PageManager {

    private FragmentActivity activity;
    private int maxBuffer;

    /**
     * One entry per screen, bottom first. A screen's fragment is null while it is not buffered.
     */
    private ArrayList<StateHolder> states = new ArrayList<>();
    private ArrayList<BaseFragment> screens = new ArrayList<>();

    private HashSet<BaseFragment> added = new HashSet<>();
    private HashSet<BaseFragment> attached = new HashSet<>();
    private ArrayList<BaseFragment> dropped = new ArrayList<>();
    private boolean isUpdatePending;

    /**
     * Called while the activity is being constructed, so the fragment manager is not used here.
     */
    public PageManager(FragmentActivity activity, int maxBuffer) {
        this.activity = activity;
        this.maxBuffer = maxBuffer;
    }

    public void pushScreen(BaseFragment screen) {
        states.add(screen.onSaveViewSettings());
        screens.add(screen);
        int last = screens.size() - 1 - maxBuffer;
        if (last >= 0 && screens.get(last) != null) {
            dropped.add(screens.get(last));
            screens.set(last, null);
        }
        updateScreens();
    }

    /**
     * Removes all screens and shows the given one as the only screen.
     */
    public void pushAsRootScreen(BaseFragment screen) {
        for (BaseFragment fragment : screens) {
            if (fragment != null)
                dropped.add(fragment);
        }
        screens.clear();
        states.clear();
        pushScreen(screen);
    }

    /**
     * Removes the top screen and shows the one below it. The root screen stays.
     */
    public void popScreen() {
        if (screens.size() < 2)
            return;
        int top = screens.size() - 1;
        dropped.add(screens.remove(top));
        states.remove(top);
        if (screens.get(top - 1) == null)
            screens.set(top - 1, buildScreen(states.get(top - 1)));
        updateScreens();
    }

    /**
     * The top screen handles back first. Otherwise back pops a screen while there is more than
     * one. False means nothing was done, so the activity handles back itself.
     */
    public boolean onBackPressed() {
        BaseFragment top = getTopScreen();
        if (top != null && top.onBackPressed())
            return true;
        if (screens.size() > 1) {
            popScreen();
            return true;
        }
        return false;
    }

    /**
     * Applies the changes that could not be committed while the activity's state was saved.
     */
    public void onResume() {
        if (isUpdatePending)
            updateScreens();
    }

    /**
     * Leaves a value for the screen below the top; it reads it with getTagFromPreviousState once
     * it is on top again.
     */
    public void setTagToPreviousState(Object val) {
        if (states.size() > 1)
            states.get(states.size() - 2).setTag(val);
    }

    public Object getTagFromPreviousState() {
        return states.isEmpty() ? null : states.get(states.size() - 1).getTag();
    }

    private BaseFragment getTopScreen() {
        return screens.isEmpty() ? null : screens.get(screens.size() - 1);
    }

    private BaseFragment buildScreen(StateHolder state) {
        BaseFragment fragment = (BaseFragment) activity.getSupportFragmentManager().getFragmentFactory()
                .instantiate(activity.getClassLoader(), state.getClassName());
        fragment.setArguments(state.getArguments());
        fragment.setStateHolder(state);
        return fragment;
    }

    /**
     * Brings the fragment manager in line with the stack: dropped fragments are removed, the
     * screens below the top are detached and the top one is added or attached.
     */
    private void updateScreens() {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager.isStateSaved()) {
            isUpdatePending = true;
            return;
        }
        isUpdatePending = false;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        BaseFragment top = getTopScreen();
        if (top != null && top.shouldAnimate()) {
            if (Consts.CURRENTLANGUAGE == 0)
                transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.scale_exit);
            else
                transaction.setCustomAnimations(R.anim.slide_in_from_left, R.anim.scale_exit);
        }
        for (BaseFragment fragment : dropped) {
            if (added.remove(fragment)) {
                attached.remove(fragment);
                transaction.remove(fragment);
            }
        }
        dropped.clear();
        for (BaseFragment fragment : screens) {
            if (fragment != null && fragment != top && attached.remove(fragment))
                transaction.detach(fragment);
        }
        if (top != null) {
            if (added.add(top))
                transaction.add(R.id.fragment_content, top);
            else if (!attached.contains(top))
                transaction.attach(top);
            attached.add(top);
        }
        transaction.commit();
    }
}
