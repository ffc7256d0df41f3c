/*
 * Posts the given PushMessage to PushRoutingService's shared bus when run.
 */
package com.lanravo.push;

final class BusPostRunnable implements Runnable {

  private PushMessage message;

  BusPostRunnable(PushRoutingService service, PushMessage message) {
    this.message = message;
  }

  @Override
  public final void run() {
    PushRoutingService.PUSH_MESSAGE_BUS.post(message);
  }
}
