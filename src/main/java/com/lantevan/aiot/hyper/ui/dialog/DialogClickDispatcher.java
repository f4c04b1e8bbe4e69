package com.lantevan.aiot.hyper.ui.dialog;

import android.content.DialogInterface;

// Forwards dialog button clicks to the static handler selected by kind.
public final class DialogClickDispatcher implements DialogInterface.OnClickListener {
  public final int kind;
  
  /**
   * Kind is fixed at construction and picks the handler on every click.
   */
  public DialogClickDispatcher(int kind) {
    this.kind = kind;
  }
  
  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    // Kinds 0 and 1 are ContactUsDialog's cancel and send mail buttons, 2 is InstallAppDialog's
    // cancel button.
    switch (kind) {
      case 0:
        ContactUsDialog.handleCancelClick(dialogInterface, which);
        return;
      case 1:
        ContactUsDialog.handleSendMailClick(dialogInterface, which);
        return;
      // Any kind other than 0 and 1 lands here, not only 2.
      default:
        InstallAppDialog.handleCancelClick(dialogInterface, which);
        return;
    }
  }
  
}
