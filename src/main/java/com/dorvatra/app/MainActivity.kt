/*
 * Hosts the navigation drawer and toolbar, binds MainService and hands its UPnP control point and
 * device handler to fragments through their listener interfaces. At creation it stores the current
 * Wi-Fi SSID in ssid, sets up navigation, and checks every DDMS node for an update, which can open
 * a firmware dialog unless the stored "isIgnore" flag is set. Between onStart and onStop it
 * registers a device-update receiver and a connectivity receiver. onResume and that receiver
 * compare the live SSID with ssid and show a non-cancelable alert on a change or a disconnect.
 * EventBus tunnel messages can raise an alarm dialog through LiveData, and the volume keys are
 * turned into EventBus posts.
 */
package com.dorvatra.app

import android.Manifest
import android.app.AlarmManager
import android.app.Dialog
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageButton

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController

import com.google.android.material.snackbar.Snackbar
import com.renridor.dlnalib.HsDevice
import com.renridor.dlnalib.HsDeviceHandler
import com.renridor.dlnalib.HsUpnpHandler
import com.renridor.dlnalib.HsUpnpService
import com.renridor.librecontroller.event.TunnelMessageEvent
import com.renridor.librecontroller.lssdp.DdmsNode
import com.renridor.librecontroller.lssdp.DdmsScanner
import com.renridor.librecontroller.util.NetworkUtil
import com.renridor.librecontroller.util.TunnelCommandUtils
import com.kongzue.dialog.util.DialogSettings
import com.dorvatra.app.data.TunnelCommand
import com.dorvatra.app.databinding.ActivityMainBinding
import com.dorvatra.app.extensions.containsValue
import com.dorvatra.app.extensions.isPermissionGranted
import com.dorvatra.app.extensions.requestPermission
import com.dorvatra.app.fragments.DidlFragment
import com.dorvatra.app.fragments.DismissOnClick
import com.dorvatra.app.fragments.DmsFragment
import com.dorvatra.app.fragments.RoomsFragmentDirections
import com.dorvatra.app.fragments.SourceFragment

import java.util.ArrayList
import java.util.Arrays

import org.jupnp.controlpoint.ControlPoint
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.alert
import org.jetbrains.anko.appcompat.v7.Appcompat

/**
 * [AppCompatActivity] which contains DrawerLayout and NavigationView.
 *
 */
class MainActivity : AppCompatActivity(), SourceFragment.SourceFragmentInteractionListener, DmsFragment.DmsFragmentInteractionListener, DidlFragment.DidlFragmentInteractionListener, AnkoLogger {


    /**
     * The request codes tell permission results apart in onRequestPermissionsResult. The two vars
     * live in the companion, so they belong to the process rather than to one activity instance.
     */
    companion object {
        const val REQUEST_READ_STORAGE = 0
        const val REQUEST_FINE_LOCATION = 1

        const val PERMISSION_REQUEST = 2

        /**
         * When false, NetworkReceiver ignores every broadcast, so no network alerts come from
         * broadcasts. checkNetworkState in onResume does not read this flag.
         */
        var listeningNetworkChange = true

        /**
         * Baseline SSID written in onCreate. checkNetworkState and NetworkReceiver compare the
         * live SSID against it, and any difference raises the "Network changed" alert.
         */
        var ssid = ""
    }

    private lateinit var navController: NavController
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var appBarConfiguration: AppBarConfiguration

    /**
     * Both handlers stay null until upnpServiceConnection.onServiceConnected runs. The request
     * methods use safe calls, so before binding they return null or an empty result instead of
     * failing.
     */
    private var upnpHandler: HsUpnpHandler? = null
    private var upnpDeviceHandler: HsDeviceHandler? = null


    /**
     * Guards showAlarmDialog against stacking. It is set once the dialog opens and cleared by the
     * turn-off button or by cancelling the dialog.
     */
    var isAlarmDialogShown = false

    /**
     * onPostCreate checks these two permissions. permissionList is cleared and rebuilt there with
     * only the ones not yet granted.
     */
    var permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION)
    var permissionList = mutableListOf<String>()

    /**
     * The EventBus subscriber writes this with postValue, which delivers the value on the main
     * thread even when called from another thread. alarmRinging is the read-only view observed in
     * onCreate.
     */
    val _alarmRinging = MutableLiveData<Boolean>()
    val alarmRinging: LiveData<Boolean> = _alarmRinging


    init {
        MutableLiveData(0)
    }

    /**
     * Returns null until the service connection has supplied upnpHandler.
     */
    override fun requestControlPoint(): ControlPoint? {
        return upnpHandler?.getControlPoint()
    }

    override fun requestDmsDevice(key: String): HsDevice? {
        return upnpDeviceHandler?.get(key)
    }

    /**
     * Returns a new list of the handler's media servers. It is empty when the handler is unbound
     * or its dms collection is null.
     */
    override fun requestDmsList(): List<HsDevice> {
        return upnpDeviceHandler?.dms?.toList().orEmpty()
    }

    /**
     * Returns the key of the first local device with isDms set, or an empty string when there is
     * none or the handler is unbound. forEach cannot break, so the device == null check keeps the
     * first match. Example: local = [A (not DMS), B (DMS), C (DMS)] gives B's key.
     */
    override fun requestLocalMediaServerKey(): String {
        var key = ""
        val local = upnpDeviceHandler?.local
        if (local != null) {
            // First local device acting as a media server
            var device: HsDevice? = null
            local.forEach {
                if (device == null && it.isDms) device = it
            }
            if (device != null) key = device!!.key
        }
        return key
    }

    /**
     * True only when storage permission is granted and the local device list is non-empty. Without
     * the permission it starts a request and returns false; a later grant reaches
     * createLocalMediaServer through onRequestPermissionsResult.
     */
    override fun onLocalMediaServerCheck(): Boolean {
        if (isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return !upnpDeviceHandler?.local.isNullOrEmpty()
        } else {
            // Permission has not been granted yet.
            requestReadStoragePermission()
        }
        return false
    }

    @Suppress("PROTECTED_CALL_FROM_PUBLIC_INLINE")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
        // Captures the baseline SSID before any network check can compare against it.
        ssid = NetworkUtil.getWifiSsid(applicationContext.getSystemService(WIFI_SERVICE) as WifiManager)
        val mainBinding = DataBindingUtil.setContentView<ActivityMainBinding>(this, R.layout.activity_main)
        drawerLayout = mainBinding.drawerLayout
        // Locking the drawer closed stops it from being swiped open. onBackPressed still closes it
        // if it is open.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)


        navController = Navigation.findNavController(this, R.id.main_nav_fragment)
        // The fallback returns false, so when navigateUp cannot move up, onSupportNavigateUp goes
        // on to call super.
        appBarConfiguration = AppBarConfiguration.Builder(navController.graph)
            .setDrawerLayout(drawerLayout)
            .setFallbackOnNavigateUpListener { false }
            .build()
        setSupportActionBar(mainBinding.toolbar)
        setupActionBarWithNavController(navController, appBarConfiguration)
        mainBinding.navView.setupWithNavController(navController)
        initDialogStyle()
        navController.addOnDestinationChangedListener(DestinationChangedListener(mainBinding))


        // BIND_AUTO_CREATE creates MainService if needed. The handler fields are filled later,
        // asynchronously, in upnpServiceConnection.
        bindService(Intent(this, MainService::class.java), upnpServiceConnection, BIND_AUTO_CREATE)

        // Walks every known DDMS node. Each node with an update marks the settings menu item, and
        // the position ends at the last such index. Example: nodes 0..2 with updates at 0 and 2
        // give position 2. With no nodes, lastNodeIndex is -1, the range 0..-1 is empty, and no
        // dialog is shown.
        val lastNodeIndex = DdmsScanner.INSTANCE.getAllNodes().size - 1
        var newUpdateAvailable = false
        var deviceUpdateAvailablePosition = 0
        val ddmsNodeList = ArrayList<DdmsNode>()
        ddmsNodeList.addAll(DdmsScanner.INSTANCE.getAllNodes())
        for (i in 0..lastNodeIndex){
            if(MainPresenter.updateAvailable(ddmsNodeList[i])) {
                newUpdateAvailable = true
                mainBinding.navView.menu.findItem(R.id.settingsFragment).setActionView(R.layout.item_update_available)
                deviceUpdateAvailablePosition = i
            }
        }

        // Preferences file "updateFirmwareRemind" holds the "isIgnore" flag, which defaults to
        // false. The editor is passed to the dialog so the Later button's listener can use it.
        val sharedPref = getSharedPreferences("updateFirmwareRemind", Context.MODE_PRIVATE)
        val editor = sharedPref!!.edit()
        val isIgnore = sharedPref.getBoolean("isIgnore",false)
        if (!isIgnore && newUpdateAvailable) {
            showUpdateAvailableDialog(editor,ddmsNodeList,deviceUpdateAvailablePosition)
        }

        // Repeated true values do not stack dialogs: isAlarmDialogShown stays set until the
        // turn-off button or a cancel of the dialog clears it.
        alarmRinging.observe(this, Observer {
            if (it && !isAlarmDialogShown) {
                showAlarmDialog()
                isAlarmDialogShown = true
            }
        })
    }

    override fun onSupportNavigateUp(): Boolean {
        // Tries navigation-based up first and falls back to the default handling only when it
        // returns false.
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    /**
     * When the drawer is open, back closes it instead of leaving the screen.
     */
    override fun onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }
    /**
     * Starts the media service at once if storage access is already granted, then requests all
     * missing permissions in one batch. Example: storage granted, location not, gives
     * permissionList = [ACCESS_FINE_LOCATION]; the service starts now and the request goes out
     * under PERMISSION_REQUEST.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        permissionList.clear()
        if (isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            createLocalMediaServer()
        }
        permissions.indices
            .filter { ContextCompat.checkSelfPermission(this, permissions[it]) != PackageManager.PERMISSION_GRANTED }
            .forEach { permissionList.add(permissions[it]) }
        if (!permissionList.isEmpty()) { //Permissions not all granted
            ActivityCompat.requestPermissions(this, permissionList.toTypedArray(), PERMISSION_REQUEST)
        }

    }

    /**
     * Builds a title-less firmware dialog that an outside touch cannot dismiss. The close icon
     * dismisses it, Later is handled by LaterListener, and Update navigates from the rooms screen
     * to settings. Settings receives the address of the node at deviceUpdateAvailablePosition.
     */
    private fun showUpdateAvailableDialog(editor:SharedPreferences.Editor,ddmsNodeList:ArrayList<DdmsNode>,deviceUpdateAvailablePosition:Int) {

        val updateDialog = Dialog(this)
        updateDialog.window?.requestFeature(Window.FEATURE_NO_TITLE)

        val inflater = LayoutInflater.from(this)
        val layout = inflater.inflate(R.layout.dialog_update_firmware, null)
        updateDialog.setContentView(layout)
        val layoutParams = layout.getLayoutParams() as ViewGroup.MarginLayoutParams
        // The width is the screen width minus 200 pixels, for example 1080 becomes 880.
        layoutParams.width = (resources.displayMetrics.widthPixels - 200)
        layout.setLayoutParams(layoutParams)

        val imageButtonClosePopup = layout.findViewById(R.id.imageButtonClosePopup) as ImageButton
        imageButtonClosePopup.setOnClickListener(DismissOnClick(updateDialog))


        val buttonLater = layout.findViewById(R.id.buttonLater) as Button
        buttonLater.setOnClickListener(LaterListener(editor,updateDialog))

        val buttonUpdate = layout.findViewById(R.id.buttonUpdate) as Button
        buttonUpdate.setOnClickListener {
            val uid = ddmsNodeList[deviceUpdateAvailablePosition].address
            val action = RoomsFragmentDirections.actionRoomsFragmentToSettingsFragment(uid)
            navController.navigate(action)
            updateDialog.dismiss()
        }

        updateDialog.setCanceledOnTouchOutside(false)
        updateDialog.window?.setGravity(Gravity.CENTER)
        updateDialog.window?.setWindowAnimations(R.style.Animation_Design_BottomSheetDialog)
        updateDialog.window?.setBackgroundDrawableResource(R.color.backgroundDark)
        updateDialog.show()
    }

    /**
     * Builds the alarm dialog. It takes its snapshot of DDMS nodes when the dialog is built, so
     * nodes found later are not sent the turn-off command.
     */
    private fun showAlarmDialog(){
        val deviceListDialog = Dialog(this)
        deviceListDialog.window?.requestFeature(Window.FEATURE_NO_TITLE)

        val inflater = LayoutInflater.from(this)
        val layout = inflater.inflate(R.layout.dialog_alarm, null)
        deviceListDialog.setContentView(layout)
        val layoutParams = layout.getLayoutParams() as ViewGroup.MarginLayoutParams
        layoutParams.width = (resources.displayMetrics.widthPixels - 200)
        layout.setLayoutParams(layoutParams)

        val lastNodeIndex = DdmsScanner.INSTANCE.getAllNodes().size - 1
        val ddmsNodeList = ArrayList<DdmsNode?>()
        ddmsNodeList.addAll(DdmsScanner.INSTANCE.getAllNodes())

        val buttonTurnOff = layout.findViewById(R.id.buttonTurnOff) as Button
        // Starts one AlarmNodeThread for each non-null node in the snapshot, then dismisses and
        // clears the guard so a later alarm can open a new dialog.
        buttonTurnOff.setOnClickListener {
            for (i in 0..lastNodeIndex){
                ddmsNodeList[i]?.let { AlarmNodeThread(it).start() }
            }
            deviceListDialog.dismiss()
            isAlarmDialogShown = false
        }

        // Cancelling, for example with back, also clears the guard. Otherwise no further alarm
        // dialog could appear.
        deviceListDialog.setOnCancelListener { isAlarmDialogShown = false }
        deviceListDialog.setCanceledOnTouchOutside(false)
        deviceListDialog.window?.setGravity(Gravity.CENTER)
        deviceListDialog.window?.setWindowAnimations(R.style.Animation_Design_BottomSheetDialog)
        deviceListDialog.window?.setBackgroundDrawableResource(R.color.backgroundDark)
        deviceListDialog.show()
    }

    /**
     * If the user has refused before, an indefinite Snackbar explains why, and the request is sent
     * only when OK is tapped. Otherwise the request is sent directly under REQUEST_READ_STORAGE.
     */
    private fun requestReadStoragePermission() {
        if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Snackbar.make(drawerLayout, R.string.text_snack_permission_storage_rationale, Snackbar.LENGTH_INDEFINITE)
                .setAction(android.R.string.ok) { requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_READ_STORAGE) }
                .show()
        } else {
            // Permission has not been granted yet. Request it directly.
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_READ_STORAGE)
        }
    }

    /**
     * Same pattern as requestReadStoragePermission, for fine location under REQUEST_FINE_LOCATION.
     */
    private fun requestFineLocationPermission() {
        if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
            Snackbar.make(drawerLayout, R.string.text_snack_permission_background_location, Snackbar.LENGTH_INDEFINITE)
                .setAction(android.R.string.ok) { requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, REQUEST_FINE_LOCATION) }
                .show()
        } else {
            // Permission has not been granted yet. Request it directly.
            requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, REQUEST_FINE_LOCATION)
        }
    }

    /**
     * REQUEST_READ_STORAGE starts the service if any result is a grant. PERMISSION_REQUEST checks
     * the storage permission itself, because that batch may include location, whose grant alone
     * must not start the service. Unknown codes go to super.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            REQUEST_READ_STORAGE -> {
                if (grantResults.containsValue(PackageManager.PERMISSION_GRANTED)) {
                    // Permission has been granted. Create local media server.
                    createLocalMediaServer()
                }
            }
            REQUEST_FINE_LOCATION ->
                grantResults.containsValue(PackageManager.PERMISSION_GRANTED)
            PERMISSION_REQUEST ->
                if (isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) createLocalMediaServer()

            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Starting the service in addition to binding it keeps MainService running after unbinding,
     * until onDestroy calls stopService. Calling startService on a running service only delivers
     * another start command.
     */
    private fun createLocalMediaServer() {
        startService(Intent(this, MainService::class.java))
    }

    /**
     * Both receivers are registered here and unregistered in onStop, so they are active only while
     * the activity is visible. A new NetworkReceiver is created on each start.
     */
    override fun onStart() {
        super.onStart()
        registerNetworkListener()
        registerReceiver(upnpUpdateReceiver, HsUpnpService.getDeviceUpdateIntentFilter())
    }

    /**
     * [BroadcastReceiver] for UPnP device update broadcasts.
     */
    private val upnpUpdateReceiver = object : UpnpUpdateReceiver() {


    }

    private fun registerNetworkListener() {
        networkReceiver = NetworkReceiver()
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(networkReceiver, filter)
    }

    override fun onStop() {
        super.onStop()
         // Unregistering relies on onStart having registered both receivers, including the
         // lateinit networkReceiver.
         unregisterReceiver(upnpUpdateReceiver)
        unregisterNetworkListener()
    }

    private fun unregisterNetworkListener() {
        unregisterReceiver(networkReceiver)
    }

    private lateinit var networkReceiver: BroadcastReceiver

    override fun onResume() {
        super.onResume()
        checkNetworkState()
    }

    /**
     * Runs on every resume. No active or connected network gives the disconnect alert. A connected
     * network whose SSID differs from ssid gives the changed alert. Example: ssid "A" at creation
     * and "B" now produces "Network changed".
     */
    private fun checkNetworkState() {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        if (networkInfo == null || !networkInfo.isConnected) {
            alertNetworkDisconnect()
            return
        } else {
            val ssidNew = NetworkUtil.getWifiSsid(applicationContext.getSystemService(WIFI_SERVICE) as WifiManager)
            if (ssid != ssidNew) {
                alertNetworkChanged()
                return
            }
        }
    }

    private val upnpServiceConnection =object : ServiceConnection {

        // The binder returned by MainService must be an HsUpnpHandler for this cast. The device
        // handler is taken from it at the same time.
        override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
            upnpHandler = service as HsUpnpHandler
            upnpDeviceHandler = upnpHandler?.deviceHandler

        }

        override fun onServiceDisconnected(name: ComponentName?) {}
    }
    /**
     * Order of teardown: leave EventBus, unbind the service, then stop the started service so that
     * neither the binding nor the start command keeps it alive.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        unbindService(upnpServiceConnection)
        stopService(Intent(this, MainService::class.java))
    }

    /**
     * Schedules a relaunch of the app and terminates the current process.
     */
    internal fun restartApp() {
        // Presenter state is cleared before the process ends.
        MainPresenter.clear()
        // The launch intent is wrapped in a PendingIntent and fired by AlarmManager 200 ms from
        // now, after System.exit has ended this process. FLAG_CANCEL_CURRENT replaces any earlier
        // pending intent with request code 0; FLAG_IMMUTABLE is required from Android 12.
        val mStartActivity = packageManager.getLaunchIntentForPackage(application.packageName)
        val mPendingIntentId = 0
        val mPendingIntent = PendingIntent.getActivity(applicationContext, mPendingIntentId, mStartActivity,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val mgr = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 200, mPendingIntent)
        System.exit(0)
    }

    private fun alertNetworkChanged() {
        // Not cancelable, so only the actions set up by AlertNetworkChangedAction can close it.
        val builder = alert(Appcompat, "Network changed", init = AlertNetworkChangedAction(this))
        builder.isCancelable = false
        builder.show()
    }

    private fun alertNetworkDisconnect() {
        // Not cancelable, so only the actions set up by AlertNetworkDisconnectAction can close it.
        val builder = alert(Appcompat, "Network disconnected", init = AlertNetworkDisconnectAction(this))
        builder.isCancelable = false
        builder.show()
    }

    /**
     * Writes the dialog library's global style settings, then calls init to apply them. It runs in
     * onCreate, before any such dialog is shown.
     */
    private fun initDialogStyle() {
        DialogSettings.style = DialogSettings.STYLE.STYLE_IOS
        DialogSettings.theme = DialogSettings.THEME.LIGHT
        DialogSettings.tipTheme = DialogSettings.THEME.LIGHT
        DialogSettings.defaultCancelButtonText = "Cancel"
        DialogSettings.autoShowInputKeyboard = false
        DialogSettings.init()
    }

    /**
     * Volume keys are consumed, which stops the system volume from changing. Each press posts the
     * String "3" or "-3" on EventBus for whichever subscriber handles String events; other keys go
     * to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when(keyCode){
            KeyEvent.KEYCODE_VOLUME_UP ->{
                EventBus.getDefault().post("3")
                return true
            }
            KeyEvent.KEYCODE_VOLUME_DOWN->{
                EventBus.getDefault().post("-3")
                return true
            }
            else->{}
        }
        return super.onKeyDown(keyCode, event)
    }




    /**
     * Ignores broadcasts while listeningNetworkChange is false. The no-connectivity extra raises
     * the disconnect alert. A connected network is checked against ssid like checkNetworkState,
     * and any other state raises the disconnect alert.
     */
    inner class NetworkReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (listeningNetworkChange) {
                val action = intent.action
                if (action == ConnectivityManager.CONNECTIVITY_ACTION) {
                    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val networkInfo = connectivityManager.activeNetworkInfo
                    val noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)
                    if (noConnectivity) {
                        // No connectivity
                        alertNetworkDisconnect()
                    } else if (networkInfo != null && networkInfo.isConnected) {
                            val ssidNew = NetworkUtil.getWifiSsid(applicationContext.getSystemService(WIFI_SERVICE) as WifiManager)
                            if (ssid != ssidNew) {
                                alertNetworkChanged()
                                return
                            }
                        // Network connected
                    } else {
                        alertNetworkDisconnect()
                    }
                }
            }
        }
    }

    /**
     * With the default EventBus thread mode this runs on the posting thread, hence postValue.
     * Command ids are byte arrays compared by content with Arrays.equals. A null id is ignored,
     * and each matching message posts true, while the observer prevents duplicate dialogs.
     */
    @Subscribe()
    fun onTunnelMessageEvent(event: TunnelMessageEvent) {
        val id = TunnelCommandUtils.getCommandID(event.bytes)
        if (id != null && Arrays.equals(id, TunnelCommand.ALARM_PLAYING)) {
            _alarmRinging.postValue(true)
            Log.e("TunnelMessageReceive", "revAlarmStatus ")
        }
    }
}
