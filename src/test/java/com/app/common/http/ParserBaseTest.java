package com.app.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.app.common.net.HttpResponse2;
import com.welrovan.windowsphone8.remote.PicClassRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;

/** The parser base walks a server answer into a remote request, as HttpLoader drives it. */
@RunWith(RobolectricTestRunner.class)
public class ParserBaseTest {
    public static final String CLASSES = "<?xml version=\"1.0\" encoding=\"utf-8\"?><root><code>1</code><pagecount>3</pagecount>"
            + "<picclass><classid>7</classid><classname>Nature</classname><nums>12</nums><imgurl>http://api.example/n.png</imgurl></picclass>"
            + "<picclass><classid>9</classid><classname>City</classname><nums>4</nums><imgurl>http://api.example/c.png</imgurl></picclass></root>";

    private PicClassRequest parse(String xml) throws Exception {
        PicClassRequest request = new PicClassRequest();
        HttpResponse2 response = new HttpResponse2();
        response.host = "api.example";
        response.pageInfo = new PageInfo();
        request.stream = new ByteArrayInputStream(xml.getBytes("UTF-8"));
        request.parse(response);
        return request;
    }

    @Test
    public void parsesTagsIntoTheRequestAndItsStatus() throws Exception {
        PicClassRequest request = parse(CLASSES);
        request.finish();

        assertEquals(2, request.classes.size());
        assertEquals(7, request.classes.get(0).getMode());
        assertEquals("City", request.classes.get(1).getThemeName());
        assertEquals(1, request.status.code);
        assertTrue(request.status.success);
        assertFalse(request.hasError());
        assertEquals(1, request.pageInfo.getPageIndex());
        assertTrue(request.pageInfo.hasMore());
        assertTrue(request.pageInfo.isComplete());
    }

    @Test
    public void malformedAnswerFailsTheRequest() throws Exception {
        PicClassRequest request = null;
        try {
            request = parse("<root><picclass><classid>7</classid></root>");
            fail("malformed XML parsed");
        } catch (XmlPullParserException e) {
            request = new PicClassRequest();
            request.onError(e, "http://api.example/wp8/PicClass.aspx");
        }
        assertTrue(request.hasError());
        assertFalse(request.status.success);
    }
}
