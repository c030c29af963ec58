package personal.xuxinyu.android.xxy.parser;

/**
 * 任意解析器。
 *
 * @see XmlDataParser
 */
public interface IParser {
    /**
     * MultiWebserviceTask passes the unwrapped text from XmlDataParser.parse; the result type is
     * unchecked.
     */
    public Object parse(Object serverResponse);
}
