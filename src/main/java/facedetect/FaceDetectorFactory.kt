package facedetect

import g8.c_2
import g8.d
import g8.e

class FaceDetectorFactory {
  // builds a detector client from a fixed set of options
  fun createClient(): d {
    // Option values are fixed, so every client gets the same configuration.
    val options = e.a_2()
      .d(1)
      .b(2)
      .c(0.5f)
      .a()

    return c_2.a(options)
  }
  companion object {
  }
}
