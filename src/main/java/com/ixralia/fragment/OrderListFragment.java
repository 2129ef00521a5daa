/*
 * Forwards each lifecycle step to an OrderListModel, which is created in onCreateView and also
 * builds the fragment's view.
 */
package com.ixralia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ixralia.model.OrderListModel;

/**
 * The paged list of grabbed orders inside GrabAndOrderActivity. Each resume reads the order type
 * again (onPause resets the shared filters) and loads the list again from page 1.
 */
public class OrderListFragment extends Fragment {

    private OrderListModel model;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        model = new OrderListModel(this);
        return model.initView(inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the view exists: the recycler first, then the adapter, then the listeners, so
        // the listeners attach to a ready adapter.
        model.initXRecyclerView();
        model.initAdapter();
        model.setListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        model.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        model.onPause();
    }
}
