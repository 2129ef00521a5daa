/*
 * Pages through real-time reminder cards. Each page is inflated in getView and filled in onBind,
 * which also sets up the close and tap handlers and sends an exposure point. The card list is
 * shared and changed in place. Closing a card removes it from the list, refreshes the pager, asks
 * the server to drop that card type and tells the registered remove listener. The indicator is
 * sized once from the starting list, so keeping it in step after removals is left to the listener.
 */
package com.dortefen.smarthousekeeping.adapter.shop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.commonhttp.callback.JsonCallback;
import com.okhttputils.OkHttpUtils;
import com.utils.maidian.WMDAUtils;
import com.view.rollerview.adapter.StaticPagerAdapter;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.phone.SaveLabelResponse;
import com.dortefen.smarthousekeeping.bean.shop.HintCardDataBean;
import com.dortefen.smarthousekeeping.hychat.ui.widget.IndicatorView;
import com.dortefen.smarthousekeeping.hychat.ui.widget.NetworkImageView;
import com.dortefen.smarthousekeeping.router.RouterUtil;
import com.dortefen.smarthousekeeping.utils.DateUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 实时提醒adpater
 */
public class ShopHintCardViewPagerAdapter extends StaticPagerAdapter {

    private final List<HintCardDataBean> mCards;
    private OnItemRemoveListener mOnItemRemoveListener;
    private final IndicatorView mIndicatorHintCard;

    public ShopHintCardViewPagerAdapter(List<HintCardDataBean> cards, IndicatorView indicatorView) {
        this.mCards = cards;
        this.mIndicatorHintCard = indicatorView;
        // Calls size() on the list straight away, so cards must not be null here, even though
        // getCount allows for null.
        mIndicatorHintCard.initIndicator(mCards.size());
    }

    @Override
    public View getView(ViewGroup container, int position) {
        return LayoutInflater.from(container.getContext()).inflate(R.layout.item_shop_page_hint_card, container, false);
    }

    @Override
    public int getCount() {
        return mCards == null ? 0 : mCards.size();
    }

    @Override
    public void onBind(View view, final int position) {
        // A null bean leaves the inflated layout unfilled and attaches no listeners.
        final HintCardDataBean bean = mCards.get(position);
        if (bean == null) {
            return;
        }

        NetworkImageView avatar = (NetworkImageView) view.findViewById(R.id.iv_hint_card_avatar);
        avatar.setDefaultImageResId(R.color.gray_ebebeb)
                .setErrorImageResId(R.color.gray_ebebeb)
                .setImageUrl(bean.getPic());

        ((TextView) view.findViewById(R.id.tv_hint_card_time)).setText(DateUtils.hintCardMessageTimeFormat(bean.getTimeMills()));
        ((TextView) view.findViewById(R.id.tv_hint_card_name)).setText(bean.getMaintitle());
        ((TextView) view.findViewById(R.id.tv_hint_card_desc)).setText(bean.getTip());

        // Type 0 cards have no close button. Every other type can be closed.
        view.findViewById(R.id.tv_tv_hint_card_close).setVisibility(bean.getType() == 0 ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.tv_tv_hint_card_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // The item is removed at the position captured at bind time, and then the pager
                // refreshes. The listener receives that same position after the list has already
                // shrunk.
                mCards.remove(position);
                notifyDataSetChanged();
                // The type becomes the request parameter through string concatenation, so type 2
                // is sent as "2".
                removeCardRequest(bean.getType() + "");

                if (mOnItemRemoveListener != null)
                    mOnItemRemoveListener.onItemRemove(position);

                Map<String, String> extraData = new HashMap<>(1);
                extraData.put("type", bean.getType() + "");
                WMDAUtils.points(345, mIndicatorHintCard.getContext(), extraData);
            }
        });
        ((TextView) view.findViewById(R.id.tv_tv_hint_card_btn)).setText(bean.getJumpdesc());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);

                // Tapping a closable card, one whose type is not 0, also asks the server to remove
                // it. The card stays in the local list and the route is still followed.
                if (bean.getType() != 0)
                    removeCardRequest(bean.getType() + "");

                RouterUtil.Companion.pageTrans(v.getContext(), bean.getJumapurl());
                Map<String, String> extraData = new HashMap<>(1);
                extraData.put("type", bean.getType() + "");
                WMDAUtils.points(344, mIndicatorHintCard.getContext(), extraData);
            }
        });

        // Point 342 is sent on every bind, so one card can report it more than once as pages are
        // rebound.
        Map<String, String> extraData = new HashMap<>(1);
        extraData.put("type", bean.getType() + "");
        WMDAUtils.points(342, mIndicatorHintCard.getContext(), extraData);
    }

    private void removeCardRequest(String type) {
        // Sends a GET with the card type as the only parameter. The response callback is empty, so
        // success or failure has no effect on the UI.
        OkHttpUtils.get("https://api.example/app/remindcards/remove")
                .params("type", type)
                .execute(new JsonCallback<SaveLabelResponse>() {
                    @Override
                    public void onResponse(boolean isFromCache, SaveLabelResponse result, Request request, Response response) {

                    }
                });
    }

    public void setOnItemRemoveListener(OnItemRemoveListener itemRemoveListener) {
        mOnItemRemoveListener = itemRemoveListener;
    }

    public interface OnItemRemoveListener {
        void onItemRemove(int position);
    }
}
