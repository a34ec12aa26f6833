// Stand-in for the step library's TodayStepService: counts today's steps from the step-counter sensor.
package com.today.step.lib;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;

/**
 * The sensor counts steps since boot. Today's steps are the counter minus the day's first
 * reading; both are kept in preferences so they outlive the service. After a reboot resets the
 * counter, the base is moved so today's count carries on.
 */
public class TodayStepService extends Service implements SensorEventListener {

    private static final String PREFS = "today_step";
    private static final String KEY_DATE = "date";
    private static final String KEY_BASE = "base";
    private static final String KEY_STEPS = "steps";

    private SensorManager sensorManager;

    private final ISportStepInterface.Stub binder = new ISportStepInterface.Stub() {
        @Override
        public int getCurrentTimeSportStep() {
            return todaySteps();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // Without a step-counter sensor this stub counts nothing, so today's steps stay 0; the
        // library's service instead falls back to counting steps with the accelerometer.
        if (counter != null) {
            sensorManager.registerListener(this, counter, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        sensorManager.unregisterListener(this);
        super.onDestroy();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        record((int) event.values[0]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private synchronized void record(int counter) {
        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        String today = DateFormatter.formatCurrentDate("yyyy-MM-dd");
        int base = counter;
        if (today.equals(prefs.getString(KEY_DATE, null))) {
            base = prefs.getInt(KEY_BASE, counter);
            if (counter < base) {
                base = counter - prefs.getInt(KEY_STEPS, 0);
            }
        }
        prefs.edit().putString(KEY_DATE, today).putInt(KEY_BASE, base).putInt(KEY_STEPS, counter - base).apply();
    }

    private synchronized int todaySteps() {
        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        String today = DateFormatter.formatCurrentDate("yyyy-MM-dd");
        return today.equals(prefs.getString(KEY_DATE, null)) ? prefs.getInt(KEY_STEPS, 0) : 0;
    }
}
