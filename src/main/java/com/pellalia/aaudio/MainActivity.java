/*
 * Records microphone audio to a temporary raw PCM file and plays it back, driven by four buttons.
 * Start and Play each launch a fresh AsyncTask whose background loop polls a volatile flag, and
 * Stop or Finish clears that flag from the UI thread. Each task's onPreExecute and onPostExecute
 * switch buttons on and off, so only the controls that match the running task can be pressed. Both
 * tasks share audioFile and the same rate, channel and encoding fields, so playback always uses
 * the recording's format.
 */
package com.pellalia.aaudio;

import android.app.Activity;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.net.prividor.android.home2school.teacher.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class MainActivity extends Activity implements View.OnClickListener {
	/**
	 * Set to true at the start of each recording and cleared by the Stop button; volatile so the
	 * background loop sees the UI thread's write.
	 */
	private volatile boolean isRecording = true;
	/**
	 * Set by PlayTask when playback starts and cleared by the Finish button to end playback early.
	 */
	private volatile boolean isPlaying = false;
	/**
	 * Created once in onCreate and overwritten by each new recording; stays null if creating the
	 * temp file fails.
	 */
	private File audioFile;
	private File fpath;
	/**
	 * 采样率
	 */
	private int frequence = 16000;
	/**
	 * 声道数
	 */
	private int channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
	/**
	 * 采样数据格式
	 */
	private int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
	private Context context;
	private Button btnStart;
	private Button btnStop;
	private Button btnPlay;
	private Button btnFinish;
	private TextView stateView;
	private RecordTask recorder;
	private PlayTask player;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aaudio_main);
		stateView = (TextView) findViewById(R.id.stateView);
		btnStart = (Button) findViewById(R.id.btnStart);
		btnStop = (Button) findViewById(R.id.btnStop);
		btnPlay = (Button) findViewById(R.id.btnPlay);
		btnFinish = (Button) findViewById(R.id.btnFinish);
		btnStart.setOnClickListener(this);
		btnStop.setOnClickListener(this);
		btnPlay.setOnClickListener(this);
		btnFinish.setText("finish");
		btnFinish.setOnClickListener(this);
		// At launch only Start is usable, since there is nothing yet to stop or play.
		btnStop.setEnabled(false);
		btnPlay.setEnabled(false);
		btnFinish.setEnabled(false);

		// Uses a data/files folder on external storage when it is mounted, otherwise the app's
		// cache directory.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			fpath = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/data/files/");
			fpath.mkdirs();
		} else {
			fpath = getCacheDir();
		}
		try {
			// createTempFile puts a unique part between the prefix and the .pcm suffix, so each
			// launch gets a new file.
			audioFile = File.createTempFile("recording", ".pcm", fpath);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Buttons are told apart by identity, because this activity is the single listener for all
		// four.
		if (v == btnStart) {
			recorder = new RecordTask();
			recorder.execute();
		} else if (v == btnStop) {
			isRecording = false;
		} else if (v == btnPlay) {
			player = new PlayTask();
			player.execute();
		} else if (v == btnFinish) {
			isPlaying = false;
		}
	}

	class RecordTask extends AsyncTask<Void, Integer, Void> {
		private boolean failed = false;

		@Override
		protected Void doInBackground(Void... params) {
			// Set again here so that a recording started after an earlier Stop still runs its
			// loop.
			isRecording = true;
			DataOutputStream dos = null;
			AudioRecord audioRecord = null;
			try {

				dos = new DataOutputStream(
						new BufferedOutputStream(new FileOutputStream(audioFile)));
				int bufferSize = AudioRecord.getMinBufferSize(frequence,
						channelConfig, audioEncoding);
				audioRecord = new AudioRecord(
						MediaRecorder.AudioSource.MIC, frequence,
						channelConfig, audioEncoding, bufferSize);
				short[] buffer = new short[bufferSize];
				audioRecord.startRecording();
				int readCount = 0;
				// Each pass blocks in read until samples arrive, writes them as big-endian shorts
				// and reports the pass count; clearing isRecording ends the loop after the current
				// read.
				while (isRecording) {
					int bufferReadResult = audioRecord
							.read(buffer, 0, buffer.length);
					// read may return fewer samples than requested, or a negative error code,
					// which skips this loop.
					for (int i = 0; i < bufferReadResult; i++) {
						dos.writeShort(buffer[i]);
					}
					publishProgress(new Integer(readCount));
					readCount++;
				}
				audioRecord.stop();

				Log.v("The DOS available:", "::" + audioFile.length());

				dos.close();
			} catch (Exception e) {
				Log.e("RecordTask", "recording failed", e);
				failed = true;
			} finally {
				if (audioRecord != null) {
					audioRecord.release();
				}
				if (dos != null) {
					try {
						dos.close();
					} catch (IOException e) {
					}
				}
			}
			return null;

		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			// Shows the loop pass count, not a time or a byte count.
			stateView.setText(progress[0].toString());
		}

		@Override
		protected void onPostExecute(Void result) {
			btnStop.setEnabled(false);
			btnStart.setEnabled(true);
			// Play is offered only when the last recording finished without an exception.
			btnPlay.setEnabled(!failed);
			btnFinish.setEnabled(false);
		}

		@Override
		protected void onPreExecute() {
			btnStart.setEnabled(false);
			btnPlay.setEnabled(false);
			btnFinish.setEnabled(false);
			btnStop.setEnabled(true);
		}
	}

	class PlayTask extends AsyncTask<Void, Integer, Void> {

		@Override
		protected Void doInBackground(Void... arg0) {
			isPlaying = true;

			// The minimum size is in bytes; bufferSize/4 shorts hold half that many bytes, so 1280
			// bytes gives 320 shorts, or 640 bytes per write.
			int bufferSize = AudioTrack.getMinBufferSize(frequence,
					channelConfig, audioEncoding);
			short[] buffer = new short[bufferSize / 4];
			DataInputStream dis = null;
			AudioTrack track = null;
			try {
				dis = new DataInputStream(
						new BufferedInputStream(new FileInputStream(audioFile)));
				track = new AudioTrack(AudioManager.STREAM_MUSIC,
						frequence, channelConfig, audioEncoding, bufferSize,
						AudioTrack.MODE_STREAM);
				track.play();
				// Ends at end of file or when Finish clears isPlaying; the inner loop fills one
				// buffer, and the last write can be shorter than the buffer.
				while (isPlaying && dis.available() > 0) {
					int i = 0;
					while (dis.available() > 0 && i < buffer.length) {
						// readShort reads big-endian, which matches the writeShort calls that
						// produced the file.
						buffer[i] = dis.readShort();
						i++;
					}
					track.write(buffer, 0, i);
				}
				track.stop();
				dis.close();
			} catch (Exception e) {
				Log.e("PlayTask", "playback failed", e);
			} finally {
				if (track != null) {
					track.release();
				}
				if (dis != null) {
					try {
						dis.close();
					} catch (IOException e) {
					}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Play is enabled again so the same recording can be replayed.
			btnPlay.setEnabled(true);
			btnFinish.setEnabled(false);
			btnStart.setEnabled(true);
			btnStop.setEnabled(false);
		}

		@Override
		protected void onPreExecute() {
			btnStart.setEnabled(false);
			btnStop.setEnabled(false);
			btnPlay.setEnabled(false);
			btnFinish.setEnabled(true);
		}
	}

}
