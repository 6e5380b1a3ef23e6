package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import com.dalritro.pipi.wallpaper.nature.NatureTabHelperImpl;

import java.util.Map;

import unnamed.AgreementServiceImpl;

/**
 * The providers of the module: the ZentaVo pages' AgreementService and the Nature tabs' INatureTabHelper (their routes
 * are in ARouter$$Group$$nature).
 */
public class ARouter$$Providers$$nice1410141_zentavo implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("unnamed.AgreementService", RouteMeta.build(RouteType.PROVIDER, AgreementServiceImpl.class, AgreementServiceImpl.PATH, "nature", null, -1, Integer.MIN_VALUE));
    providers.put("com.dalritro.pipi.route.service.INatureTabHelper", RouteMeta.build(RouteType.PROVIDER, NatureTabHelperImpl.class, NatureTabHelperImpl.PATH, "nature", null, -1, Integer.MIN_VALUE));
  }
}
