package com.lantevan.aiot.hyper.ui.dialog;

import android.view.View;

// Forwards clicks in the import sheet to the DeviceDataImportDialog handler selected by kind.
public final class DeviceDataImportClickListener implements View.OnClickListener {
  public final DeviceDataImportDialog dialog;
  
  public final int kind;
  
  /**
   * Kind is fixed for the listener's lifetime, so each button gets its own instance.
   */
  public DeviceDataImportClickListener(DeviceDataImportDialog dialog, int kind) {
    this.dialog = dialog;
    this.kind = kind;
  }
  
  @Override
  public final void onClick(View view) {
    // Kind 0 hides the sheet; 1 to 3 are share, save and delete.
    switch (kind) {
      case 0:
        DeviceDataImportDialog.handleHideClick(dialog, view);
        return;
      case 1:
        DeviceDataImportDialog.handleShareClick(dialog, view);
        return;
      case 2:
        DeviceDataImportDialog.handleSaveClick(dialog, view);
        return;
      // Every kind other than 0, 1 and 2 lands here, not only 3, so any other kind runs the delete
      // handler.
      default:
        DeviceDataImportDialog.handleDeleteClick(dialog, view);
        return;
    }
  }
  
}
