/*
 * Abstract contract for a batch of fragment operations. The add, replace, remove, hide, show,
 * detach and attach methods, and the setters, return the transaction, so calls chain before
 * commit, which returns an int. The transition constants at the end pair bit masks with specific
 * modes.
 */
package app.core;

import android.support.v4.app.Fragment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class FragmentTransaction {
    public abstract FragmentTransaction add(int containerViewId, Fragment fragment);

    public abstract FragmentTransaction add(int containerViewId, Fragment fragment, @Nullable String tag);
    public abstract FragmentTransaction add(Fragment fragment, String tag);
    public abstract FragmentTransaction replace(int containerViewId, Fragment fragment);
    public abstract FragmentTransaction replace(int containerViewId, Fragment fragment, @Nullable String tag);
    public abstract FragmentTransaction remove(Fragment fragment);
    public abstract FragmentTransaction hide(Fragment fragment);
    public abstract FragmentTransaction show(Fragment fragment);
    public abstract FragmentTransaction detach(Fragment fragment);
    public abstract FragmentTransaction attach(Fragment fragment);

    /**
     * Back-stack support is queried through isAddToBackStackAllowed and can be turned off with
     * disallowAddToBackStack.
     */
    public abstract FragmentTransaction addToBackStack(@Nullable String tag);
    public abstract boolean isAddToBackStackAllowed();
    public abstract FragmentTransaction disallowAddToBackStack();

    public abstract FragmentTransaction setBreadCrumbTitle(CharSequence text);
    public abstract FragmentTransaction setBreadCrumbTitleRes(int res);
    public abstract FragmentTransaction setBreadCrumbShortTitle(CharSequence text);
    public abstract FragmentTransaction setBreadCrumbShortTitleRes(int res);

    public abstract FragmentTransaction setTransition(int transit);
    public abstract FragmentTransaction setTransitionStyle(int styleRes);

    public abstract int commit();
    public abstract boolean isEmpty();

    /**
     * Takes enter and exit animation resources; the WithPop variant also takes popEnter and
     * popExit.
     */
    public abstract FragmentTransaction setCustomAnimations(int enter,
                                                      int exit);

    public abstract FragmentTransaction setCustomAnimationsWithPop(int enter,
                                                             int exit,
                                                             int popEnter,
                                                             int popExit);


    //Fragment transit mode.
    @Retention(RetentionPolicy.SOURCE)
    @AllowedValues(value = {TRANSIT_NONE, TRANSIT_FRAGMENT_OPEN, TRANSIT_FRAGMENT_CLOSE})
    @interface TransitMode {

    }

    /**
     * TRANSIT_NONE, TRANSIT_FRAGMENT_OPEN and TRANSIT_FRAGMENT_CLOSE are the values listed in the
     * source-retained TransitMode annotation.
     */
    public static final int TRANSIT_NONE = 0;
    /**
     * Open carries the enter mask bit (0x1001 & 0x1000 = 0x1000); close carries the exit mask bit
     * (0x2002 & 0x2000 = 0x2000).
     */
    public static final int TRANSIT_FRAGMENT_OPEN = 0x1001;
    public static final int TRANSIT_FRAGMENT_CLOSE = 0x2002;

    /**
     * -1 keeps "unset" apart from TRANSIT_NONE, which is 0.
     */
    public static final int TRANSIT_UNSET = -1;

    public static final int TRANSIT_ENTER_MASK = 0x1000;
    public static final int TRANSIT_EXIT_MASK = 0x2000;
    /**
     * Evaluates to 0x1003, so fade carries the enter mask bit but is not in TransitMode's list.
     */
    public static final int TRANSIT_FRAGMENT_FADE = TRANSIT_ENTER_MASK | 0x0003;

    public abstract int getTransition();

}
