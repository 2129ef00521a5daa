package com.dortefen.smarthousekeeping.rn.module

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.dortefen.rn.base.ReactApplicationContextWrapper
import com.dortefen.rn.base.WubaReactContextBaseJavaModule

open class RCTWBLOCOUploadDataManager(reactContext: ReactApplicationContextWrapper) : WubaReactContextBaseJavaModule(reactContext) {

    @ReactMethod
    fun uploadConfig(config : ReadableMap){

    }

    @ReactMethod
    fun uploadPicture(data: ReadableArray, onUploadComplete: Callback, onError: Callback) {
        // Forwards with type 1, passing both callbacks on unchanged.
        uploadFilesToWos(data, 1, onUploadComplete, onError)
    }

    private fun uploadFilesToWos(files: ReadableArray, type: Int, onUploadComplete: Callback, onError: Callback) {
    }
}
