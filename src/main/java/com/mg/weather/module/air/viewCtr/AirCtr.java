/*
 * Drives the air-quality screen. It fetches air data for the current area and fills the summary,
 * the AQI dial, a six-cell pollutant grid and the hourly and daily charts. Tapping a grid cell
 * opens a popup for that pollutant. The constructor adds the share action, starts a load with the
 * loading indicator, then listens for changes to the shared area info; a change of the current
 * area reloads without the indicator. Each successful response replaces airData, which the share
 * action, the load-state controller and every view update read.
 */
package com.mg.weather.module.air.viewCtr;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.erongdu.wireless.network.entity.HttpResult;
import com.erongdu.wireless.tools.utils.ToastUtil;
import com.erongdu.wireless.views.appbar.TitleBar;
import com.mg.commonui.loadstate.LoadStateContract;
import com.mg.commonui.loadstate.LoadStateController;
import com.mg.extenstions.SharedPreferencesExtKt;
import com.mg.global.SharedBaseInfo;
import com.mg.weather.R;
import com.mg.weather.common.ui.BaseListLoadStateViewCtrl;
import com.mg.weather.databinding.FragAirBinding;
import com.mg.weather.module.air.activity.ActRanking;
import com.mg.weather.module.air.adapter.AirParamGridAdapter;
import com.mg.weather.module.air.dataModel.AirDataRec;
import com.mg.weather.module.air.dataModel.AirNowRec;
import com.mg.weather.module.air.dataModel.Daily;
import com.mg.weather.module.share.ShareDialog;
import com.mg.weather.module.share.dataModel.ShareData;
import com.mg.weather.network.LoadingUtil;
import com.mg.weather.network.RDClient;
import com.mg.weather.network.RequestCallBack;
import com.mg.weather.network.api.WeatherService;
import com.mg.weather.utils.DeviceUtil;
import com.mg.weather.utils.Util;
import com.mg.weather.utils.umeng.ADPoint;
import com.mg.weather.utils.umeng.UmengPointClick;
import com.mg.weather.views.PopWindHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import kotlin.Unit;

import retrofit2.Call;
import retrofit2.Response;

public class AirCtr extends BaseListLoadStateViewCtrl<FragAirBinding> {
    private FragAirBinding binding;
    AirParamGridAdapter paramAdapter;
    /**
     * Latest response payload. It stays null until the first successful load and is replaced even
     * when it lacks air_now, so hasData and share see whatever the server last returned.
     */
    private AirDataRec airData;
    /**
     * Handed to addOnChangeListener together with the area callback.
     */
    private LifecycleOwner lifecycleOwner;
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = (sp, key) -> onPreferenceChanged(sp, key);

    /**
     * Adds the share action, then starts the first load with the loading indicator; reloads
     * triggered later by area changes pass false and skip it.
     */
    public AirCtr(FragAirBinding binding, LifecycleOwner lifecycleOwner) {
        super(binding);
        this.binding = binding;
        this.lifecycleOwner = lifecycleOwner;
        initTitleBar();
        loadAirData(true);
        observeCurrentArea();
    }

    private void onPreferenceChanged(SharedPreferences sp, String key) {
        loadAirData(false);
    }

    private void initTitleBar() {
        binding.toolBar.addAction(new TitleBar.ImageAction(R.mipmap.icon_share_white) {
            @Override
            public void performAction(View view) {
                share();
            }
        });
    }

    private void observeCurrentArea() {
        SharedPreferencesExtKt.addOnChangeListener(SharedBaseInfo.Companion.getInstance(), lifecycleOwner,key -> onAreaChanged(key));
    }

    /**
     * Returns Unit because the listener is a Kotlin function type. Only the currentArea key
     * triggers a reload; every other key of the shared info is ignored.
     */
    private Unit onAreaChanged(String key) {
        switch (key) {
            case "currentArea":
                loadAirData(false);
                break;
            default:break;
        }
        return Unit.INSTANCE;
    }




    // 更新空气视图
    private void updateAirView() {
        // Publish time: last_update is parsed in the yyyyMMddHHmmss form and only the hour and
        // minute are shown, each zero-padded to two digits, so hour 8 and minute 5 become 08:05
        // followed by the publish suffix. A string that does not parse is logged and the label
        // keeps its previous text.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            Date date = sdf.parse(airData.getAir_now().getLast_update());
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);

            int h = cal.get(Calendar.HOUR_OF_DAY);
            int m = cal.get(Calendar.MINUTE);

            StringBuffer sbTime = new StringBuffer();
            StringBuffer sbMinute = new StringBuffer();

            if (h < 10) {
                sbTime.append("0");
                sbTime.append(h);
            } else {
                sbTime.append(h);
            }

            if (m < 10) {
                sbMinute.append("0");
                sbMinute.append(m);
            } else {
                sbMinute.append(m);
            }
            binding.tvUpdateTime.setText(sbTime.append(":").append(sbMinute).append("发布").toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If any link in the chain down to quality is null, the summary is cleared and the empty
        // placeholder replaces the top block; the dial and the grid below need the city.
        if (null == airData ||null == airData.getAir_now() || null == airData.getAir_now().getAir() ||
                null == airData.getAir_now().getAir().getCity() || null == airData.getAir_now().getAir().getCity().getQuality()) {
            binding.tvAirSummary.setText("");
            binding.clTop.setVisibility(View.INVISIBLE);
            binding.clTopEmpty.setVisibility(View.VISIBLE);
        } else {
            // Maps the quality level to one line of advice; a level outside the six listed leaves
            // the summary text unchanged.
            switch (airData.getAir_now().getAir().getCity().getQuality()) {
                case "优":
                    binding.tvAirSummary.setText("空气很好，快去呼吸新鲜空气吧。");
                    break;
                case "良":
                    binding.tvAirSummary.setText("空气不错，可以放心外出哦。");
                    break;
                case "轻度":
                    binding.tvAirSummary.setText("空气一般，敏感体质的朋友要减少外出。");
                    break;
                case "中度":
                    binding.tvAirSummary.setText("空气不佳，可能对心脏、呼吸系统有影响。");
                    break;
                case "重度":
                    binding.tvAirSummary.setText("空气已污染，健康人群应减少户外活动。");
                    break;
                case "严重":
                    binding.tvAirSummary.setText("空气污染严重，可能引发疾病，应避免户外活动。");
                    break;
            }

            binding.clTop.setVisibility(View.VISIBLE);
            binding.clTopEmpty.setVisibility(View.GONE);

            binding.dboardView.setNeedAniSmooth(true);
            binding.dboardView.setAqiValue(Float.valueOf(airData.getAir_now().getAir().getCity().getAqi()));
            // The dial label puts 空气 before the two best levels (优, 良) and 污染 after all others, so
            // 中度 becomes 中度污染.
            String quality = airData.getAir_now().getAir().getCity().getQuality();
            if ("优".equals(quality) || "良".equals(quality)) {
                binding.dboardView.setCenterText("空气"+quality);
            } else {
                binding.dboardView.setCenterText(quality+"污染");
            }

            // Resets the trend section to the hourly tab on every data refresh, whatever tab was
            // selected before.
            onHoursTabClick(null);

            // Six cells in three columns give two rows. Every cell holds the same city object, and
            // the popup picks the pollutant by position (0 PM2.5, 1 PM10, 2 SO2, 3 NO2, 4 CO, 5
            // O3). A new adapter is built on each refresh.
            binding.rvAirParam.setLayoutManager(new GridLayoutManager(Util.getActivity(binding.getRoot()), 3, GridLayoutManager.VERTICAL, false));
            ArrayList list = new ArrayList();
            for (int i=0;i<6;i++) {
                list.add(airData.getAir_now().getAir().getCity());
            }
            paramAdapter = new AirParamGridAdapter(Util.getActivity(binding.getRoot()), list);
            paramAdapter.setOnAirGridOnItemClick((position, view, unit, levelTag) -> {
                onParamClick(list, position, view, unit, levelTag);
            });
            binding.rvAirParam.setAdapter(paramAdapter);
        }

        if (null != airData && null != airData.getAqi_hourly() && null != airData.getAqi_hourly().getHourly()) {
            binding.consChart.setVisibility(View.VISIBLE);
            // Wires the hourly chart and the shared tip label into the hourly scroll view, then
            // selects index 2 in it.
            binding.futureLineChartView.setHourData(airData.getAqi_hourly().getHourly());
            binding.futureScrollView.setTextView(binding.tvTip);
            binding.futureScrollView.setChartView(binding.futureLineChartView);
            binding.futureScrollView.setSelectedIndex(2);
        } else {
            binding.consChart.setVisibility(View.GONE);
        }

        // This block runs after the hourly one and only ever shows consChart, so the charts stay
        // hidden only when both series are missing.
        if (null != airData && null != airData.getAqi_daily() && null != airData.getAqi_daily().getDaily()) {
            binding.consChart.setVisibility(View.VISIBLE);
            // The daily scroll view shares tvTip with the hourly one.
            binding.futureLineChartViewDays.setDayData(airData.getAqi_daily().getDaily());
            binding.futureScrollViewDays.setTextView(binding.tvTip);
            binding.futureScrollViewDays.setChartView(binding.futureLineChartViewDays);
        }

    }

    /**
     * Bridges the adapter's click callback to showParamPopup, moving the cell list to the last
     * argument.
     */
    private void onParamClick(ArrayList list, int position, View view, String unit, String levelTag) {
        showParamPopup(position, view, unit, levelTag, list);
    }

    private void loadAirData(boolean isShowLoading) {
        // Reads the current area afresh on every call, so the title and the request follow area
        // changes. The loading indicator is shown only when asked; the callback also gets the
        // swipe layout and load-state controller from the base class.
        binding.toolBar.setTitle(SharedBaseInfo.Companion.getInstance().getCurrentArea().getAreaName() + "空气质量");
        Call<HttpResult<AirDataRec>> call = RDClient.getService(WeatherService.class).getAirData(SharedBaseInfo.Companion.getInstance().getCurrentArea().getAreaCode());
        if (isShowLoading) {
            LoadingUtil.showLoading();
        }
        call.enqueue(new RequestCallBack<HttpResult<AirDataRec>>(getSwipeLayout(), getLoadStateController()) {

            @Override
            public void onSuccess(Call<HttpResult<AirDataRec>> call, Response<HttpResult<AirDataRec>> response) {
                // airData is stored before the check, so even a payload without air_now counts as
                // data for hasData; the views are rebuilt only when air_now is present.
                airData = response.body().getData();
                if (null == airData || null == airData.getAir_now()) {
                    return;
                }

                updateAirView();
            }
        });
    }

    /**
     * Selects the hourly tab: swaps the two tab backgrounds, shows the hourly scroll view and the
     * tip label, and hides the daily one. The view argument is not read, so updateAirView passes
     * null.
     */
    public void onHoursTabClick(View view) {
        binding.tvAirTrend.setBackgroundResource(R.drawable.bg_air_hours_select);
        binding.tvAirDetail.setBackgroundResource(R.drawable.bg_air_days_unselect);

        binding.futureScrollView.setVisibility(View.VISIBLE);
        binding.futureScrollViewDays.setVisibility(View.GONE);
        binding.tvTip.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror of the hourly tab: the daily scroll view is shown, and the hourly one and the tip
     * label are hidden.
     */
    public void onDaysTabClick(View view) {
        binding.tvAirTrend.setBackgroundResource(R.drawable.bg_air_hours_unselect);
        binding.tvAirDetail.setBackgroundResource(R.drawable.bg_air_days_select);

        binding.futureScrollView.setVisibility(View.GONE);
        binding.futureScrollViewDays.setVisibility(View.VISIBLE);
        binding.tvTip.setVisibility(View.GONE);
    }

    /**
     * Builds a popup for one grid cell. The layout follows the cell's column in the three-column
     * grid: positions 0 and 3 use the left variant, 1 and 4 the center one, and 2 and 5 the right
     * one. Any other position falls back to center.
     */
    private void showParamPopup(int position, View anchor,String unit, String levelTag, ArrayList<AirNowRec.Air.cityAir> list) {
        View param_info = null;
        switch (position) {
            case 0: param_info = LayoutInflater.from(Util.getActivity(binding.getRoot())).inflate(R.layout.dialog_air_param_left, null);break;
            case 1: param_info = LayoutInflater.from(Util.getActivity(binding.getRoot())).inflate(R.layout.dialog_air_param_center, null);break;
            case 2: param_info = LayoutInflater.from(Util.getActivity(binding.getRoot())).inflate(R.layout.dialog_air_param_right, null);break;
            case 3: param_info = LayoutInflater.from(Util.getActivity(binding.getRoot())).inflate(R.layout.dialog_air_param_left, null);break;
            case 4: param_info = LayoutInflater.from(Util.getActivity(binding.getRoot())).inflate(R.layout.dialog_air_param_center, null);break;
            case 5: param_info = LayoutInflater.from(Util.getActivity(binding.getRoot())).inflate(R.layout.dialog_air_param_right, null);break;
            default: param_info = LayoutInflater.from(Util.getActivity(binding.getRoot())).inflate(R.layout.dialog_air_param_center, null);break;
        }

        TextView tv_tag = param_info.findViewById(R.id.tv_tag);
        TextView tv_param = param_info.findViewById(R.id.tv_param);
        TextView tv_data = param_info.findViewById(R.id.tv_data);

        tv_param.setText(unit);

        PopWindHelper popWindHelper = new PopWindHelper(Util.getActivity(binding.getRoot()), param_info);

        // 健康 and levels up to 轻度 are marked 未超标, and 中度 and above are marked 已超标, each in its own
        // colour; any other tag leaves tv_tag as inflated.
        switch (levelTag) {
            case "健康":
            case "优":
            case "良":
            case "轻度":
                tv_tag.setText("未超标");
                tv_tag.setTextColor(Util.getActivity(binding.getRoot()).getResources().getColor(R.color.color_FF00C61E));
                break;
            case "中度":
            case "重度":
            case "严重":
                tv_tag.setText("已超标");
                tv_tag.setTextColor(Util.getActivity(binding.getRoot()).getResources().getColor(R.color.color_FFFFD319));
                break;
        }

        // Each position reads its own pollutant field from the list entry and opens a 175 by 97 dp
        // popup at the anchor. The last showPopup argument repeats the 1, 2, 3 pattern of the
        // layout choice. Positions above 5 set no data and show no popup.
        switch (position) {
            case 0:
                tv_data.setText(list.get(position).getPm25Model());
                popWindHelper.showPopup(anchor, DeviceUtil.dp2px(Util.getActivity(binding.getRoot()),175f), DeviceUtil.dp2px(Util.getActivity(binding.getRoot()),97f), 1);
                break;
            case 1:
                tv_data.setText(list.get(position).getPm10Model());
                popWindHelper.showPopup(anchor, DeviceUtil.dp2px(Util.getActivity(binding.getRoot()),175f), DeviceUtil.dp2px(Util.getActivity(binding.getRoot()),97f), 2);
                break;
            case 2:
                tv_data.setText(list.get(position).getSo2Model());
                popWindHelper.showPopup(anchor, DeviceUtil.dp2px(Util.getActivity(binding.getRoot()),175f), DeviceUtil.dp2px(Util.getActivity(binding.getRoot()),97f), 3);

                break;
            case 3:
                tv_data.setText(list.get(position).getNo2Model());
                popWindHelper.showPopup(anchor, DeviceUtil.dp2px(Util.getActivity(binding.getRoot()),175f), DeviceUtil.dp2px(Util.getActivity(binding.getRoot()),97f), 1);
                break;
            case 4:
                tv_data.setText(list.get(position).getCoModel());
                popWindHelper.showPopup(anchor, DeviceUtil.dp2px(Util.getActivity(binding.getRoot()),175f), DeviceUtil.dp2px(Util.getActivity(binding.getRoot()),97f), 2);
                break;
            case 5:
                tv_data.setText(list.get(position).getO3Model());
                popWindHelper.showPopup(anchor, DeviceUtil.dp2px(Util.getActivity(binding.getRoot()),175f), DeviceUtil.dp2px(Util.getActivity(binding.getRoot()),97f), 3);
                break;
        }
    }

    /**
     * Opens the ranking screen from the activity hosting this binding.
     */
    public void onRankingClick(View view) {
        Intent i = new Intent(Util.getActivity(binding.getRoot()),ActRanking.class);
        Util.getActivity(binding.getRoot()).startActivity(i);
    }

    public void share() {
        // Sharing needs at least one daily entry, because the share texts and link come from the
        // first daily element. Without it the user gets a wait message and a fresh load with the
        // loading indicator. The share click is tracked only when a dialog is actually shown.
        if (null == airData || null == airData.getAqi_daily() || null == airData.getAqi_daily().getDaily()
                || airData.getAqi_daily().getDaily().isEmpty()) {
            ToastUtil.show("数据加载中，请稍候再试");
            loadAirData(true);
        } else {
            UmengPointClick.INSTANCE.trackAdSource(Util.getActivity(binding.getRoot()), ADPoint.Index_share_click,"01");
            Daily.DailyList dailyList = airData.getAqi_daily().getDaily().get(0);
            ShareData shareData = new ShareData(dailyList.getShare_title(), dailyList.getShare_text(), dailyList.getSms_share_text(), "", dailyList.getSms_share_url());
            ShareDialog dialog = ShareDialog.newInstance(shareData);
            dialog.show(((FragmentActivity) Util.getActivity(binding.getRoot())).getSupportFragmentManager(), "airShare");
        }
    }

    @NonNull
    @Override
    protected LoadStateController createLoadStateController() {
        // hasData is true once any payload has been stored, even one that updateAirView skipped.
        // Retry refreshes the load-state controller first, then reloads with the loading
        // indicator.
        return new LoadStateController(new LoadStateContract.DataProvider() {
            @Override
            public boolean hasData() {
                return airData != null;
            }

            @Override
            public View.OnClickListener getRetryListener() {
                return view -> performRetry(view);
            }

            private void performRetry(View view) {
                loadStateController.refresh();
                loadAirData(true);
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
}
