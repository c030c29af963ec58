/*
 * Accelerometer listener that reports a shake when the reading changes fast enough between two
 * samples at least 70 ms apart. The constructor starts listening at once, and stop and start pair
 * with pause and resume. It holds a single OnShakeListener, which is called for every sample that
 * passes the threshold.
 */
package cn.net.prividor.android.home2school.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇监听：加速度传感器两次读数之间的变化速度超过阈值即视为一次摇动
 */
public class ShakeListener implements SensorEventListener {
	// 速度阈值，摇动速度超过它时回调 onShake
	private static final int SPEED_SHRESHOLD = 3000;
	// 两次检测的最小时间间隔（毫秒）
	private static final int UPTATE_INTERVAL_TIME = 70;

	private SensorManager sensorManager;
	private Sensor sensor;
	private OnShakeListener onShakeListener;
	/**
	 * lastX, lastY and lastZ hold the last accepted reading, the base for the next change.
	 */
	private float lastX;
	private float lastY;
	private float lastZ;
	private long lastUpdateTime;

	public ShakeListener(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// 创建后即开始监听，页面暂停时 stop，返回时再 start
		start();
	}

	/**
	 * 开始监听
	 */
	public void start() {
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// A zero time marks the next reading as a fresh baseline, so readings from before a stop
		// can't trigger a shake.
		lastUpdateTime = 0;
		sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
	}

	/**
	 * 停止监听
	 */
	public void stop() {
		sensorManager.unregisterListener(this);
	}

	public void setOnShakeListener(OnShakeListener listener) {
		onShakeListener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		long currentUpdateTime = System.currentTimeMillis();
		long timeInterval = currentUpdateTime - lastUpdateTime;
		// Readings within 70 ms of the last accepted one are dropped without moving the baseline.
		if (timeInterval < UPTATE_INTERVAL_TIME) {
			return;
		}
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		float deltaX = x - lastX;
		float deltaY = y - lastY;
		float deltaZ = z - lastZ;
		// Checked before lastUpdateTime is overwritten, since the zero value is what marks the
		// first reading.
		boolean first = lastUpdateTime == 0;
		lastUpdateTime = currentUpdateTime;
		lastX = x;
		lastY = y;
		lastZ = z;
		// 第一次读数只作为比较的起点
		if (first) {
			return;
		}
		// The length of the change is divided by the elapsed ms and scaled by 10000. A change of
		// 21 in 70 ms gives 21 / 70 * 10000 = 3000, just enough. A change of about 5.2 over 100 ms
		// gives about 520.
		double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ)
				/ timeInterval * 10000;
		// There is no pause after a hit, so continued shaking can fire on each accepted sample.
		if (speed >= SPEED_SHRESHOLD && onShakeListener != null) {
			onShakeListener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * 摇动回调接口
	 */
	public interface OnShakeListener {
		void onShake();
	}
}
