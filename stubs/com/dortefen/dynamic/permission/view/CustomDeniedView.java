// Stand-in for the permission SDK's hook for the host's own denied view (not served).
package com.dortefen.dynamic.permission.view;

import com.dortefen.dynamic.permission.listener.DeniedCallBack;

import java.util.ArrayList;

public interface CustomDeniedView {
    void show(DeniedCallBack deniedCallBack, ArrayList<String> deniedPermissions);
}
