/*
 * Shows the page passed in the "url" extra in a JavaScript-enabled WebView and keeps all link
 * navigation inside it. Any download the page starts is queued with the system DownloadManager
 * under a fixed APK name in the public Downloads folder, Wi-Fi only, after which the WebView steps
 * back one page. Back walks the web history first and, once it is empty, finishes and opens
 * MainActivity, while the action-bar home button only finishes. A horizontal switch animation runs
 * once, the first time the window gains focus.
 */
package com.norbebex.jjjz;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.dk.animation.SwitchAnimationUtil;

public class NewWindow extends MyBaseActivtiy {
    private SwitchAnimationUtil mSwitchAnimationUtil;
    WebView webView;

    /**
     * Only the url argument is used; user agent, content disposition, MIME type and length are
     * ignored, and the file name never changes.
     */
    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            //这里urL表示你的app下载地址，也就是服务器下载地址
            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            //设置存放目录
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "借贷宝.apk");
            //下载中及完成后在通知栏显示
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            //设置为可用的网络类型
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
            //将下载请求放入队列
            downloadManager.enqueue(request);
            // The toast is posted through runOnUiThread and only reports that the download was
            // queued, not that it finished.
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(NewWindow.this, "借贷宝开始下载......", Toast.LENGTH_LONG).show();


                }
            });
            // Steps back off the page that triggered the download, if there is history.
            if (webView.canGoBack()) {
                webView.goBack();
            }
        }
    };


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_new);
        getSupportActionBar().setIcon(R.drawable.ic_launcher_title);
        getSupportActionBar().setBackgroundDrawable(
                new ColorDrawable(0xff1D314C));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        webView = findViewById(R.id.webView1);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setDownloadListener(downloadListener);
        webView.setWebViewClient(new WebViewClient() {


            // Loads every clicked link in this same WebView and returns true to mark it handled,
            // so no external browser opens.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // The page comes in "url"; without one nothing loads.
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        // Callers pass "titleHide" as true to show the page without the action bar.
        if (getIntent().getBooleanExtra("titleHide", false)) {
            getSupportActionBar().hide();
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
            // Starting MainActivity after finishing means leaving the root page always lands on
            // MainActivity rather than the previous screen.
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes many times; the null check makes the entry animation run only once per
        // activity instance.
        if (mSwitchAnimationUtil == null) {
            mSwitchAnimationUtil = new SwitchAnimationUtil(30, 300, false);
            mSwitchAnimationUtil.startAnimation(getWindow().getDecorView(), SwitchAnimationUtil.AnimationType.HORIZON_CROSS);
        }
    }
}
