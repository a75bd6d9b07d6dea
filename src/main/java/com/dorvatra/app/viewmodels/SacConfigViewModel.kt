/*
 * Loads a device's default name and scan results through SacUtil, and saves a chosen network with
 * its password. Both operations raise the shared isLoading flag before calling out, and each
 * listener callback clears it. Outcomes reach observers as posted LiveData: loadDataStatus for
 * loading and saveConfigStatus for saving, each starting at Init.
 */
package com.dorvatra.app.viewmodels

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renridor.librecontroller.model.SacScanResult
import com.renridor.librecontroller.util.SacUtil
import kotlinx.coroutines.delay

class SacConfigViewModel : ViewModel() {
    private val isLoading = ObservableBoolean(true)
    fun isLoading( ) = isLoading
    /**
     * Starting at Init lets observers tell an untried load from one that succeeded or failed.
     */
    val loadDataStatus: MutableLiveData<Status> by lazy { MutableLiveData<Status> (Status.Init)  }
    enum class Status{ Init, Success, Failed}

    val saveConfigStatus: MutableLiveData<Status> by lazy { MutableLiveData<Status> (Status.Init)  }

    //get device  default name
    val deviceDefaultName: MutableLiveData<String> by lazy { MutableLiveData<String>("")  }

    //get sac scan result
    private val sacScanResults: MutableLiveData<List<SacScanResult>> by lazy { MutableLiveData<List<SacScanResult>>() }
    fun getScanResults(): LiveData<List<SacScanResult>> = sacScanResults

    /**
     * loadDataStatus is not reset to Init here, so a repeated load keeps showing the last outcome
     * until the new one is posted.
     */
    fun loadDataFromDevice( ) {
        isLoading.set(true)
        SacUtil.loadScanResult(2,  object : SacUtil.SacScanListener{
            override fun onScanSuccess(deviceName: String, scanResults: List<SacScanResult>) {
                isLoading().set(false)
                deviceDefaultName.postValue(deviceName)
                sacScanResults.postValue(scanResults)
                loadDataStatus.postValue(Status.Success)
            }

            // On failure, deviceDefaultName and the scan results keep their previous values.
            override fun onScanFailure( ) {
                isLoading().set(false)
                loadDataStatus.postValue(Status.Failed)
            }
        })
    }

    /**
     * The save outcome arrives through the listener rather than as a return value, so callers
     * observe saveConfigStatus.
     */
    suspend fun saveNetwork( name: String, network: SacScanResult, password:String) {
        isLoading.set(true)
        delay(1000)
        SacUtil.saveNetworkSetup(name, network, password, object:SacUtil.SacSaveListener{
            override fun onSuccess( ) {
                saveConfigStatus.postValue(Status.Success)
                isLoading().set(false)
            }

            override fun onFailure( ) {
                saveConfigStatus.postValue(Status.Failed)
                isLoading().set(false)
            }
        })
    }
}
