/*
 * Registers the module's only route group: the name "nature" maps to the class whose loadInto
 * fills that group's path table.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$nice1410141_zentavo implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("nature", ARouter$$Group$$nature.class);
  }
}
