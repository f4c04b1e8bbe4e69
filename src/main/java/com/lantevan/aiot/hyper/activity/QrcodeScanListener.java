package com.lantevan.aiot.hyper.activity;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import java.util.List;

/**
 * Scan listener that passes only single results to the activity; the result point callback is
 * ignored.
 */
public final class QrcodeScanListener implements BarcodeCallback {

    public final ScanQrcodeActivity activity;

    public QrcodeScanListener(ScanQrcodeActivity scanQrcodeActivity) {
        this.activity = scanQrcodeActivity;
    }

    @Override
    public final void possibleResultPoints(List<ResultPoint> list) {
    }

    @Override
    public final void barcodeResult(BarcodeResult result) {
        this.activity.invokeScanResultLambda(result);
    }
}
