/*
 * Converts an int to and from bytes in little-endian order, so byte i holds bits 8i to 8i+7.
 */
package com.pellalia.speexheader;

/**
 * 整型与byte数组转换
 * 
 */
public class ByteIntSwitchUtil {

	/**
	 * 将int转为byte长度为4的byte数组
	 * 算法：保存int整型的二进制的长度为4*8要求保存到byte数组中，前面8位保存到byte数组的第4个元素中，然后向右移位，在最后8位保存在byte[0]数组中
	 * iSource与0xff的与操作是防止有字节与有字节的移位后的补位为1
	 * @param iSource
	 * @param iArrayLen
	 * @return 
	 */
	public static byte[] toByteArray(int iSource, int iArrayLen) {
		byte[] bLocalArr = new byte[iArrayLen];
		// Writes at most four bytes, so any slots past index 3 stay zero.
		for (int i = 0; (i < 4) && (i < iArrayLen); i++) {
			bLocalArr[i] = (byte) (iSource >> 8 * i & 0xFF);

		}
		return bLocalArr;
	}

	/**
	 * 反向操作
	 * @param bRefArr
	 * @return
	 */
	public static int toInt(byte bRefArr[]) {
		int iOutcome = 0;
		byte bLoop;

		// Reads exactly four bytes, so the array needs a length of at least four.
		for (int i = 0; i < 4; i++) {
			bLoop = bRefArr[i];
			// Masking with 0xFF stops sign extension, so a byte of -1 adds 255 rather than -1.
			iOutcome += (bLoop & 0xFF) << (8 * i);
		}
		return iOutcome;
	}
}
