package com.lantevan.aiot.hyper.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;

// Forwards a dialog button click, with the context and app id it was built with, to the handler
// selected by kind.
public final class ParamDialogClickListener implements DialogInterface.OnClickListener {
  public final int kind;
  
  public final Context context;
  
  public final String appId;
  
  /**
   * The context and appId are kept as given and are passed unchanged to the install handler on
   * each click.
   */
  public ParamDialogClickListener(int kind, Context context, String appId) {
    this.kind = kind;
    this.context = context;
    this.appId = appId;
  }
  
  /**
   * onClick never reads kind, so every instance runs the install handler.
   */
  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    // Kind 0 is InstallAppDialog's install button, the only kind.
    InstallAppDialog.handleInstallClick(context, appId, dialogInterface, which);
  }
  
}
