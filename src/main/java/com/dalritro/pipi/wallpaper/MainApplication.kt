/*
 * Sets up app-wide services when the Android application starts. attachBaseContext fills ApiConfig
 * first. onCreate then turns on Logger2 debug output when ActivityTracker2 reports debug mode,
 * stores the static application reference and runs main-process setup. That setup stops at once in
 * any process other than the main one. In the main process it builds the client config, starts
 * networking, analytics and the event registry, registers lifecycle and callback listeners, and
 * then sets up ARouter and the SmartRefreshLayout defaults, in that order.
 */
package com.dalritro.pipi.wallpaper

import android.app.Application
import android.content.Context

import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.networkv2.NetConfigHelper
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.dalritro.pipi.wallpaper.main.MainActivity

import unnamed.ActivityLifecycleTracker
import unnamed.ActivityTracker2
import unnamed.AnalyticsInitializer
import unnamed.ApiConfig
import unnamed.AppCallbackManager
import unnamed.ClientConfig
import unnamed.ConfigLoader
import unnamed.ConfigManager
import unnamed.DebugManager
import unnamed.EventRegistry
import unnamed.Logger2
import unnamed.PackageUtils
import unnamed.PushManager
import unnamed.StringCrypto.decrypt

/**
 *执行初始化
 */
class MainApplication : Application() {

    private fun initARouter() {
        // ARouter's log and debug switches must be set before ARouter.init, so they are set first
        // and only in debug mode.
        if (ActivityTracker2.instance.isDebugMode()) {
            ARouter.openLog()
            ARouter.openDebug()
            ARouter.printStackTrace()
        }
        // Route tables are loaded before init so that init sees them.
        registerRoutes()
        ARouter.init(this)
    }

    /**
     * Registers the route classes with ARouter as its build plugin would (the app is not built with the plugin, and
     * ARouter's own scan of the dex files finds nothing here).
     */
    private fun registerRoutes() {
        // LogisticsCenter.register(String) is not public, so reflection opens it. It is static, so
        // invoke is called with a null receiver, once for each name in ROUTE_CLASSES, in list
        // order.
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        for (route in ROUTE_CLASSES) {
            register.invoke(null, route)
        }
    }

    /*初始化主进程*/
    private fun initMainProcess() {
        // onCreate runs in every process of the app. Only the process named after the package goes
        // on, so other processes skip all of the setup below, including the instance assignment.
        val processName = PackageUtils.getProcessName(this)
        if (processName != packageName) {
            return
        }

        initConfig()

        NetConfigHelper.init(this)
        if (!ConfigManager.instance.isPrivacyAgreed()) {
            // Push authorization is switched off for as long as the privacy agreement has not been
            // accepted.
            PushManager.instance.disableAuth(this)
        }
        AnalyticsInitializer.init(this)
        ConfigLoader.instance.resetPrefs()

        EventRegistry.instance.start()


        // instance is set only in the main process, so getInstance returns null in any other
        // process. application is set in every process.
        instance = this

        registerActivityLifecycleCallbacks(ActivityLifecycleTracker.instance)

        registerAppCallbacks()
        initDebugCallbacks()
        initARouter()
        setupRefreshLayout()
    }


    private fun configureStatistics() {
        ApiConfig.instance.apply {
            // canonicalName is null only for local or anonymous classes, and only then is the
            // fallback used.
            setMainActivity(MainActivity::class.java.canonicalName ?: decrypt(""))
            setAppId(decrypt(""))
            // The version code reported is fixed at 1060.
            setVersionCode(1060)
            setChannel(decrypt(""))
            setAppKey(decrypt(""))
            setServerHost(decrypt(""))
            setPlatform("")
            setLanguage("")
            setCountry("")
            setTimezone("")
            setRegion("")
            setUserAgent("")
            setSign("")
            setToken("")
            setBrand("")
            setModel("")
            setCacheDir(decrypt(""))
            setDebug("")
            setBaseUrl(decrypt(""))
            setApiHost(decrypt(""))
        }
    }


    private fun initDebugCallbacks() {
        if (ActivityTracker2.instance.isDebugMode()) {
            // The debug listener is registered only in debug mode.
            DebugManager.instance.addListener(DebugCallback())
        }
    }

    private fun registerAppCallbacks() {
        AppCallbackManager.instance.register(AppCallback())
    }


    private fun initConfig() {
        // 构建客户端配置，设置运行模式与相关参数
        val config = ClientConfig.ClientConfigBuilder()
            .setNetMode(1)
            .setProductId(decrypt(""))
            .setPrefix("")
            .setUmengAppKey(decrypt(""))
            .setUmengAppSecret("")
            .build()
        // This reads the companion's application. onCreate sets it before initMainProcess, and
        // reading it any earlier throws UninitializedPropertyAccessException.
        ActivityTracker2.instance.setConfig(application, config)
    }

    private fun setupRefreshLayout() {
        // These are static defaults for every SmartRefreshLayout created later, so they must be
        // set before any such layout is inflated.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context: Context, layout: RefreshLayout ->
            createHeader(
                this,
                context,
                layout
            )
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context: Context, layout: RefreshLayout ->
            createFooter(
                this,
                context,
                layout
            )
        }
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Runs before onCreate and before content providers are created, so ApiConfig is filled
        // before any of them run.
        configureStatistics()
    }

    override fun onCreate() {
        super.onCreate()
        // Logs the start time in milliseconds.
        Tag.instance.log(decrypt("") + System.currentTimeMillis())
        if (ActivityTracker2.instance.isDebugMode()) {
            Logger2.setDebug(true)
        }

        // Must come before initMainProcess, because initConfig reads application.
        application = this
        initMainProcess()
    }

    companion object {
        /**
         * Prefix of the route class names that ARouter generates. The $ signs are escaped in the
         * literal.
         */
        private const val ROUTES = "com.alibaba.android.arouter.routes.ARouter\$\$"
        /**
         * Holds a root table and a providers table for each of two modules, four class names in
         * all.
         */
        private val ROUTE_CLASSES = listOf(
            ROUTES + "Root\$\$arouterapi",
            ROUTES + "Providers\$\$arouterapi",
            ROUTES + "Root\$\$nice1410141_zentavo",
            ROUTES + "Providers\$\$nice1410141_zentavo"
        )

        private var instance: MainApplication? = null

        fun setInstance(instance: MainApplication?) {
            this.instance = instance
        }

        fun getInstance(): MainApplication? {
            return instance
        }

        lateinit var application: MainApplication


        // 下拉刷新的头部创建器，统一配置 Material 风格头部
        private fun createHeader(app: MainApplication, context: Context, layout: RefreshLayout): RefreshHeader {
            // The context and layout arguments are not used. The header is built from the
            // application.
            return MaterialHeader(app)
        }

        // 下拉刷新的尾部创建器，使用经典加载尾部
        private fun createFooter(app: MainApplication, context: Context, layout: RefreshLayout): RefreshFooter {
            return ClassicsFooter(app)
        }
    }
}
