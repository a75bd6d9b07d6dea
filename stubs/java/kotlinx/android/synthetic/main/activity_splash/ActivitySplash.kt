/*
 * Stand-in for what the Kotlin Android Extensions plugin (gone from Kotlin 2) generated for the
 * layout activity_splash: one property per view id that SplashActivity reads.
 */
package kotlinx.android.synthetic.main.activity_splash

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.dorvatra.app.R

val Activity.buttonSetup: Button get() = findViewById<Button>(R.id.buttonSetup)

val Activity.buttonGotoWifi: Button get() = findViewById<Button>(R.id.buttonGotoWifi)

val Activity.buttonRefresh: Button get() = findViewById<Button>(R.id.buttonRefresh)

val Activity.imageViewWifi: ImageView get() = findViewById<ImageView>(R.id.imageViewWifi)

val Activity.textMessage: TextView get() = findViewById<TextView>(R.id.textMessage)
