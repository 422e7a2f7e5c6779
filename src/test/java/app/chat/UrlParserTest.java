package app.chat;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The deep-link and web-bridge routers read their parameters through UrlParser. */
@RunWith(RobolectricTestRunner.class)
public class UrlParserTest {

    @Test
    public void queryIsDecodedAndTheFragmentDropped() {
        UrlParams params = UrlParser.parseQuery("yami://com.yanjing.yami/native?name=live_audience&title=a%20b&x=1=2#top");
        assertEquals("live_audience", params.get("name"));
        assertEquals("a b", params.get("title"));
        assertEquals("1=2", params.get("x"));
    }

    @Test
    public void aUrlWithoutQueryGivesNoParameters() {
        assertEquals(0, UrlParser.parseQuery("get://com.quatatec.getting/main/MainActivity").getKeys().size());
    }
}
