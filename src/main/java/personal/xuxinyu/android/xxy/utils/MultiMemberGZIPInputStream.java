/*
 * Adds nothing to GZIPInputStream, so reading concatenated members depends entirely on the
 * superclass.
 */
package personal.xuxinyu.android.xxy.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/**
 * 可连续读取多个相连GZIP成员的输入流（GZIPInputStream 已读完每个成员）
 */
public class MultiMemberGZIPInputStream extends GZIPInputStream {

	public MultiMemberGZIPInputStream(InputStream in) throws IOException {
		super(in);
	}
}
