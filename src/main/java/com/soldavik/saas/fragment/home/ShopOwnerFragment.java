/*
 * Adds nothing to RATFragment beyond its own type name and the two constructors it forwards.
 */
package com.soldavik.saas.fragment.home;

import com.soldavik.saas.activity.SHomeActivity;

/**
 * The "oldHome" tab of the SaaS home: the shop-owner data home of {@link RATFragment}
 * (layout saas_fragment_shop_owner) under the name the tab list uses.
 */
public class ShopOwnerFragment extends RATFragment {

    /**
     * The framework uses this constructor when it re-creates the fragment, so no activity is
     * passed on then.
     */
    public ShopOwnerFragment() {
    }

    public ShopOwnerFragment(SHomeActivity activity) {
        super(activity);
    }
}
