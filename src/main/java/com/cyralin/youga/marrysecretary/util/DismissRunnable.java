/*
 * Dismisses the held Action, then calls its onDismissed with that same Action.
 */
package com.cyralin.youga.marrysecretary.util;

class DismissRunnable implements Runnable{

  final Action dialog;

  DismissRunnable(Action dialog){
    this.dialog = dialog;
  }
  @Override
  public void run() {
    dialog.dismiss();
    dialog.onDismissed(dialog);
  }
}
