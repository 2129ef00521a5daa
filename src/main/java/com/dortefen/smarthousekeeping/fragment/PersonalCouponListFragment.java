/*
 * getInstance stores the coupon state in the arguments. onCreateView builds a
 * PersonCouponListModel, hands it that state, then lets it inflate the view, wire its listeners
 * and build the adapter in that order, and returns the model's view. refreshList forwards to the
 * model.
 */
package com.dortefen.smarthousekeeping.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dortefen.smarthousekeeping.model.mycenter.PersonCouponListModel;

/**
 * 一种状态的优惠券列表（1 待领取、2 已领取、3 已过期），列表逻辑在 PersonCouponListModel。
 */
public class PersonalCouponListFragment extends Fragment {
    private static final String CARD_STATE = "cardState";
    private PersonCouponListModel model;

    public static PersonalCouponListFragment getInstance(int cardState) {
        PersonalCouponListFragment fragment = new PersonalCouponListFragment();
        Bundle args = new Bundle();
        // The state travels in the arguments rather than in a field, so it is still there when the
        // fragment is recreated from saved state.
        args.putInt(CARD_STATE, cardState);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        model = new PersonCouponListModel(this);
        // Requires the fragment to come from getInstance: with no arguments getArguments is null
        // and this line throws; the state must be set before initView runs.
        model.setCardState(getArguments().getInt(CARD_STATE));
        model.initView(inflater, container);
        model.setListener();
        model.initAdapter();
        return model.getView();
    }

    public void refreshList() {
        // model is null until onCreateView has run, so a refresh asked for earlier is dropped, not
        // queued.
        if (model != null) {
            model.refreshList();
        }
    }
}
