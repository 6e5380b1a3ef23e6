/*
 * Fills the route table for group "nature" with three entries keyed by path: two PROVIDER services
 * and one ACTIVITY page, each a RouteMeta naming the class to create for that path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dalritro.pipi.wallpaper.nature.NatureTabHelperImpl;
import com.zentavo.xiu.main.NatureNice1410141MainActivity;

import java.util.Map;

import unnamed.AgreementServiceImpl;

public class ARouter$$Group$$nature implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put(AgreementServiceImpl.PATH, RouteMeta.build(RouteType.PROVIDER, AgreementServiceImpl.class, AgreementServiceImpl.PATH, "nature", null, -1, Integer.MIN_VALUE));
    atlas.put(NatureTabHelperImpl.PATH, RouteMeta.build(RouteType.PROVIDER, NatureTabHelperImpl.class, NatureTabHelperImpl.PATH, "nature", null, -1, Integer.MIN_VALUE));
    // The key and the stored path differ only in case, and lookups in this map must use the
    // mixed-case key.
    atlas.put("/nature/NatureNice1410141ShiGuangMainPage", RouteMeta.build(RouteType.ACTIVITY, NatureNice1410141MainActivity.class, "/nature/naturenice1410141shiguangmainpage", "nature", null, -1, Integer.MIN_VALUE));
  }
}
