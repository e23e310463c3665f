// Stand-in for the base fragment of the com.gdswlw.library Android library (not served by any
// registry under this name). Written from the app's callers; holds only what they use.
package com.gdswlw.library.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the app's tab pages. The view comes from {@link #setContentView()}; once it has been
 * added to its container in the activity (the pages bind through the activity's view tree),
 * {@link #initUI()} and then {@link #regUIEvent()} run, before the first onResume.
 */
public abstract class BaseFragment extends Fragment {

    /** The host activity, set when the fragment is attached. */
    protected Context context;

    public abstract int setContentView();

    public abstract void initUI();

    public abstract void regUIEvent();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(setContentView(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment manager adds the view to its container before this call.
        initUI();
        regUIEvent();
    }
}
