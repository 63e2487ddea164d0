package app.proto

import com.lanlazo.renbedex.controller.RenbeDexController

/**
 * Holds a RenbeDexController.b_2 so a catch block can read it.
 */
class ScanFailureException(val data: RenbeDexController.b_2) : RuntimeException()
