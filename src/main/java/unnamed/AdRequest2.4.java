package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdRequest2{
 private static final int FLAG_2 = 2;
 private static final int FLAG_4 = 4;
 private static final int FLAG_256 = 256;
 private static final int FLAG_32 = 32;
 private static final int FLAG_128 = 128;
 @Deprecated
 public static final String DEPRECATED_VALUE = StringDecoder.decrypt("");
 private static final AdCacheStore LOCK = new AdCacheStore();
 private String adUnitId;
 private String adPositionTypeName;
 private long adPositionType2;
 private AdPoolItemTask adResult;
 private AdLoader boundLoader = null;
 private String configTag;
 private boolean adLoaded = false;
 private boolean destroyed;
 private Context context;
 private int adPositionType;
 private boolean biddingEnabled;
 private final AdRecordManager cacheStore;
 private AdCallback config;
 private AdAuctionChain listener;
 private boolean loading2;
 private AdLoaderFactory adStatsReporter;
 private final AtomicBoolean loading = new AtomicBoolean();
 private final AtomicBoolean finished;
 private final Handler mainHandler;
 private final String adUnitId2;
 private final String positionId;
 private AdTask2 adListener;
 private String logTag;
 private int flags = 0;

 public static String getLogTag(AdRequest2 request){
  long currentTimeMillis=System.currentTimeMillis();
  String str=request.logTag;
  long l=System.currentTimeMillis()-currentTimeMillis;
  if(l> 1744880694173L){
   System.out.println(l+"");
  }
  return str;
 }

 public static void updateSessionId(AdRequest2 request, String str){
  long currentTimeMillis=System.currentTimeMillis();
  request.applySessionId(str);
  long l=System.currentTimeMillis()-currentTimeMillis;
  if(l> 1744880694173L){
   System.out.println(l+"");
  }
 }

 public static int setAdPositionType(AdRequest2 request, int i){
  long currentTimeMillis=System.currentTimeMillis();
  request.adPositionType=i;
  long l=System.currentTimeMillis()-currentTimeMillis;
  if(l> 1744880694173L){
   System.out.println(l+"");
  }
  return i;
 }

 public static void logMessage(String str, String str1){
  long currentTimeMillis=System.currentTimeMillis();
  LOCK.put(str,str1);
  long l=System.currentTimeMillis()-currentTimeMillis;
  if(l> 1744880694173L){
   System.out.println(l+"");
  }
 }

 public static String getAdUnitId2(AdRequest2 request){
  long currentTimeMillis=System.currentTimeMillis();
  String str=request.adUnitId2;
  long l=System.currentTimeMillis()-currentTimeMillis;
  if(l> 1744880694173L){
   System.out.println(l+"");
  }
  return str;
 }

 private void showAd(Activity activity, int i){
  long currentTimeMillis=System.currentTimeMillis();
  if(!isLoading()){
   AdAuctionChain chain=this.listener;
   if(chain !=null){
    this.cacheStore.beginLoad(this, this.positionId, chain.getChainKey());
    AdEventReporter.sendTwoFields(this.positionId, this.listener.getChainKey());
    this.listener.startChain(activity, i);
   }
  }
  long l=System.currentTimeMillis()-currentTimeMillis;
  if(l> 1744880694173L){
   System.out.println(l+"");
  }
 }

 private void onLoadTimeout(AdLoader loader){
  long currentTimeMillis=System.currentTimeMillis();
  this.cacheStore.loadAd(this);
  if(this.finished.get()){
   dispatchEvent(new AdError2(500, StringDecoder.decrypt("")));
  }
  long l=System.currentTimeMillis()-currentTimeMillis;
  if(l> 1744880694172L){
   System.out.println(l+"");
  }
 }

 public static AdTask2 getAdListener(AdRequest2 request){
  long currentTimeMillis=System.currentTimeMillis();
  AdTask2 task=request.adListener;
  long l=System.currentTimeMillis()-currentTimeMillis;
  if(l> 1744880694173L){
   System.out.println(l+"");
  }
  return task;
 }

 public static AdCallback getRequestParams(AdRequest2 request){
  long currentTimeMillis=System.currentTimeMillis();
  AdCallback callback=request.config;
  long l=System.currentTimeMillis()-currentTimeMillis;
  if(l> 1744880694173L){
   System.out.println(l+"");
  }
  return callback;
 }

 public static boolean setLoading(AdRequest2 request, boolean z){
  long currentTimeMillis=System.currentTimeMillis();
  request.loading2=z;
  long l=System.currentTimeMillis()-currentTimeMillis;
  if(l> 1744880694173L){
   System.out.println(l+"");
  }
  return z;
 }

 private void postWithCallback(AdPositionLoader.LoadParams loadParams, Runnable runnable){
  long currentTimeMillis=System.currentTimeMillis();
  AdPositionLoader.loadAds(loadParams, chain-> runWithConfig(runnable, chain));
  long l=System.currentTimeMillis()-currentTimeMillis;
  if(l> 1744880694173L){
   System.out.println(l+"");
  }
 }

 private void releaseLoader(AdLoader loader){
  long currentTimeMillis=System.currentTimeMillis();
  if(loader==null){
   long l=System.currentTimeMillis()-currentTimeMillis;
   if(l> 1744880694172L){
    System.out.println(l+"");
    return;
   }
   return;
  }
  loader.destroy();
  loader.recycle();
  long l2=System.currentTimeMillis()-currentTimeMillis;
  if(l2> 1744880694172L){
   System.out.println(l2+"");
  }
 }

 private void loadAd(Activity activity, int i, PositionConfigBean bean){
  long currentTimeMillis=System.currentTimeMillis();
  Logger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt("")+this.positionId+StringDecoder.decrypt("")+ (this.listener !=null)+StringDecoder.decrypt("")+this.destroyed+StringDecoder.decrypt("")+this);
  if(isLoading() || this.flags==0 || bean==null){
   long l=System.currentTimeMillis()-currentTimeMillis;
   if(l> 1744880694172L){
    System.out.println(l+"");
    return;
   }
   return;
  }
  AdLoader loader=getAvailableLoader();
  if(this.destroyed && loader !=null){
   this.adLoaded=true;
   this.boundLoader=loader;
   displayAd(activity, i);
   long l2=System.currentTimeMillis()-currentTimeMillis;
   if(l2> 1744880694172L){
    System.out.println(l2+"");
    return;
   }
   return;
  }
  this.adUnitId=bean.getVAdPosId();
  this.adPositionType=bean.getAdPositionType();
  this.adPositionTypeName=bean.getAdPositionTypeName();
  AdLoader[] loadAdLoaders=loadAdLoaders();
  AdLoader loader2=loadAdLoaders[0];
  Logger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt("")+loader2);
  if(loader2==null || loader2.isShown() || checkBidPrice(bean, loader2)){
   reportAdRequest(bean, i);
   if(this.adListener !=null){
    AdError2 error=new AdError2();
    error.setErrorCode(701);
    error.setErrorMessage(StringDecoder.decrypt(""));
    this.adListener.onAdError(error);
   }
   long l3=System.currentTimeMillis()-currentTimeMillis;
   if(l3> 1744880694172L){
    System.out.println(l3+"");
    return;
   }
   return;
  }
  Logger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt("")+loader2.getSourceName()+StringDecoder.decrypt("")+loader2.getPositionInfo()+StringDecoder.decrypt("")+loader2.getPriceInfo()+StringDecoder.decrypt("")+loader2.isShared()+StringDecoder.decrypt("")+loader2.getCacheInfo()+StringDecoder.decrypt("")+loader2.getLoadState()+StringDecoder.decrypt("")+loader2.getStateInfo()+StringDecoder.decrypt("")+this.configTag);
  // a shared loader is copied for this request before it is shown
  if(loader2.isShared()){
   loader2=loader2.copyFor(activity, this, this.config, this.configTag, this.adListener);
   AdLoader loader3=loader2;
   if(loader3 !=null && this.listener !=null){
    loader3.setAuctionChain(this.listener);
   }
  }
  AdLoader loader4=loader2;
  if(loader4!=null){
   this.cacheStore.beginLoad(this, this.positionId, this.configTag);
   this.adLoaded=true;
   this.boundLoader=loader4;
   AdAuctionChain chain=this.listener;
   String chainKey;
   if(chain !=null){
    chainKey=chain.getChainKey();
   }else{
    chainKey=getConfigTag();
   }
   AdEventReporter.sendTwoFields(this.positionId, chainKey);
   if (loader4.getSource() != null && StringDecoder.decrypt("").equals(loader4.getSource().getSourceType())){
    AdLoaderHelper.selectBestLoader(loader4, loader4, loadAdLoaders[1]);
   }
   loader4.show(activity, i, true);
   AdCache cacheEntry=getOrCreateCacheEntry(chainKey);
   if(cacheEntry !=null && cacheEntry.isValid()){
    bindLoader(bean);
   }
   long l4=System.currentTimeMillis()-currentTimeMillis;
   if(l4> 1744880694172L){
    System.out.println(l4+"");
    return;
   }
   return;
  }
  reportAdRequest(bean, i);
  if(this.adListener !=null){
   AdError2 error2=new AdError2();
   error2.setErrorCode(701);
   error2.setErrorMessage(StringDecoder.decrypt(""));
   this.adListener.onAdError(error2);
  }
  long l5=System.currentTimeMillis()-currentTimeMillis;
  if(l5> 1744880694172L){
   System.out.println(l5+"");
  }
 }

 private void reportAdRequest(PositionConfigBean bean, int i){
  long currentTimeMillis=System.currentTimeMillis();
  AdConfigData configData=new AdConfigData();
  AdCallback callback=this.config;
  if(callback !=null){
   configData.setAdTitle(callback.getTitle());
   configData.setPositionId(this.positionId);
   configData.setSubtitle(this.config.getTitle());
   configData.setPayload(this.config.getExtras());
  }
  if(bean==null){
   bean=AdConfig2.getPositionConfigWithFallback(this.positionId);
  }
  if(bean !=null){
   configData.setCpAdPosId(bean.getCpAdPosId());
   configData.setVAdPosId(bean.getVAdPosId());
   configData.setVadPosName(bean.getVadPosName());
   configData.setAdPosName(bean.getAdPosName());
   configData.setAdPositionType(bean.getAdPositionType());
   configData.setAdPositionTypeName(bean.getAdPositionTypeName());
   configData.setToken(StringDecoder.decrypt(""));
   configData.setTypeCode(String.valueOf(i));
   configData.setAuthToken(StringDecoder.decrypt(""));
   configData.setStgId(bean.getStgId());
   configData.setEtag(bean.getStgName());
   configData.setCrowdId(bean.getCrowdId());
   configData.setCookie(bean.getModuleId());
   configData.setLocalPath(bean.getModuleName());
   configData.setThreshold(bean.getEcpmLimit());
   configData.setConfigTag(this.configTag);
  }
  AdEventReporter.sendAdStringEvent(configData, getReport(), 701, StringDecoder.decrypt(""));
  long l=System.currentTimeMillis()-currentTimeMillis;
  if(l> 1744880694172L){
   System.out.println(l+"");
  }
 }

 private void destroy(){
  long currentTimeMillis=System.currentTimeMillis();
  Logger.info(this.logTag, this+StringDecoder.decrypt(""));
  this.loading.set(true);
  AdTask2 task=this.adListener;
  if(task !=null){
   task.onDestroy(null);
  }
  AdLoader loader=getAvailableLoader();
  if(loader!=null){
   if(!AdPositionRegistry.getInstance().canLoad(this)){
    Logger.info(this.logTag, this+StringDecoder.decrypt(""));
   }else if(loader.isShown()){
    Logger.info(this.logTag, this+StringDecoder.decrypt("")+loader);
    releaseLoader(loader);
   }
  }
  this.context=null;
  this.config=null;
  long l=System.currentTimeMillis()-currentTimeMillis;
  if(l> 1744880694173L){
   System.out.println(l+"");
  }
 }

 private void handleResponse(){
  long currentTimeMillis=System.currentTimeMillis();
  Logger.info(this.logTag, StringDecoder.decrypt(""));
  AdPoolItemTask poolTask=this.adResult;
  if(poolTask !=null && poolTask.getResult()!=null){
   String deviceId=AdEventReporter.getDeviceId();
   getOrCreateCacheEntry(deviceId).setRequestTime(SystemClock.uptimeMillis());
   if(this.adResult.getResult().isSuccess()){
    new ConfigLoadTask(this, deviceId).loadAd(this.adResult.getResult());
   }else{
    new ConfigLoadTask(this, deviceId).onResult(-1, this.adResult.getResult().errorMsg);
   }
  }else if(this.adListener !=null){
   this.adListener.onAdFailed(StringDecoder.decrypt(""));
  }
  long l=System.currentTimeMillis()-currentTimeMillis;
  if(l> 1744880694173L){
   System.out.println(l+"");
  }
 }

 public static void dispatchError(AdRequest2 request, AdError2 error){
  long currentTimeMillis=System.currentTimeMillis();
  request.dispatchEvent(error);
  long l=System.currentTimeMillis()-currentTimeMillis;
  if(l> 1744880694173L){
   System.out.println(l+"");
  }
 }

 public static boolean isDestroyed(AdRequest2 request){
  long currentTimeMillis=System.currentTimeMillis();
  boolean z=request.destroyed;
  long l=System.currentTimeMillis()-currentTimeMillis;
  if(l> 1744880694173L){
   System.out.println(l+"");
  }
  return z;
 }

 private void cancelPendingTimeout(){
  long currentTimeMillis=System.currentTimeMillis();
  this.mainHandler.removeCallbacksAndMessages(null);
  this.finished.compareAndSet(true, false);
  this.destroyed=true;
  long l=System.currentTimeMillis()-currentTimeMillis;
  if(l> 1744880694172L){
   System.out.println(l+"");
  }
 }

 private void runWithConfig(Runnable runnable, AdAuctionChain chain){
  long currentTimeMillis=System.currentTimeMillis();
  ThreadHelper.runOnMainThread(()-> runWithHandler(chain, runnable), false);
  long l=System.currentTimeMillis()-currentTimeMillis;
  if(l> 1744880694173L){
   System.out.println(l+"");
  }
 }
}
