/*
 * Broadcasts this device's state to nearby peers over BLE and listens for peer state packets,
 * using a serial HandlerThread for every start and stop. broadcastState encodes the state with
 * PtBleProtocol into Service Data and replaces any running advertisement. startScanning installs a
 * UUID filter built from the peer token and hands each decoded packet to the registered listener.
 * The advertising and scanning flags, the advertiser and scanner instances, the scan token and the
 * listener are shared between posted tasks and the framework callbacks. Missing permissions, a
 * disabled adapter, absent hardware or framework errors are logged and skipped, never thrown, and
 * release must be the last call.
 */
package com.cydalin.wifi.ble

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.AdvertiseCallback
import android.bluetooth.le.AdvertiseData
import android.bluetooth.le.AdvertiseSettings
import android.bluetooth.le.BluetoothLeAdvertiser
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.ParcelUuid
import androidx.core.content.ContextCompat
import com.cydalin.logger.KLog

/**
 * GO(Android AP)角色 BLE 信令管理器：
 *  - BLE advertising，把状态包放入 Service Data，同时广播 Service UUID
 *  - 扫描 iOS 状态 UUID，ScanFilter 按 token 前 14 字节做硬件匹配
 *  - advertise / scan 失败只降级不崩溃；设备不支持 LE 广播或扫描则降级
 */
class PtBleSignalManager(context: Context) {

    companion object {
        private const val TAG = "PtBleSignal"
        /**
         * The same UUID is both listed as a service UUID and used as the key for the Service Data,
         * so one constant ties the two together.
         */
        private val SERVICE_PARCEL_UUID: ParcelUuid =
            ParcelUuid.fromString("0000bb9a-0000-1000-8000-00805f9b34fb")
    }

    private val appContext: Context = context.applicationContext
    // 所有 BLE 操作在独立 HandlerThread 上串行执行
    private val thread = HandlerThread("pt-ble-signal").also { it.start() }
    private val handler = Handler(thread.looper)

    /**
     * Written on the handler thread and from the framework callbacks; volatile so isAdvertising
     * sees the latest value from any thread.
     */
    @Volatile private var advertising = false
    @Volatile private var scanning = false
    /**
     * Kept so the stop methods call stopAdvertising or stopScan on the same instance that was
     * started.
     */
    @Volatile private var advertiser: BluetoothLeAdvertiser? = null
    @Volatile private var scanner: BluetoothLeScanner? = null
    private var packetListener: ((PtBleProtocol.Packet) -> Unit)? = null
    /// 扫描侧用于匹配 iOS 状态 UUID 的 16 字节 token
    @Volatile private var scanToken: ByteArray = ByteArray(16)
    /// advertise 回调最近一次状态：用于 callback 日志关联
    @Volatile private var lastAdvertisedState: Byte = 0

    /**
     * Any exception from the system service lookup becomes null, so every caller treats it the
     * same as a disabled or missing adapter and skips.
     */
    private fun adapter(): BluetoothAdapter? = try {
        val bm = appContext.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        bm?.adapter
    } catch (e: Exception) {
        null
    }

    // ─────────────────────────────────────────────────────────────────
    // 广播：把状态编码后放入 Service Data 广播
    // ─────────────────────────────────────────────────────────────────

    /**
     * state / generation 编码进广播包；payload 为附加字段。
     * 编码后的包超出广播预算时拒绝广播；advertise 失败不崩溃，打 E 日志包含原因。
     */
    fun broadcastState(
        token: ByteArray,
        state: Byte,
        generation: Int,
        payload: ByteArray = ByteArray(0)
    ) {
        // The work is posted, so the call returns at once and the result is visible only through
        // logs and isAdvertising.
        handler.post {
            try {
                // Checks run in order: permission, then an enabled adapter, then advertiser
                // support; the first failure logs and ends the task without changing the current
                // advertisement.
                if (!canAdvertise()) {
                    KLog.w(TAG, "no BLUETOOTH_ADVERTISE permission, skip")
                    return@post
                }
                val adv = adapter()?.takeIf { it.isEnabled } ?: run {
                    KLog.w(TAG, "adapter null/disabled, skip advertise")
                    return@post
                }
                val a = adv.bluetoothLeAdvertiser ?: run {
                    KLog.w(TAG, "device does not support BLE advertising, degrade")
                    return@post
                }

                // 设备类型字节 65（'A'）
                val packet = PtBleProtocol.encode(
                    token,
                    65.toByte(),
                    state,
                    generation,
                    payload
                )

                // An oversized packet is refused before the running advertisement is stopped, so a
                // previously broadcast state keeps going out unchanged.
                if (!PtBleProtocol.isAdvertisable(packet)) {
                    KLog.e(
                        TAG,
                        "[MT-A2I][L3][GO] REFUSE advertise: packet=${packet.size}B exceeds 23B budget " +
                            "(state=${state.toInt()} gen=$generation payload=${payload.size}B). " +
                            "该状态将无法送达 iOS，请缩减 payload。"
                    )
                    return@post
                }

                // The running advertisement is stopped first because advertiseCallback is reused,
                // and starting again with a callback already in use is rejected with
                // ALREADY_STARTED.
                if (advertising) {
                    try {
                        a.stopAdvertising(advertiseCallback)
                    } catch (e: Throwable) { }
                    advertising = false
                }
                val settings = AdvertiseSettings.Builder()
                    .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                    .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
                    .setConnectable(false)
                    .setTimeout(0)
                    .build()
                val data = AdvertiseData.Builder()
                    .setIncludeDeviceName(false)
                    .setIncludeTxPowerLevel(false)
                    .addServiceUuid(SERVICE_PARCEL_UUID)
                    .addServiceData(SERVICE_PARCEL_UUID, packet)
                    .build()

                // advertising becomes true as soon as the request is issued, before
                // onStartSuccess; onStartFailure later resets it, so isAdvertising reports a
                // request, not a confirmed start.
                a.startAdvertising(settings, data, advertiseCallback)
                advertiser = a
                advertising = true
                lastAdvertisedState = state
                KLog.i(TAG, "[MT-A2I][L3][GO] broadcast state=${state.toInt()} gen=$generation " +
                    "payloadLen=${payload.size} packetLen=${packet.size}")
            } catch (e: Exception) {
                advertising = false
                KLog.w(TAG, "broadcastState error: ${e.message}")
            }
        }
    }

    /**
     * This single instance must be passed to both startAdvertising and stopAdvertising, since the
     * framework identifies the advertisement by its callback.
     */
    private val advertiseCallback = object : AdvertiseCallback() {
        override fun onStartSuccess(settingsInEffect: AdvertiseSettings) {
            KLog.i(TAG, "[MT-A2I][L3][GO] advertise started state=${lastAdvertisedState.toInt()}")
        }
        override fun onStartFailure(errorCode: Int) {
            advertising = false
            KLog.e(TAG, "[MT-A2I][L3][GO] advertise FAILED code=$errorCode(${advertiseErrorName(errorCode)}) " +
                "lastState=${lastAdvertisedState.toInt()} → 该状态不会送达 iOS（降级，不崩溃）")
        }
    }

    /**
     * Maps the framework error codes to names for the failure log; any other code prints UNKNOWN.
     */
    private fun advertiseErrorName(code: Int): String = when (code) {
        AdvertiseCallback.ADVERTISE_FAILED_ALREADY_STARTED -> "ALREADY_STARTED"
        AdvertiseCallback.ADVERTISE_FAILED_DATA_TOO_LARGE -> "DATA_TOO_LARGE"
        AdvertiseCallback.ADVERTISE_FAILED_FEATURE_UNSUPPORTED -> "FEATURE_UNSUPPORTED"
        AdvertiseCallback.ADVERTISE_FAILED_INTERNAL_ERROR -> "INTERNAL_ERROR"
        AdvertiseCallback.ADVERTISE_FAILED_TOO_MANY_ADVERTISERS -> "TOO_MANY_ADVERTISERS"
        else -> "UNKNOWN"
    }

    fun stopBroadcasting() {
        handler.post {
            try {
                // stopAdvertising is called only when a start was recorded and permission still
                // holds; the finally clears the flag even if the stop throws.
                if (advertising && canAdvertise()) {
                    advertiser?.stopAdvertising(advertiseCallback)
                }
            } catch (e: Exception) {
                KLog.w(TAG, "stopBroadcasting error: ${e.message}")
            } finally {
                advertising = false
            }
        }
    }

    // ─────────────────────────────────────────────────────────────────
    // 扫描：按 token 前 14 字节硬件过滤 iOS 状态 UUID
    // ─────────────────────────────────────────────────────────────────

    /**
     * deviceToken16 不足或超过 16 字节时截断/补零到 16 字节；
     * 扫描到的 Service UUID 交给 PtBleProtocol.parseIosStateUuid 解析后回调 listener。
     */
    fun startScanning(
        deviceToken16: ByteArray,
        lowLatency: Boolean = false,
        listener: (PtBleProtocol.Packet) -> Unit
    ) {
        // The listener and token are replaced only after all checks pass, so a skipped call leaves
        // the previous scan and listener in place.
        handler.post {
            try {
                if (!canScan()) {
                    KLog.w(TAG, "no BLUETOOTH_SCAN permission, skip")
                    return@post
                }
                val adv = adapter()?.takeIf { it.isEnabled } ?: run {
                    KLog.w(TAG, "adapter null/disabled, skip scan")
                    return@post
                }
                val s = adv.bluetoothLeScanner ?: run {
                    KLog.w(TAG, "device does not support BLE scanning, degrade")
                    return@post
                }
                packetListener = listener
                // copyOf(16) pads a short token with zeros or truncates a long one, e.g. a 10-byte
                // token yields bytes 10 to 15 set to 0; the copy also keeps later changes to the
                // caller's array out of scanToken.
                scanToken = if (deviceToken16.size == 16)
                    deviceToken16.copyOf()
                else deviceToken16.copyOf(16)
                if (scanning) {
                    try { s.stopScan(scanCallback) } catch (e: Throwable) {}
                    scanning = false
                }
                // 掩码只匹配前 14 字节，最后 2 字节留给对端携带的状态
                val masked = scanToken.copyOf()
                // Bytes 14 and 15 are cleared in the filter UUID as well, so it agrees with the
                // mask, which ignores those positions.
                masked[14] = 0
                masked[15] = 0
                val mask = ByteArray(16)
                // The mask is 0xFF for bytes 0 to 13 and 0 for bytes 14 and 15.
                for (i in 0 until 14) mask[i] = 0xFF.toByte()
                // Both UUIDs go through the same bytesToUuidString conversion so each mask byte
                // lines up with its token byte.
                val tokenUuid = ParcelUuid.fromString(PtBleProtocol.bytesToUuidString(masked))
                val maskUuid = ParcelUuid.fromString(PtBleProtocol.bytesToUuidString(mask))
                val scanFilter = ScanFilter.Builder()
                    .setServiceUuid(tokenUuid, maskUuid)
                    .build()
                // CALLBACK_TYPE_ALL_MATCHES reports every received advertisement, so the listener
                // may get the same packet many times; no deduplication is done here.
                val settings = ScanSettings.Builder()
                    .setScanMode(
                        if (lowLatency) ScanSettings.SCAN_MODE_LOW_LATENCY
                        else ScanSettings.SCAN_MODE_BALANCED
                    )
                    .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                    .build()
                s.startScan(listOf(scanFilter), settings, scanCallback)
                scanner = s
                scanning = true
                KLog.i(TAG, "[MT-A2I][L3][GO] scan started (iOS token-UUID) mode=" +
                    (if (lowLatency) "LOW_LATENCY" else "BALANCED"))
            } catch (e: Exception) {
                scanning = false
                KLog.w(TAG, "startScanning error: ${e.message}")
            }
        }
    }

    /**
     * Reused for startScan and stopScan so the framework can match the stop to the running scan.
     */
    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            val sr = result ?: return
            val scanRecord = sr.scanRecord ?: return
            val uuids = scanRecord.serviceUuids ?: return
            // The volatile token is read once so every UUID in this result is checked against the
            // same token, even if startScanning replaces it meanwhile.
            val token = scanToken
            // 每个 Service UUID 尝试按 iOS 状态 UUID 解析，命中即回调
            for (u in uuids) {
                // UUIDs that parseIosStateUuid rejects are skipped; one result may yield several
                // packets if several UUIDs parse.
                val packet = PtBleProtocol.parseIosStateUuid(u.uuid.toString(), token) ?: continue
                // A throwing listener is logged and the loop goes on with the remaining UUIDs.
                try { packetListener?.invoke(packet) } catch (e: Exception) {
                    KLog.w(TAG, "packet listener error: ${e.message}")
                }
            }
        }

        override fun onScanFailed(errorCode: Int) {
            // Only the flag is cleared; scanner and listener stay set until stopScanning or the
            // next startScanning.
            scanning = false
            KLog.w(TAG, "scan failed code=$errorCode (degrade)")
        }
    }

    fun stopScanning() {
        handler.post {
            try {
                if (scanning && canScan()) {
                    scanner?.stopScan(scanCallback)
                }
            } catch (e: Exception) {
                KLog.w(TAG, "stopScanning error: ${e.message}")
            } finally {
                // The listener is dropped even if stopScan threw, so no later result reaches it.
                scanning = false
                packetListener = null
            }
        }
    }

    /**
     * Both stop tasks are queued before quitSafely, and the handler runs tasks in order, so they
     * finish before the looper ends; later calls post to a quit looper and are not run.
     */
    fun release() {
        stopBroadcasting()
        stopScanning()
        handler.post {
            try { thread.quitSafely() } catch (e: Throwable) {}
        }
    }

    // ─────────────────────────────────────────────────────────────────
    // 权限协助
    // ─────────────────────────────────────────────────────────────────

    private fun canAdvertise(): Boolean {
        // Below Android 12 these runtime permissions do not exist, so the check passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return true
        return hasPermission(Manifest.permission.BLUETOOTH_ADVERTISE)
    }

    private fun canScan(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return true
        return hasPermission(Manifest.permission.BLUETOOTH_SCAN)
    }

    private fun hasPermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(appContext, permission) ==
            PackageManager.PERMISSION_GRANTED

    /**
     * Reflects the last recorded state; see broadcastState and onStartFailure for when it changes.
     */
    fun isAdvertising(): Boolean = advertising
}
