package com.lantevan.aiot.hyper.activity;

import java.util.List;

/**
 * Scan listener that passes only single results to the activity; the list callback E is ignored.
 */
public final class QrcodeScanListener implements p7.a {

    public final ScanQrcodeActivity activity;

    public QrcodeScanListener(ScanQrcodeActivity scanQrcodeActivity) {
        this.activity = scanQrcodeActivity;
    }

    @Override
    public final void E(List list) {
    }

    @Override
    public final void u(p7.b_2 result) {
        ScanQrcodeActivity.invokeScanResultLambda(this.activity, result);
    }
}
