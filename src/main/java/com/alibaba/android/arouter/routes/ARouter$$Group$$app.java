/*
 * Registers the "app" group's single route, which maps the video publish path to
 * VideoPublishActivity when ARouter first loads the group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dortefen.smarthousekeeping.video.ui.activity.VideoPublishActivity;

import java.util.Map;

/**
 * The "app" group's routes, as ARouter's compiler writes them: the video publish page that the JS
 * bridge's openVideoPublishPage opens.
 */
public class ARouter$$Group$$app implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The group "app" named here is the same key under which ARouter$$Root$$app registers this
        // class.
        atlas.put("/app/video/VideoPublishActivity", RouteMeta.build(RouteType.ACTIVITY, VideoPublishActivity.class,
                "/app/video/videopublishactivity", "app", null, -1, -2147483648));
    }
}
