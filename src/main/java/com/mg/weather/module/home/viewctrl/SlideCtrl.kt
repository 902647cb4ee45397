/*
 * Drives the side drawer's city list: it loads the saved area list into a RecyclerView adapter,
 * keeps it in step with changes reported by SharedBaseInfo, and turns row taps into AreaChange
 * events on the EventBus. The edit button only flips the shared isEditAreaList flag, and the
 * change listener then updates the adapter and the button label. A newly chosen area is inserted
 * into the list, written back to the shared info and announced as an add event. In edit mode, the
 * star and delete buttons rewrite the list and post matching events. The nested Adapter draws each
 * row from its area and from the shared weather cache.
 */
package com.mg.weather.module.home.viewctrl

import android.arch.lifecycle.LifecycleOwner
import android.support.constraint.Group
import android.support.v4.app.FragmentManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mg.arch.BaseViewCtrl
import com.mg.arch.IInitialize
import com.mg.extenstions.addOnChangeListener
import com.mg.extenstions.getCompatColor
import com.mg.global.SharedBaseInfo
import com.mg.weather.R
import com.mg.weather.common.binding.setDrawableEnd
import com.mg.weather.common.event.MsgEvent
import com.mg.weather.common.ui.BaseFragment
import com.mg.weather.databinding.FragmentSlideBinding
import com.mg.weather.event.AreaChange
import com.mg.weather.module.common.MsgDialog
import com.mg.weather.module.common.SelectAreaAct
import com.mg.weather.module.common.SettingAct
import com.mg.weather.module.common.data.AreaRec
import com.mg.weather.module.common.data.observable.MsgObservable
import com.mg.weather.utils.IconProvider
import com.mg.weather.views.recyclerview.LinearDividerItemDecoration
import org.greenrobot.eventbus.EventBus

class SlideCtrl(binding: FragmentSlideBinding, owner: LifecycleOwner)
    : BaseViewCtrl<FragmentSlideBinding>(binding, owner), IInitialize {

    /**
     * The cast throws if the owner is not a BaseFragment; the fragment supplies the
     * FragmentManager used to show the delete dialog.
     */
    val fragment = owner as BaseFragment

    /**
     * One dialog is built on first use and reused. Each delete tap replaces its content and both
     * listeners, so OK always acts on the row tapped last.
     */
    val delDialog: MsgDialog by lazy {
        MsgDialog.newInstance(MsgObservable().apply { ok = "删除";cancel="取消"})
    }

    val fragmentManager: FragmentManager?
        get() = fragment.fragmentManager

    /**
     * Assigned in initData; initEvent reads it, so reading it before initData throws.
     */
    lateinit var adapter: Adapter

    lateinit var list: ArrayList<AreaRec.AreaBean>

    /**
     * Lifecycle hook that starts initialization as soon as the owner is created.
     */
    override fun onCreate(owner: LifecycleOwner) {
        initialize()
    }

    override fun initData() {
        adapter = Adapter()

        list = SharedBaseInfo.instance.areaList
        adapter.setNewData(list)
        // The saved edit mode, as the change listener in initEvent applies it.
        adapter.editMode = SharedBaseInfo.instance.isEditAreaList
        // The button caption is tied to the mode: one caption while editing, the other while
        // browsing.
        binding.btnEdit.text = if (adapter.editMode) "完成" else "编辑"
    }

    override fun initView() {
        root.findViewById<RecyclerView>(R.id.list_city).apply {
            setAdapter(this@SlideCtrl.adapter)
            // Draws a 1f divider between rows in the background colour.
            addItemDecoration(LinearDividerItemDecoration(
                    this,
                    1f,
                    root.context.getCompatColor(R.color.backgroundColor)
            ))
        }
    }

    override fun initEvent() {
        val info = SharedBaseInfo.instance
        // The listener receives the name of the changed property and is bound to the owner's
        // lifecycle.
        info.addOnChangeListener(owner) {
            when (it) {
                "isEditAreaList" -> {
                    adapter.editMode = info.isEditAreaList

                    binding.btnEdit.text = if (info.isEditAreaList) "完成" else "编辑"
                }
                "area" -> {
                    val area = info.area
                    // If the new area's id is already in the list, a select event is posted with
                    // its index and the listener returns without adding it. Before that point, a
                    // GPS area clears isGPS on the GPS entries passed during the scan.
                    list.withIndex().forEach {
                        if (it.value.id == area.id) {
                            EventBus.getDefault().post(AreaChange(area, it.index, AreaChange.Type.select))
                            return@addOnChangeListener
                        } else if (it.value.isGPS && area.isGPS) {
                            it.value.isGPS = false
                        }
                    }

                    // The first area added to an empty list becomes the starred one.
                    if (list.isEmpty()) area.isStar = true
                    info.currentArea = area
                    // A GPS entry at the head of the list stays first
                    if (list.isNotEmpty() && list[0].isGPS) {
                        // Example: for [GPS, A], a new area B gives [GPS, B, A], and the add event
                        // carries index 1.
                        EventBus.getDefault().post(AreaChange(area, 1, AreaChange.Type.add))

                        list.add(1, area)
                    } else {
                        EventBus.getDefault().post(AreaChange(area, 0, AreaChange.Type.add))
                        list.add(0, area)
                    }
                    // Writing the list back to areaList passes the change to the shared info;
                    // notifyDataSetChanged then redraws every row.
                    info.areaList = list
                    adapter.notifyDataSetChanged()
                }
                "areaListWeatherCache" -> {
                    adapter.notifyDataSetChanged()
                }
            }
        }

        // The click only toggles the shared flag; the "isEditAreaList" branch above does the
        // redraw and relabelling.
        root.findViewById<TextView>(R.id.btn_edit).setOnClickListener {
            val info = SharedBaseInfo.instance
            info.isEditAreaList = !info.isEditAreaList
        }

        root.findViewById<Button>(R.id.btn_add_city).setOnClickListener {
            root.context.startActivity(SelectAreaAct.createIntent(root.context))
        }

        root.findViewById<RelativeLayout>(R.id.la_setting).setOnClickListener {
            EventBus.getDefault().post(MsgEvent(MsgEvent.Type.CLOSE_DRAWER))
            root.context.startActivity(SettingAct.createIntent(root.context))
        }

        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // The position is the data index, and it is posted unchanged in the select event.
                val area = this@SlideCtrl.adapter.getItem(position)!!
                EventBus.getDefault().post(AreaChange(area, position, AreaChange.Type.select))
            }
        })

        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val area = this@SlideCtrl.adapter.getItem(position)!!
                if (view.id == R.id.btn_star) {
                    // Only one area is starred: every flag is cleared before the tapped one is
                    // set.
                    list.forEach {
                        it.isStar = false
                    }
                    area.isStar = true
                    SharedBaseInfo.instance.areaList = list
                    this@SlideCtrl.adapter.notifyDataSetChanged()
                } else if (view.id == R.id.img_del) {
                    delDialog.observable.content = Html.fromHtml("是否删除 <font color='#00A7FF'>${area.areaName}</font> ？")
                    delDialog.isCancelable = true
                    delDialog.setOnOkClickListener(View.OnClickListener {
                        val adapter = this@SlideCtrl.adapter
                        // The adapter position adds the header count. For example, deleting data
                        // index 2 with one header removes adapter item 3. If the starred area was
                        // deleted, the star moves to the new first item, which is refreshed at
                        // position headerLayoutCount.
                        list.removeAt(position)
                        adapter.notifyItemRemoved(position + adapter.headerLayoutCount)
                        if (area.isStar && list.isNotEmpty()) {
                            list[0].isStar = true
                            adapter.notifyItemChanged(adapter.headerLayoutCount)
                        }
                        EventBus.getDefault().post(AreaChange(area, position, AreaChange.Type.remove))

                        SharedBaseInfo.instance.areaList = list

                        // With no areas left, the area picker opens so that the user can add one.
                        if (list.isEmpty()) {
                            context.startActivity(SelectAreaAct.createIntent(context))
                        }
                        delDialog.dismissAllowingStateLoss()
                    })
                    delDialog.setOnCancelClickListener(View.OnClickListener {
                        delDialog.dismissAllowingStateLoss()
                    })
                    // The dialog is shown through the fragment's FragmentManager under the tag
                    // "delDialog".
                    delDialog.show(fragmentManager, "delDialog")
                }
            }
        })
    }


    class Adapter : BaseQuickAdapter<AreaRec.AreaBean, BaseViewHolder>(R.layout.item_slide_city) {

        /**
         * Changing the mode redraws all rows, so each row swaps between its show group and its
         * edit group.
         */
        var editMode: Boolean = false
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun convert(helper: BaseViewHolder, item: AreaRec.AreaBean) {
            helper.itemView.findViewById<Group>(R.id.group_show).apply {
                visibility = if (editMode) View.GONE else View.VISIBLE
            }

            helper.itemView.findViewById<Group>(R.id.group_edit).apply {
                visibility = if (editMode) View.VISIBLE else View.GONE
            }

            // Registers the delete and star views for child clicks, which reach the
            // OnItemChildClickListener set in initEvent.
            helper.itemView.findViewById<ImageView>(R.id.img_del).apply {
                helper.addOnClickListener(id)
            }

            helper.itemView.findViewById<TextView>(R.id.btn_star).apply {
                helper.addOnClickListener(id)
            }


            helper.itemView.findViewById<TextView>(R.id.tv_city).apply {
                text = "${item.areaName}"
            }

            helper.itemView.findViewById<TextView>(R.id.tv_city).apply {
                if (item.isGPS) {
                    setDrawableEnd(this, R.mipmap.icon_location)
                } else {
                    setDrawableEnd(this, 0)
                }
            }

            // Rows are recycled, so the temperature and icon are reset before any cache match can
            // overwrite them.
            helper.itemView.findViewById<TextView>(R.id.tv_temperature).apply {
                text = "- -"
            }
            helper.itemView.findViewById<ImageView>(R.id.img_status).setImageDrawable(null)

            // The first cached record whose area_code equals the row's areaCode fills in the row,
            // and a null temperature keeps the placeholder. If no record matches, the reset values
            // stay.
            for (rec in SharedBaseInfo.instance.areaListWeatherCache) {
                if (rec.area_code != item.areaCode) continue
                helper.itemView.findViewById<TextView>(R.id.tv_temperature).apply {
                    text = rec.temperature ?: "- -"
                }

                helper.itemView.findViewById<ImageView>(R.id.img_status).apply {
                    setImageResource(IconProvider.getIconRes(rec.code))
                }
                break
            }
        }
    }
}
