/*
 * Renders a business-opportunity card on the left side of the chat. It shows the time and the
 * sender's avatar and name, then the title, creation time, name and source from the card's data,
 * plus a details link. The custom card entry is cast to BusinessOpportunityResponse. When its data
 * is null, the method stops after the header and the card fields are not written.
 */
package com.dortefen.smarthousekeeping.hychat.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.view.base.CommonHybridActicity;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.footprint.BusinessOpportunityResponse;
import com.dortefen.smarthousekeeping.hychat.entity.MessageInfo;
import com.dortefen.smarthousekeeping.hychat.ui.widget.NetworkImageView;
import com.dortefen.smarthousekeeping.hychat.util.ChatUtils;
import com.dortefen.smarthousekeeping.utils.DateUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

public class ChatWeChatBusinessOpportunityViewHolder extends BaseViewHolder<MessageInfo>{

	@BindView(R.id.time)
	TextView time;
	@BindView(R.id.left_head)
	NetworkImageView leftHead;
	@BindView(R.id.left_name)
	TextView leftName;
	@BindView(R.id.tv_business_opportunity_title)
	TextView tvOrderTitle;
	@BindView(R.id.tv_creation_time)
	TextView tvCreationTime;
	@BindView(R.id.tv_business_opportunity_name)
	TextView tvBusinessOpportunityName;
	@BindView(R.id.tv_consult_order_search)
	TextView tvOrderSearch;
	@BindView(R.id.tv_source_of_business_opportunities)
	TextView tvBusinessOpportunitySource;

	public ChatWeChatBusinessOpportunityViewHolder(ViewGroup parent) {
		super(parent, R.layout.item_chat_business_opportunity);
		ButterKnife.bind(this, itemView);
	}

	@Override
	public void setData(MessageInfo data) {
		this.time.setText(DateUtils.messageTimeFormat(data.getMsgTime()));
		// Avatar and name are filled through ChatUtils from the message before the card data is
		// checked, so the header shows even when the data is missing.
		ChatUtils.initLeftUser(leftHead,leftName,data);
		BusinessOpportunityResponse businessOpportunityResponse = (BusinessOpportunityResponse) data.getCustomCardEntry();
		if(businessOpportunityResponse.data == null){
			//防止数据异常
			return;
		}
		//商机标题
		tvOrderTitle.setText(TextUtils.isEmpty(businessOpportunityResponse.data.businessContent) ? "" : businessOpportunityResponse.data.businessContent);
		//商机创建时间
		tvCreationTime.setText(DateUtils.formatMillisToDateTime(businessOpportunityResponse.data.createTimestamp));
		//商机类型
		tvBusinessOpportunityName.setText(TextUtils.isEmpty(businessOpportunityResponse.data.businessName) ? "" : businessOpportunityResponse.data.businessName);
		//商机来源
		tvBusinessOpportunitySource.setText(!TextUtils.isEmpty(businessOpportunityResponse.data.businessSource)?businessOpportunityResponse.data.businessSource:"");
		//点击详情
		tvOrderSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WmdaAgent.onViewClick(v);
				// The URL is read at click time, not at bind time. With no URL, the tap only
				// records the view click. Otherwise a hybrid page opens with an empty title.
				if(!TextUtils.isEmpty(businessOpportunityResponse.data.businessDetailURL)){
					getContext().startActivity(CommonHybridActicity.newIntent(getContext(),"",businessOpportunityResponse.data.businessDetailURL, "true", "false"));
				}

			}
		});
	}
}
