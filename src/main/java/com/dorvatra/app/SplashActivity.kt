/*
 * Shows a splash screen that applies a saved language choice to the app's resources, then checks
 * connectivity and, when connected, starts a speaker scan through DdmsScanner and checks the
 * result 4.8 seconds later. If any nodes were found it opens MainActivity and finishes; otherwise
 * it shows a no-speaker message with a refresh button. One Handler runs both the delayed animation
 * start and the delayed scan-ending check, and onPause cancels the pending check. EventBus
 * registration between onStart and onStop keeps the found-speaker count current while the scan
 * runs.
 */
package com.dorvatra.app

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.AnimationDrawable
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.renridor.librecontroller.event.DdmsNodeEvent
import com.renridor.librecontroller.lssdp.DdmsScanner

import java.util.Locale

import kotlinx.android.synthetic.main.activity_splash.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick

class SplashActivity
  : AppCompatActivity() {

  // Created during construction on the main thread, so the posted runnables run on the main looper
  // and may touch views.
  private val scanHandler = Handler()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_splash)

    // An empty default falls through to the system locale.
    val sp = getSharedPreferences("Language", Context.MODE_PRIVATE)
    val selectedLanguage = sp.getString("selectedLanguage", "")

    val res: Resources = resources
    val conf: Configuration = res.configuration
    val dm: DisplayMetrics = res.displayMetrics

    // Apply the saved language, otherwise keep the current system locale
    when (selectedLanguage) {
      "English" -> conf.setLocale(Locale("en"))
      "Spanish" -> conf.setLocale(Locale("es"))
      "Swahili" -> conf.setLocale(Locale("sw"))
      "Arabic" -> conf.setLocale(Locale("ar"))
      "French" -> conf.setLocale(Locale("fr"))
      "German" -> conf.setLocale(Locale("de"))
      "Portuguese" -> conf.setLocale(Locale("pt"))
      "Chinese" -> conf.setLocale(Locale("zh"))
      "Hindi" -> conf.setLocale(Locale("hi"))
      "Punjabi" -> conf.setLocale(Locale("pa"))
      "Italian" -> conf.setLocale(Locale("it"))
      "Russian" -> conf.setLocale(Locale("ru"))
      "Danish" -> conf.setLocale(Locale("da"))
      "Norwegian" -> conf.setLocale(Locale("no"))
      "Swedish" -> conf.setLocale(Locale("sv"))
      "Japanese" -> conf.setLocale(Locale("ja"))
      "Polish" -> conf.setLocale(Locale("pl"))
      "Vietnamese" -> conf.setLocale(Locale("vi"))
      "Afrikaans" -> conf.setLocale(Locale("af"))
      else -> {
        // Configuration.locales exists only from API 24; older releases read the single locale
        // field, and either way the current locale is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          conf.setLocale(resources.configuration.locales[0])
        } else {
          conf.setLocale(resources.configuration.locale)
        }
      }
    }

    // The layout was inflated before this change, so the setup button text is read again below to
    // pick up the chosen language.
    res.updateConfiguration(conf, dm)

    buttonSetup.text = resources.getString(R.string.txt_setup)

    MainPresenter.init()
    MainPresenter.requestFirmwareInfo()
  }

  override fun onPostCreate(savedInstanceState: Bundle?) {
    super.onPostCreate(savedInstanceState)

    // Assigned here because onResume, which runs after onPostCreate, calls networkConnect, and
    // that method reads this field.
    searchAnimation = imageViewWifi.background as AnimationDrawable

    buttonGotoWifi.onClick {
      startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    }

    buttonRefresh.onClick {
      searchAnimation.start()
      textMessage.setText(R.string.txt_search)
      buttonSetup.visibility = View.VISIBLE
      buttonRefresh.visibility = View.INVISIBLE
      buttonGotoWifi.visibility = View.INVISIBLE

      DdmsScanner.INSTANCE.startScan()
      // Refresh hides itself, so only one ending check is pending from this path at a time.
      scanHandler.postDelayed(endingRunnable, 4800L)
    }

    buttonSetup.onClick {
      // Cancelled first so the pending check cannot open MainActivity on top of the setup screen.
      scanHandler.removeCallbacks(endingRunnable)
      gotoSetupActivity()
    }

    // The delay lets the drawable attach to the window before it is started.
    scanHandler.postDelayed(animationRunnable, 500)
  }

  private val animationRunnable = object: Runnable {
    override fun run() {
      searchAnimation.start()
    }
  }

  private val endingRunnable = object: Runnable {
    override fun run() {
      // Removes any pending delayed start so the animation cannot restart after it is stopped.
      scanHandler.removeCallbacks(animationRunnable)
      searchAnimation.stop()

      // With zero nodes the screen stays and offers refresh; with one or more it moves on.
      if (DdmsScanner.INSTANCE.getAllNodes().size == 0) {
        textMessage.setText(R.string.txt_no_speaker)
        buttonSetup.visibility = View.VISIBLE
        buttonRefresh.visibility = View.VISIBLE
        buttonGotoWifi.visibility = View.INVISIBLE
      } else {
        gotoMainActivity()
      }
    }
  }

  override fun onStart() {
    super.onStart()
    // EventBus throws if the same subscriber registers twice, so registration is guarded.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this)
    }
  }

  override fun onStop() {
    super.onStop()
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this)
    }
  }

  override fun onResume() {
    super.onResume()

    // Each resume, such as a return from Wi-Fi settings, checks the network again and starts a new
    // scan.
    checkNetworkState()
  }

  override fun onPause() {
    super.onPause()

    // Once paused, no ending check is pending, so the check posted on the next resume is the only
    // one.
    scanHandler.removeCallbacks(endingRunnable)
  }

  private fun checkNetworkState() {
    val conman = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    val networkInfo = conman.activeNetworkInfo

    if (networkInfo != null && networkInfo.isConnected) {
      networkConnect()
    }
    else {
      networkDisconnect()
    }
  }

  private fun networkConnect() {
    if (!searchAnimation.isRunning) {
      searchAnimation.start()
    }

    val deviceCount = DdmsScanner.INSTANCE.getAllNodes().size

    // The found string is a format pattern filled with the count, so three nodes give its text
    // with 3.
    textMessage.text = if (deviceCount == 0)
      getString(R.string.txt_search)
    else
      getString(R.string.txt_speaker_found).format(deviceCount)

    buttonSetup.visibility = View.VISIBLE
    buttonRefresh.visibility = View.INVISIBLE
    buttonGotoWifi.visibility = View.INVISIBLE

    DdmsScanner.INSTANCE.startScan()
    scanHandler.postDelayed(endingRunnable, 4800L)
  }

  private fun networkDisconnect() {
    // While offline only the Wi-Fi settings button is shown.
    textMessage.setText(R.string.txt_no_wifi)
    buttonSetup.visibility = View.INVISIBLE
    buttonRefresh.visibility = View.INVISIBLE
    buttonGotoWifi.visibility = View.VISIBLE
  }

  // MAIN mode delivers on the main thread, so the view can be updated directly; a count of zero
  // clears the message.
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onDdmsNodeEvent(event: DdmsNodeEvent) {
    val deviceCount = DdmsScanner.INSTANCE.getAllNodes().size

    textMessage.text = if (deviceCount == 0)
      ""
    else
      getString(R.string.txt_speaker_found).format(deviceCount)
  }

  private fun gotoSetupActivity() {
    startActivity(Intent(this, SetupActivity::class.java))
  }

  private fun gotoMainActivity() {
    startActivity(Intent(this, MainActivity::class.java))
    // The splash is finished only on this path; after opening setup it stays in the back stack.
    finish()
  }

  // Reading this before onPostCreate assigns it throws UninitializedPropertyAccessException.
  private lateinit var searchAnimation: AnimationDrawable
}
