package com.ralbevex.tripartitesaas.holder;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ralbevex.tripartitesaas.R;
import com.ralbevex.tripartitesaas.activity.TSHomeActivity;
import com.ralbevex.tripartitesaas.adapter.TSShopOwnerBacklogAdapter;
import com.ralbevex.tripartitesaas.bean.TSShopOwnerTypeBean;
import com.ralbevex.tripartitesaas.bean.home.TSBDTodoOrderCardTodoListBean;
import com.ralbevex.tripartitesaas.fragment.home.TSShopOwnerBacklogListFragment;
import com.ralbevex.tripartitesaas.utils.TSDBLoadMoreEventAction;
import com.ralbevex.tripartitesaas.utils.TSDBRefreshListEventAction;
import com.ralbevex.tripartitesaas.view.CustomViewPager;
import com.view.tablayout.SlidingTabLayout;
import com.view.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TSShopOwnerBacklogHolder extends TSBaseViewHolder {

    private String[] mTitles;
    private final CustomViewPager vp_owner_switch;
    private final SlidingTabLayout tb_owner_switch;
    private final TSHomeActivity mContext;
    private ArrayList<TSShopOwnerBacklogListFragment> mFragmentList;
    private final List<TSBDTodoOrderCardTodoListBean.BDTodoOrderCardTodoListDTO> dataBeans = new ArrayList<>();
    private TSBDTodoOrderCardTodoListBean cardInfoBean;
    private TSShopOwnerBacklogAdapter fragmentAdapter;

    public TSShopOwnerBacklogHolder(View convertView, TSHomeActivity mContext) {
        super(convertView);
        tb_owner_switch = convertView.findViewById(R.id.tb_owner_switch);
        vp_owner_switch = convertView.findViewById(R.id.vp_owner_switch);
        this.mContext = mContext;

    }

    @Override
    public void onBindView(Context context, TSShopOwnerTypeBean typeBean) {
        cardInfoBean = (TSBDTodoOrderCardTodoListBean) typeBean.getData();
        dataBeans.clear();
        dataBeans.addAll(cardInfoBean.getBDTodoOrderCardTodoList());

        mTitles = new String[dataBeans.size()];
        for (int i = 0; i < dataBeans.size(); i++) {
            mTitles[i] = dataBeans.get(i).getTitle() + "("+dataBeans.get(i).getCount() +")";
        }

        createFragment();

        fragmentAdapter = new TSShopOwnerBacklogAdapter(mContext.getSupportFragmentManager(), mFragmentList, mTitles);
        vp_owner_switch.setAdapter(fragmentAdapter);

        tb_owner_switch.setViewPager(vp_owner_switch);

        setTabLayoutListener(mContext);

        vp_owner_switch.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                vp_owner_switch.updateHeight();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void createFragment() {
        mFragmentList = new ArrayList<>();
        for (int i = 0; i < dataBeans.size(); i++) {
            mFragmentList.add(TSShopOwnerBacklogListFragment.getInstance(i, dataBeans.get(i).getData(), dataBeans.get(i).getOptions()));
        }
    }

    public void setTabLayoutListener(Context mContext) {
        for (int i = 0; i < mFragmentList.size(); i++) {
            tb_owner_switch.setIndicatorCornerRadius(1.5f);
        }
        tb_owner_switch.setCurrentTab(0);
        tb_owner_switch.setTextBold(1);
        tb_owner_switch.setOnTabSelectListener(new OnTabSelectedListener());
    }

    @Override
    public void onRefreshView(TSShopOwnerTypeBean typeBean) {
        if (typeBean == null) {
            return;
        }

        TSBDTodoOrderCardTodoListBean data = (TSBDTodoOrderCardTodoListBean)  typeBean.getData();
        List<TSBDTodoOrderCardTodoListBean.BDTodoOrderCardTodoListDTO.DataDTO> bdTodoOrderCardTodoList = data.getBDTodoOrderCardTodoList().get(tb_owner_switch.getCurrentTab()).getData();

        TSDBRefreshListEventAction tsdbRefreshListEventAction = new TSDBRefreshListEventAction();
        tsdbRefreshListEventAction.setData(bdTodoOrderCardTodoList);
        tsdbRefreshListEventAction.setIndex(tb_owner_switch.getCurrentTab());
        EventBus.getDefault().post(tsdbRefreshListEventAction);
    }

    private class OnTabSelectedListener implements OnTabSelectListener {
        @Override
        public void onTabSelect(int position) {
            vp_owner_switch.setCurrentItem(position);
            EventBus.getDefault().post(new TSDBLoadMoreEventAction(position, "0"));

        }

        @Override
        public void onTabReselect(int position) {

        }
    }

}
