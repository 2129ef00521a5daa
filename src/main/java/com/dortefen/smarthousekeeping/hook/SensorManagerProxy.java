/*
 * Caches sensor lookups so repeated queries for all sensors, the accelerometer, pressure or
 * rotation vector return the result fetched on the first call. Each of these types has its own
 * static slot, filled lazily. Any other type goes to the manager on every call.
 */
package com.dortefen.smarthousekeeping.hook;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.List;

/**
 * 缓存常用类型的传感器及传感器列表，重复调用时直接返回首次获取的结果
 */
public class SensorManagerProxy {
    /**
     * Suffixes follow the type constant: _1 is TYPE_ALL (-1), 1 the accelerometer, 6 pressure and
     * 11 rotation vector. Once filled, a slot is returned whichever manager a later call passes.
     */
    private static List<Sensor> sensorList_1, sensorList1, sensorList6, sensorList11;
    private static Sensor sensor1, sensor6, sensor11;

    /**
     * An empty list is non-null, so it is cached like any other list. Only a null result would
     * cause the manager to be queried again.
     */
    public static List<Sensor> getHySensorList(SensorManager manager, int type) {
        if (type == Sensor.TYPE_ALL) {
            if (sensorList_1 == null) {
                sensorList_1 = manager.getSensorList(Sensor.TYPE_ALL);
            }
            return sensorList_1;
        } else if (type == Sensor.TYPE_ACCELEROMETER) {
            if (sensorList1 == null) {
                sensorList1 = manager.getSensorList(Sensor.TYPE_ACCELEROMETER);
            }
            return sensorList1;
        } else if (type == Sensor.TYPE_PRESSURE) {
            if (sensorList6 == null) {
                sensorList6 = manager.getSensorList(Sensor.TYPE_PRESSURE);
            }
            return sensorList6;
        } else if (type == Sensor.TYPE_ROTATION_VECTOR) {
            if (sensorList11 == null) {
                sensorList11 = manager.getSensorList(Sensor.TYPE_ROTATION_VECTOR);
            }
            return sensorList11;
        } else {
            return manager.getSensorList(type);
        }
    }

    /**
     * When the device has no default sensor of a type, the slot stays null and the manager is
     * asked again on every later call.
     */
    public static Sensor getHyDefaultSensor(SensorManager sensorManager, int type) {
        if (type == Sensor.TYPE_ACCELEROMETER) {
            if (sensor1 == null) {
                sensor1 = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            }
            return sensor1;
        } else if (type == Sensor.TYPE_PRESSURE) {
            if (sensor6 == null) {
                sensor6 = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
            }
            return sensor6;
        } else if (type == Sensor.TYPE_ROTATION_VECTOR) {
            if (sensor11 == null) {
                sensor11 = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            }
            return sensor11;
        } else {
            return sensorManager.getDefaultSensor(type);
        }
    }


}
