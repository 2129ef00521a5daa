/*
 * Placeholder row that binds nothing; it extends the raw BaseGrowUpViewHolder, so onBindView takes
 * any BaseGrowUpBean.
 */
package com.dortefen.smarthousekeeping.holder.growup;

import android.view.View;

import com.dortefen.smarthousekeeping.bean.growup.BaseGrowUpBean;

public class DefaultViewHolder extends BaseGrowUpViewHolder {
    public DefaultViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindView(BaseGrowUpBean bean) {

    }
}
