/*
 * Registers the "editor" group's single route, which maps the video editor path to
 * WBEditorVideoActivityEx when ARouter first loads the group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dortefen.wbvideoandroidapp.editor.WBEditorVideoActivityEx;

import java.util.Map;

/**
 * The "editor" group's routes, as ARouter's compiler writes them: the video editor that the
 * material picker opens.
 */
public class ARouter$$Group$$editor implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The group "editor" named here is the same key under which ARouter$$Root$$app registers
        // this class.
        atlas.put("/editor/activity/WBEditorVideoActivityEx", RouteMeta.build(RouteType.ACTIVITY, WBEditorVideoActivityEx.class,
                "/editor/activity/wbeditorvideoactivityex", "editor", null, -1, -2147483648));
    }
}
