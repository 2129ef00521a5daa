package com.view.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Fragment counterpart of {@link BaseActivity}: {@link #model} holds what {@link #createModel()}
 * returns from onCreate on.
 */
public abstract class BaseFragment<M extends BaseModel> extends Fragment {

    protected M model;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        model = createModel();
    }

    protected abstract M createModel();
}
