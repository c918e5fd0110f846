// A stand-in for Android-Image-Cropper's com.theartofdev.edmodo.cropper.CropImageView: only its
// guidelines setting is used (the stand-in crop screen draws none).
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }
}
