/*
 * Shows a full-screen, non-cancelable privacy-consent dialog over an AppCompatActivity with two
 * HTML-formatted text blocks and agree/cancel buttons. When the dialog is first shown, onCreate
 * builds it in a fixed order: window attributes, then the inflated layout, then text and click
 * handlers. The agree path saves a shown flag through SpUtils before notifying the
 * OnDialogListener. The cancel path only notifies it. Both buttons close the dialog through the
 * exception-swallowing dismiss override.
 */
package com.dortefen.smarthousekeeping.ui.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.utils.DisplayUtils;
import com.utils.SpUtils;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * ClassName: PrivacyAlertDialog
 * Description:隐私政策弹窗
 */

public class PrivacyAlertDialog extends AlertDialog {

    /**
     * Null until setOnDismissListener is called, so both click handlers check it before use.
     */
    private OnDialogListener onDialogListener;
    private final AppCompatActivity context;
    private TextView tv_agree_protocol;
    private TextView tv_cancel_protocol;
    private TextView tv_privacy_fix_content;
    private TextView tv_privacy_scroll_content;

    /**
     * The public constructor applies R.style.DialogWithAnim; the protected ones let subclasses
     * pick a theme or cancel behaviour.
     */
    public PrivacyAlertDialog(AppCompatActivity context) {
        super(context, R.style.DialogWithAnim);
        this.context = context;
    }

    protected PrivacyAlertDialog(AppCompatActivity context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    protected PrivacyAlertDialog(AppCompatActivity context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs after super.onCreate, so the dialog's window is available when initWindowAttrs
        // reads it.
        init();
    }

    /**
     * initData must follow initView, because it dereferences the TextView fields that initView
     * assigns; reversing them would throw a NullPointerException.
     */
    private void init() {
        initWindowAttrs();
        initView();
        initData();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_privacy_alert_layout, null);
        // The content view is sized to the width and height DisplayUtils reports for the activity,
        // matching the MATCH_PARENT window set earlier.
        setContentView(view, new ViewGroup.LayoutParams(DisplayUtils.getWindowWidth(context), DisplayUtils.getWindowHeight(context) + 0));
        tv_agree_protocol = (TextView) view.findViewById(R.id.tv_agree_protocol);
        tv_cancel_protocol = (TextView) view.findViewById(R.id.tv_cancel_protocol);
        tv_privacy_fix_content = (TextView) view.findViewById(R.id.tv_privacy_fix_content);
        tv_privacy_scroll_content = (TextView) view.findViewById(R.id.tv_privacy_scroll_content);
    }

    private void initData(){
        // 让文本中的链接可点击
        tv_privacy_fix_content.setMovementMethod(LinkMovementMethod.getInstance());
        // Html.fromHtml turns each <br> into a line break and each <a href> into a URLSpan, which
        // the LinkMovementMethod set just above makes tappable.
        tv_privacy_fix_content.setText(Html.fromHtml("亲爱的用户，感谢您信任并使用58智慧家政！为了更好的的保障您的个人权益，在使用本产品前，请先阅读以下内容：<br>" +
                "我们依据相关法律制定了<a href=https://agreement.example/bfe/zhjzAgreement#/useAgreement>《使用协议》</a>和<a href=https://agreement.example/bfe/zhjzAgreement#/privacyPolicy>《个人信息保护政策》</a>，其中的重点条款已为您标注，方便您了解自己的权利。您可通过“58智慧家政APP-我的-设置-公示专区”查看平台资质和协议。"));
        // The scrolling block needs its own movement method, because each TextView handles link
        // taps only for its own text.
        tv_privacy_scroll_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_privacy_scroll_content.setText(Html.fromHtml("为帮您快速了解示例科技有限公司运营的58智慧家政APP（以下简称“本APP”）如何收集和使用您的个人信息，我们拟定摘要如下，供您快速了解。<br>" +
                "请您在使用我们提供的产品或服务前仔细阅读本隐私政策，尤其是加粗、下划线的部分。您同意本隐私政策仅代表您已了解58智慧家政提供的基本业务功能和非基本业务功能并同意我们在您使用58智慧家政的基本业务功能期间处理您的必要个人信息（如有）。<br>" +
                "一、本APP设置的具体功能及其所需处理的个人信息如下:<br>" +
                "1、用户注册/登录<br>" +
                "当您注册58智慧家政账户时，您需要向我们提供您本人的手机号码，我们将通过发送短信验证码的方式来验证您的身份是否有效。此类信息为该功能的必需信息，您拒绝提供此类信息的，您将无法登陆注册使用58智慧家政提供的产品/服务。<br>" +
                "2、考勤管理<br>" +
                "为方便您完成日常考勤，经您授权我们会收集您的粗略位置信息。您可以在移动设备的系统中关闭定位服务停止我们对您所在粗略位置信息的收集，但因此会无法使用我们基于粗略地理位置为您提供的考勤服务。此类信息属于该功能的必需信息，若您不提供这类信息将无法完成考勤打卡。<br>" +
                "3、入驻/权限开通功能<br>" +
                "58智慧家政提供其他服务是需要确认您的真实身份信息。如您为商家办理入驻需要提供以下信息:公司全称、公司注册地址、实际办公地址、联系邮箱、人员规模、主营类目、公司负责人姓名、公司负责人电话，并进行营业执照和法人认证以供平台人工审核。商家入驻审核通过后您需要设置签单账户，需要提供开户银行，账户姓名、银行卡号等。商家入驻成功后平台将根据您开设门店情况需要您另行提供门店照片、门店权属证明，上传门店视频。如您开通经纪人权限需要提供以下信息：经纪人姓名、身份证号、手机号、所属门店、开放系统及角色信息，以开通系统相关权限。此类信息属于该功能的必需信息，若您不提供这类信息将无法办理入驻/权限开通。<br>" +
                "4、支付/提现功能<br>" +
                "您可在58智慧家政进行部分服务支付购买。在您使用该服务得过程中会需要进行支付，在支付过程中，我们会收集您的第三方支付账号(指支付宝账号、微信账号、58钱包信息)。您与58智慧家政合作获得的部分分佣可通过签单账户进行提现。此类信息属于该功能的必需信息，若您不提供这类信息将无法使用支付功能。<br>" +
                "5、基于调用设备系统权限的服务功能<br>" +
                "权限名称  |  权限功能说明  |  场景及目的 <br>" +
                "摄像头（相机  |  允许应用拍摄照片和录制视频  |  公司入驻、门店入驻、创建服务者简历，填写客户及服务者跟进可拍摄图片或视频资料进行上传 微聊聊天可拍摄图片或视频发送给客户 员工上下班打卡拍摄人脸用于人脸识别 扫码识别服务者简历可扫码简历二维码进行代理<br>" +
                "粗略位置信息  |  允许应用获取当前粗略位置信息  |  商家上下班打卡签到、门店签约场景需要获取位置信息用于员工考勤等管理<br>" +
                "图片（图片库/视频库/存储）  |  允许应用读取当前设备上的图片和视频，或将图片和视频存储到设备上  |  上传个人头像、上传公司及门店证件资质、上传服务者简历头像工作照、自我介绍视频、微聊聊天发送图片/视频，保存营销海报，保存公开课邀约海报，保存邀请填需求海报，保存邀请下载海报，添加客户及服务者跟进照片<br>" +
                "语音（麦克风）  |  允许应用调用麦克风进行录音或语音通话  |  客户服务者及商家三方视频面试、客户微聊语音聊天、视频聊天、按住说话<br>" +
                "悬浮窗  |  允许应用调用悬浮窗进行视频聊天  |  客户服务者及商家三方视频面试、客户微聊视频聊天<br>" +
                "    二、权限调用说明<br>" +
                "为确保相关业务功能的正常实现，我们需根据具体的使用场景调用对应的必要权限，并在调用前向您单独问询，具体的权限调用说明可查看 <a href=https://agreement.example/bfe/zhjzAgreement#/permissionList>《58智慧家政权限明细表》</a>。<br>" +
                "三、通过第三方SDK收集信息的情形<br>" +
                "本APP个别业务功能需要通过第三方SDK完成。我们接入的SDK收集和使用用户个人信息、权限的具体情况详见<a href=https://agreement.example/bfe/zhjzAgreement#/infoThirdCollection>《58智慧家政与第三方共享个人信息清单》</a> 。<br>" +
                "四、您管理个人信息的权利<br>" +
                "您有权利管理您的个人信息包括：<br>" +
                "（一）查阅、复制个人信息<br>" +
                "（二）更正、补充个人信息<br>" +
                "（三）删除个人信息<br>" +
                "（四）管理系统权限<br>" +
                "（五）注销账号<br>" +
                "五、如何联系我们<br>" +
                "如果您对本隐私政策有任何疑问、意见、建议，或者您在使用我们提供的服务时个人信息受到了侵扰，您可以通过privacy@company.example联系我们，我们将在十五天内回复。<br>" +
                "六、 争议解决<br>" +
                "1、如果您对我们的回复不满意，特别是我们的个人信息处理行为损害了您的合法权益，您还可以向网信办及工商监管部门进行反馈，其中，中央网信办违法和不良信息举报中心的官方网址为：https://www.12377.cn/。<br>" +
                "2、因本个人信息保护政策以及我们处理您个人信息事宜引起的任何争议，任何一方可向原告所在地的法院进行诉讼。<br>"));
        //设置点击事件
        tv_agree_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view click is reported to WmdaAgent before any state changes.
                WmdaAgent.onViewClick(v);
                // Only the agree path stores this flag; the cancel handler below never sets it.
                SpUtils.setShowedPrivacyDialog(context,true);
                // Dismissing before the callback means the listener runs with the dialog already
                // closed, so it may start another screen or show another dialog.
                dismiss();
                if (onDialogListener != null) {
                    onDialogListener.onConfirmClick();
                }
            }
        });
        // Cancel closes the dialog and calls onDismiss without touching SpUtils.
        tv_cancel_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                dismiss();
                if (onDialogListener!=null){
                    onDialogListener.onDismiss();
                }
            }
        });

    }

    private void initWindowAttrs() {
        // getWindow is read here, before setContentView, so these size changes apply to the window
        // the content is later placed in.
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        // With both cancel flags false, neither the back key nor an outside touch closes the
        // dialog, so only the two buttons can dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }


    @Override
    public void show() {
        // Failures from super.show are printed instead of thrown, for example a
        // WindowManager.BadTokenException when the activity's window is no longer valid.
        try {
            if (context != null) {
                super.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        // The no-argument dismiss, including the calls from both buttons, routes through
        // dismiss(boolean), so its exception handling applies to them too.
        dismiss(false);
    }

    /**
     * Calls super.dismiss and prints any exception instead of propagating it; isForceClose is not
     * read.
     */
    public void dismiss(boolean isForceClose) {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter type differs, so this overloads the base dialog's setOnDismissListener and
     * does not override it. The listener is only stored, never registered with the base dialog.
     * Its onDismiss therefore fires only from the cancel button, not from other dismiss calls.
     */
    public void setOnDismissListener(OnDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
    }

    /**
     * onConfirmClick follows a tap on agree, and onDismiss follows a tap on cancel.
     */
    public interface OnDialogListener {
        void onConfirmClick();
        void onDismiss();
    }
}
