/*
 * Picks an ad network for a banner or splash slot by a weighted random draw over two single-digit
 * weights stored in preferences, then loads and shows the ad through the chosen SDK, toutiao or
 * gdt. The singleton keeps shared state across calls: ctx, the current splash container and
 * callback, and the latest loaded banner. For splashes, an error on the first network retries once
 * on the other. Clicks, closes and errors go back to the caller through IAdCallback, and shows,
 * clicks and exposures are logged as MobclickAgent events.
 */
package com.zalnovel.adcommon;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.norbebex.jjjz.R;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;
import com.zalnovel.adcommon.util.PreferencesUtils;

import java.util.List;
import java.util.Random;

/**
 * 按头条与广点通渠道配置的权重随机选择广告平台
 */
public class AdHelper {
    /**
     * Created on the first getInstance call and reused afterward, so the fields below carry over
     * between banner and splash requests.
     */
    private static AdHelper instance;
    /**
     * Context of the last banner container or splash layout; showToutiaoBanner, both splash
     * loaders and the analytics events read it, and the gdt splash casts it to Activity.
     */
    private Context ctx;
    /**
     * Banner from the most recent load; the render listener takes its dislike dialog from this
     * field.
     */
    private TTNativeExpressAd mTTAd;
    /*广点通开屏广告加载超时时间*/
    private static final int AD_TIME_OUT = 3000;
    //头条开屏广告ID
    public static String toutiao_splash_id;
    //头条banner广告id
    public static String toutiao_banner_id;
    public static String toutiao_app_key;
    /**
     * Splash container and callback from the latest showSplash; both splash loaders and their
     * fallback paths write into and report through these.
     */
    private ViewGroup layoutAd;
    private IAdCallback callback;


    public static AdHelper getInstance() {
        if (instance == null) {
            instance = new AdHelper();
        }
        return instance;
    }


    /**
     * 展示banner广告
     */
    public void showBanner(RelativeLayout adContainer){

        if (adContainer == null) {
            return;
        }
        ctx = adContainer.getContext();
        // Each weight is the first character of the stored string, so "3" and "35" both give 3; a
        // missing value counts as 0.
        String s_tou_channel = PreferencesUtils.getString(ctx,"tou_banner_channel");
        int t_channel = 0;
        if (!TextUtils.isEmpty(s_tou_channel)){
            t_channel = Integer.parseInt(s_tou_channel.substring(0,1));
        }

        int g_channel = 0;
        String s_gdt_channel = PreferencesUtils.getString(ctx,"gdt_banner_channel");
        if (!TextUtils.isEmpty(s_gdt_channel)){
            g_channel = Integer.parseInt(s_gdt_channel.substring(0,1));
        }


        Random random = new Random();
        // With t=2 and g=3, x is drawn from 1..50: 1..20 (40%) shows a toutiao banner and 21..50
        // (60%) a gdt one; when both weights are 0, the container is hidden.
        if(t_channel + g_channel>0){
            int x = random.nextInt((t_channel + g_channel) * 10) + 1;
            if (x <= 10 * t_channel) {
                showToutiaoBanner(adContainer);
            } else if (x > 10 * t_channel && x <= 10 * (t_channel + g_channel)) {
                showGDTBanner(adContainer);
            }else {
                showGDTBanner(adContainer);
            }
        }else{
            //广告全部关闭
            adContainer.setVisibility(View.GONE);
        }

    }

    private void showGDTBanner(RelativeLayout adContainer) {


    }


    public void showToutiaoBanner(final RelativeLayout adContainer){
        // When the banner id is unset or the toutiao SDK is not initialised, nothing is shown or
        // hidden; the container keeps its current state.
        if (TextUtils.isEmpty(AdHelper.toutiao_banner_id)) {
            return;
        }
        if (adContainer == null || !TTAdManagerHolder.isInit())return;

        // The weight string is only checked for presence here, so a stored "0" still loads a
        // banner when this method is called directly.
        String s_tou_channel = PreferencesUtils.getString(adContainer.getContext(),"tou_banner_channel");
        if (!TextUtils.isEmpty(s_tou_channel)) {
            // createAdNative uses the shared ctx field, set by an earlier showBanner or
            // showSplash, not the container's own context.
            TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(ctx);
            // The container's context must be an Activity so the screen metrics can be read from
            // its window; for example, 1080 px at density 3.0 requests a view 360 dp wide and 50
            // dp tall.
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) adContainer.getContext()).getWindowManager()
                    .getDefaultDisplay().getMetrics(dm);
            // The screen width in dp is the requested express view width, with a height of 50. A
            // value of 0 falls back to 500.
            float widthDp = dm.widthPixels / dm.density;

            if (widthDp == 0) {
                widthDp = 500;
            }

            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(AdHelper.toutiao_banner_id)
                    .setSupportDeepLink(true)
                    .setAdCount(3) //请求广告数量
                    .setExpressViewAcceptedSize(widthDp, 50)//期望模板广告view的size
                    .setImageAcceptedSize(640, 320)
                    .build();
            //加载广告
            mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    // A load error clears the container but leaves its visibility unchanged.
                    adContainer.removeAllViews();
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // Up to three ads are requested, but only the first is bound and rendered.
                    if (ads == null || ads.size() == 0){
                        return;
                    }
                    mTTAd = ads.get(0);

                    bindAdListener(mTTAd,adContainer);

                    // The listener is bound before render() so the render result reaches
                    // onRenderSuccess.
                    mTTAd.render();
                }
            });
        }
    }

    private void bindAdListener(TTNativeExpressAd ad,final RelativeLayout adContainer) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Replaces any earlier banner with the rendered view and makes the container
                // visible again, undoing a GONE set by showBanner or by a dislike.
                adContainer.removeAllViews();
                adContainer.setVisibility(View.VISIBLE);
                adContainer.addView(view);

                // The dislike dialog comes from mTTAd, the banner of the latest load, and needs
                // the container's context to be an Activity.
                mTTAd.getDislikeDialog((Activity) adContainer.getContext()).setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        // Choosing a dislike reason removes the banner and collapses the
                        // container.
                        adContainer.removeAllViews();
                        adContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onRefuse() {

                    }
                });
            }
            @Override
            public void onRenderFail(View view, String msg, int code) {
            }
        });
    }

    public void showSplash(ViewGroup layoutAd, IAdCallback callback) {
        // callback and layoutAd must be stored before any loader runs, because both splash loaders
        // and their fallbacks read these fields.
        this.callback = callback;
        this.layoutAd = layoutAd;
        ctx = layoutAd.getContext();
        // Splash weights use tou_channel and gdt_channel, separate from the banner keys, with the
        // same first-digit parsing and the same draw; for example, t=1 and g=1 draw x from 1..20,
        // and 1..10 goes to toutiao.
        String s_tou_channel = PreferencesUtils.getString(ctx,"tou_channel");
        int t_channel = 0;
        if (!TextUtils.isEmpty(s_tou_channel)){
            t_channel = Integer.parseInt(s_tou_channel.substring(0,1));
        }

        int g_channel = 0;
        String s_gdt_channel = PreferencesUtils.getString(ctx,"gdt_channel");
        if (!TextUtils.isEmpty(s_gdt_channel)){
            g_channel = Integer.parseInt(s_gdt_channel.substring(0,1));
        }
        Random random = new Random();
        if(t_channel + g_channel>0){
            int x = random.nextInt((t_channel + g_channel) * 10) + 1;
            if (x <= 10 * t_channel) {
                showToutiaoSplash(0);
            } else if (x > 10 * t_channel && x <= 10 * (t_channel + g_channel)) {
                showGDTSplash(0);
            }else {
                showToutiaoSplash(0);
            }
        }else{
            // With both splash weights at 0, the caller is told at once with type and state "noAd"
            // and code -1024, and no ad is loaded.
            this.callback.onCallback("noAd", "noAd", -1024);
        }

    }
    public interface IAdCallback{
        /**
         * 回调接口
         * adType:头条 -》"touSplash" 广点通-》"gdtSplash" 无广告-》"noAd"
         * state:点击 -》"click" 关闭 -》"closed" 错误 -》"error" 等
         * code:头条错误码，其余情况为0或-1024
         */
        void onCallback(String adType,String state,int code);
    }

    // flag为1时表示已是备选平台，失败后不再切换
    private void showToutiaoSplash(final int flag) {

        // A missing id or an uninitialised SDK reports "no spalsh id" with code -1024 and does not
        // try gdt.
        if (TextUtils.isEmpty(AdHelper.toutiao_splash_id) || !TTAdManagerHolder.isInit()) {
            callback.onCallback("touSplash", "no spalsh id", -1024);
            return;
        }
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(ctx);

        // Requests a 1080x1536 image; the 2000 passed to loadSplashAd below is its load timeout in
        // milliseconds.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdHelper.toutiao_splash_id)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1536)
                .build();
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int i, String s) {
                // An error on the first choice starts gdt as the fallback, and gdt's onNoAD does
                // the same in reverse, so one showSplash call tries each network at most once.
                if (flag == 1) {
                    if (callback != null)
                        callback.onCallback("touSplash", "error", i);
                }else{
                    showGDTSplash(1);
                }
            }
            @Override
            public void onTimeout() {
                // A timeout reports "error" with code 0 and, unlike onError, does not fall back to
                // gdt.
                if (callback != null)
                callback.onCallback("touSplash", "error", 0);
            }
            @Override
            public void onSplashAdLoad(final TTSplashAd ttSplashAd) {
                // A null ad returns without any callback, so the caller gets no report for this
                // load.
                if (ttSplashAd == null) {
                  return;
                }
                View view = ttSplashAd.getSplashView();
                // The SDK's splash view replaces whatever layoutAd held.
                layoutAd.removeAllViews();
                layoutAd.addView(view);
                //设置SplashView的交互监听器
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        MobclickAgent.onEvent(ctx, "tou_splash_click");
                        if (callback != null)
                        callback.onCallback("touSplash", "click", -1024);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        MobclickAgent.onEvent(ctx, "tou_splash_show");
                    }

                    @Override
                    public void onAdSkip() {
                        if (callback != null)
                        callback.onCallback("touSplash", "closed", -1024);
                    }

                    @Override
                    public void onAdTimeOver() {
                        // Skip and time-over both report "closed", so the caller can handle them
                        // the same way.
                        onAdSkip();
                    }
                });

            }
        }, 2000);

    }

    // flag为1时表示已是备选平台，失败后不再切换
    private void showGDTSplash(final int flag) {

        // skip_view is looked up from layoutAd's parent, so the layout must place it in that
        // parent's view tree.
        View skipContainer = ((View)layoutAd.getParent()).findViewById(R.id.skip_view);

        // 按skip_percent决定是否使用自定义跳过按钮
         int skipPercent = PreferencesUtils.getInt(ctx,"skip_percent");
         View target = null;
        // The custom skip view is used only when skip_percent is not -1 and is below a draw from
        // 0..99; with 30, that is draws 31..99, about 69% of splashes.
        if (skipPercent != -1 && skipPercent < new Random().nextInt(100)) {
            target =  skipContainer;
        }
        SplashAD ad = null;
        // Both branches share the same listener logic; only this one passes skip_view and updates
        // its countdown label.
        if (target != null){
            // skip_view is the skip view here, and layoutAd is the container in fetchAndShowIn.
            ad = new SplashAD((Activity) ctx, target,
                    "GDT_SPLASH_POS_ID",
                    new SplashADListener() {
                        @Override
                        public void onADDismissed() {
                            if (callback != null)
                            callback.onCallback("gdtSplash", "closed", -1024);
                        }

                        @Override
                        public void onNoAD(AdError adError) {
                            // As the fallback, a miss reports "onNoAD code = " plus the SDK error
                            // code in the state string, with code -1024.
                            if (flag == 1) {
                                if (callback != null)
                                    callback.onCallback("gdtSplash", "onNoAD code = " + adError.getErrorCode(), -1024);
                            } else {
                                showToutiaoSplash(1);
                            }
                        }

                        @Override
                        public void onADPresent() {
                            MobclickAgent.onEvent(ctx, "gdt_splash_show");
                        }

                        @Override
                        public void onADClicked() {
                            MobclickAgent.onEvent(ctx, "ad_cilck");
                            if (callback != null)
                                callback.onCallback("gdtSplash", "click", -1024);
                        }

                        /**
                         * 倒计时回调，返回广告还将被展示的剩余时间。
                         *
                         * @param millisUntilFinished 剩余的时间，单位是毫秒
                         */
                        @Override
                        public void onADTick(long millisUntilFinished) {
                            // Each tick shows the skip view, which must be a TextView, and sets
                            // its label to the text plus the remaining seconds rounded; 2600 ms
                            // shows 3.
                            skipContainer.setVisibility(View.VISIBLE);
                            ((TextView) skipContainer).setText(String.format("点击跳过" + Math.round(millisUntilFinished / 1000f)));
                        }

                        @Override
                        public void onADExposure() {
                            MobclickAgent.onEvent(ctx, "gdt_splash_exposure");
                        }

                        @Override
                        public void onADLoaded(long expireTimestamp) {
                        }
                    }, AD_TIME_OUT);
            // fetchAndShowIn loads the ad and shows it in layoutAd in one call.
            ad.fetchAndShowIn(layoutAd);
        }else{
            ad = new SplashAD((Activity) ctx,"GDT_SPLASH_POS_ID",new SplashADListener() {
                        @Override
                        public void onADDismissed() {
                            if (callback != null)
                            callback.onCallback("gdtSplash", "closed", -1024);
                        }

                        @Override
                        public void onNoAD(AdError adError) {
                            if (flag == 1) {
                                if (callback != null)
                                callback.onCallback("gdtSplash", "onNoAD code = " + adError.getErrorCode(), -1024);
                            }else{
                                // Same fallback as the branch above: a miss on the first choice
                                // starts toutiao with flag 1.
                                showToutiaoSplash(1);
                            }
                        }

                        @Override
                        public void onADPresent() {
                            MobclickAgent.onEvent(ctx, "gdt_splash_show");
                        }

                        @Override
                        public void onADClicked() {
                            MobclickAgent.onEvent(ctx, "ad_cilck");
                            if (callback != null)
                            callback.onCallback("gdtSplash", "click", -1024);
                        }

                        @Override
                        public void onADTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onADExposure() {
                            MobclickAgent.onEvent(ctx, "gdt_splash_exposure");
                        }

                        @Override
                        public void onADLoaded(long expireTimestamp) {
                        }
                    },
                    AD_TIME_OUT);
            ad.fetchAndShowIn(layoutAd);
        }
    }
}
