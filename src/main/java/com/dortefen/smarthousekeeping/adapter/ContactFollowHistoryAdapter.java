/*
 * Shows the follow-up history of a contact, one row per record with its time and content. List
 * storage and view lookups come from BaseRecyclerViewAdapter; this class only inflates the row
 * layout and fills the two text views.
 */
package com.dortefen.smarthousekeeping.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.view.xrecyclerview.BaseRecyclerViewAdapter;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.ContactDetailBean;

import java.util.ArrayList;

public class ContactFollowHistoryAdapter extends BaseRecyclerViewAdapter<ContactDetailBean.FollowRecordList, ContactFollowHistoryAdapter.ContactFollowViewHolder> {
    public ContactFollowHistoryAdapter(Context context, ArrayList<ContactDetailBean.FollowRecordList> mList) {
        super(context, mList);
    }

    @Override
    protected void bindDataToItemView(ContactFollowViewHolder contactFollowViewHolder, int position) {
        // mList is the list passed to the constructor and held by the base class.
        ContactDetailBean.FollowRecordList followRecordList = mList.get(position);
        // setText returns the holder, so both text views of item_contact_detail are set in one
        // chain by view id.
        contactFollowViewHolder.setText(R.id.tv_contact_detail_follow_time,followRecordList.getDateTime())
                .setText(R.id.tv_contact_detail_follow_content,followRecordList.getContent());
    }

    public class ContactFollowViewHolder extends BaseRecyclerViewAdapter.SparseArrayViewHolder {

        public ContactFollowViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public ContactFollowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflateItemView from the base class inflates item_contact_detail into the parent, and
        // the row is wrapped in this adapter's holder type.
        return new ContactFollowViewHolder(inflateItemView(parent, R.layout.item_contact_detail));
    }
}
