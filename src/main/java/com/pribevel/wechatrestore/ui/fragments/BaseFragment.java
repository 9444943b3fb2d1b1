/*
 * Base for the app's fragments that forwards navigation and toasts to the hosting activity. Each
 * helper first checks isAdded and a non-null activity, then casts the host to BaseActivity and
 * calls its method of the same name. Calls made while detached are dropped, and a host of another
 * type fails with ClassCastException.
 */
package com.pribevel.wechatrestore.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.pribevel.wechatrestore.core.beans.tables.RContact;
import com.pribevel.wechatrestore.ui.BaseActivity;

public abstract class BaseFragment extends Fragment {
    /**
     * Plain launch with no extras; the Bundle overload below is for passing arguments.
     */
    protected void goActivity(Class<? extends Activity> cls) {
        if (isAdded()) {
            BaseActivity baseActivity = (BaseActivity) getActivity();
            if (baseActivity != null) {
                baseActivity.goActivity(cls);
            }
        }
    }

    /**
     * Passes false as the last argument, as the contact, chat and image helpers below also do.
     */
    protected void goActivity(Class<? extends Activity> cls, Bundle bundle) {
        if (isAdded()) {
            BaseActivity baseActivity = (BaseActivity) getActivity();
            if (baseActivity != null) {
                baseActivity.goActivity(cls, bundle, false);
            }
        }
    }

    public void goContactInfoActivity(String username) {
        if (isAdded()) {
            BaseActivity baseActivity = (BaseActivity) getActivity();
            if (baseActivity != null) {
                baseActivity.goContactInfoActivity(username, false);
            }
        }
    }

    public void goChatMessageActivity(String username) {
        if (isAdded()) {
            BaseActivity baseActivity = (BaseActivity) getActivity();
            if (baseActivity != null) {
                baseActivity.goChatMessageActivity(username, false);
            }
        }
    }

    public void goImageViewActivity(String fullpath, boolean isRecoverd, long filetime) {
        if (isAdded()) {
            BaseActivity baseActivity = (BaseActivity) getActivity();
            if (baseActivity != null) {
                baseActivity.goImageViewActivity(fullpath, isRecoverd, false);
            }
        }
    }

    /**
     * Lets fragments show messages without holding a Context; a toast requested while detached is
     * never shown.
     */
    public void showToast(String msg) {
        if (isAdded()) {
            BaseActivity baseActivity = (BaseActivity) getActivity();
            if (baseActivity != null) {
                baseActivity.showToast(msg);
            }
        }
    }

    public void goPayActivity(RContact rContact, boolean finishSelf) {
    }


}
