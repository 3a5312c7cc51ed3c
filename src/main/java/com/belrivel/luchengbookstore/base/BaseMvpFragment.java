/*
 * Fragment counterpart of BaseMvpActivity: onCreateView inflates getLayoutId, runs the same attach
 * on the new view, then init, and returns the view for the fragment manager to add.
 */
package com.belrivel.luchengbookstore.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

public abstract class BaseMvpFragment extends Fragment {

    public abstract int getLayoutId();

    protected abstract void init();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves adding the view to the container to the fragment manager.
        View view = inflater.inflate(getLayoutId(), container, false);
        BaseMvpActivity.attach(this, view);
        init();
        return view;
    }

    protected void hideKeyboard() {
        // Needs the fragment attached to an activity, since it changes that activity's window.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public void startVerifyActivity(Class<?> activityClass) {
        startActivity(new Intent(getContext(), activityClass));
    }
}
