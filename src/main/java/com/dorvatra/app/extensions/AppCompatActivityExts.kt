/*
 * Wraps the ActivityCompat permission calls as activity extensions. They check whether a
 * permission is held, ask whether to show a rationale, and request one or several permissions
 * under a request id that the activity receives back in its permission result callback.
 */
package com.dorvatra.app.extensions

import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

/**
 * Returns true only when the check equals PERMISSION_GRANTED; a denied result gives false.
 */
fun AppCompatActivity.isPermissionGranted(permission: String): Boolean {
    return (ActivityCompat.checkSelfPermission(this, permission)
            == PackageManager.PERMISSION_GRANTED)
}

fun AppCompatActivity.shouldShowPermissionRationale(permission: String)
        = ActivityCompat.shouldShowRequestPermissionRationale(this, permission)

fun AppCompatActivity.requestPermission(permission: String, requestId: Int) {
    ActivityCompat.requestPermissions(this, arrayOf(permission), requestId)
}

fun AppCompatActivity.batchRequestPermissions(permissions: Array<String?>, requestId: Int) {
    ActivityCompat.requestPermissions(
        this,
        permissions,
        requestId)
}
