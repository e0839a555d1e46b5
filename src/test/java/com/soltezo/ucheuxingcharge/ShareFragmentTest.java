/*
 * Checks the share screen opened from the MainUI menu. The cached downurl and share_url keys are
 * first pointed at pages on the server's HTTP port. The QR image is decoded back to text and must
 * hold the download link. The test then taps the two share buttons and inspects the last platform,
 * text, title and link recorded by the umeng social service.
 */
package com.soltezo.ucheuxingcharge;

import android.view.View;
import android.widget.ImageView;

import com.soltezo.ucheuxingcharge.fragment.ShareFragment;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMServiceFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.soltezo.ucheuxingcharge.MainUITest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ShareFragmentTest extends AppTest {

    @Test
    public void shareShowsDownloadQrAndSharesTheLinkToWechatAndMoments() throws Exception {
        loggedInCollector();
        // Both links share one base URL so each assertion can name the exact page expected.
        String base = "http://127.0.0.1:" + server.httpPort() + "/page/";
        CacheUtils.putString(app, "downurl", base + "download");
        CacheUtils.putString(app, "share_url", base + "share");
        MainUI ui = Robolectric.buildActivity(MainUI.class).setup().get();
        MainUITest.fromMenu(ui, R.id.share);
        ShareFragment share = MainUITest.top(ui, ShareFragment.class);
        assertEquals("告诉朋友", share.getTitleHeaderBar().getTitleTextView().getText().toString());
        // Idling 100 ms of looper time lets the QR image be drawn before it is decoded.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View page = share.getView();
        assertEquals(base + "download", MainUITest.qrText((ImageView) page.findViewById(R.id.share_qr_image)));

        UMSocialService umeng = UMServiceFactory.getUMSocialService("com.umeng.share");
        click(ui, R.id.share_wx);
        // The share-success toast must appear, and the separate message naming the target must
        // not.
        assertTrue(ShadowToast.showedToast("分享成功") && !ShadowToast.showedToast("已分享到微信"));
        assertEquals(SHARE_MEDIA.WEIXIN, umeng.getLastPlatform());
        assertEquals("优车优行，专治就医停车难", umeng.getShareText());
        assertEquals(base + "share", umeng.getTargetUrl());

        // Clearing the toast record means the next showedToast check only sees toasts from the
        // second tap.
        ShadowToast.reset();
        click(ui, R.id.share_wxf);
        assertTrue(ShadowToast.showedToast("分享成功"));
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, umeng.getLastPlatform());
        assertEquals("优车优行，为您解决就医停车难", umeng.getShareTitle());
        assertEquals(base + "share", umeng.getTargetUrl());
    }
}
