/*
 * Abstract fragment management API. It covers starting transactions, running pending ones, finding
 * fragments by id or tag, and popping the back stack by name or id. The Immediate variants return
 * a boolean. It also covers back stack listeners, storing fragments in a Bundle, saving instance
 * state and dumping state.
 */
package app.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.List;

public abstract class FragmentManager {
    /**
     * Bit value passed in the flags argument of the popBackStack overloads.
     */
    public static final int FLAG_INCLUSIVE = 1;
    
    public abstract FragmentTransaction beginTransaction();

    public abstract boolean executePendingTransactions();

    public abstract Fragment findFragmentById(int id);

    public abstract Fragment findFragmentByTag(String tag);

    public abstract void popBackStack();

    public abstract boolean popBackStackImmediate();

    public abstract void popBackStack(String name, int flags);

    public abstract boolean popBackStackImmediate(String name, int flags);

    public abstract void popBackStack(int id, int flags);

    public abstract boolean popBackStackImmediate(int id, int flags);

    public abstract int getBackStackEntryCount();

    public abstract BackStackEntry getBackStackEntryAt(int index);

    public abstract void addOnBackStackChangedListener( OnBackStackChangedListener listener);

    public abstract void removeOnBackStackChangedListener( OnBackStackChangedListener listener);

    public abstract void putFragment( Bundle bundle, String key, Fragment fragment);

    public abstract Fragment getFragment( Bundle bundle, String key);

    public abstract List<Fragment> getFragments();

    public abstract Fragment.SavedState saveFragmentInstanceState( Fragment fragment);

    public abstract boolean isDestroyed();

    /**
     * Writes a static flag on FragmentDebug, so it affects every manager, not just one instance.
     */
    public static void setDebugLogging(boolean enabled) { FragmentDebug.DEBUG = enabled; }

    /**
     * Read-only view of one back stack entry, with its id, name and breadcrumb titles given as
     * resource ids or text.
     */
    public interface BackStackEntry {
        int getId();

        String getName();

        
        int getBreadCrumbTitleRes();

        
        int getBreadCrumbShortTitleRes();

        
        CharSequence getBreadCrumbTitle();

        
        CharSequence getBreadCrumbShortTitle();
    }

    /**
     * Callback for changes to the back stack, registered through the add and remove methods above.
     */
    public interface OnBackStackChangedListener {
        void onBackStackChanged();
    }

    /**
     * Kept only as a delegate, so it behaves exactly like beginTransaction.
     */
    @Deprecated
    
    public FragmentTransaction beginTransactionLegacy() {
        return beginTransaction();
    }

    
    /**
     * Writes this manager's state to the given writer, with each line prefixed by prefix.
     */
    public abstract void dump(String prefix, FileDescriptor fd,
            PrintWriter writer, String[] args);

}
