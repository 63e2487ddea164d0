/*
 * Names Android audio device kinds and pairs each with an integer code in type, so a numeric
 * device type can be given a readable label. Constants are not in numeric order: TYPE_DOCK (13)
 * comes before TYPE_USB_ACCESSORY (12) and TYPE_USB_DEVICE (11). A lookup by code must therefore
 * compare type and not rely on ordinal.
 */
package com.meltatec.client.android.sdk.collection.collectors.device.audio

import android.os.Build
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.M)
enum class DeviceTypes(val type: Int) {
    TYPE_BUILTIN_EARPIECE(1),
    TYPE_BUILTIN_SPEAKER(2),
    TYPE_WIRED_HEADSET(3),
    TYPE_WIRED_HEADPHONES(4),
    TYPE_BLUETOOTH_SCO(7),
    TYPE_BLUETOOTH_A2DP(8),
    TYPE_HDMI(9),
    TYPE_DOCK(13),
    TYPE_USB_ACCESSORY(12),
    TYPE_USB_DEVICE(11),
    /**
     * Entry-level annotations mark codes that need a newer API level than the M required by the
     * whole enum; they only guide lint.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    TYPE_USB_HEADSET(22),
    TYPE_TELEPHONY(18),
    TYPE_LINE_ANALOG(5),
    TYPE_HDMI_ARC(10),
    @RequiresApi(Build.VERSION_CODES.S)
    TYPE_HDMI_EARC(29),
    TYPE_LINE_DIGITAL(6),
    TYPE_FM(14),
    TYPE_AUX_LINE(19),
    TYPE_IP(20),
    @RequiresApi(Build.VERSION_CODES.N)
    TYPE_BUS(21),
    @RequiresApi(Build.VERSION_CODES.P)
    TYPE_HEARING_AID(23),
    TYPE_BUILTIN_MIC(15),
    TYPE_FM_TUNER(16),
    TYPE_TV_TUNER(17),
    @RequiresApi(Build.VERSION_CODES.R)
    TYPE_BUILTIN_SPEAKER_SAFE(24),
    @RequiresApi(Build.VERSION_CODES.S)
    TYPE_REMOTE_SUBMIX(25),
    @RequiresApi(Build.VERSION_CODES.S)
    TYPE_BLE_HEADSET(26),
    @RequiresApi(Build.VERSION_CODES.S)
    TYPE_BLE_SPEAKER(27),
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    TYPE_BLE_BROADCAST(30),
    @RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
    TYPE_DOCK_ANALOG(31)}
