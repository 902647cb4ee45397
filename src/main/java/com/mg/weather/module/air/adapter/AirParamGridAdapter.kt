/*
 * Fills a RecyclerView grid with air readings. Each row shows one pollutant: its name, value, a
 * fixed description, a marker when it is the primary pollutant, and a colour swatch picked from
 * six bands. onCreateViewHolder inflates item_air_param_grid through createHolder.
 * onBindViewHolder casts the holder and hands it to bindHolder, which picks the pollutant from the
 * adapter position, 0 to 5. Row clicks go to the listener stored by setItemClickListener, so that
 * setter must run before any row is clicked.
 */
package com.mg.weather.module.air.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.mg.weather.R
import com.mg.weather.module.air.dataModel.AirNowRec

/**
 * context is used only to get the LayoutInflater in createHolder. dataList is the data source for
 * both the row count and each row's reading.
 */
class AirParamGridAdapter(private val context: Context, dataList: List<AirNowRec.Air.cityAir>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the same list object that was passed in, with no copy. Any later change to that list
     * shows up in getItemCount and bindHolder, but only after the RecyclerView rebinds.
     */
    private val airList = dataList
    /**
     * Stays unset until setItemClickListener runs, and reading it before then throws
     * UninitializedPropertyAccessException. The click lambdas read it only when a click happens,
     * so it can be set after rows are already bound.
     */
    lateinit var onAirGridOnItemClick: OnAirGridOnItemClick

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because every holder comes from onCreateViewHolder, which always returns
        // a Holder from createHolder.
        bindHolder(holder as AirParamGridAdapter.Holder, position)
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is passed through but not used, because every row inflates the same layout.
        return createHolder(group, viewType)
    }

    fun setItemClickListener(onAirGridOnItemClick: OnAirGridOnItemClick) {
        // Replaces any earlier listener. Rows already bound pick up the new one on their next
        // click, since their lambdas read the field at click time.
        this.onAirGridOnItemClick = onAirGridOnItemClick
    }

    /**
     * Holds no view references. bindHolder looks up tv_name, tv_count, tv_des, iv_importent and
     * iv_tip with findViewById on every bind.
     */
    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)

    fun createHolder(parent: ViewGroup, viewType: Int): AirParamGridAdapter.Holder {
        /**
         * attachToRoot is false because the RecyclerView adds the item view to the parent itself.
         * The parent is still passed so the layout params from the XML apply.
         */
        val view = LayoutInflater.from(context).inflate(R.layout.item_air_param_grid, parent, false)
        return Holder(view)
    }

    override fun getItemCount(): Int {
        // The count follows the list size, but bindHolder fills only positions 0 to 5. A row at
        // position 6 or higher is created but gets no new text, colour or click handler.
        return airList.size
    }

    fun bindHolder(holder: AirParamGridAdapter.Holder, position: Int) {
        // Each row reads its own element of airList, not one shared record. For example, row 3
        // shows the no2 field of the fourth element. The list needs at least position + 1 entries,
        // or indexing throws.
        val air = airList[position]
        // The position alone picks the pollutant: 0 is PM2.5, 1 PM10, 2 SO2, 3 NO2, 4 CO, 5 O3.
        // The branches are otherwise the same, differing only in the fields they read, the labels
        // and the band limits.
        when (position) {
            0 -> {
                //Pm2.5
                holder.itemView.findViewById<TextView>(R.id.tv_name).text = "PM2.5"
                holder.itemView.findViewById<TextView>(R.id.tv_count).text = air.pm25
                holder.itemView.findViewById<TextView>(R.id.tv_des).text = "细颗粒物"
                // An exact string match against "PM2.5". Any other value, including null or
                // different case, hides the marker.
                if (air.primary_pollutant == "PM2.5") {
                    // Both VISIBLE and GONE are set explicitly because a recycled view may still
                    // carry the marker state from an earlier bind.
                    holder.itemView.findViewById<ImageView>(R.id.iv_importent).visibility = View.VISIBLE
                } else {
                    holder.itemView.findViewById<ImageView>(R.id.iv_importent).visibility = View.GONE
                }
                // The lambda captures position and air at bind time. On click, pm25Unit and quality
                // must be non-null, or the !! throws.
                holder.itemView.setOnClickListener {
                    if (onAirGridOnItemClick != null)
                        onAirGridOnItemClick.onItemClick(position, holder.itemView, air.pm25Unit!!, air.quality!!)
                }
                // pm25 must be non-null and parse as a float. Otherwise !! or toFloat() throws
                // during bind, not on click.
                val pm25: Float = air.pm25!!.toFloat()
                // Bands are tested in order and the first match wins. The six colours run in the
                // same order for every pollutant, and only the limits change. Each band starts just
                // above the previous limit. For example, pm25 "80" gives 80f, which lands in
                // 75..115 and gets color_FFFF8F36.
                if (pm25 >= 0f && pm25 <= 35f) {
                    holder.itemView.findViewById<ImageView>(R.id.iv_tip).setBackgroundResource(R.color.color_FF00C61E)
                } else if (pm25 > 35f && pm25 <= 75f) {
                    holder.itemView.findViewById<ImageView>(R.id.iv_tip).setBackgroundResource(R.color.color_FFFFD319)
                } else if (pm25 > 75f && pm25 <= 115f) {
                    holder.itemView.findViewById<ImageView>(R.id.iv_tip).setBackgroundResource(R.color.color_FFFF8F36)
                } else if (pm25 > 115f && pm25 <= 150f) {
                    holder.itemView.findViewById<ImageView>(R.id.iv_tip).setBackgroundResource(R.color.color_FFFF3B3B)
                } else if (pm25 > 150f && pm25 <= 250f) {
                    holder.itemView.findViewById<ImageView>(R.id.iv_tip).setBackgroundResource(R.color.color_FFFF3BD2)
                } else if (pm25 > 250f && pm25 <= Int.MAX_VALUE) {
                    holder.itemView.findViewById<ImageView>(R.id.iv_tip).setBackgroundResource(R.color.color_FF9D330C)
                }

            }
            1 -> {
                //Pm10
                holder.itemView.findViewById<TextView>(R.id.tv_name).text = "PM10"
                holder.itemView.findViewById<TextView>(R.id.tv_count).text = air.pm10
                holder.itemView.findViewById<TextView>(R.id.tv_des).text = "粗颗粒物"
                // Same exact-match rule as the PM2.5 row, against "PM10".
                if (air.primary_pollutant == "PM10") {
                    holder.itemView.findViewById<ImageView>(R.id.iv_importent).visibility = View.VISIBLE
                } else {
                    holder.itemView.findViewById<ImageView>(R.id.iv_importent).visibility = View.GONE
                }
                holder.itemView.setOnClickListener {
                    if (onAirGridOnItemClick != null)
                        // Passes pm10Unit rather than pm25Unit. Both it and quality must be
                        // non-null when the click happens.
                        onAirGridOnItemClick.onItemClick(position, holder.itemView, air.pm10Unit!!, air.quality!!)
                }
                // PM10 bands: 0..50, 50..150, 150..250, 250..350, 350..420, 420 and up. A value of
                // exactly 250 matches the 150..250 branch first.
                val pm10: Float = air.pm10!!.toFloat()
                // For example, pm10 "120" gives 120f, which fails the first test and lands in
                // 50..150, so it gets color_FFFFD319.
                if (pm10 >= 0f && pm10 <= 50f) {
                    holder.itemView.findViewById<ImageView>(R.id.iv_tip).setBackgroundResource(R.color.color_FF00C61E)
                } else if (pm10 > 50f && pm10 <= 150f) {
                    holder.itemView.findViewById<ImageView>(R.id.iv_tip).setBackgroundResource(R.color.color_FFFFD319)
                } else if (pm10 > 150f && pm10 <= 250f) {
                    holder.itemView.findViewById<ImageView>(R.id.iv_tip).setBackgroundResource(R.color.color_FFFF8F36)
                } else if (pm10 >= 250f && pm10 <= 350f) {
                    holder.itemView.findViewById<ImageView>(R.id.iv_tip).setBackgroundResource(R.color.color_FFFF3B3B)
                } else if (pm10 > 350f && pm10 <= 420f) {
                    holder.itemView.findViewById<ImageView>(R.id.iv_tip).setBackgroundResource(R.color.color_FFFF3BD2)
                } else if (pm10 > 420f && pm10 <= Int.MAX_VALUE) {
                    holder.itemView.findViewById<ImageView>(R.id.iv_tip).setBackgroundResource(R.color.color_FF9D330C)
                }
            }
            2 -> {
                //So2
                holder.itemView.findViewById<TextView>(R.id.tv_name).text = "SO2"
                holder.itemView.findViewById<TextView>(R.id.tv_count).text = air.so2
                holder.itemView.findViewById<TextView>(R.id.tv_des).text = "二氧化硫"
                // Matches the primary pollutant against the literal "SO2".
                if (air.primary_pollutant == "SO2") {
                    holder.itemView.findViewById<ImageView>(R.id.iv_importent).visibility = View.VISIBLE
                } else {
                    holder.itemView.findViewById<ImageView>(R.id.iv_importent).visibility = View.GONE
                }
                holder.itemView.setOnClickListener {
                    if (onAirGridOnItemClick != null)
                        // Passes so2Unit, which must be non-null at click time, along with
                        // quality.
                        onAirGridOnItemClick.onItemClick(position, holder.itemView, air.so2Unit!!, air.quality!!)
                }
                // SO2 bands: 0..150, 150..500, 500..650, 650..800, 800..1600, 1600 and up. A value
                // of exactly 150 takes the first branch.
                val so2: Float = air.so2!!.toFloat()
                // For example, so2 "600" gives 600f, which lands in 500..650 and gets
                // color_FF8F36's band, color_FFFF8F36.
                if (so2 >= 0f && so2 <= 150f) {
                    holder.itemView.findViewById<ImageView>(R.id.iv_tip).setBackgroundResource(R.color.color_FF00C61E)
                } else if (so2 >= 150f && so2 <= 500f) {
                    holder.itemView.findViewById<ImageView>(R.id.iv_tip).setBackgroundResource(R.color.color_FFFFD319)
                } else if (so2 > 500f && so2 <= 650f) {
                    holder.itemView.findViewById<ImageView>(R.id.iv_tip).setBackgroundResource(R.color.color_FFFF8F36)
                } else if (so2 > 650f && so2 <= 800f) {
                    holder.itemView.findViewById<ImageView>(R.id.iv_tip).setBackgroundResource(R.color.color_FFFF3B3B)
                } else if (so2 > 800f && so2 <= 1600f) {
                    holder.itemView.findViewById<ImageView>(R.id.iv_tip).setBackgroundResource(R.color.color_FFFF3BD2)
                } else if (so2 > 1600f && so2 <= Int.MAX_VALUE) {
                    holder.itemView.findViewById<ImageView>(R.id.iv_tip).setBackgroundResource(R.color.color_FF9D330C)
                }
            }
            3 -> {
                //No2
                holder.itemView.findViewById<TextView>(R.id.tv_name).text = "NO2"
                holder.itemView.findViewById<TextView>(R.id.tv_count).text = air.no2
                holder.itemView.findViewById<TextView>(R.id.tv_des).text = "二氧化氮"
                // Matches the primary pollutant against the literal "NO2".
                if (air.primary_pollutant == "NO2") {
                    holder.itemView.findViewById<ImageView>(R.id.iv_importent).visibility = View.VISIBLE
                } else {
                    holder.itemView.findViewById<ImageView>(R.id.iv_importent).visibility = View.GONE
                }
                holder.itemView.setOnClickListener {
                    if (onAirGridOnItemClick != null)
                        // Passes no2Unit and quality, and both must be non-null when clicked.
                        onAirGridOnItemClick.onItemClick(position, holder.itemView, air.no2Unit!!, air.quality!!)
                }
                // NO2 bands: 0..100, 100..200, 200..700, 700..1200, 1200..2340, 2340 and up.
                val no2: Float = air.no2!!.toFloat()
                // For example, no2 "150" gives 150f, which lands in 100..200 and gets
                // color_FFFFD319.
                if (no2 >= 0f && no2 <= 100f) {
                    holder.itemView.findViewById<ImageView>(R.id.iv_tip).setBackgroundResource(R.color.color_FF00C61E)
                } else if (no2 > 100f && no2 <= 200f) {
                    holder.itemView.findViewById<ImageView>(R.id.iv_tip).setBackgroundResource(R.color.color_FFFFD319)
                } else if (no2 > 200f && no2 <= 700f) {
                    holder.itemView.findViewById<ImageView>(R.id.iv_tip).setBackgroundResource(R.color.color_FFFF8F36)
                } else if (no2 > 700f && no2 <= 1200f) {
                    holder.itemView.findViewById<ImageView>(R.id.iv_tip).setBackgroundResource(R.color.color_FFFF3B3B)
                } else if (no2 > 1200f && no2 <= 2340f) {
                    holder.itemView.findViewById<ImageView>(R.id.iv_tip).setBackgroundResource(R.color.color_FFFF3BD2)
                } else if (no2 > 2340f && no2 <= Int.MAX_VALUE) {
                    holder.itemView.findViewById<ImageView>(R.id.iv_tip).setBackgroundResource(R.color.color_FF9D330C)
                }
            }
            4 -> {
                //Co
                holder.itemView.findViewById<TextView>(R.id.tv_name).text = "CO"
                holder.itemView.findViewById<TextView>(R.id.tv_count).text = air.co
                holder.itemView.findViewById<TextView>(R.id.tv_des).text = "一氧化碳"
                // Matches the primary pollutant against the literal "CO".
                if (air.primary_pollutant == "CO") {
                    holder.itemView.findViewById<ImageView>(R.id.iv_importent).visibility = View.VISIBLE
                } else {
                    holder.itemView.findViewById<ImageView>(R.id.iv_importent).visibility = View.GONE
                }
                holder.itemView.setOnClickListener {
                    if (onAirGridOnItemClick != null)
                        // Passes coUnit and quality, and both must be non-null when clicked.
                        onAirGridOnItemClick.onItemClick(position, holder.itemView, air.coUnit!!, air.quality!!)
                }

                // CO bands: 0..5, 5..10, 10..35, 35..60, 60..90, 90 and up. For example, "8" gives
                // 8f and gets color_FFFFD319.
                val co: Float = air.co!!.toFloat()
                if (co >= 0f && co <= 5f) {
                    holder.itemView.findViewById<ImageView>(R.id.iv_tip).setBackgroundResource(R.color.color_FF00C61E)
                } else if (co > 5f && co <= 10f) {
                    holder.itemView.findViewById<ImageView>(R.id.iv_tip).setBackgroundResource(R.color.color_FFFFD319)
                } else if (co > 10f && co <= 35f) {
                    holder.itemView.findViewById<ImageView>(R.id.iv_tip).setBackgroundResource(R.color.color_FFFF8F36)
                } else if (co > 35f && co <= 60f) {
                    holder.itemView.findViewById<ImageView>(R.id.iv_tip).setBackgroundResource(R.color.color_FFFF3B3B)
                } else if (co > 60f && co <= 90f) {
                    holder.itemView.findViewById<ImageView>(R.id.iv_tip).setBackgroundResource(R.color.color_FFFF3BD2)
                } else if (co > 90f && co <= Int.MAX_VALUE) {
                    holder.itemView.findViewById<ImageView>(R.id.iv_tip).setBackgroundResource(R.color.color_FF9D330C)
                }
            }
            5 -> {
                //O3
                holder.itemView.findViewById<TextView>(R.id.tv_name).text = "O3"
                holder.itemView.findViewById<TextView>(R.id.tv_count).text = air.o3
                holder.itemView.findViewById<TextView>(R.id.tv_des).text = "臭氧"
                // Matches the primary pollutant against the literal "O3".
                if (air.primary_pollutant == "O3") {
                    holder.itemView.findViewById<ImageView>(R.id.iv_importent).visibility = View.VISIBLE
                } else {
                    holder.itemView.findViewById<ImageView>(R.id.iv_importent).visibility = View.GONE
                }
                holder.itemView.setOnClickListener {
                    if (onAirGridOnItemClick != null)
                        // Passes o3Unit and quality, and both must be non-null when clicked.
                        onAirGridOnItemClick.onItemClick(position, holder.itemView, air.o3Unit!!, air.quality!!)
                }
                // O3 bands: 0..160, 160..200, 200..300, 300..400, 400..800, 800 and up.
                val o3: Float = air.o3!!.toFloat()
                // For example, o3 "350" gives 350f, which passes none of the first three tests and
                // lands in 300..400, so it gets color_FFFF3B3B.
                if (o3 >= 0f && o3 <= 160f) {
                    holder.itemView.findViewById<ImageView>(R.id.iv_tip).setBackgroundResource(R.color.color_FF00C61E)
                } else if (o3 > 160f && o3 <= 200f) {
                    holder.itemView.findViewById<ImageView>(R.id.iv_tip).setBackgroundResource(R.color.color_FFFFD319)
                } else if (o3 > 200f && o3 <= 300f) {
                    holder.itemView.findViewById<ImageView>(R.id.iv_tip).setBackgroundResource(R.color.color_FFFF8F36)
                } else if (o3 > 300f && o3 <= 400f) {
                    holder.itemView.findViewById<ImageView>(R.id.iv_tip).setBackgroundResource(R.color.color_FFFF3B3B)
                } else if (o3 > 400f && o3 <= 800f) {
                    holder.itemView.findViewById<ImageView>(R.id.iv_tip).setBackgroundResource(R.color.color_FFFF3BD2)
                } else if (o3 > 800f && o3 <= Int.MAX_VALUE) {
                    holder.itemView.findViewById<ImageView>(R.id.iv_tip).setBackgroundResource(R.color.color_FF9D330C)
                }
            }
        }
    }

    /**
     * Implemented by the screen that hosts the grid. The adapter calls it from each bound row's
     * click handler.
     */
    interface OnAirGridOnItemClick {
        /**
         * position is the row index captured at bind time, which also names the pollutant. unit is
         * that pollutant's unit field, and quality is the quality field of the same record.
         */
        fun onItemClick(position: Int, itemView: View, unit: String, quality: String)
    }
}
