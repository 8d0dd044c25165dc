/*
 * Shows a post's HTML in a WebView embedded in a lazy list item and routes every tapped link. The
 * WebView is built once, with JavaScript enabled and no caching, and loads html against the urls
 * base. Each tap is intercepted. Without a network a toast shows. Otherwise the URL is stored in
 * webUrl and then sent either to onClickWebInternalLink or to an external app. isShow turns true
 * once content becomes visible.
 */
package com.selmerel.android.ui.screens.home.dashboard

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat

/**
 * Content is an extension on LazyItemScope, so it can only be called inside a lazy list item.
 */
class WebViewItemContent(private val urls: String, private val html: StringBuilder, private val context: Activity,
                         private val onClickWebInternalLink: (String) -> Unit,
                         private var webUrl: MutableState<String>,
                         private var isShow: MutableState<Boolean>,
                         private val jsWebHeight: String
) {


    /**
     * Renders the post HTML in a WebView inside a lazy list item.
     */
    @Composable
    fun LazyItemScope.Content() {
        // The factory runs only when the view is first created. Without an update block, later
        // changes to html or urls don't reload the page.
        AndroidView(
            factory = { viewContext ->
                WebView(viewContext).apply {
                    webViewClient = object : WebViewClient() {
                        @Deprecated("Deprecated in Java")
                        override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                            url?.apply {
                                if (isNetworkAvailable(context)) {
                                    webUrl.value = url
                                    // Links outside the own sites open in an external app
                                    val host = Uri.parse(webUrl.value).host?.lowercase() ?: ""
                                    // The host must equal a listed name or end with a dot plus
                                    // that name. "m.shop.example" goes to the internal handler,
                                    // while "notshop.example" goes to an external app.
                                    if (listOf("shop.example", "signup.example").none { host == it || host.endsWith(".$it") }) {
                                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(webUrl.value))
                                        // If no app can handle the intent,
                                        // ActivityNotFoundException is caught and a toast is shown
                                        // instead.
                                        try {
                                            ContextCompat.startActivity(context, intent, null)
                                        } catch (e: ActivityNotFoundException) {
                                            Toast.makeText(context, "No app can open this link", Toast.LENGTH_SHORT).show()
                                        }
                                    } else {
                                        onClickWebInternalLink.invoke(webUrl.value)
                                    }
                                } else {
                                    Toast.makeText(context, "No Internet Connection...", Toast.LENGTH_SHORT).show()
                                }
                            }
                            // Returning true means the WebView never follows a tapped link itself,
                            // even a null one.
                            return true
                        }

                        override fun onPageCommitVisible(view: WebView?, url: String?) {
                            super.onPageCommitVisible(view, url)
                            // Nothing here sets isShow back to false.
                            isShow.value = true
                        }

                        override fun onPageFinished(view: WebView?, url: String?) {
                            super.onPageFinished(view, url)
                            view?.apply {
                                // The script runs only after the view has been laid out with a
                                // nonzero width.
                                if(this.width > 0) {
                                    evaluateJavascript(jsWebHeight) {
                                        val height = it?.toIntOrNull()
                                        height?.let {
                                        }
                                    }
                                }
                            }
                        }
                    }
                    settings.javaScriptEnabled = true
                    settings.loadWithOverviewMode = true
                    settings.cacheMode = WebSettings.LOAD_NO_CACHE
                    settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
                    this.webChromeClient = WebChromeClient()
                    // Relative links and resources in html resolve against urls. No history URL is
                    // given.
                    loadDataWithBaseURL(urls, html.toString(), "text/html", "utf-8", null)
                }
            }
        )
    }
}
