/*
 * RecyclerView adapter for a share sheet, where each row shows a share target chosen by its item
 * type. onBindViewHolder maps the type to an icon and label. A row click hands the item to the
 * current ShareListener and then dismisses the sheet through NewShareCompUtils. The default
 * MYShareListener dispatches on the same type strings: WeChat web pages to friends or timeline,
 * WeChat or WeCom mini programs, WeCom web pages and images, or a copied link. Each branch shows a
 * toast when its required field is empty.
 */
package com.view.sharecompview;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.pririlia.R;
import com.netbean.ShareBean;
import com.utils.StringUtil;
import com.utils.share.wechat.WeChatApi;
import com.utils.share.wechat.WeComApi;
import com.utils.share.wechat.WwImage;
import com.utils.share.wechat.WwMiniProgram;
import com.utils.share.wechat.WwWebPage;
import com.utils.share.wechat.WxMini;
import com.utils.share.wechat.WxShareTarget;
import com.utils.share.wechat.WxWebPage;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

public class NewShareAdapter extends RecyclerView.Adapter<NewShareAdapter.ViewHolder> {
    /**
     * Held by reference; both binding and row clicks index this list, so it must stay in step with
     * the displayed rows.
     */
    private List<ShareBean.ShareItemsDTO> mShareItems;
    private Context mContext;
    private ShareListener listener;
    private NewShareCompUtils shareCompUtils;

    public NewShareAdapter(Context context, List<ShareBean.ShareItemsDTO> shareItems, NewShareCompUtils utils) {
        mContext = context;
        mShareItems = shareItems;
        // The listener set here is the default, and setShareListener can replace it; it is only
        // used on a row click, after shareCompUtils has been assigned.
        setShareListener(new MYShareListener());
        shareCompUtils = utils;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_share_new_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Drawable drawable = null;
        String title = "";
        String type = mShareItems.get(position).getType();
        // Both WeChat session types share the WeChat icon, and both WeCom entries show the WeCom
        // icon. An unlisted or empty type leaves drawable null, so the row's views are not
        // touched.
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "wxSceneSession":
                case "wxSceneMiniProgram":
                    drawable = mContext.getResources().getDrawable(R.mipmap.icon_share_wechat);
                    title = "微信好友";
                    break;
                case "wwkSceneSession":
                case "wwkSceneMiniProgram":
                    drawable = mContext.getResources().getDrawable(R.mipmap.icon_share_wecom);
                    title = "企业微信";
                    break;
                case "wxSceneTimeline":
                    drawable = mContext.getResources().getDrawable(R.mipmap.icon_share_wegroup);
                    title = "微信朋友圈";
                    break;
                case "wwkImage":
                    drawable = mContext.getResources().getDrawable(R.mipmap.icon_share_wecom);
                    title = "企业微信";
                    break;
                case "copyUrl":
                    drawable = mContext.getResources().getDrawable(R.mipmap.icon_share_copy_link);
                    title = "复制链接";
                    break;
            }
            if (drawable != null) {
                // The icon is applied as the view's background, not as its image source.
                holder.imageView.setBackground(drawable);
                holder.textView.setText(title);
            }

        }


    }

    @Override
    public int getItemCount() {
        return mShareItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView  textView;
        private final ImageView imageView;

        public ViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.share_plate_name);
            imageView = view.findViewById(R.id.share_platform_img);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    // getLayoutPosition is read at click time, so the item matches the row
                    // currently laid out at that position.
                    ShareBean.ShareItemsDTO shareItemsDTO = mShareItems.get(getLayoutPosition());
                    listener.shareMethod(shareItemsDTO);
                    //分享弹窗消失
                    shareCompUtils.dismiss();
                }
            });
        }

    }

    /**
     * Callback that receives the tapped share item; the adapter calls it once per row click.
     */
    public interface ShareListener {
        void shareMethod(ShareBean.ShareItemsDTO item);
    }

    public void setShareListener(ShareListener listener) {
        this.listener = listener;
    }


    public class MYShareListener implements ShareListener {

        @Override
        public void shareMethod(ShareBean.ShareItemsDTO item) {
            String type = item.getType();
            // A null type is switched on as an empty string, because a switch on a null String
            // throws NullPointerException. Unlisted types do nothing.
            switch (type == null ? "" : type) {
                // WeChat friend share: a web page with URL, title, content and thumbnail, sent
                // with media type WEIXIN to the FRIENDS target.
                case "wxSceneSession":
                    if (StringUtil.isEmpty(item.getShare_url())) {
                        if (mContext != null) {
                            Toast.makeText(mContext, "分享URL为空,无法分享!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (mContext != null) {
                            ShareEntity entity = new ShareEntity();
                            entity.setmTargetUrl(item.getShare_url());
                            entity.setmTitle(item.getShare_title());
                            entity.setmContent(item.getShare_content());
                            entity.setmThumb(item.getShare_image_url());
                            WxWebPage wxWebPage = new WxWebPage(MYSHARE_MEDIA.WEIXIN, entity);
                            new WeChatApi(mContext, WxShareTarget.FRIENDS).share(wxWebPage);

                        }
                    }
                    break;
                // Same fields as the friend share, but sent with WEIXIN_CIRCLE to the CIRCLE
                // target.
                case "wxSceneTimeline":
                    if (StringUtil.isEmpty(item.getShare_url())) {
                        if (mContext != null) {
                            Toast.makeText(mContext, "分享URL为空,无法分享!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (mContext != null) {
                            ShareEntity entity = new ShareEntity();
                            entity.setmTargetUrl(item.getShare_url());
                            entity.setmTitle(item.getShare_title());
                            entity.setmContent(item.getShare_content());
                            entity.setmThumb(item.getShare_image_url());
                            WxWebPage webPage = new WxWebPage(MYSHARE_MEDIA.WEIXIN_CIRCLE, entity);
                            new WeChatApi(mContext, WxShareTarget.CIRCLE).share(webPage);

                        }
                    }
                    break;
                // WeCom web page share; item.getWWKShareTradeline() is passed through as
                // WeComApi's first argument.
                case "wwkSceneSession":
                    if (StringUtil.isEmpty(item.getShare_url())) {
                        if (mContext != null) {
                            Toast.makeText(mContext, "分享URL为空,无法分享!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (mContext != null) {
                            ShareEntity entity = new ShareEntity();
                            entity.setmTargetUrl(item.getShare_url());
                            entity.setmTitle(item.getShare_title());
                            entity.setmContent(item.getShare_content());
                            entity.setmThumb(item.getShare_image_url());
                            WwWebPage wwWebPage = new WwWebPage(entity);
                            new WeComApi(mContext).share(item.getWWKShareTradeline(), wwWebPage);
                        }
                    }
                    break;
                // The share URL is the gate for this branch, but only the image URL goes into the
                // entity, as its thumbnail.
                case "wwkImage":
                    if (StringUtil.isEmpty(item.getShare_url())) {
                        if (mContext != null) {
                            Toast.makeText(mContext, "分享URL为空,无法分享!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (mContext != null) {
                            ShareEntity entity = new ShareEntity();
                            entity.setmThumb(item.getShare_image_url());
                            WwImage wwImage = new WwImage(entity);
                            new WeComApi(mContext).share(item.getWWKShareTradeline(), wwImage);
                        }
                    }
                    break;
                // This branch checks the mini-program path instead of the share URL, and it uses
                // the HD image as the thumbnail.
                case "wwkSceneMiniProgram":
                    if (StringUtil.isEmpty(item.getPath())) {
                        if (mContext != null) {
                            Toast.makeText(mContext, "分享URL为空,无法分享!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (mContext != null) {
                            ShareEntity entity = new ShareEntity();
                            entity.setmTitle(item.getShare_title());
                            entity.setmThumb(item.getHdImage());
                            entity.setmPath(item.getPath());
                            entity.setmContent(item.getShare_content());
                            entity.setmUserName(item.getUserName());
                            WwMiniProgram wwMiniProgram = new WwMiniProgram(entity);
                            new WeComApi(mContext).share(item.getWWKShareTradeline(), wwMiniProgram);
                        }
                    }
                    break;
                // WeChat mini program: gated on the share URL, and it also carries the path, user
                // name and the mini-program type from the item.
                case "wxSceneMiniProgram":
                    if (StringUtil.isEmpty(item.getShare_url())) {
                        if (mContext != null) {
                            Toast.makeText(mContext, "分享URL为空,无法分享!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (mContext != null) {
                            ShareEntity entity = new ShareEntity();
                            entity.setmTargetUrl(item.getShare_url());
                            entity.setmTitle(item.getShare_title());
                            entity.setmThumb(item.getHdImage());
                            entity.setmPath(item.getPath());
                            entity.setmContent(item.getShare_content());
                            entity.setmUserName(item.getUserName());
                            entity.setmType(item.getMiniProgramType());
                            WxMini wxMini = new WxMini(MYSHARE_MEDIA.WEIXINMINI, entity);
                            new WeChatApi(mContext, WxShareTarget.FRIENDS).share(wxMini);
                        }
                    }
                    break;
                // This branch uses getUrl, not the share URL, and trims it before copying, so "
                // abc " is copied as "abc".
                case "copyUrl":
                    if (StringUtil.isEmpty(item.getUrl())) {
                        if (mContext != null) {
                            Toast.makeText(mContext, "链接URL为空,无法复制!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (mContext != null) {
                            ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            //将文本内容放到系统剪贴板里。
                            cm.setText(item.getUrl().trim());
                            Toast.makeText(mContext, "复制链接成功了", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {


        // Only position 1 gets view type 0 and every other row gets 1. onCreateViewHolder ignores
        // the type, so all rows inflate the same layout, but holders are recycled separately for
        // each type.
        return position == 1 ? 0 : 1;
    }
}
