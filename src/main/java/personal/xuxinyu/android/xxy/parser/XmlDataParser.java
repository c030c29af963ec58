/*
 * Pulls the payload out of a server response wrapped in an XML element, then uses the element's
 * cmprs attribute to choose between returning it as is ("0") or un-gzipping it through GZipUtil
 * ("1"). The public parse does not parse XML at all; it cuts the string at fixed character
 * positions. The two private helpers read the root attributes and text with a DOM parser or an
 * XmlPullParser instead. Each path returns null when the input is missing, too short or
 * unparsable, or when cmprs has any other value.
 */
package personal.xuxinyu.android.xxy.parser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import personal.xuxinyu.android.xxy.utils.GZipUtil;
import personal.xuxinyu.android.xxy.utils.Log;

/**
 * XML解析器，用于解析服务器返回的数据。<br/>
 *
 * <p>
 * 根据cmprs标签判断数据内容是否需要解压。
 * </p>
 */
public class XmlDataParser {
    /**
     * 根据标签判断 内容是否需要解压
     */
    public static String parse(String src) {
        Log.i("服务器响应结果", src + "");

        if (src == null) {
            return null;
        }

        int startIndex = 0;
        int endIndex = 0;
        String result = null;
        // 判断是否是压缩包
        startIndex = src.indexOf("cmprs=\"") + "cmprs=\"".length();
        // The flag is the single character right after the first cmprs=" occurrence, and endIndex
        // is one past it. For a src starting <s cmprs="1", the marker starts at 3, so the window
        // is 10 to 11 and holds "1".
        endIndex = src.indexOf("cmprs=\"") + "cmprs=\"".length() + 1;
        // Stops substring from failing when the marker ends the string and no flag character
        // follows it.
        if (endIndex > src.length()) {
            return null;
        }
        String isCompress = src.substring(startIndex, endIndex);// 是否是压缩的
        // 截取固定长度的头部和尾部之间的数据内容
        startIndex = 39;
        // Content is found by position only: the first 39 characters and the last 4 are dropped.
        // For a 50-character response, endIndex is 46, so the content is indices 39 to 45, seven
        // characters.
        endIndex = src.length() - 4;
        // A response shorter than 43 characters leaves endIndex below 39, and substring would
        // throw, so it returns null instead.
        if (endIndex < startIndex) {
            return null;
        }
        result = src.substring(startIndex, endIndex);

        Log.i("数据包是否压缩（1压缩，0不压缩）", isCompress + "");
        Log.i("数据内容", result);

        // Any flag other than "1" or "0" falls through to null, which MultiWebserviceTask reports
        // as a format error.
        if ("1".equals(isCompress)) {// 解压
            return GZipUtil.unGZIPString(result);
        }

        if ("0".equals(isCompress)) {// 不解压
            return result;
        }

        return null;
    }

    /**
     * 根据标签判断 内容是否需要解压
     */
    private static String getContentFromDOM(String XMLString) {

        // Still null when it reaches the final return, because both successful branches return
        // directly; exceptions and unknown cmprs values therefore end in null.
        String result = null;// 解析API返回的链接内容数据
        String t_xml = XMLString;// 服务器返回的xml数据

        // 创建一个解析XML的工厂对象
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // 禁止DOCTYPE声明，防止外部实体注入
        try {
            // With this feature set, any document carrying a DOCTYPE fails with SAXException. A
            // parser that lacks the feature throws here and the setting is skipped, which leaves
            // only the entity-expansion switch below.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // 解析器不支持该特性时忽略
        }
        factory.setExpandEntityReferences(false);

        InputStream is = null;
        try {
            // 创建DocumentBuilder解析器
            DocumentBuilder builder = factory.newDocumentBuilder();
            is = new ByteArrayInputStream(t_xml.getBytes("UTF-8"));

            // 调用builder这个解析器解析XML下的文档返回Document对象
            Document document = builder.parse(is);
            // 得到xml的根节点
            Element root = document.getDocumentElement();

            // Attributes are read from the root element, whatever its tag name is.
            String encode = root.getAttribute("encode");
            String cmprs = root.getAttribute("cmprs");
            String type = root.getAttribute("type");
            // getTextContent joins the text of all descendant nodes, so the text of nested
            // elements would merge into the payload.
            String content = root.getTextContent();

            Log.i("数据包编码，目前全是UTF8", encode + "");
            Log.i("数据包是否压缩（1压缩，0不压缩）", cmprs + "");
            Log.i("数据结果类型，目前全是JSON", type + "");

            if ("1".equals(cmprs)) {// 解压
                result = GZipUtil.unGZIPString(content);
                return result;
            }

            if ("0".equals(cmprs)) {// 不解压
                return content;
            }

        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the byte stream on every path, including the early returns inside the try.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 根据标签判断 内容是否需要解压
     */
    private static String getContentFromPull(String XMLString) {
        // The XML is read as characters from a StringReader, so the encode attribute plays no part
        // in decoding; it is only logged.
        Reader r = new StringReader(XMLString);

        String encode = null;
        String cmprs = null;
        String type = null;
        String content = null;

        try {
            // 创建一个解析XML的工厂对象
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // 获得Pull解析器对象
            XmlPullParser parser = factory.newPullParser();
            // 指定解析的文件和解析的格式
            parser.setInput(r);

            // 获得事件类型
            int eventType = parser.getEventType();
            // Changes only on START_TAG and is never cleared by END_TAG. Each TEXT event is
            // therefore matched against the most recently opened tag.
            String tagName = null;
            readLoop:
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:

                        break;
                    case XmlPullParser.START_TAG:
                        tagName = parser.getName();// 获得当前的标签名

                        // If no s element is seen, cmprs stays null and the method ends by
                        // returning null.
                        if ("s".equals(tagName)) {
                            // 通过下面的方法获得标签属性
                            encode = parser.getAttributeValue(null, "encode");
                            cmprs = parser.getAttributeValue(null, "cmprs");
                            type = parser.getAttributeValue(null, "type");

                        }
                        break;
                    case XmlPullParser.END_TAG:

                        break;
                    case XmlPullParser.TEXT:

                        // The first text event after an s start tag ends the labelled loop at
                        // once. Any later text is ignored.
                        if ("s".equals(tagName)) {
                            content = parser.getText();
                            // 读到内容后结束解析
                            break readLoop;
                        }
                        break;
                }
                // 获得下一个事件类型
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            // Parser errors return null at once and skip the logging below; the finally block
            // still closes the reader.
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (r != null) {
                try {
                    r.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        Log.i("数据包编码，目前全是UTF8", encode + "");
        Log.i("数据包是否压缩（1压缩，0不压缩）", cmprs + "");
        Log.i("数据结果类型，目前全是JSON", type + "");

        if ("1".equals(cmprs)) {// 解压
            return GZipUtil.unGZIPString(content);
        }

        if ("0".equals(cmprs)) {// 不解压
            return content;
        }

        return null;
    }
}
