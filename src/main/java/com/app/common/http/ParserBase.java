package com.app.common.http;

import android.util.Xml;

import com.app.common.net.HttpStreamResponse;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

/**
 * Base of the XML answers of the app's servers. parse walks the answer tag by tag and hands each
 * start and end tag to the hooks; the base reads the common tags "code" (the server's status code),
 * "msg" (its message) and "pagecount" (pages of a list). A parsed object is Serializable so that
 * HttpLoader can keep it in a cache file.
 */
public class ParserBase implements Serializable {
    public transient InputStream stream;
    public boolean fromCache;
    public String cacheId = getClass().getName();
    /** The host that answered, null when no server did. */
    public String host;
    public String clientInfo;
    public NetworkUtils status = new NetworkUtils();
    public PageInfo pageInfo;
    private transient XmlPullParser parser;

    public void parse(HttpStreamResponse response) throws IOException, XmlPullParserException {
        if (response.pageInfo != null) {
            pageInfo = response.pageInfo;
            pageInfo.setComplete(false);
        }
        if (response.failed || stream == null) {
            status.failed = true;
            return;
        }
        host = response.host;
        parser = Xml.newPullParser();
        parser.setInput(stream, null);
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                onStartTag(parser.getName());
            } else if (event == XmlPullParser.END_TAG) {
                onEndTag(parser.getName());
            }
        }
    }

    /** Ends a parse: a request that did not fail succeeded, and its page counts as loaded. */
    public void finish() {
        parser = null;
        status.success = !status.failed;
        if (pageInfo != null) {
            if (status.success) {
                pageInfo.setPageIndex(pageInfo.getPageIndex() + 1);
            }
            pageInfo.setComplete(true);
        }
    }

    public void onError(Exception e, String url) {
        parser = null;
        status.failed = true;
        status.success = false;
        if (pageInfo != null) {
            pageInfo.setComplete(true);
        }
    }

    protected void onStartTag(String tag) throws IOException, XmlPullParserException {
        if ("code".equals(tag)) {
            status.code = readInt();
        } else if ("msg".equals(tag)) {
            status.message = readString();
        } else if ("pagecount".equals(tag) && pageInfo != null) {
            pageInfo.setTotal(readInt());
        }
    }

    protected void onEndTag(String tag) {
    }

    /** The text of the current element. */
    protected String readString() throws IOException, XmlPullParserException {
        return parser.nextText().trim();
    }

    /** The number in the current element, 0 when it holds none. */
    protected int readInt() throws IOException, XmlPullParserException {
        try {
            return Integer.parseInt(readString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected int attributeCount() {
        return parser.getAttributeCount();
    }

    protected String attributeValue(int index) {
        return parser.getAttributeValue(index);
    }

    /** True when the answer failed or holds nothing. */
    public boolean hasError() {
        return status.failed || isEmpty();
    }

    public boolean isEmpty() {
        return false;
    }

    public boolean isValid() {
        return true;
    }

    public boolean isCacheable() {
        return true;
    }
}
