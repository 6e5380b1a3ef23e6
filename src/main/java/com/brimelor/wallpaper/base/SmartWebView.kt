/*
 * Wraps a WebView inflated from layout_smart_web_view in a RelativeLayout, sets it up for
 * JavaScript and zoomable wide pages, and lets the back key step back through page history.
 * Construction runs inflation, WebView setup and key binding in that order. The public methods
 * forward to webView and do nothing while it is null.
 */
package com.brimelor.wallpaper.base

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import com.dalritro.pipi.wallpaper.utils.R
import unnamed.ActivityTracker2

class SmartWebView<E> @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null
) :
	RelativeLayout(context, attrs), View.OnKeyListener,
	ViewCompat.OnUnhandledKeyEventListenerCompat {
	var webView: WebView? = null


	/**
	 * Inflation must come first, because setupWebView works through webView, which only
	 * inflateLayout sets; otherwise all configuration would be skipped.
	 */
	init {
		inflateLayout()
		setupWebView()
		bindKeyListener()
	}

	private fun bindKeyListener() {
		// From Android P the unhandled-key listener is used; earlier versions use a plain
		// OnKeyListener on this layout.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			ViewCompat.addOnUnhandledKeyEventListener(this@SmartWebView, this)
		} else {
			this@SmartWebView.setOnKeyListener(this)
		}
	}

	private fun handleBackKey(event: KeyEvent?): Boolean {
		// The key is consumed only when it is back and there is history; returning false lets the
		// back key reach the host, for example to close the screen.
		return if (event != null && event.keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
			goBack()
			true
		} else {
			false
		}
	}

	private fun createChromeClient(): WebChromeClient {
		return WebChromeClient()
	}

	private fun createWebViewClient(): WebViewClient {
		return WebViewClient()
	}

	@SuppressLint("SetJavaScriptEnabled")
	private fun setupWebView() {
		webView?.let {
			it.webViewClient = createWebViewClient()
			it.webChromeClient = createChromeClient()
			val setting = it.settings
			setting.applySettings()
			// Remote debugging of web contents follows the app's debug flag, and it is a static
			// WebView setting for the whole process.
			WebView.setWebContentsDebuggingEnabled(ActivityTracker2.isDebug())
		}
	}


	private fun inflateLayout() {
		val inflater = LayoutInflater.from(context)
		inflater.inflate(R.layout.layout_smart_web_view, this)
		webView = this.findViewById<WebView>(R.id.wb)
	}

	private fun WebSettings.applySettings() {
		this.javaScriptEnabled = true
		this.javaScriptCanOpenWindowsAutomatically = true
		// Wide viewport with overview mode fits the page's width to the view.
		this.useWideViewPort = true
		this.loadWithOverviewMode = true
		this.setSupportZoom(true)
		// Pinch zoom stays available while the on-screen zoom buttons are hidden.
		this.builtInZoomControls = true
		this.displayZoomControls = false
		this.loadsImagesAutomatically = true
		this.cacheMode = WebSettings.LOAD_DEFAULT
		this.setSupportMultipleWindows(false)
	}

	override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
		return handleBackKey(event)
	}

	override fun onUnhandledKeyEvent(v: View, event: KeyEvent): Boolean {
		return handleBackKey(event)
	}

	fun loadUrl(url: String) {
		webView?.loadUrl(url)
	}

	@SuppressLint("JavascriptInterface")
	fun <T> addJsInterface(o: Any, name: String) {
		webView?.addJavascriptInterface(o, name)
	}

	fun goBack() {
		webView?.goBack()
	}

	fun canGoBack(): Boolean {
		return webView != null && webView!!.canGoBack()
	}
}
