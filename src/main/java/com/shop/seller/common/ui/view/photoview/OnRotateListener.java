/*
 * Callback that receives a rotation angle in degrees and the point it turns around.
 */
package com.shop.seller.common.ui.view.photoview;

interface OnRotateListener {
    void onRotate(float degrees, float focusX, float focusY);
}
