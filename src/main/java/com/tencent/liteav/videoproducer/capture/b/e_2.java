/*
 * Wraps a camera2 capture request, its session and an a_2$4 object in a Runnable, so that
 * whichever thread runs it later passes all three to a_2$4.access$4800 unchanged.
 */
package com.tencent.liteav.videoproducer.capture.b;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

final class e_2 implements Runnable {
   private final CaptureRequest b;
   private final CameraCaptureSession c;
   private final a_2$4 a;

   private e_2(a_2$4 callback, CaptureRequest request, CameraCaptureSession session) {
      this.a = callback;
      this.b = request;
      this.c = session;
   }

   /**
    * The factory returns the Runnable without checking its arguments, so null values reach
    * access$4800 as they are.
    */
   public static Runnable a(a_2$4 callback, CaptureRequest request, CameraCaptureSession session) {
      return new e_2(callback, request, session);
   }

   @Override
   public final void run() {
      a_2$4.access$4800(this.a, this.b, this.c);
   }
}
