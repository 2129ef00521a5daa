/*
 * Shows one category's services as grid cells inside an AllServiceAdapter row and acts on taps. In
 * edit mode, each cell's badge depends on two things: whether its id is in the chosen list (entry
 * 0 of the parent's edit bean), and whether that list has reached
 * AllServiceActivity.CUSTOM_EDIT_ITEM_MAX_COUNT. A tap then toggles membership, keeps the
 * activity's copy in step and rebuilds the parent. Outside edit mode, a tap records the item as
 * last used, navigates to it and reports an analytics event.
 */
package com.dortefen.smarthousekeeping.adapter.service;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.netbean.RouterCommonBean;
import com.utils.maidian.WMDAUtils;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.shop.AllServiceActivity;
import com.dortefen.smarthousekeeping.bean.service.CommonBean;
import com.dortefen.smarthousekeeping.router.RouterUtil;
import com.dortefen.smarthousekeeping.sp.HomeDataSpUtil;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonAdapter extends RecyclerView.Adapter<CommonAdapter.MyViewHolder> {

    private final List<RouterCommonBean> mDatas;
    private final AllServiceActivity mContext;
    /**
     * A value of 1 caps the grid at four cells in getItemCount; any other value shows the whole
     * list.
     */
    private final int type;
    /**
     * Supplies the edit flag and the chosen list, and is rebuilt and refreshed after each add or
     * remove.
     */
    private final AllServiceAdapter mBaseAdapter;

    public CommonAdapter(AllServiceActivity context, List<RouterCommonBean> datas,int type,AllServiceAdapter baseAdapter) {
        mContext = context;
        mDatas = datas;
        this.type=type;
        this.mBaseAdapter = baseAdapter;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(mContext).inflate(
                R.layout.item_service_enable_recycleview, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {
        Log.i("ShopFragment","ShopFragment:position = "+position);
        Glide.with(mContext)
                .load(mDatas.get(position).getNorIcon())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.shop_icon_default)//设置加载时显示的默认图片
                .error(R.mipmap.shop_icon_default)//设置加载失败时显示的图片
                .into(myViewHolder.ivIcon);
        myViewHolder.tvTitle.setText(mDatas.get(position).getName());
        // The mode is read at bind time, so switching it only shows once the grid is rebound.
        if(mBaseAdapter.isEdit()){//计算批量管理状态
            myViewHolder.rlRoot.setBackgroundColor(mContext.getResources().getColor(R.color.goods_list_item_bg));//设置item背景
            myViewHolder.ivRemove.setVisibility(View.VISIBLE);
            // Once the chosen list is full, every cell shows the disabled add badge, whether it is
            // chosen or not.
            if(mBaseAdapter.getmEditBean().get(0).getContent().size() >= AllServiceActivity.CUSTOM_EDIT_ITEM_MAX_COUNT){//超过最大数量逻辑
                myViewHolder.ivRemove.setImageResource(R.mipmap.icon_edit_add_dis);
            }else{
                if(judgeInService(position)){//增加删除逻辑
                    myViewHolder.ivRemove.setImageResource(R.mipmap.icon_edit_del);
                }else{
                    myViewHolder.ivRemove.setImageResource(R.mipmap.icon_edit_add);
                }
            }
        }else{
            myViewHolder.rlRoot.setBackgroundColor(mContext.getResources().getColor(R.color.white));//设置item背景
            myViewHolder.ivRemove.setVisibility(View.GONE);
        }

        // rlRoot's tag holds the bound position and is read back in the click handler; rlBg's tag
        // holds the bean itself.
        myViewHolder.rlBg.setTag(mDatas.get(position));
        myViewHolder.rlRoot.setTag(position);
        myViewHolder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                if(mBaseAdapter.isEdit()){
                    Log.i("AllServiceActivity","position:"+v.getTag());
                    int tagPosition = (int) v.getTag();
                    // At or above the limit the tap is ignored, matching the disabled badge set
                    // while binding.
                    if(mBaseAdapter.getmEditBean().get(0).getContent().size() >= AllServiceActivity.CUSTOM_EDIT_ITEM_MAX_COUNT){
                        return;
                    }else{
                        if(judgeInService(tagPosition)){//删除逻辑
                            removeBaseItem(mDatas.get(tagPosition));
                            myViewHolder.ivRemove.setImageResource(R.mipmap.account_icon_add);
                        }else{//增加逻辑
                            addBaseItem(mDatas.get(tagPosition));
                            myViewHolder.ivRemove.setImageResource(R.mipmap.icon_trace_notice_close);
                        }
                    }
                }else{
                    int tagPosition = (int) v.getTag();
                    // The last-used item is saved before navigation. The analytics call comes
                    // after it inside a try, so a failure while building or sending the event
                    // cannot undo the page change.
                    HomeDataSpUtil.getInstance().saveLastUseItem(mContext,mDatas.get(tagPosition));
                    RouterUtil.Companion.pageTrans(mContext, mDatas.get(tagPosition));
                    try {
                        Map<String, String> mapData = new HashMap<>();
                        mapData.put("icon_name", mDatas.get(tagPosition).getName());
                        mapData.put("icon_value", mDatas.get(tagPosition).getSymbol());
                        mapData.put("page", "all");
                        WMDAUtils.points(6666L, mContext, mapData);
                    } catch (Exception exception) {
                        //do nothing
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Type 1 shows at most one row of the four-column grid: 7 items give 4 cells, and 3 items
        // give 3.
        if(type==1){
            if(mDatas.size() > 4){
                return 4;
            }else {
                return mDatas.size();
            }
        }else{
            return mDatas.size();
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout rlBg;
        private final RelativeLayout rlRoot;
        private final TextView tvTitle;
        private final ImageView ivRemove;
        private final ImageView ivIcon;

        public MyViewHolder(View view) {
            super(view);
            rlBg = view.findViewById(R.id.rl_bg);
            rlRoot = view.findViewById(R.id.rl_root);
            tvTitle = view.findViewById(R.id.tv_text);
            ivRemove = view.findViewById(R.id.iv_operator);
            ivIcon = view.findViewById(R.id.iv_logo);
        }
    }

    /**
     * Returns true when the item at this position has the same id as any item in the chosen list.
     * A missing parent, edit list or entry 0, or an empty chosen list, gives false. The item's own
     * id must not be null, since equals is called on it.
     */
    private boolean judgeInService(int position) {
        if(mBaseAdapter != null && mBaseAdapter.getmEditBean()!=null && mBaseAdapter.getmEditBean().get(0)!=null && mBaseAdapter.getmEditBean().get(0).getContent()!=null && mBaseAdapter.getmEditBean().get(0).getContent().size()>0){
            List<RouterCommonBean> list = mBaseAdapter.getmEditBean().get(0).getContent();
            for(RouterCommonBean bean:list){
                if(mDatas.get(position).getId().equals(bean.getId())){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Finds the item's index in the chosen list by id; if the id appears more than once, the last
     * match wins. It removes the item there and passes the same index to the activity so its copy
     * stays aligned, then rebuilds and refreshes the parent rows. If the id is not found, nothing
     * changes.
     */
    private void removeBaseItem(RouterCommonBean item){
        int removeTag=-1;
        for(int i = 0; i< mBaseAdapter.getmEditBean().get(0).getContent().size(); i++){
            if(item.getId().equals(mBaseAdapter.getmEditBean().get(0).getContent().get(i).getId())){
                removeTag = i;
            }
        }
        if(removeTag > -1){
            mBaseAdapter.getmEditBean().get(0).getContent().remove(removeTag);
            mContext.removeEditItem(removeTag);
            mBaseAdapter.adapterData(mBaseAdapter.getmEditBean());
            mBaseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends to the end of the chosen list and then to the activity's copy, then rebuilds the
     * parent so every grid rebinds with new badges. The caller checks the limit before this runs.
     */
    private void addBaseItem(RouterCommonBean item){
        mBaseAdapter.getmEditBean().get(0).getContent().add(item);
        mContext.addEditItem(item);
        mBaseAdapter.adapterData(mBaseAdapter.getmEditBean());
        mBaseAdapter.notifyDataSetChanged();
    }

}
