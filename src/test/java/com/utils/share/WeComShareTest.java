/*
 * Checks that WeComApi sends a web-page link only when WeCom is installed. The same share is made
 * twice, once before and once after a package named WWAPIFactory.WEWORK_APP is installed. Messages
 * are read from the static WWAPIFactory.sentMessages list, which is cleared first.
 */
package com.utils.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.tencent.wework.api.WWAPIFactory;
import com.tencent.wework.api.model.WWMediaLink;
import com.utils.share.wechat.WeComApi;
import com.utils.share.wechat.WwWebPage;
import com.view.sharecompview.ShareEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The page's WeCom share: a link card to the app, or a notice when WeCom is missing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeComShareTest {

    @Test
    public void linkGoesToWeComOnlyWhenItIsInstalled() {
        Application app = RuntimeEnvironment.getApplication();
        WWAPIFactory.sentMessages.clear();
        ShareEntity entity = new ShareEntity("店铺", "欢迎光临", "https://shop.example/1");

        // With no WeCom package present the share sends nothing.
        new WeComApi(app).share("", new WwWebPage(entity));
        assertTrue(WWAPIFactory.sentMessages.isEmpty());

        PackageInfo wecom = new PackageInfo();
        wecom.packageName = WWAPIFactory.WEWORK_APP;
        shadowOf(app.getPackageManager()).installPackage(wecom);
        new WeComApi(app).share("", new WwWebPage(entity));
        WWMediaLink link = (WWMediaLink) WWAPIFactory.sentMessages.get(0);
        assertEquals("https://shop.example/1", link.webpageUrl);
        assertEquals("店铺", link.title);
        // The thumbnail is a fixed logo URL rather than anything taken from the entity, and appPkg
        // names the sharing app.
        assertEquals("https://img.cdn.example/share/logo.png", link.thumbUrl);
        assertEquals(app.getPackageName(), link.appPkg);
    }
}
