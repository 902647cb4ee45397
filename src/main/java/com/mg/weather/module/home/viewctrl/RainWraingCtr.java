/*
 * Fills the rain-warning screen from one RainMinRec as soon as it is constructed. It shows the
 * current area name, the record's text, the update time as HH:mm, and a five-point chart of
 * precipitation now and at 30, 60, 90 and 120 minutes. onBackClick, bound from the layout,
 * finishes the host activity.
 */
package com.mg.weather.module.home.viewctrl;

import android.view.View;

import com.mg.global.SharedBaseInfo;
import com.mg.weather.common.ui.BaseRecyclerViewCtrl;
import com.mg.weather.databinding.ActivityRainingWaringBinding;
import com.mg.weather.module.air.dataModel.Hourly;
import com.mg.weather.module.home.data.model.RainMinRec;
import com.mg.weather.utils.CalendarUtil;
import com.mg.weather.utils.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RainWraingCtr extends BaseRecyclerViewCtrl {
    private ActivityRainingWaringBinding binding;
    private RainMinRec  rainMinRec;
    public RainWraingCtr(ActivityRainingWaringBinding binding, RainMinRec rainMinRec) {
        this.binding=binding;
        this.rainMinRec=rainMinRec;
        // Runs in the constructor, so the binding and record must be ready before the controller
        // is created.
        bindViews();
    }

    private void bindViews() {
        binding.textLabel.setText(SharedBaseInfo.Companion.getInstance().getCurrentArea().getAreaName());
        binding.tvRainingPosition.setText(rainMinRec.getText());
        // last_update must be a numeric timestamp string, or parseLong throws; the time is
        // formatted and parsed back only to read its hour and minute.
        String time = CalendarUtil.formatTimestamp(Long.parseLong(rainMinRec.getLast_update()), "yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date updateDate = simpleDateFormat.parse(time);
            // getHours and getMinutes read the Date in the default time zone.
            int hours = updateDate.getHours();
            int minutes = updateDate.getMinutes();

            String hoursString ="";
            // Zero-pads single digits, so 9 hours and 5 minutes show as "09:05".
            if(hours<10){
                hoursString="0"+hours;
            }else{
                hoursString=""+hours;
            }
            String minutesString ="";
            if(minutes<10){
                minutesString ="0"+minutes;
            }else{
                minutesString =""+minutes;
            }

            binding.tvUpdateTime.setText(hoursString + ":" + minutesString + "");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The chart is built only when the record carries text.
        if (rainMinRec!=null&&rainMinRec.getText()!=null){
            // 取第0、30、60、90、120分钟的降水量
            ArrayList<Hourly> futureHourls = new ArrayList<>();
            // Point 0 reads slot 0 and points 1 to 4 read slot i*30-1, that is 29, 59, 89 and 119,
            // so the precipitation list needs at least 120 entries or get throws.
            for(int i=0;i<5;i++){
                Hourly hourly= new Hourly();
                if(i!=0){
                    // The chart reads its values from Hourly's aqi field, so precipitation is
                    // stored there after scaling.
                    hourly.setAqi(toChartValue(rainMinRec.getPrecipitation().get(i*30-1)));
                }else{
                    hourly.setAqi(toChartValue(rainMinRec.getPrecipitation().get(0)));
                }

                switch (i){
                    case 0:
                        hourly.setHour("当前");
                        break;
                    case 1:
                        hourly.setHour("30分钟");
                        break;
                    case 2:
                        hourly.setHour("60分钟");
                        break;
                    case 3:
                        hourly.setHour("90分钟");
                        break;
                    case 4:
                        hourly.setHour("120分钟");
                        break;
                }

                futureHourls.add(hourly);
            }

            // The chart gets its data first and is then handed to the scroll view that hosts it.
            binding.futureLineChartView.setHourData(futureHourls);
            binding.futureScrollView.setChartView(binding.futureLineChartView);
        }

    }
    /**
     * 降水强度(mm/h，可带小数)换算成图表的整数刻度：小雨(2.5以下)落在“小”行，中雨(2.5~8)在“中”行，
     * 大雨在“大”行。空值或非数字原样交给图表。
     */
    private static String toChartValue(String precipitation) {
        // Scales by 40 and rounds to an int, so "1.5" becomes 60 and "0.01" becomes 0.4, which
        // rounds to 0.
        try {
            return String.valueOf(Math.round(Float.parseFloat(precipitation) * 40));
        } catch (NullPointerException | NumberFormatException e) {
            return precipitation;
        }
    }

    /**
     * Click handler bound from the layout; it finishes the activity that Util.getActivity returns
     * for the root view.
     */
    public void onBackClick(View view) {
        Util.getActivity(binding.getRoot()).finish();
    }
}
