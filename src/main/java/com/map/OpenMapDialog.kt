/*
 * Bottom-sheet dialog that lists map apps for navigating to one fixed destination, given by name,
 * longitude and latitude. On creation it fills the screen, asks OpenMapUtils for the candidate
 * list and shows it through OpenMapAdapter. Tapping a row launches navigation in that app, or
 * opens the store page for its package when it is not installed, and then closes the dialog. The
 * cancel view closes it without doing anything else.
 */
package com.map

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pririlia.R

class OpenMapDialog(context: Context, val locationName: String, val locationLongitude: Double,
                    val locationLatitude: Double
): BottomSheetDialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_open_map_dialog)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        val context = this.context
        val mapList = OpenMapUtils.getInstalledMapAppList(context)
        val dialogRV = findViewById<RecyclerView>(R.id.rv_map_dialog)
        dialogRV?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = OpenMapAdapter(context,mapList,object : OpenMapAdapter.OnMapItemClickListener{
                override fun onMapItemClick(position: Int) {
                    // Indexes the same mapList that was given to the adapter, so the reported
                    // position maps back to the tapped bean.
                    val openMapBean = mapList[position]
                    if (openMapBean.isInstall){
                        OpenMapUtils.openMapAppByTypeWithNormal(context,openMapBean.mapType,locationLongitude,
                                locationLatitude,locationName)
                    }else{
                        OpenMapUtils.openMarketWithPackageName(context, openMapBean.packageName)
                    }
                    dismiss()
                }
            })
        }
        findViewById<View>(R.id.tv_map_cancel)!!.setOnClickListener {
            dismiss()
        }
    }
}
