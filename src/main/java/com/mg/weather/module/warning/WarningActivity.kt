/*
 * Shows every warning passed in the "params_warning" extra as a row of a RecyclerView and scrolls
 * to the one at "params_warning_index". The adapter binds each WarningRec to its row's data
 * binding and sets the level badge by hand.
 */
package com.mg.weather.module.warning

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.mg.weather.R
import com.mg.weather.common.ui.BaseActivity
import com.mg.weather.databinding.ItemWarningDetailBinding
import com.mg.weather.module.home.data.model.WarningRec
import com.mg.weather.utils.IconProvider
import kotlinx.android.synthetic.main.activity_warning.*

/**
 * 预警详情：列出全部预警，定位到点击的那一条
 */
class WarningActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_warning)
        @Suppress("UNCHECKED_CAST")
        val list = intent.getSerializableExtra("params_warning") as? ArrayList<WarningRec> ?: arrayListOf()
        iv_back.setOnClickListener { finish() }
        rv_warning.layoutManager = LinearLayoutManager(this)
        rv_warning.adapter = WarningAdapter(list)
        // Without the index extra, the list stays at its first row.
        rv_warning.scrollToPosition(intent.getIntExtra("params_warning_index", 0))
    }

    class WarningHolder(val binding: ItemWarningDetailBinding) : RecyclerView.ViewHolder(binding.root)

    class WarningAdapter(private val list: List<WarningRec>) : RecyclerView.Adapter<WarningHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WarningHolder {
            return WarningHolder(ItemWarningDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun getItemCount() = list.size

        override fun onBindViewHolder(holder: WarningHolder, position: Int) {
            val rec = list[position]
            holder.binding.warning = rec
            // iconView is not bound by the layout
            holder.binding.iconView.setImageResource(IconProvider.getWarningIcon(rec.type, rec.level))
            // Binds now rather than on the next frame, so a recycled row never shows the previous
            // warning.
            holder.binding.executePendingBindings()
        }
    }
}
