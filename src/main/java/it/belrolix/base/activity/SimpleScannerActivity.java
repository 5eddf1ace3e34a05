/*
 * Full-screen EAN-13 scanner. It adds a ZXingScannerView to the layout's content frame, sets
 * itself as the result handler and starts the camera in onResume, and stops the camera in onPause.
 * A scan whose text is 13 characters long goes back to the caller in the "code" extra with
 * RESULT_OK, and the activity finishes.
 */
package it.belrolix.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import it.papayaweb.masupermercati.R;

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import ui.BaseActivity;

public class SimpleScannerActivity extends BaseActivity implements ZXingScannerView.ResultHandler {
    private ZXingScannerView scannerView;
    private final String className = getClass().getCanonicalName();

    @Override
    public void handleResult(Result result) {
        String code = result.getText();
        // Any other scan is ignored and the camera stays open; a 12-character text, for example,
        // returns nothing.
        if (result.getBarcodeFormat() == BarcodeFormat.EAN_13 && code != null && code.length() == 13) {

            Intent intent = new Intent();
            intent.putExtra("code", code);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        setContentView(R.layout.activity_scan);
        ViewGroup contentFrame = findViewById(R.id.content_frame);
        scannerView = new ZXingScannerView(this);

        List<BarcodeFormat> list = new ArrayList<BarcodeFormat>();
        list.add(BarcodeFormat.EAN_13);
        scannerView.setFormats(list);
        contentFrame.addView(scannerView);
    }

    @Override
    public void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is set again on each resume, before the camera starts.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }


}
