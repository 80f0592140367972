/*
 * Handles the choice made in the avatar dialog. Item 0 starts the camera and has it write into a
 * new MediaStore entry, and any other item loads the image passed in the incoming intent into the
 * avatar view and then opens the album through ImageCropHelper. The result of either path comes
 * back to the activity's own result handling, which can find the camera picture through cameraUri.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.view.ImageCropHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

class AvatarPickListener implements DialogInterface.OnClickListener {
    final PersonInformationActivity activity;

    AvatarPickListener(PersonInformationActivity personInformationActivity) {
        this.activity = personInformationActivity;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        if (which == 0) {
            this.activity.outgoingIntent = new Intent();
            this.activity.outgoingIntent.setAction("android.media.action.IMAGE_CAPTURE");
            this.activity.outgoingIntent.addCategory("android.intent.category.DEFAULT");
            // An empty MediaStore image row is created first so that its URI can be handed to the
            // camera as the place to write the photo.
            this.activity.cameraUri = this.activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            // "output" is the extra name the image-capture action reads for its target URI; the
            // activity keeps the same URI in cameraUri to open the photo when the result arrives.
            this.activity.outgoingIntent.putExtra("output", this.activity.cameraUri);
            // Request code 110 marks this result as coming from the camera.
            this.activity.startActivityForResult(this.activity.outgoingIntent, 110);
        } else {
            // RGB_565 uses two bytes per pixel instead of four, and the loading and failure
            // drawables show until the image arrives.
            DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.sale_loadfail).showImageOnFail(R.drawable.small_fail).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
            // The URL comes from the "image" extra of the intent that started the activity.
            ImageLoader.getInstance().displayImage(this.activity.incomingIntent.getExtras().getString("image"), this.activity.avatarImage, options);
            ImageCropHelper.openAlbum(this.activity);
        }
        this.activity.getResources().getStringArray(R.array.image_dialog);
    }
}
