/*
 * Registers the two auto-reply pages of the "activity" group in ARouter's route map, keyed by
 * path, when ARouter first loads that group. Each entry makes its path resolve to an activity
 * class, so navigating by that path starts the class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dortefen.smarthousekeeping.activity.autoreply.AutoReplyCategoryActivity;
import com.dortefen.smarthousekeeping.activity.autoreply.AutoReplyCategoryInfoActivity;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/**
 * Written as ARouter's compiler writes it (the first commit ships only the Autowired file): the
 * routes that the app opens by path. ARouter.init finds it by its package. */
public class ARouter$$Group$$activity implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps the class name's case, while the path stored in RouteMeta is the
    // lowercased form of the same string.
    atlas.put("/activity/autoreply/AutoReplyCategoryActivity", RouteMeta.build(RouteType.ACTIVITY, AutoReplyCategoryActivity.class, "/activity/autoreply/autoreplycategoryactivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/autoreply/AutoReplyCategoryInfoActivity", RouteMeta.build(RouteType.ACTIVITY, AutoReplyCategoryInfoActivity.class, "/activity/autoreply/autoreplycategoryinfoactivity", "activity", null, -1, -2147483648));
  }
}
