/*
 * Connects a WebView's file-input requests to the camera, gallery, video recorder or a system
 * chooser, then hands the picked Uri back to the page. onShowFileChooser stores the WebView's
 * callback in mUploadMessageArray and launches an activity chosen by the first accept type. The
 * host activity must call init first and forward its onActivityResult here, which answers the
 * stored callback through handleFile, handleUri or onReceiveValue. Each answer also clears the
 * stored callback, and onReceiveValue answers null to end a request with no file. mImageName
 * carries the camera file name from launch to result.
 */
package com.selrenix.h5.micro;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import java.io.File;

public class WebViewManager {
    private static final int REQ_CAMERA = 0x00000001;
    private static final int REQ_CHOOSE = 0x00000002;
    /**
     * Built once when the class loads. openCamera and openFileInput make the camera write here,
     * and onActivityResult reads the photo back as new File(PATH, mImageName).
     */
    private static final String PATH = Environment.getExternalStorageDirectory()+"/DCIM";
    /**
     * A pending callback for the single-Uri form, consulted when SDK_INT is below Lollipop; null
     * means nothing is pending.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * The pending callback from onShowFileChooser, consulted on Lollipop and later; null means
     * nothing is pending.
     */
    private ValueCallback<Uri[]> mUploadMessageArray;
    private Activity mActivity;
    private static final int VIDEO_REQUEST = 0x78;
    /**
     * Set when the camera is launched and read in onActivityResult, so it must survive between the
     * two calls.
     */
    private String mImageName;
    /**
     * The JVM initialises the holder class on the first call to getInstance, so every caller
     * shares one instance.
     */
    public static class SingletonHolder {
        public static final WebViewManager instance = new WebViewManager();
    }

    public static WebViewManager getInstance() {
        return WebViewManager.SingletonHolder.instance;
    }

    /**
     * Returns a timestamped .png under the app's external Pictures directory and creates the
     * parent directories. It leaves a full path in mImageName, unlike openCamera's bare file name,
     * which onActivityResult joins with PATH.
     */
    private File getSavePhotoPath() {
        mImageName = mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/camera"+System.currentTimeMillis()+".png";
        File file = new File(mImageName);
        if(!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return file;
    }
    /**
     * A path that is not an existing regular file, for example a capture that wrote nothing, is
     * answered with null through onReceiveValue so the page is not left waiting.
     */
    private void handleFile( File data) {
        if (data.isFile()) {
            // The SDK version alone decides which field is consulted; a callback stored in the
            // other field is left untouched.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (mUploadMessageArray == null)
                    return ;
                Uri uri = Uri.fromFile(data);
                Uri[] results = new Uri[]{uri};
                mUploadMessageArray.onReceiveValue(results);
                mUploadMessageArray = null;
            } else {
                if (mUploadMessage == null)
                    return ;
                Uri uri = Uri.fromFile(data);
                mUploadMessage.onReceiveValue(uri);
                mUploadMessage = null;
            }
        }else {
            onReceiveValue();
        }
    }

    /**
     * Passes a content Uri from the gallery or chooser on unchanged, wrapped as a one-element
     * array on Lollipop and later.
     */
    private void handleUri(Uri uri) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mUploadMessageArray == null)
                return ;
            Uri[] results = new Uri[]{uri};
            mUploadMessageArray.onReceiveValue(results);
            mUploadMessageArray = null;
        } else {

            if (mUploadMessage == null)
                return ;
            mUploadMessage.onReceiveValue(uri);
            mUploadMessage = null;
        }
    }

    /**
     * Returns true only when the external storage state equals MEDIA_MOUNTED. Otherwise it shows a
     * toast and cancels the pending request, so callers can simply return.
     */
    private boolean hasSDCard() {
        String state = Environment.getExternalStorageState();
        boolean isStorage = state.equals(Environment.MEDIA_MOUNTED);

        if(!isStorage){
            Toast.makeText(mActivity,"请插入手机存储卡再使用本功能",Toast.LENGTH_SHORT).show();
            onReceiveValue();
        }

        return isStorage;

    }

    /**
     * Answering null tells the WebView the chooser closed with no file. Clearing the field
     * afterwards prevents a second answer, and the method does nothing when no request is pending.
     */
    private void onReceiveValue(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mUploadMessageArray != null) {
                mUploadMessageArray.onReceiveValue(null);
                mUploadMessageArray = null;
            }
        }else{
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
        }
    }

    private void openAlbum(){
        if (!hasSDCard())
            return ;
        //从相册里面取照片
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        // Intent.setData clears a type set earlier, so the pick is driven by the images collection
        // Uri alone. The result arrives under REQ_CHOOSE with a data Uri and goes to handleUri.
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        mActivity.startActivityForResult(intent, REQ_CHOOSE);
    }

    private void openCamera() {
        if (!hasSDCard())
            return ;
        try {
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // A bare timestamp name such as 1234567890123.png, joined with PATH here and again in
            // onActivityResult.
            mImageName = System.currentTimeMillis()+".png";
            File path = new File(PATH);
            if(!path.exists())
                path.mkdirs();
            // With EXTRA_OUTPUT the camera writes the full image to this file, so the result
            // handler rebuilds this path instead of reading the returned Intent.
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path, mImageName)));
            mActivity.startActivityForResult(captureIntent, REQ_CAMERA);
        }catch (ActivityNotFoundException e){
            e.printStackTrace();
            Toast.makeText(mActivity,"摄像头打开失败",Toast.LENGTH_SHORT).show();
            onReceiveValue();
        }
    }

    private void openFileInput(){
        // As in openCamera, the capture output is a file under PATH named by mImageName, which
        // onActivityResult hands on when the camera answers without data.
        mImageName = System.currentTimeMillis()+".png";
        File path = new File(PATH);
        if(!path.exists())
            path.mkdirs();
        Uri data = Uri.fromFile(new File(path, mImageName));
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT,data);
        // Any-type content picking, with the camera capture offered as an extra option in the same
        // chooser. Both answer under REQ_CHOOSE, and onActivityResult tells them apart by whether
        // a data Uri came back.
        Intent contentIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentIntent.setType("*/*");
        Intent chooser = Intent.createChooser(contentIntent, "选择操作");
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{captureIntent});
        mActivity.startActivityForResult(chooser,REQ_CHOOSE);
    }

    /**
     * No output file is set, so the recorded video's Uri comes back in the result Intent.
     */
    private void recordVideo() {
        try {
            Intent captureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // Quality 1 requests high quality, and the duration limit is in seconds, so recordings
            // stop after 10 seconds.
            captureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY,1);
            captureIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT,10);
            mActivity.startActivityForResult(captureIntent, VIDEO_REQUEST);
        }catch (ActivityNotFoundException e){
            e.printStackTrace();
            Toast.makeText(mActivity,"摄像头打开失败",Toast.LENGTH_SHORT).show();
            onReceiveValue();
        }
    }

    private void selectImage() {
        // Asks for storage permission with request code 1 and shows the dialog at once, without
        // waiting for the permission answer.
        mActivity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
        String[] selects = {"拍摄", "从相册中选择"};
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        // Dismissing the dialog by back or an outside tap cancels the request with null.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onReceiveValue();
            }
        });
        builder.setItems(selects, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 is the capture item and index 1 the album item, following the order of
                // selects.
                switch(which) {
                    case 0:
                        openCamera();
                        break;
                    case 1:
                        openAlbum();
                        break;
                }
            }
        });
        builder.show();
    }

    /**
     * Must run before any chooser request, since every launch, dialog and toast uses mActivity;
     * the shared instance keeps the last activity given.
     */
    public void init(Activity activity) {
        mActivity = activity;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK cancels the pending request before the request code is
        // checked. A RESULT_OK with another code falls through the switch without touching the
        // callbacks.
        if(resultCode!= Activity.RESULT_OK){
            onReceiveValue();
            return;
        }
        switch (requestCode) {
            case REQ_CAMERA://拍照
                handleFile(new File(PATH,mImageName));
                break;
            case REQ_CHOOSE://返回选择结果
                // The chooser's camera answers without data: the photo is the file it was aimed at.
                if (data == null || data.getData() == null) {
                    handleFile(new File(PATH,mImageName));
                } else {
                    handleUri(data.getData());
                }
                break;
            case VIDEO_REQUEST://录像
                // Nothing pending, so there is nothing to answer.
                if (mUploadMessage == null && mUploadMessageArray == null) {
                    return;
                }
               // A missing Intent yields a null Uri, delivered as a one-element array holding
               // null.
               Uri result = data == null ? null : data.getData();
                // Here the array field takes precedence whatever the SDK version, unlike in
                // handleUri.
                if (mUploadMessageArray != null) {
                    mUploadMessageArray.onReceiveValue(new Uri[]{result});
                    mUploadMessageArray = null;
                }else {
                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(result);
                        mUploadMessage = null;
                    }
                }
                break;
        }
    }

    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Dispatch looks only at the first accept type and needs an exact match. For example,
        // "image/png" or an empty list goes to the final branch.
        if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0 && fileChooserParams.getAcceptTypes()[0].equals("image/*")) {
            //这里是针对从input标签方式选择图片的, 大于等于5.0使用这个方法      
            if (mUploadMessageArray != null) {
                // An earlier callback still waiting is answered with null before the new one
                // replaces it.
                mUploadMessageArray.onReceiveValue(null);
            }
            mUploadMessageArray = filePathCallback;
            selectImage();
        } else if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0 && fileChooserParams.getAcceptTypes()[0].equals("video/*")) {
            //这里是针对从input标签方式录像的, 大于等于5.0使用这个方法
            if (mUploadMessageArray != null) {
                mUploadMessageArray.onReceiveValue(null);
            }
            mUploadMessageArray = filePathCallback;
            recordVideo();
        }else if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0 && fileChooserParams.getAcceptTypes()[0].equals("*/*")) {
            if (mUploadMessageArray != null) {
                mUploadMessageArray.onReceiveValue(null);
            }
            mUploadMessageArray = filePathCallback;
            openFileInput();
        } else {
            // An unhandled type cancels any stored request and answers the new callback with null.
            // The method returns true in every branch, which tells the WebView this code owns the
            // callback.
            onReceiveValue();
            filePathCallback.onReceiveValue(null);
        }
        return true;
    }

}
