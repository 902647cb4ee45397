/*
 * Drives the air-quality ranking screen. It loads a ranking list of type 0 or 1, shows it in a
 * vertical list scrolled to the user's city, and holds share texts fetched separately for the
 * current area. The constructor adds the toggle and share actions, then starts the ranking and
 * share requests without one waiting on the other. The title-bar toggle and onToggleRankingClick
 * both flip rankingType and reload. The load-state controller treats a non-empty list as data.
 */
package com.mg.weather.module.air.viewCtr;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.erongdu.wireless.network.entity.HttpResult;
import com.erongdu.wireless.tools.utils.ToastUtil;
import com.erongdu.wireless.views.appbar.TitleBar;
import com.mg.commonui.loadstate.LoadStateContract;
import com.mg.commonui.loadstate.LoadStateController;
import com.mg.global.SharedBaseInfo;
import com.mg.weather.R;
import com.mg.weather.common.ui.BaseListLoadStateViewCtrl;
import com.mg.weather.databinding.ActivityAirRankingBinding;
import com.mg.weather.module.air.adapter.AirRankingAdapter;
import com.mg.weather.module.air.dataModel.AirRankingRec;
import com.mg.weather.module.share.ShareDialog;
import com.mg.weather.module.share.dataModel.RinkingShareData;
import com.mg.weather.module.share.dataModel.ShareData;
import com.mg.weather.network.LoadingUtil;
import com.mg.weather.network.RDClient;
import com.mg.weather.network.RequestCallBack;
import com.mg.weather.network.api.WeatherService;
import com.mg.weather.utils.Util;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class AirRankingCtr extends BaseListLoadStateViewCtrl<ActivityAirRankingBinding> {
    private ActivityAirRankingBinding binding;
    /**
     * Replaced wholesale by each successful response; it starts empty so hasData is false before
     * the first load.
     */
    List<AirRankingRec> rankingList = new ArrayList<>();
    /**
     * Ranking type sent to the server; the toggle actions only ever set 0 or 1.
     */
    String rankingType = "0";
    /**
     * Share payload for the current area. It is null until loadShareData succeeds, and share
     * requests it again while it is null.
     */
    RinkingShareData shareData;

    public AirRankingCtr(ActivityAirRankingBinding binding) {
        super(binding);
        this.binding = binding;
        initTitleBar();
        loadRanking(rankingType);
        loadShareData();
    }

    private void initTitleBar() {
        binding.toolBar.setTitle("空气质量排行榜");
        TitleBar.ImageAction toggleAction = new TitleBar.ImageAction(R.mipmap.icon_change_ranking) {
            @Override
            public void performAction(View view) {
                // Flips 0 to 1 and anything else to 0, then reloads with the loading indicator.
                rankingType = rankingType.equals("0") ? "1" : "0";
                loadRanking(rankingType);
            }
        };
        TitleBar.ImageAction shareAction = new TitleBar.ImageAction(R.mipmap.icon_share_white) {
            @Override
            public void performAction(View view) {
                share();
            }
        };
        TitleBar.ActionList actionList = new TitleBar.ActionList();
        actionList.add(toggleAction);
        actionList.add(shareAction);
        binding.toolBar.addActions(actionList);
    }

    private void loadRanking(String type) {
        Call<HttpResult<List<AirRankingRec>>> call = RDClient.getService(WeatherService.class).getAirRanking(type);
        // Always shows the loading indicator; this callback gets the swipe layout and load-state
        // controller, unlike the share request.
        LoadingUtil.showLoading();
        call.enqueue(new RequestCallBack<HttpResult<List<AirRankingRec>>>(getSwipeLayout(),getLoadStateController()) {

            @Override
            public void onSuccess(Call<HttpResult<List<AirRankingRec>>> call, Response<HttpResult<List<AirRankingRec>>> response) {
                rankingList = response.body().getData();
                showRankingList();
            }
        });
    }

    private void loadShareData() {
        Call<HttpResult<RinkingShareData>> call = RDClient.getService(WeatherService.class).getRankingShare(SharedBaseInfo.Companion.getInstance().getCurrentArea().getAreaCode());

        // Uses the no-argument callback, so this request is not wired to the swipe layout or the
        // load-state controller; the failure and error overrides only delegate to the base class.
        call.enqueue(new RequestCallBack<HttpResult<RinkingShareData>>() {
            @Override
            public void onSuccess(Call<HttpResult<RinkingShareData>> call, Response<HttpResult<RinkingShareData>> response) {
                shareData = response.body().getData();
            }

            @Override
            public void onFailure(Call<HttpResult<RinkingShareData>> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onResponseError(Call<HttpResult<RinkingShareData>> call, Response<HttpResult<RinkingShareData>> response) {
                super.onResponseError(call, response);
            }
        });
    }

    private void showRankingList() {
        // A new adapter and layout manager are set on every load. The loop scrolls to each entry
        // whose area equals the current area's belong city, so with several matches the last one
        // wins, and with none no scroll is made.
        AirRankingAdapter airRankingAdapter = new AirRankingAdapter(Util.getActivity(binding.getRoot()),rankingList);
        binding.rankingList.setLayoutManager(new LinearLayoutManager(Util.getActivity(binding.getRoot())));
        binding.rankingList.setAdapter(airRankingAdapter);

        for (int i=0;i<rankingList.size();i++) {
            if (rankingList.get(i).getArea().equals(SharedBaseInfo.Companion.getInstance().getCurrentArea().getBelongCity())) {
                binding.rankingList.scrollToPosition(i);
            }
        }
    }

    public void onBackClick(View view) {
        Util.getActivity(binding.getRoot()).finish();
    }

    public void share() {
        // The share texts must be present; otherwise the user is told to wait and the share data
        // is requested again.
        if (null == shareData || null == shareData.getShare_text()) {
            ToastUtil.show("数据加载中，请稍候重试");
            loadShareData();
        } else {
            // The local ShareData shadows the field, so this.shareData names the fetched values;
            // the fourth argument is always an empty string.
            ShareData shareData = new ShareData(this.shareData.getShare_title(), this.shareData.getShare_text(), this.shareData.getSms_share_text(), "", this.shareData.getSms_share_url());
            ShareDialog dialog = ShareDialog.newInstance(shareData);
            dialog.show(((FragmentActivity)Util.getActivity(binding.getRoot())).getSupportFragmentManager(),"c");
        }
    }

    @NonNull
    @Override
    protected LoadStateController createLoadStateController() {
        // hasData is true only for a non-empty list; retry refreshes the controller and reloads
        // the current ranking type.
        return new LoadStateController(new LoadStateContract.DataProvider() {
            @Override
            public boolean hasData() {
                return !rankingList.isEmpty();
            }

            @Override
            public View.OnClickListener getRetryListener() {
                return view -> performRetry(view);
            }

            private void performRetry(View view) {
                loadStateController.refresh();
                loadRanking(rankingType);
            }

            @Override
            public int getEmptyTextRes() {
                return R.string.no_ranking_content;
            }

            @Override
            public int getEmptyImageRes() {
                return R.mipmap.ic_logo;
            }
        });
    }

    /**
     * Same flip-and-reload as the title-bar toggle action.
     */
    public void onToggleRankingClick(View view) {
        this.rankingType = rankingType.equals("0") ? "1" : "0";
        loadRanking(rankingType);
    }
}
