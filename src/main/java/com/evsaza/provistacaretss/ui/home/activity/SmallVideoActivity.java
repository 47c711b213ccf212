/*
 * Opens a camera screen that takes a photo or records a video and returns the result to the caller
 * through setResult. initViews sets up the bound JCameraView with a save folder, features, quality
 * and callbacks. onStart hides the system bars, and onResume and onPause pass the lifecycle on to
 * the camera view. A saved photo returns "imagePath" with type 0, and a recording returns "url"
 * with type 1, both with RESULT_OK. The left button closes the screen without a result.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.cjt2325.cameralibrary.JCameraView;
import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.base.BaseActivity;
import com.evsaza.provistacaretss.utils.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;

public class SmallVideoActivity extends BaseActivity {

    /**
     * Assigned by SmallVideoActivity_ViewBinding from j_camera_view; initViews dereferences it, so
     * binding must have happened before then.
     */
    JCameraView jCameraView;
    public static final int RESULT_PHOTO = 123;
    public static final int RESULT_VIDEO = 124;
    /**
     * Built once when the activity instance is created, so every photo taken by this instance
     * targets the same name, picture_<millis>.jpg, inside the JCamera folder on external storage.
     */
    private String mImagePath = Environment.getExternalStorageDirectory().getPath()+ File.separator+"JCamera"+File.separator+"picture_"+System.currentTimeMillis()+".jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        // Recordings go to the same JCamera folder that mImagePath points into.
        jCameraView.setSaveVideoPath(Environment.getExternalStorageDirectory().getPath() + File.separator + "JCamera");//保存的路径
        jCameraView.setFeatures(259);//配置功能
        jCameraView.setMediaQuality(1600000);//配置视频质量系数
        jCameraView.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
                //打开Camera失败回调
                Log.i("SmallVideoActivity", "open camera error");
            }

            @Override
            public void AudioPermissionError() {
                Log.i("SmallVideoActivity", "AudioPermissionError");
            }
        });
        //JCameraView监听
        jCameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                //获取图片bitmap
                Log.i("SmallVideoActivity", "bitmap = ");
                if(bitmap != null){
                    // A result is returned and the activity finished only when the save succeeds;
                    // a null bitmap or a failed save leaves the camera screen open.
                    if(ImageUtils.save(bitmap,mImagePath, Bitmap.CompressFormat.JPEG)){
                        Intent intent = new Intent();
                        intent.putExtra("imagePath",mImagePath);
                        intent.putExtra("type",0);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                // The caller tells a recording from a photo by the type extra: 1 here with the url
                // extra, 0 for photos with the imagePath extra.
                Intent intent = new Intent();
                intent.putExtra("url",url);
                intent.putExtra("type",1);
                setResult(RESULT_OK, intent);
                finish();
                Log.i("SmallVideoActivity", "url = " + url);
            }
        });
        jCameraView.setLeftClickListener(new ClickListener() {
            @Override
            public void onClick() {
                // Finishes without calling setResult, so the caller receives RESULT_CANCELED.
                SmallVideoActivity.this.finish();
            }
        });
    }

    private void setFullScreen() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN //布局位于状态栏下方
                            | View.SYSTEM_UI_FLAG_FULLSCREEN //全屏
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION //隐藏导航栏
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
        } else {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }


    /**
     * Writes the bitmap as JPEG at quality 100 to the given path and returns the path in every
     * case. Exceptions are printed rather than thrown, so the return value does not tell the
     * caller whether the write succeeded.
     */
    public static String saveBitmapToJpg(Bitmap b, String path) {
        File file = new File(path);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            if (b.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                fos.flush();
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return file.getPath();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Placed in onStart so the full-screen flags are applied again each time the activity
        // becomes visible.
        setFullScreen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below so the camera view follows the activity's foreground
        // state.
        jCameraView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        jCameraView.onPause();
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain the j_camera_view id that the generated binding looks up.
        return R.layout.activity_home_kid_chat_small_video;
    }
}
