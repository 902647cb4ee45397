/*
 * Fills the router's route table with two activity routes in group app, each keyed by a path and
 * described by a RouteMeta.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.mg.weather.module.common.SelectCityAct;
import com.mg.weather.module.main.MainActivity;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps its mixed case, while RouteMeta receives the lowercased path.
    atlas.put("/app/main/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/app/main/mainactivity", "app", null, -1, 1));
    // The last argument here is Integer.MIN_VALUE instead of 1.
    atlas.put("/app/module/common/selectCity", RouteMeta.build(RouteType.ACTIVITY, SelectCityAct.class, "/app/module/common/selectcity", "app", null, -1, -2147483648));
  }
}
