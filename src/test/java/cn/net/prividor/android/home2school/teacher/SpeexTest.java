/*
 * Exercises the Speex voice path end to end under Robolectric. A 500 Hz tone is fed through
 * ShadowAudioRecord, recorded and encoded by AAudioRecord, decoded by SpeexDecodeFile, and played
 * by AAudioPlayer or GZIPDecode. The Speaker shadow captures every short handed to AudioTrack.
 * Completion is signalled through the Handler, whose message what values collect in got; record
 * and each test wait for a 1 there and clear got before waiting again. The last test drives the
 * recorder and player through MainActivity's buttons instead.
 */
package cn.net.prividor.android.home2school.teacher;

import static org.junit.Assert.*;

import android.content.Context;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.widget.Button;

import com.pellalia.aaudio.AAudioPlayer;
import com.pellalia.aaudio.AAudioRecord;
import com.pellalia.aaudio.MainActivity;
import com.pellalia.gzip.GZIPDecode;
import com.pellalia.speex.SpeexDecodeFile;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

/** Speex voice: the microphone is ShadowAudioRecord fed with a tone, the speaker keeps what AudioTrack gets. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SpeexTest.Speaker.class)
public class SpeexTest {
	/**
	 * FRAME is 20 ms at RATE (8000 × 0.02 = 160 samples), so FRAMES reads make one second, 8000
	 * samples.
	 */
	private static final int RATE = 8000, FRAME = 160, FRAMES = 50, TONE = 500;
	private Context ctx;
	/**
	 * Filled by the handler callback on the main looper and polled by App.waitUntil lambdas, hence
	 * a copy-on-write list.
	 */
	private final List<Integer> got = new CopyOnWriteArrayList<>();
	private Handler handler;
	/**
	 * Counts source reads. JUnit builds a fresh instance for each test method, so it starts at 0
	 * in each.
	 */
	private int reads;

	/** AudioTrack keeps the samples written to it as shorts. */
	@Implements(AudioTrack.class)
	public static class Speaker extends ShadowAudioTrack {
		/**
		 * Static because Robolectric, not the test, creates the shadow, so setUp clears it before
		 * each test.
		 */
		static final List<Short> played = Collections.synchronizedList(new ArrayList<>());

		@Implementation
		protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
			for (int i = 0; i < size; i++) {
				played.add(data[offset + i]);
			}
			// Returning size tells the caller that every sample was written.
			return size;
		}
	}

	@Before
	public void setUp() {
		ctx = RuntimeEnvironment.getApplication();
		handler = new Handler(Looper.getMainLooper(), m -> got.add(m.what));
		Speaker.played.clear();
	}

	@After
	public void tearDown() {
		// Without this, one test's tone source would stay installed for the next.
		ShadowAudioRecord.clearSource();
	}

	@Test
	public void recordsAndEncodesToASpeexFile() throws Exception {
		File pcm = File.createTempFile("voice", ".pcm");
		byte[] spx = Files.readAllBytes(record(pcm).toPath());
		// the 80-byte header, then 38 bytes for each 20 ms frame at quality 8: none is lost at the stop
		assertEquals(80 + FRAMES * 38, spx.length);
		// The header fields are read as little-endian ints: the header size at offset 32, the rate
		// at 36 and the frame size at 56.
		ByteBuffer h = ByteBuffer.wrap(spx).order(ByteOrder.LITTLE_ENDIAN);
		assertEquals(80, h.getInt(32));
		assertEquals(RATE, h.getInt(36));
		assertEquals(FRAME, h.getInt(56));
		short[] raw = shorts(pcm);
		assertEquals(FRAMES * FRAME, raw.length);
		for (int i = 0; i < raw.length; i++) {
			// The raw file must match exactly, because the source numbers samples reads*size+i, so
			// the tone runs on continuously across reads.
			assertEquals(tone(i, RATE), raw[i]);
		}
	}

	@Test
	public void decodesAFileToPcmAndPlaysIt() throws Exception {
		File out = File.createTempFile("voice", ".pcm");
		new SpeexDecodeFile(record(null), out, handler, ctx).run();
		App.waitUntil(() -> got.contains(1));
		short[] pcm = shorts(out);
		assertEquals(FRAMES * FRAME, pcm.length);
		// The lossy codec changes individual samples, so only the dominant frequency is compared.
		assertEquals(TONE, peak(pcm, RATE));
		got.clear();
		AAudioPlayer player = new AAudioPlayer(handler, ctx);
		player.addFile2List(out);
		player.run();
		App.waitUntil(() -> got.contains(1));
		for (int i = 0; i < pcm.length; i++) {
			// Playback must hand the decoded file to AudioTrack sample for sample and in order.
			assertEquals(pcm[i], (short) Speaker.played.get(i));
		}
		assertEquals(pcm.length, Speaker.played.size()); // no old samples after the end
	}

	@Test
	public void playsABase64GzipVoiceMessage() throws Exception {
		ByteArrayOutputStream gz = new ByteArrayOutputStream();
		try (GZIPOutputStream z = new GZIPOutputStream(gz)) {
			z.write(Files.readAllBytes(record(null).toPath()));
		}
		new Thread(new GZIPDecode(Base64.encodeToString(gz.toByteArray(), Base64.DEFAULT), ctx)).start();
		// This path has no handler, so the wait is on the sample count: FRAMES * FRAME = 8000
		// shorts, one second.
		App.waitUntil(() -> Speaker.played.size() >= FRAMES * FRAME);
		short[] pcm = new short[FRAMES * FRAME];
		for (int i = 0; i < pcm.length; i++) {
			pcm[i] = Speaker.played.get(i);
		}
		assertEquals(TONE, peak(pcm, RATE));
	}

	@Test
	public void recordAndPlayScreen() {
		int rate = 16000;
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
				// Each read restarts the index at 0, so every block begins at the tone's phase
				// zero.
				for (int i = 0; i < size; i++) {
					data[offset + i] = tone(i, rate);
				}
				reads++;
				try {
					// The 5 ms pause paces the recorder thread so that several reads happen before
					// stop is clicked.
					Thread.sleep(5);
				} catch (InterruptedException e) {
					throw new AssertionError(e);
				}
				return size;
			}
		});
		MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
		Button start = screen.findViewById(R.id.btnStart), stop = screen.findViewById(R.id.btnStop),
				play = screen.findViewById(R.id.btnPlay);
		assertFalse(play.isEnabled());
		start.performClick();
		// Stop is clicked only after at least two reads and once the screen has enabled it.
		App.waitUntil(() -> reads > 1 && stop.isEnabled());
		stop.performClick();
		App.waitUntil(play::isEnabled);
		play.performClick();
		App.waitUntil(start::isEnabled);
		// The recorded file holds 2-byte samples, so its length / 2 must equal the number of
		// shorts played.
		assertEquals(((File) ReflectionHelpers.getField(screen, "audioFile")).length() / 2, Speaker.played.size());
		// At least rate samples means at least one second at 16000 Hz. The first half second is
		// then compared exactly.
		assertTrue(Speaker.played.size() >= rate);
		for (int i = 0; i < rate / 2; i++) {
			assertEquals(tone(i, rate), (short) Speaker.played.get(i));
		}
	}

	/** Records FRAMES reads of the tone with AAudioRecord (the raw samples into pcm when given); returns the speex file. */
	private File record(File pcm) throws Exception {
		File spx = File.createTempFile("voice", ".spx");
		AAudioRecord recorder = new AAudioRecord(ctx, pcm, spx, handler);
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
				for (int i = 0; i < size; i++) {
					data[offset + i] = tone(reads * size + i, RATE);
				}
				// The 50th read asks the recorder to stop, so exactly FRAMES blocks are recorded
				// and encoded.
				if (++reads == FRAMES) {
					recorder.stopRecord(true);
				}
				return size;
			}
		});
		new Thread(recorder).start();
		// Clearing got afterwards means a later wait for 1 needs a new message.
		App.waitUntil(() -> got.contains(1));
		got.clear();
		return spx;
	}

	private static short tone(int i, int rate) {
		// Amplitude 8000 keeps the tone well inside the short range. With TONE 500 at 8000 Hz, one
		// period is 16 samples.
		return (short) (8000 * Math.sin(2 * Math.PI * TONE * i / rate));
	}

	/**
	 * DataInputStream reads big-endian shorts. Halving the length drops an odd trailing byte.
	 */
	private static short[] shorts(File f) throws Exception {
		short[] s = new short[(int) f.length() / 2];
		try (DataInputStream in = new DataInputStream(new FileInputStream(f))) {
			for (int i = 0; i < s.length; i++) {
				s[i] = in.readShort();
			}
		}
		return s;
	}

	/** The strongest frequency, 100 to 2000 Hz in steps of 20, after the codec's first 100 ms. */
	private static int peak(short[] s, int rate) {
		int best = 0;
		double most = 0;
		for (int f = 100; f <= 2000; f += 20) {
			double re = 0, im = 0;
			// Starting at rate / 10 skips 800 samples at 8000 Hz.
			for (int i = rate / 10; i < s.length; i++) {
				// re and im correlate the signal with cosine and sine at f, and re² + im² is the
				// power there. The strict > keeps the lowest of any tied frequencies among the 96
				// tried.
				re += s[i] * Math.cos(2 * Math.PI * f * i / rate);
				im += s[i] * Math.sin(2 * Math.PI * f * i / rate);
			}
			if (re * re + im * im > most) {
				most = re * re + im * im;
				best = f;
			}
		}
		return best;
	}
}
