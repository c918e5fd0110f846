package com.theartofdev.edmodo.cropper;

public class CropImage {
}
