package personal.xuxinyu.android.xxy.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.util.zip.GZIPInputStream;

/**
 * 可连续读取多个相连GZIP成员的输入流
 */
public class MultiMemberGZIPInputStream extends GZIPInputStream {

	private static final int SIZE = 512;
	private MultiMemberGZIPInputStream child;// 下一个成员
	private boolean eos;

	public MultiMemberGZIPInputStream(InputStream in) throws IOException {
		super(new PushbackInputStream(in, SIZE * 2), SIZE);
	}

	private MultiMemberGZIPInputStream(PushbackInputStream in) throws IOException {
		super(in, SIZE);
	}

	@Override
	public int read(byte[] b, int off, int length) throws IOException {
		if (eos) {
			return -1;
		}
		if (child != null) {
			return child.read(b, off, length);
		}
		int n = super.read(b, off, length);
		if (n != -1) {
			return n;
		}
		// 当前成员结束：把多读入缓冲区的数据（去掉8字节尾部）退回流中
		PushbackInputStream src = (PushbackInputStream) in;
		int rest = inf.getRemaining() - 8;
		if (rest > 0) {
			src.unread(buf, len - rest, rest);
		}
		int next = src.read();
		if (next == -1) {
			eos = true;
			return -1;
		}
		src.unread(next);
		child = new MultiMemberGZIPInputStream(src);
		return child.read(b, off, length);
	}
}
