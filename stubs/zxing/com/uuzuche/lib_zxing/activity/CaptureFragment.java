/*
 * Stand-in for zxing-library 2.x (com.uuzuche.lib_zxing, not served here): CaptureFragment, the
 * scanning screen. It shows the layout given through CodeUtils.setFragmentArgs (an empty frame
 * when none). The camera is a device this stand-in does not drive: a camera frame is handed to
 * it as a Bitmap through onPreviewFrame, which decodes it with CodeUtils and reports the text to
 * the AnalyzeCallback (onAnalyzeFailed when the frame holds no code). Call it on the main thread.
 */
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CaptureFragment extends Fragment {

    private CodeUtils.AnalyzeCallback analyzeCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        int layoutId = bundle == null ? 0 : bundle.getInt(CodeUtils.LAYOUT_ID, 0);
        if (layoutId != 0) {
            return inflater.inflate(layoutId, container, false);
        }
        return new FrameLayout(inflater.getContext());
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    /** A frame from the camera: its code's text goes to the callback. */
    public void onPreviewFrame(Bitmap frame) {
        String result = CodeUtils.decode(frame);
        if (analyzeCallback == null) {
            return;
        }
        if (result != null) {
            analyzeCallback.onAnalyzeSuccess(frame, result);
        } else {
            analyzeCallback.onAnalyzeFailed();
        }
    }
}
