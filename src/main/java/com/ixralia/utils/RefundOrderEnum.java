/*
 * Maps integer refund-order states to the fragment class shown for each state, and builds a new
 * fragment for a state by reflection. getFragmentByType scans the constants for a matching type
 * code and instantiates that constant's class through makeProduct. An unknown code, or a failed
 * instantiation, yields null. Lookup goes by the stored code, not by ordinal.
 */
package com.ixralia.utils;

import androidx.fragment.app.Fragment;

import com.ixralia.fragment.RefundOrderAgainFragment;
import com.ixralia.fragment.RefundOrderCloseFragment;
import com.ixralia.fragment.RefundOrderFirstFragment;
import com.ixralia.fragment.RefundOrderResultFragment;

public enum RefundOrderEnum {
    TIME_CLOSE(0, RefundOrderCloseFragment.class),
    FIRST_REFUND(1, RefundOrderFirstFragment.class),
    ADD_REFUND(2, RefundOrderAgainFragment.class),
    REFUND_RESULT(3, RefundOrderResultFragment.class);

    private int type;
    private Class fragmentClass;

    RefundOrderEnum(int type, Class fragmentClass) {
        this.type = type;
        this.fragmentClass = fragmentClass;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Class getFragmentClass() {
        return fragmentClass;
    }

    /**
     * Enum constants are shared, so this setter changes the mapping for every later
     * getFragmentByType call.
     */
    public void setFragmentClass(Class fragmentClass) {
        this.fragmentClass = fragmentClass;
    }

    public static Fragment getFragmentByType(int type) {
        RefundOrderEnum[] values = RefundOrderEnum.values();
        for (RefundOrderEnum value : values) {
            // The first constant in declaration order with a matching code wins. For example,
            // getFragmentByType(2) returns a new RefundOrderAgainFragment. A failed instantiation
            // is printed and the scan continues.
            if (value.type == type) {
                try {
                    return (Fragment) makeProduct(value.fragmentClass);
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    private static <T> T makeProduct(Class<T> clz) throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        // Instantiation needs an accessible no-argument constructor on the fragment class.
        return (T) Class.forName(clz.getName()).newInstance();
    }

}
