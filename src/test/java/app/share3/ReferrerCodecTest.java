/*
 * Round-trips share-link parameters through ReferrerCodec. encodeReferrer builds the query of a
 * penetrate link, and parseReferrerUri reads it back along with the app name and domain taken from
 * the URL. A second case shows decodeReferrer dropping a referrer that has no campaign, leaving
 * every field unset.
 */
package app.share3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dordeno.mobile.platform.mediasource.link.ShareLinkParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReferrerCodecTest {

    @Test
    public void referrerOfAPenetrateLinkComesBackWhole() {
        ShareLinkParams params = new ShareLinkParams();
        params.campaign = "template share";
        params.adset = "0x0100000000080591";
        // The extra value is JSON containing an ampersand and an equals sign, which would split
        // the query unless encoding escapes them. The whole-string comparison below checks that it
        // survives intact.
        params.extra = "{\"todocode\":21002,\"todocontent\":\"a&b=c\"}";
        String link = "https://tracking.example:8443/api/rest/report/sampleapp/penetrate?"
                + ReferrerCodec.encodeReferrer(params);

        ShareLinkParams back = ReferrerCodec.parseReferrerUri(link);

        assertTrue(back.isShareModel);
        assertEquals("share", back.mediaSource);
        assertEquals("template share", back.campaign);
        assertEquals("0x0100000000080591", back.adset);
        assertNull(back.ad);
        assertEquals(params.extra, back.extra);
        // The app name comes from the path segment before penetrate. The domain is scheme plus
        // host, and the 8443 port is not kept.
        assertEquals("sampleapp", back.appName);
        assertEquals("https://tracking.example", back.domain);
    }

    @Test
    public void referrerWithoutCampaignIsDroppedWhole() {
        // The campaign key is missing, so even the fields that are present, mediaSource and extra,
        // come back null and isShareModel is false.
        ShareLinkParams back = ReferrerCodec.decodeReferrer("mediaSource=share&adset=1&extra=x");

        assertFalse(back.isShareModel);
        assertNull(back.mediaSource);
        assertNull(back.extra);
    }
}
