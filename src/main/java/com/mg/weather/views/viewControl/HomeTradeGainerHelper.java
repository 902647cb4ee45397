/*
 * Rotates a list of text ads through a TipsAutoViewSwitcher. start() fetches the "textLink" advert
 * list, and a non-empty reply replaces the list. restart() then posts a switch message; the
 * handler shows one ad and reposts itself every 3200 ms. stop() sets a flag so that a late reply
 * is ignored, and it removes pending switches. Cancelling pending switches also resets
 * currentIndex to 0, so every restart begins with the first ad.
 */
package com.mg.weather.views.viewControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.erongdu.wireless.network.entity.HttpResult;
import com.mg.weather.R;
import com.mg.weather.module.common.data.ADRec;
import com.mg.weather.network.RDClient;
import com.mg.weather.network.RequestCallBack;
import com.mg.weather.network.api.CommonService;
import com.mg.weather.utils.DeviceUtils;
import com.mg.weather.views.TipsAutoViewSwitcher;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class HomeTradeGainerHelper {

    private TipsAutoViewSwitcher switcher;
    /**
     * Index of the ad bound on the next switch; it wraps to 0 after the last ad.
     */
    private volatile int currentIndex;
    private ArrayList<ADRec.ADBean> ads = new ArrayList<>();
    private final static int SWITCH_INTERVAL_MS = 3200;
    private final static int MSG_SWITCH = 0;
    /**
     * Set by stop() and cleared by start(); the load callback checks it so that a reply arriving
     * after stop() does not restart the rotation.
     */
    private boolean stopped;


    public HomeTradeGainerHelper(TipsAutoViewSwitcher switcher) {

        try {
            this.switcher = switcher;
            this.switcher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (DeviceUtils.isFastClick()) {
                        return;
                    }
                }
            });
        } catch (Exception e) {
            Log.i("HYY", e.getMessage());
        }
    }

    public void stop() {
        stopped = true;
        cancelScheduled();
    }

    public void start(Context context) {
        stopped = false;
        cancelScheduled();
        loadAds(context);
    }

    /**
     * Binds the current ad into the switcher's hidden view before showNext() brings it in, then
     * advances the index, so with 3 ads the index runs 0, 1, 2, 0. An empty list leaves the shown
     * view untouched.
     */
    public void showNextAd() {
        if (ads == null || ads.size() <= 0) {
            return;
        }
        switcher.prepareNextView();
        ADRec.ADBean ad = ads.get(currentIndex);
        // The ad title is passed as the text that bindAdText shows in tv_content.
        bindAdText(switcher.getNextView(),"",ad.getTitle(),"");
        switcher.showNext();
        if (currentIndex >= ads.size() - 1) {
            currentIndex = 0;
        } else {
            currentIndex++;
        }
    }

    /**
     * Replaces the contents in place without rescheduling or resetting the index. If the new list
     * is shorter than currentIndex, the next switch throws, and the handler then resets to 0 and
     * restarts.
     */
    public void setAds(List<ADRec.ADBean> adList) {
        ads.clear();
        ads.addAll(adList);
    }

    /**
     * Removes only queued switch messages; the ad list is kept.
     */
    public void cancelScheduled() {
        if (handler != null) {
            handler.removeMessages(MSG_SWITCH);
            this.currentIndex = 0;
        }
    }

    /**
     * Clears any queued switch first so that only one chain of delayed messages runs, then shows
     * the first ad at once.
     */
    public void restart() {
        cancelScheduled();
        if (this.handler != null) {
            this.handler.sendEmptyMessage(MSG_SWITCH);
        }
    }

    /**
     * Hides tv_content when bonus is empty. Example: "成功借款5000元" gives loanIndex 2 and yuanIndex
     * 8, so characters 4 to 7, "5000", are coloured and bolded.
     */
    public void bindAdText(View adView, String avatar, String bonus, String title) {
        if (adView.getContext() == null) {
            return;
        }
        TextView textContent = adView.findViewById(R.id.tv_content);
        if (!TextUtils.isEmpty(bonus)) {
            textContent.setVisibility(View.VISIBLE);
            int loanIndex = bonus.indexOf("借款");
            int yuanIndex = bonus.indexOf("元");
            SpannableString text = new SpannableString(bonus);
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            ForegroundColorSpan amountColorSpan = new ForegroundColorSpan(Color.parseColor("#FF684f"));
            // highlight the amount between "借款" and "元"
            if (loanIndex >= 0 && yuanIndex >= loanIndex + 2) {
                text.setSpan(amountColorSpan, loanIndex + 2, yuanIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                text.setSpan(boldSpan, loanIndex + 2, yuanIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            textContent.setText(text);
        } else {
            textContent.setVisibility(View.GONE);
        }
    }

    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * created this helper. Any exception during a switch resets the index and starts the chain
     * again.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (msg.what == MSG_SWITCH) {
                    showNextAd();
                    handler.sendEmptyMessageDelayed(MSG_SWITCH, SWITCH_INTERVAL_MS);
                }
            } catch (Exception e) {
                currentIndex = 0;
                restart();
            }
        }
    };

    private void loadAds(Context context) {
        RDClient.getService(CommonService.class).advertList("textLink").enqueue(new RequestCallBack<HttpResult<ArrayList<ADRec.ADBean>>>() {
            @Override
            public void onSuccess(Call<HttpResult<ArrayList<ADRec.ADBean>>> call, Response<HttpResult<ArrayList<ADRec.ADBean>>> response) {
                HttpResult<ArrayList<ADRec.ADBean>> result = response.body();
                List<ADRec.ADBean> loaded = result.getData();
                if (stopped || loaded == null || loaded.size() <= 0) {
                    return;
                }
                ads.clear();
                ads.addAll(loaded);
                restart();
            }
        });
    }
}
