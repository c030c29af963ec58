package com.pellalia.speexheader;

import android.content.Context;

import com.pellalia.speex.Speex;
import com.pellalia.util.AudioParameter;

/**
 * 产生Speex Header
 * 
 * 结构如下：
 *  typedef struct SpeexHeader {
   char speex_string[8];                
   char speex_version[20]; 
   spx_int32_t speex_version_id;
   spx_int32_t header_size;
   spx_int32_t rate;
   spx_int32_t mode;
   spx_int32_t mode_bitstream_version;
   spx_int32_t nb_channels;
   spx_int32_t bitrate;
   spx_int32_t frame_size;
   spx_int32_t vbr;
   spx_int32_t frames_per_packet;
   spx_int32_t extra_headers;
   spx_int32_t reserved1;
   spx_int32_t reserved2;
 } SpeexHeader;

程序最后将该结构体转为byte[]数组
 * 程序中采用 0x00表示前面的两个char数组
 * 
 * spx_int32_t的长度是4，每个int按低字节在前的顺序写入4个字节
 */
public class SpeexHeader {

	/**
	 * 20 ints of 4 bytes each fill the 80-byte header, so both arrays must keep this 1:4 size
	 * ratio.
	 */
	private int intHeader[] = new int[20];

	private byte byteHeader[] = new byte[80];

	private Context context = null;

	public SpeexHeader(Context context) {
		this.context = context;
	}

	/**
	 * int到byte数组的转换，调用初始化方法
	 * 
	 * @return 返回值是头部的byte数据
	 */
	public byte[] getByteHeader() {
		// Each call rebuilds and returns the same array instance, so a result held from an earlier
		// call is overwritten.
		this.initByteHeader();
		return this.byteHeader;
	}

	/**
	 * The Speex header is 80 bytes long. 首先定义80个byte来保存数据
	 * 结构为:String里面每个Chat  8bit  ， int 32bit
	 * 一共有20个内容，每个对应一个intHeader数组中的元素，
	 */
	private void initIntHeader() {
		// 设置值首先各位初始化为0
		for (int i = 0; i < intHeader.length; i++) {
			// Slots 0 to 6 cover the two char arrays (8 + 20 bytes) and always stay zero. Slot 10
			// (mode) also stays zero.
			intHeader[i] = 0;
		}

		// speex_version_id
		intHeader[7] = 1; 

		// header_size
		intHeader[8] = 80;

		// rate，采样率
		intHeader[9] = AudioParameter.getInstance(context).sampleRateInHz;

		// mode_bitstream_version
		intHeader[11] = 4;

		// Slot 12 is nb_channels: one channel.
		intHeader[12] = 1;
		
		// Slot 13 is bitrate. -1 is written as FF FF FF FF.
		intHeader[13] = -1;
		//frame_size , 每帧大小
		intHeader[14] =  AudioParameter.getInstance(context).AUDIO_READ_SIZE;
	
		// 默认压缩质量对应的每帧编码字节数
		intHeader[18] = AudioParameter.getInstance(context).INTEGER_GROUP[Speex.DEFAULT_COMPRESSION - 1];
	}

	/**
	 * 将每个int类型转为长度为4的byte数组，写入头部
	 */
	private void initByteHeader() {
		//先初始化int型的首部
		this.initIntHeader();
		byte bLocalArr[];
		for (int i = 0; i < intHeader.length; i++) {
			// Slot i lands at bytes 4i to 4i+3. For example, header_size 80 in slot 8 becomes
			// bytes 32 to 35 = 50 00 00 00.
			bLocalArr = ByteIntSwitchUtil.toByteArray(intHeader[i], 4);
			byteHeader[4 * i] = bLocalArr[0];
			byteHeader[4 * i + 1] = bLocalArr[1];
			byteHeader[4 * i + 2] = bLocalArr[2];
			byteHeader[4 * i + 3] = bLocalArr[3];
		}
	}

}
