/*
 * Reads product and module settings from the asset product_module_teacher.xml. getData walks the
 * XML with a pull parser: attributes of RECORDS go into the static PRODUCTID, VERSIONID and
 * SERVERURL, and each RECORD becomes a Product with its ModuleID and MKey. product() builds one
 * shared Product from those statics, so getData must run first or its fields stay null.
 * getServerUrl needs cxt, which is set only by getAssestsXml.
 */
package cn.net.prividor.android.home2school.utils;

import android.content.Context;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class Pull {

	private Context cxt;

	public static String PRODUCTID = null;
	public static String VERSIONID = null;
	public static String SERVERURL = null;
	public static Product product = null;
	/**
	 * Shared instance, created lazily by getInstantiated without synchronisation.
	 */
	public static Pull pull = null;

	public static Pull getInstantiated(){
		if (pull == null) {
			pull = new Pull();
		}
		return pull;
	}

	public InputStream getAssestsXml(Context cxt) {
		this.cxt = cxt;
		InputStream xml = null;
		try {
			xml = cxt.getAssets().open("product_module_teacher.xml");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return xml;
	}

	public List<Product> getData(InputStream inputStream) throws Exception {
		List<Product> inquiryList = null;
		Product product = null;
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inputStream, "UTF-8");// 为Pull解析器设置要解析的XML数据
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser
				.next()) { // 循环读取整个xml文件
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				inquiryList = new ArrayList<Product>();
				break;
			case XmlPullParser.START_TAG:
				String startTag = parser.getName();
				if ("RECORDS".equals(startTag)) {
					// Attributes are read by position, so RECORDS must list the product id,
					// version and server URL in that order.
					PRODUCTID = parser.getAttributeValue(0);
					VERSIONID = parser.getAttributeValue(1);
					SERVERURL = parser.getAttributeValue(2);
				} else if ("RECORD".equals(startTag)) {
					product = new Product();
				} else if ("ModuleID".equals(startTag)) {
					// nextText reads the element's text; a ModuleID or MKey before any RECORD
					// would hit a null product.
					product.setModuleID(parser.nextText());
				} else if ("MKey".equals(startTag)) {
					product.setMKey(parser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				String endTag = parser.getName();
				if ("RECORD".equals(endTag)) {
					// The list was created at START_DOCUMENT, so it is not null here.
					inquiryList.add(product);
				} else if ("RECORDS".equals(endTag)) {
				}
				break;
			}
		}
		return inquiryList;
	}
	
	public static Product product(){
		// Built once and cached; later changes to the static fields do not reach it.
		if (product == null) {
			product = new Product();
			product.setPRODUCTID(PRODUCTID);
			product.setVERSIONID(VERSIONID);
			product.setSERVERURL(SERVERURL);
		}
		return product;
	}
	
	public String getServerUrl() {
		// Parses the asset only while SERVERURL is unset, and keeps only the static side effect of
		// getData. Errors are printed and the stream is closed in finally, so this can still
		// return null.
		if (Pull.SERVERURL == null) {
			InputStream xml = null;
			try {
				xml = cxt.getAssets().open("product_module_teacher.xml");
				getData(xml);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (xml != null) {
					try {
						xml.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return Pull.SERVERURL;
	}
}
