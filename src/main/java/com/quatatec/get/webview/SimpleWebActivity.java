/*
 * Shows one web page in a WebView, opened through its router path or the static start helper, with
 * the title bar, status bar and transitions shaped by intent flags. initVariable reads the extras
 * and appends URL parameters; initViews and loadData read those fields, so they depend on it
 * having run first. Links are routed to the app, to an outside handler, or kept in the view,
 * depending on their host. On later resumes, flags in the jump URI can reload the page or notify
 * it, and onDestroy takes the WebView down.
 */
package com.quatatec.get.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.commonservice.utils.statistics.PageStatisticsEvent;
import com.quatatec.getting.R;

import app.chat.RoutedPage;
import app.chat.ClickUtils;
import app.chat.DensityUtils;
import app.chat.WebJsBridge;
import app.chat.UrlParams;
import app.chat.UrlParser;
import app.chat.UrlRouter;
import app.chat.UserAgentUtil;

@Route(path = "/main/SimpleWebActivity")
@RoutedPage
public class SimpleWebActivity extends BaseAppActivity {

    /**
     * Set to null in onDestroy, which is why most methods check it before use.
     */
    public WebView webView;
    public ProgressBar progressBar;
    @Autowired
    String url;
    @Autowired
    String title;
    @Autowired(name = "NEED_TITLE")
    public boolean needTitle;
    @Autowired
    public boolean dialogStyle;
    public LinearLayout parentLayout;

    private TextView rightButton;
    /**
     * True from initVariable until the first handleJumpUri pass ends, so the first onResume
     * neither reloads nor notifies the page.
     */
    private boolean initializing;
    /**
     * May be replaced by null from the extras; every read goes through TextUtils.isEmpty, which
     * treats null and "" alike.
     */
    private String jumpUri = "";
    /**
     * Stays false until the first onResume has run its check, so the delayed sign-in refresh only
     * fires on later resumes.
     */
    private boolean resumed = false;
    private Handler handler = new Handler();
    /**
     * Calls the page's own refresh() function. It is posted from onResume and removed in
     * onDestroy.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (webView != null) {
                webView.loadUrl("javascript:refresh()");
            }


        }
    };


    /**
     * A null context does nothing. FLAG_ACTIVITY_NEW_TASK allows a start from a non-activity
     * context. The extra keys match those read in initVariable; dialog_style and jump_uri cannot
     * be set through this helper.
     */
    public static void start(Context context, String url, String title, boolean needTitle) {
        if (context != null) {
            Intent intent = new Intent(context, SimpleWebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("title", title);
            bundle.putBoolean("NEED_TITLE", needTitle);
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }

    @Override
    public int getLayoutResId() {
        return R.layout.common_activity_simple_web;
    }


    @Override
    public void initVariable(Intent intent) {
        initializing = true;
        // When extras exist, these values overwrite any router-injected fields; missing keys yield
        // null or false.
        if (getIntent().getExtras() != null) {
            url = getIntent().getExtras().getString("url");
            jumpUri = getIntent().getExtras().getString("jump_uri");
            title = getIntent().getExtras().getString("title");
            needTitle = getIntent().getExtras().getBoolean("NEED_TITLE");
            dialogStyle = getIntent().getExtras().getBoolean("dialog_style");
        }
        // Runs even without extras, with null as the parameter set.
        url = UrlRouter.appendUrlParams(this, null, url);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        parentLayout = findViewById(R.id.parent_layout);
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        // Trace with needTitle true and dialogStyle true: the centre title is set here, then the
        // dialog branch hides the title bar and makes the WebView background transparent.
        if (!needTitle) {
            setStatusBarTranslucent();
            hideTitleBar();
        } else {
            setCenterTitle(title);
        }
        if (dialogStyle) {
            hideTitleBar();
            setStatusBarTranslucent();
            // Zero animations make the page appear without a transition; finish does the same on
            // close.
            overridePendingTransition(0, 0);
            webView.setBackgroundColor(0);
            progressBar.setVisibility(View.INVISIBLE);
        } else if (!needTitle) {
            setStatusBarTranslucent();
        } else {
            setStatusBarColor(Color.WHITE);
            if (parentLayout != null) {
                parentLayout.setBackgroundColor(Color.WHITE);
            }
        }
        // Runs last so that showTitleBar can bring back a bar hidden above when the jump URI asks
        // for buttons.
        initTitleBar();
    }

    private void initTitleBar() {
        if (!TextUtils.isEmpty(jumpUri)) {
            // Example: a jump URI with right_btn_title set and is_share=1 gets both a text button
            // and a share icon, and both call the page's openNative() function.
            final UrlParams urlParams = UrlParser.parseQuery(jumpUri);
            String rightBtnTitle = urlParams.get("right_btn_title");
            if (!TextUtils.isEmpty(rightBtnTitle)) {
                showTitleBar();
                rightButton = new TextView(this);
                rightButton.setText(rightBtnTitle);
                rightButton.setTextColor(getResources().getColor(R.color.color_1DE5DA));
                rightButton.setTextSize(12F);
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isFastClick drops rapid repeat taps so the script is not fired twice.
                        if (ClickUtils.isFastClick()) return;
                        if (webView != null) {
                            webView.loadUrl("javascript:(function() { openNative()})()");
                        }
                    }
                });
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, DensityUtils.dp2px(this, 17f), 0);
                addRightButton(rightButton, params);
            }
            String isShare = urlParams.get("is_share");
            // Only the exact value "1" adds the share icon.
            if (!TextUtils.isEmpty(isShare) && TextUtils.equals("1", isShare)) {
                showTitleBar();
                View shareView = addRightButton(R.drawable.iv_share_special_black, 24, 24, 10);
                shareView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtils.isFastClick()) return;
                        if (webView != null) {
                            webView.loadUrl("javascript:(function() { openNative()})()");
                        }
                    }
                });
            }
        }
    }


    @Override
    public void setListener() {

    }

    /**
     * The transition override comes after super.finish so that closing a dialog-style page has no
     * animation.
     */
    public void finish() {
        super.finish();
        if (dialogStyle) {
            overridePendingTransition(0, 0);
        }
    }


    @Override
    public void loadData() {
        // Settings and clients are installed before the first load so that it already uses them.
        initWebSettings();
        initWebViewClient();
        initWebChromeClient();
        loadUrl(url);
    }

    private void initWebSettings() {
        if (webView != null) {
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            // Wide viewport with overview mode lays the page out at its declared viewport width
            // and fits it to the screen; all zooming is turned off.
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setSupportZoom(false);
            settings.setBuiltInZoomControls(false);
            settings.setDisplayZoomControls(false);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);//设置 缓存模式
            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(true);
            settings.setAppCacheEnabled(true);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            settings.setAllowFileAccess(true);
            settings.setLoadsImagesAutomatically(true);//支持自动加载图片
            settings.setDefaultTextEncodingName("utf-8");
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setTextZoom(100);  //系统设置改变文字大小的时候，webView渲染字体大小，默认100
            // Page scripts reach the bridge object under the global name "native".
            webView.addJavascriptInterface(new WebJsBridge(this), "native");
        }

    }

    private void initWebViewClient() {
        if (webView != null) {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }

                // Order matters: app URLs are tried first, then links to another host are handed
                // to an ACTION_VIEW intent, and only same-host links load in this view. Returning
                // true in every branch keeps the WebView from loading the URL on its own.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (UrlRouter.handleAppUrl(SimpleWebActivity.this, url)) {
                        return true;
                    }
                    if (!isSameHost(url)) {
                        try {
                            // startActivity throws when no app handles the URI; the exception is
                            // swallowed and the link still counts as handled.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (Exception e) {
                        }
                        return true;
                    }
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    return super.shouldInterceptRequest(view, url);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // cancel() stops any load that meets an SSL error.
                    handler.cancel();
                }

            });
        }

    }

    /**
     * Compares against the url field, after its parameters were appended, not against the
     * WebView's current URL. An empty target, an empty field or a target without a host gives
     * false, so such links are treated as external.
     */
    private boolean isSameHost(String target) {
        if (TextUtils.isEmpty(target) || TextUtils.isEmpty(this.url)) {
            return false;
        }
        String host = Uri.parse(target).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(this.url).getHost());
    }

    private void initWebChromeClient() {
        if (webView != null) {
            webView.setWebChromeClient(new WebChromeClient() {

                @Override
                public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                    return super.onJsPrompt(view, url, message, defaultValue, result);
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    // A title that appears inside the current URL is ignored. A title passed in
                    // the intent always wins, and the page's own title is used only when none was
                    // given.
                    if (webView != null && !TextUtils.isEmpty(webView.getUrl()) && webView.getUrl().contains(title)) {
                        return;
                    }
                    if (TextUtils.isEmpty(SimpleWebActivity.this.title)) {
                        setCenterTitle(title);
                    }
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // In dialog style the bar stays hidden; otherwise it shows until progress
                    // reaches 100.
                    if (!dialogStyle) {
                        progressBar.setProgress(newProgress);
                        if (newProgress == 100) {
                            progressBar.setVisibility(View.INVISIBLE);
                        } else {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    }
                }


            });
        }
    }

    public void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * clearCache(true) removes the disk cache as well as the memory cache.
     */
    public void clearWebCache() {
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearFormData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history; only when there is none does the activity handle
        // the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        webView.onResume();
        // Example: a URL containing "/signIn/index" on its second resume schedules refresh() 1500
        // ms later. resumed is set after this check, so the first resume is skipped.
        if (url.contains("/signIn/index") && resumed) {
            handler.postDelayed(refreshRunnable, 1500);
        }
        resumed = true;
        super.onResume();
        handleJumpUri();
    }

    private void handleJumpUri() {
        try {
            // On later resumes, need_resume_refresh=1 resets the user agent and reloads with the
            // jump URI's parameters appended; otherwise keep_alive=1 calls the page's activated().
            // If both flags are 1, the reload wins.
            if (!initializing) {
                String uri = getIntent().getStringExtra("jump_uri");
                boolean refresh = false;
                boolean keepAlive = false;
                if (!TextUtils.isEmpty(uri)) {
                    UrlParams urlParams = UrlParser.parseQuery(uri);
                    refresh = TextUtils.equals("1", urlParams.get("need_resume_refresh"));
                    keepAlive = TextUtils.equals("1", urlParams.get("keep_alive"));
                }

                if (webView != null) {
                    if (refresh) {
                        // The user agent is set before the reload so that the new load sends it.
                        webView.getSettings().setUserAgentString(UserAgentUtil.getUserAgent(this));
                        UrlParams urlParams = UrlParser.parseQuery(uri);
                        webView.loadUrl(UrlRouter.appendUrlParams(this, urlParams, url));
                    } else if (keepAlive) {
                        webView.loadUrl("javascript:activated()");
                    }
                }
            }
            // Cleared only after the first pass, so only that pass is skipped; any exception in
            // this method is swallowed and the resume continues.
            if (initializing) {
                initializing = false;
            }
        } catch (Exception e) {
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onDestroy() {
        // Removing the pending refresh keeps it from running against a destroyed WebView.
        handler.removeCallbacks(refreshRunnable);
        if (webView != null) {
            // An empty document stops the current page first. The view is then cleared, detached
            // from its parent before destroy, and set to null.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            clearWebCache();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public PageStatisticsEvent getPageEvent() {
        // Only sign-in URLs map to a statistics event; every other page returns null.
        if (!TextUtils.isEmpty(url)) {
            //签到页面命中条件
            if (url.contains("/signIn/index")) {
                return PageStatisticsEvent.TASK_PAGE_VIEW_PAGE;
            }
        }
        return null;
    }
}
