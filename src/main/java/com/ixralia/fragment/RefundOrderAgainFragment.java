package com.ixralia.fragment;

import androidx.fragment.app.Fragment;

/**
 * A step of the refund flow, made by RefundOrderEnum.getFragmentByType; it shows no views.
 */
public class RefundOrderAgainFragment extends Fragment {
}
