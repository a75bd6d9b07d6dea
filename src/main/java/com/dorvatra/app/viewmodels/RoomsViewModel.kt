/*
 * Holds the list of speaker nodes from the repository as LiveData and keeps it current through
 * manual scans and EventBus events. The grouping methods send state-change commands to nodes, then
 * poll each node's ddmsState every 500 ms until it reaches the target state. Each poll runs inside
 * a 10000 ms timeout, so a method returns "done" on success or null if the time runs out. The
 * isLoading and isGrouping flags are observable booleans for binding. The view model registers on
 * the bus when created and unregisters in onCleared.
 */
package com.dorvatra.app.viewmodels

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renridor.librecontroller.event.DdmsNodeEvent
import com.renridor.librecontroller.event.MessageEvent
import com.renridor.librecontroller.lssdp.DdmsNode
import com.renridor.librecontroller.luci.LuciDefines
import com.dorvatra.app.data.DeviceRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class RoomsViewModel(private val repository: DeviceRepository) : ViewModel() {
    /**
     * Filled from repository.getDevices() on first access with a direct set. Later updates use
     * postValue because they come from IO coroutines or event-bus threads.
     */
    private val mutableDevices: MutableLiveData<List<DdmsNode>> by lazy {
        MutableLiveData<List<DdmsNode>>().apply {
            value = repository.getDevices()
        }
    }

    val devices: LiveData<List<DdmsNode>>
        get() {
            return mutableDevices
        }

    init {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Unregistering here means the bus no longer holds a reference to the cleared view model.
     */
    override fun onCleared() {
        super.onCleared()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    fun removeDevice(address: String) {

    }

    /**
     * Returns the first node whose address matches. return@forEach only skips to the next element,
     * so the null check is what stops later matches from replacing it.
     */
    fun getDevice(address: String) : DdmsNode? {
        var device :DdmsNode? = null
        mutableDevices.value?.forEach {
            if (device == null && it.address == address) {
                device = it
                return@forEach
            }
        }

        return device
    }

    val isLoading : ObservableBoolean = ObservableBoolean(false)

    /**
     * isLoading becomes true before the coroutine starts and turns false only after the scan
     * result has been posted.
     */
    fun onRefresh() {
        isLoading.set(true)
        viewModelScope.launch(Dispatchers.IO) {
            mutableDevices.postValue(repository.scanDevices())
            isLoading.set(false)
        }
    }

    val isGrouping = ObservableBoolean(false)

    /**
     * If dst is MASTER, src is first freed (when it is itself a master) and then made a slave of
     * dst. If dst is FREE, dst is promoted to master before src joins. In any other dst state, no
     * group commands are sent. Afterwards the louder volume is copied to the quieter node: with
     * src at 40 and dst at 25, dst.seekVolume(40) is called.
     */
    suspend fun createGroup(src: DdmsNode, dst: DdmsNode) : String? {
        return withTimeoutOrNull(10000) {
            try {
                isGrouping.set(true)
                if (dst.ddmsState == LuciDefines.DdmsState.MASTER) {
                    if (src.ddmsState == LuciDefines.DdmsState.MASTER) {
                        src.toBeFree()
                        while (src.ddmsState != LuciDefines.DdmsState.FREE) {
                            delay(500)
                        }
                    }
                    src.toBeSlaveOfMaster(dst)
                    while (src.ddmsState != LuciDefines.DdmsState.SLAVE) {
                        delay(500)
                    }
                } else {
                    if (dst.ddmsState == LuciDefines.DdmsState.FREE) {
                        dst.toBeMaster()
                        while (dst.ddmsState != LuciDefines.DdmsState.MASTER) {
                            delay(500)
                        }
                        src.toBeSlaveOfMaster(dst)
                        while (src.ddmsState != LuciDefines.DdmsState.SLAVE) {
                            delay(500)
                        }
                    }
                }

                if (src.volume != dst.volume) {
                    if (src.volume > dst.volume) {
                        dst.seekVolume(src.volume)
                    } else {
                        src.seekVolume(dst.volume)
                    }
                    delay(100)
                }
                return@withTimeoutOrNull "done"
            } finally {
                isGrouping.set(false)
                mutableDevices.postValue(mutableDevices.value)
            }
        }
    }

    /**
     * Slaves are freed before the master. Fixed delays are used instead of polling, so the method
     * returns without confirming the FREE state.
     */
    suspend fun releaseGroup(master: DdmsNode, slaves: List<DdmsNode>) : String? {
        return withTimeoutOrNull(10000) {
            try {
                isGrouping.set(true)
                slaves.forEach {
                    it.toBeFree()
                }
                delay(500)
                master.toBeFree()
                delay(1000)
                return@withTimeoutOrNull "done"
            } finally {
                isGrouping.set(false)
                mutableDevices.postValue(mutableDevices.value)
            }
        }
    }

    /**
     * Does not check or promote dst; it assumes dst can accept slaves. Here src takes dst's
     * volume, whichever volume is louder.
     */
    suspend fun joinGroup(src: DdmsNode, dst: DdmsNode) : String? {
        return withTimeoutOrNull(10000) {
            try {
                isGrouping.set(true)
                if (src.ddmsState == LuciDefines.DdmsState.MASTER) {
                    src.toBeFree()
                    delay(200)
                    while (src.ddmsState != LuciDefines.DdmsState.FREE) {
                        delay(500)
                    }
                }
                src.toBeSlaveOfMaster(dst)
                while (src.ddmsState != LuciDefines.DdmsState.SLAVE) {
                    delay(500)
                }

                if (src.volume != dst.volume) {
                    src.seekVolume(dst.volume);
                    delay(100)
                }
                return@withTimeoutOrNull "done"
            } finally {
                isGrouping.set(false)
                mutableDevices.postValue(mutableDevices.value)
            }
        }
    }

    /**
     * Waits until src reports FREE or the timeout ends the wait.
     */
    suspend fun leaveGroup(src: DdmsNode) : String? {
        return withTimeoutOrNull(10000) {
            try {
                isGrouping.set(true)
                src.toBeFree()
                while (src.ddmsState != LuciDefines.DdmsState.FREE) {
                    delay(500)
                }
                return@withTimeoutOrNull "done"
            } finally {
                isGrouping.set(false)
                mutableDevices.postValue(mutableDevices.value)
            }
        }
    }

    /**
     * Starts at false. Observers should react to each flip, not to its value.
     */
    val notifyChanges : MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>(false)
    }

    @Subscribe
    fun onDdmsNodeEvent(event: DdmsNodeEvent) {
        mutableDevices.postValue(repository.getDevices())
    }

    @Subscribe
    fun onLuciMessageEvent(event: MessageEvent) {
        // Both branches flip the flag, for example false to true. Message box IDs not listed here
        // are ignored.
        when (event.message.messageBoxId.toInt()) {
            LuciDefines.MID_GET_UI.toInt(), LuciDefines.MID_VOLUME.toInt(), LuciDefines.MID_ZONE_VOLUME.toInt(), LuciDefines.MID_SPEAKER_TYPE_SET.toInt() -> {
                notifyChanges.postValue(!notifyChanges.value!!)
            }

            LuciDefines.MID_SCENE_NAME.toInt() -> {
                notifyChanges.postValue(!notifyChanges.value!!)
            }
        }
    }

}
