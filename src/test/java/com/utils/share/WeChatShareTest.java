/*
 * Checks that WeChatApi turns a shared page into a WeChat send request for the chosen scene, and
 * that it shows only a hint when WeChat is missing. The tests read the requests collected in the
 * static WXAPIFactory.sentRequests list and clear it first, so requests from earlier tests can't
 * be read by mistake. The timeline helper registers the WeChat package with Robolectric's package
 * manager, starts the share, then polls until a request appears.
 */
package com.utils.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.utils.share.wechat.WeChatApi;
import com.utils.share.wechat.WxShareTarget;
import com.utils.share.wechat.WxWebPage;
import com.view.sharecompview.MYSHARE_MEDIA;
import com.view.sharecompview.ShareEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WeChatShareTest {
    private final ShareEntity entity = new ShareEntity("Title", "Text", "https://shop.example/p/1");

    @Test
    public void webPageGoesToTheTimelineWithItsContent() throws Exception {
        SendMessageToWX.Req req = shareToTheTimeline(entity);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("Title", req.message.title);
        assertEquals("https://shop.example/p/1", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        // The transaction tag must begin with the message type, here "webpage".
        assertTrue(req.transaction.startsWith("webpage"));
    }

    /** A thumbnail address that is no link leaves the page without a thumbnail. */
    @Test
    public void webPageWhoseThumbnailIsNoLinkGoesWithoutOne() throws Exception {
        // The fourth argument, "logo.png", has no scheme or host, so no thumbnail bytes may be
        // attached even though the page itself is still sent.
        SendMessageToWX.Req req = shareToTheTimeline(new ShareEntity("Title", "Text", "https://shop.example/p/1", "logo.png"));
        assertEquals("Title", req.message.title);
        assertNull(req.message.thumbData);
    }

    private static SendMessageToWX.Req shareToTheTimeline(ShareEntity page) throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // A package named com.tencent.mm is what makes the installed check pass; without it the
        // share would stop at the hint as in the last test.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        WXAPIFactory.sentRequests.clear();

        new WeChatApi(RuntimeEnvironment.getApplication(), WxShareTarget.CIRCLE).share(new WxWebPage(MYSHARE_MEDIA.WEIXIN_CIRCLE, page));
        // The loop waits up to 100 × 20 ms = 2 s, idling the main looper each pass so posted work
        // runs, and stops as soon as one request arrives.
        for (int i = 0; i < 100 && WXAPIFactory.sentRequests.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If no request ever arrived, get(0) throws IndexOutOfBoundsException and the test fails
        // there.
        return (SendMessageToWX.Req) WXAPIFactory.sentRequests.get(0);
    }

    /** Without WeChat on the phone the share stops at a hint instead of sending a request. */
    @Test
    public void sharingWithoutWeChatInstalledTellsTheUser() {
        // Nothing installs com.tencent.mm in this test, so WeChatApi takes the not-installed
        // branch.
        WXAPIFactory.sentRequests.clear();
        new WeChatApi(RuntimeEnvironment.getApplication(), WxShareTarget.FRIENDS).share(new WxWebPage(MYSHARE_MEDIA.WEIXIN, entity));
        assertEquals("您的手机没有安装微信，请安装", ShadowToast.getTextOfLatestToast());
        assertTrue(WXAPIFactory.sentRequests.isEmpty());
    }
}
