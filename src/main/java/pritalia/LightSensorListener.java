/*
 * Keeps the newest ambient-light reading in lightValue, which stays -1 until the first event, and
 * for good if no light sensor is found. The constructor looks the sensor up through
 * SensorManagerProxy and registers this listener at the fastest rate. Only values[0], the light
 * level, is kept.
 */
package pritalia;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.dortefen.smarthousekeeping.hook.SensorManagerProxy;

public class LightSensorListener implements SensorEventListener {
    public float lightValue = -1;
    public SensorManager sensorManager;

    public LightSensorListener(Context context) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = SensorManagerProxy.getHyDefaultSensor(sensorManager, Sensor.TYPE_LIGHT);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        lightValue = event.values[0];
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
