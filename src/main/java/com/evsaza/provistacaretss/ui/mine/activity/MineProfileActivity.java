/*
 * Shows and edits the signed-in user's profile: gender, country, nickname and avatar. onCreate
 * fetches the profile from the server, using the token and user id from LoginManager, and fills
 * the bound views. Each edit path then either writes to the server or opens another screen, and
 * afterwards re-fetches the profile or shows a toast. The avatar path runs camera or gallery, then
 * a crop step, then an upload, and each step resumes in onActivityResult by request code.
 * targetUri carries the camera's output location across that round trip and across activity
 * recreation.
 */
package com.evsaza.provistacaretss.ui.mine.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.evsaza.provistacaretss.Manager.LoginManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.base.BaseActivity;
import com.evsaza.provistacaretss.base.ResultCallback;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.customview.MyTitleBar;
import com.evsaza.provistacaretss.ui.mine.model.ChangeUserNickNameModel;
import com.evsaza.provistacaretss.ui.mine.model.GetUserInformationModel;
import com.evsaza.provistacaretss.ui.mine.model.UploadHeadImageModel;
import com.evsaza.provistacaretss.utils.UCropHelper;
import com.evsaza.provistacaretss.utils.UriUtils;
import com.yalantis.ucrop.UCrop;
import com.zhy.http.okhttp.OkHttpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

    public class MineProfileActivity extends BaseActivity {
        @BindView(R.id.myTitleBar)
        MyTitleBar myTitleBar;
        @BindView(R.id.ll_changeHeadImage)
        LinearLayout changeHeadImage;
        @BindView(R.id.civ_headImage)
        CircleImageView headImage;
        @BindView(R.id.ll_nickName)
        LinearLayout nickNameLayout;
        @BindView(R.id.ll_chooseGender)
        LinearLayout chooseGender;
        @BindView(R.id.tv_gender)
        TextView gender;
        @BindView(R.id.ll_chooseCountry)
        LinearLayout chooseCountry;
        @BindView(R.id.tv_countryName)
        TextView countryName;
        @BindView(R.id.tv_nickName)
        TextView nickName;
        /**
         * Both popups and their views are built on first use and reused afterwards, so their
         * listeners and starting text are set only once.
         */
        private PopupWindow changeHeadImageWindow;
        private PopupWindow changeNickNameWindow;
        private View changeHeadImageView;
        private View changeNickNameView;
        /**
         * Nickname handed in by the launching screen as the "userName" extra. It seeds the
         * nickname editor only when that popup is first built.
         */
        private String userName;
        /**
         * 启动相机拍照
         */
        private final int CAMERA = 14;

        /**
         * 裁剪
         */
        private final int CROP = 69;
        /**
         * 启动相册
         */
        private final int OPEN_PHOTO_ALBUM = 15;

        /**
         * Request codes let onActivityResult tell which screen answered, so each one must differ
         * from the others.
         */
        private final int CHOOSE_GENDER = 20;
        private final int CHOOSE_COUNTRY = 19;
        /**
         * MediaStore Uri the camera writes into. openCameraImage sets it, onSaveInstanceState
         * saves it, and a cancelled capture deletes the row it points to.
         */
        private Uri targetUri;
        private Bitmap head;
        private int position = 36;
        private String destinationFileName = "SampleCropImage.jpg";


        @Override
        protected int getLayoutId() {
            return R.layout.activity_mine_profile;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Restores the pending camera Uri when the system recreated this activity while the
            // camera app was in front. Without it, the CAMERA result would have no Uri to crop or
            // delete.
            if (savedInstanceState != null) {
                targetUri = savedInstanceState.getParcelable("targetUri");
            }
            myTitleBar.showBackButton(true);
            initViews();
            // Read before the nickname popup can exist, so the editor always starts from this
            // extra.
            userName = getIntent().getStringExtra("userName");
            // Fills the views from the server. Until that reply arrives, or if it fails, they keep
            // their layout defaults.
            getUserInformation(LoginManager.getInstance().getToken(this),LoginManager.getInstance().getUserId(this));
        }

        @Override
        protected void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            // Pairs with the restore in onCreate, under the same "targetUri" key.
            outState.putParcelable("targetUri", targetUri);
        }

        private void initViews() {

            changeHeadImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fresh millisecond-based name is made on each tap, so each avatar change
                    // gets a distinct name.
                    destinationFileName = System.currentTimeMillis() + ".jpg";
                    showSpecWindow();
                }
            });

            nickNameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showNickNameWindow();
                }
            });


            chooseGender.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Gender is picked on its own screen, and its reply comes back under
                    // CHOOSE_GENDER. The launching class name goes along as the "Activity" extra.
                    Intent intent = new Intent(MineProfileActivity.this, GenderActivity.class);
                    intent.putExtra("Activity", "MineProfileActivity");
                    startActivityForResult(intent, CHOOSE_GENDER);
                }
            });


            chooseCountry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same pattern as gender. The reply comes back under CHOOSE_COUNTRY, carrying
                    // the chosen name in "areaName".
                    Intent intent = new Intent(MineProfileActivity.this, ChooseCountryOrRegionActivity.class);
                    intent.putExtra("Activity","MineProfileActivity");
                    startActivityForResult(intent, CHOOSE_COUNTRY);
                }
            });

        }

        /**
         * Posts the cropped image as a multipart file, with userId and token as form fields;
         * UriUtils.getPath turns the content Uri into a file path. The avatar view already shows
         * the cropped image before this runs, so a failure only shows a toast and does not revert
         * the view.
         */
        private void uploadHeadImage(String token, String userId,Uri uri) {
            String commonUrl = APIs.getHostApiUrl()+APIs.UPLOAD_HEAD_IMAGE;
            HashMap<String, String> params = new HashMap<>();
            params.put("userId", userId);
            params.put("token", token);
            HashMap<String, String> headers = new HashMap<>();
            OkHttpUtils.post()
                    .params(params)
                    .headers(headers)
                    .addFile("","header.jpg",new File(UriUtils.getPath(this,uri)))
                    .url(commonUrl)
                    .build()
                    .execute(new ResultCallback<UploadHeadImageModel>() {
                        // Network or parse errors are logged and reported with a toast.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d("UploadHeadImageModel", "onError------" + e);
                            Toast.makeText(MineProfileActivity.this,getResources().getString(R.string.setting_failure),Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(UploadHeadImageModel response, int id) {
                            Log.d("UploadHeadImageModel", "onResponse------>" + response.getCode());
                            // Code 11 is the only success value here and in the other two server
                            // calls; any other code gets the failure toast.
                            if (response.getCode() == 11) {
                                Toast.makeText(MineProfileActivity.this,getResources().getString(R.string.set_up_success),Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(MineProfileActivity.this,getResources().getString(R.string.setting_failure),Toast.LENGTH_SHORT).show();
                            }
                        }


                        // onBefore and onAfter bracket the request with the progress dialog.
                        // onAfter runs whichever way the call ends, so the dialog is dismissed on
                        // errors too.
                        @Override
                        public void onBefore(Request request, int id) {
                            super.onBefore(request, id);
                            showProgressbarDialog(true);
                        }

                        @Override
                        public void onAfter(int id) {
                            super.onAfter(id);
                            dissMissProgressbarDialog();
                        }

                    });
        }

        /**
         * Sends userId, token and the new name as one JSON object built by Gson, for example
         * {"userId":"7","token":"t","userName":"abc"}; key order follows the HashMap and is not
         * fixed.
         */
        private void changeNickName(String token, String userId, String userName) {
            String url = APIs.getHostApiUrl()+APIs.CHANGE_USER_NICKNAME;
            HashMap<String, String> params = new HashMap<>();
            params.put("userId", userId);
            params.put("token", token);
            params.put("userName", userName);
            String json = new Gson().toJson(params);
            MediaType JSON = MediaType.parse("application/json");
            OkHttpUtils.postString()
                    .url(url)
                    .mediaType(JSON)
                    .content(json)
                    .build()
                    .execute(new ResultCallback<ChangeUserNickNameModel>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d("ChangeUserNickNameModel", "onError------" + e);
                            Toast.makeText(MineProfileActivity.this,getResources().getString(R.string.setting_failure),Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(ChangeUserNickNameModel response, int id) {
                            Log.d("ChangeUserNickNameModel", "onResponse------>" + response.getCode());
                            if (response.getCode() == 11) {
                                Toast.makeText(MineProfileActivity.this,getResources().getString(R.string.set_up_success),Toast.LENGTH_SHORT).show();
                                // On success the profile is fetched again, so the nickname view
                                // shows the name the server stored rather than the typed text.
                                getUserInformation(LoginManager.getInstance().getToken(MineProfileActivity.this),LoginManager.getInstance().getUserId(MineProfileActivity.this));
                            } else {
                                Toast.makeText(MineProfileActivity.this,getResources().getString(R.string.setting_failure),Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onBefore(Request request, int id) {
                            super.onBefore(request, id);
                            showProgressbarDialog(true);
                        }

                        @Override
                        public void onAfter(int id) {
                            super.onAfter(id);
                            dissMissProgressbarDialog();
                        }

                    });
        }

        /**
         * Uses the same JSON body as changeNickName, without userName. Only a code-11 reply
         * updates the views, and every other outcome leaves them unchanged. Errors are logged with
         * no toast, because this call also runs silently on screen start.
         */
        private void getUserInformation(String token, String userId) {
            String url = APIs.getHostApiUrl()+APIs.GET_USER_INFORMATION;
            HashMap<String, String> params = new HashMap<>();
            params.put("userId", userId);
            params.put("token", token);
            final String json = new Gson().toJson(params);
            MediaType JSON = MediaType.parse("application/json");
            OkHttpUtils.postString()
                    .url(url)
                    .mediaType(JSON)
                    .content(json)
                    .build()
                    .execute(new ResultCallback<GetUserInformationModel>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d("GetUserInformationModel", "onError------" + e);
                        }

                        @Override
                        public void onResponse(GetUserInformationModel response, int id) {
                            Log.d("GetUserInformationModel", "onResponse------>" + response.getCode());
                            if (response.getCode() == 11) {
                                // The sex value 1 shows the male string and 2 shows the female
                                // string. Any other value, such as 0, clears the text.
                                if (response.getData().getSex() == 1) {
                                    gender.setText(getResources().getString(R.string.male));
                                } else if (response.getData().getSex() == 2) {
                                    gender.setText(getResources().getString(R.string.female));
                                } else {
                                    gender.setText("");
                                }
                                countryName.setText(response.getData().getCountry());
                                nickName.setText(response.getData().getUserName());
                                // A null or empty image URL falls back to the bundled default
                                // icon. The null test must come first, because calling equals on
                                // null would throw.
                                if (response.getData().getImgUrl() == null) {
                                    headImage.setImageResource(R.drawable.icon_user_main);
                                } else if (response.getData().getImgUrl().equals("")) {
                                    headImage.setImageResource(R.drawable.icon_user_main);
                                } else {
                                    // Glide ties the load to this activity's lifecycle, so the
                                    // request stops if the activity is destroyed first.
                                    Glide.with(MineProfileActivity.this)
                                            .load(response.getData().getImgUrl())
                                            .into(headImage);
                                }

                            }
                        }

                        @Override
                        public void onBefore(Request request, int id) {
                            super.onBefore(request, id);
                            showProgressbarDialog(true);
                        }

                        @Override
                        public void onAfter(int id) {
                            super.onAfter(id);
                            dissMissProgressbarDialog();
                        }

                    });
        }

        /**
         * Shows a popup for choosing camera or gallery. It is full screen and focusable (the
         * constructor's last argument is true), so a touch outside dismisses it. The translucent
         * black background dims the screen behind the options, and the popup is anchored to the
         * bottom.
         */
        private void showSpecWindow() {//显示选择更换头像方式的窗口
            if (changeHeadImageWindow == null) {
                View view = LayoutInflater.from(MineProfileActivity.this).inflate(R.layout.spec_popwindow_item, null);
                changeHeadImageView = view;
                changeHeadImageWindow = new PopupWindow(changeHeadImageView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
                changeHeadImageWindow.setAnimationStyle(R.style.AlphaAnimation);
                changeHeadImageWindow.setTouchable(true);
                changeHeadImageWindow.setOutsideTouchable(true);
                changeHeadImageWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
                changeHeadImageWindow.update();
                //找到控件，并完成相对应的功能

                TextView cameraText = view.findViewById(R.id.tv_camera);
                TextView photoAlbumText = view.findViewById(R.id.tv_photoAlbum);
                TextView cancelText = view.findViewById(R.id.tv_cancel);

                cameraText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // openCameraImage sets targetUri before the camera starts, which the
                        // CAMERA result depends on.
                        openCameraImage(MineProfileActivity.this);
                        changeHeadImageWindow.dismiss();
                    }
                });

                photoAlbumText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picks from the external image store. The chosen image's Uri comes back
                        // in data under OPEN_PHOTO_ALBUM.
                        Intent pickImageIntent = new Intent(Intent.ACTION_PICK, null);
                        pickImageIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(pickImageIntent, OPEN_PHOTO_ALBUM);
                        changeHeadImageWindow.dismiss();
                    }
                });

                cancelText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeHeadImageWindow.dismiss();
                    }
                });
            }
            changeHeadImageWindow.showAtLocation(changeHeadImageView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }


        /**
         * Built the same way as the avatar popup, but centred. Confirm sends the edited name to
         * the server, and cancel only closes the popup.
         */
        private void showNickNameWindow() {
            if (changeNickNameWindow == null) {
                View view = LayoutInflater.from(MineProfileActivity.this).inflate(R.layout.nick_name_popwindow_item, null);
                changeNickNameView = view;
                changeNickNameWindow = new PopupWindow(changeNickNameView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
                changeNickNameWindow.setAnimationStyle(R.style.AlphaAnimation);
                changeNickNameWindow.setTouchable(true);
                changeNickNameWindow.setOutsideTouchable(true);
                changeNickNameWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
                changeNickNameWindow.update();
                //找到控件，并完成相对应的功能

                EditText changeUserName = view.findViewById(R.id.et_changeUserName);
                TextView confirmText = view.findViewById(R.id.tv_confirm);
                TextView cancelText = view.findViewById(R.id.tv_cancel);

                // Prefilled only when the popup is first built, so later openings keep whatever
                // was last typed, even after a successful change.
                changeUserName.setText(userName);
                // Puts the cursor after the last character so typing continues the existing name.
                changeUserName.setSelection(changeUserName.getText().toString().length());



                confirmText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The text is sent as typed, with no trimming or empty check here; an
                        // empty name goes to the server unchanged.
                        changeNickName(LoginManager.getInstance().getToken(MineProfileActivity.this),LoginManager.getInstance().getUserId(MineProfileActivity.this),changeUserName.getText().toString());
                        changeNickNameWindow.dismiss();
                    }
                });

                cancelText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeNickNameWindow.dismiss();
                    }
                });
            }
            changeNickNameWindow.showAtLocation(changeNickNameView, Gravity.CENTER, 0, 0);
        }


        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Dispatches on request code. Codes not listed fall through to the superclass call at
            // the end, which every path reaches.
            switch (requestCode) {
                case CAMERA:
                    if (resultCode == RESULT_OK) {
                        // The camera wrote into targetUri, so that Uri, not data, goes to
                        // cropping; with EXTRA_OUTPUT set, camera apps commonly return no data.
                        UCropHelper.handleCropResult(targetUri, this, 1, 1);
                    } else if (targetUri != null) {
                        // A cancelled or failed capture deletes the MediaStore row made
                        // beforehand, so no empty image entry stays in the gallery.
                        getContentResolver().delete(targetUri, null, null);
                    }
                    break;
                case OPEN_PHOTO_ALBUM:
                    if (resultCode == RESULT_OK) {
                        // Here the picked image's Uri arrives in data and is handed straight to
                        // cropping.
                        UCropHelper.handleCropResult(data.getData(), this, 1, 1);
                    }
                    break;
                case CHOOSE_GENDER:
                    // Runs whatever the result code. Returned text shows at once, and the re-fetch
                    // below then overwrites it with the server's value if that call succeeds.
                    if (data!=null){
                        gender.setText(data.getStringExtra("gender"));
                    }
                    getUserInformation(LoginManager.getInstance().getToken(MineProfileActivity.this),LoginManager.getInstance().getUserId(MineProfileActivity.this));
                    break;
                case CHOOSE_COUNTRY:
                    // Same pattern as gender: a local update first, then a server re-fetch that
                    // settles the final value.
                    if (data!=null){
                        String country = data.getStringExtra("areaName");
                        countryName.setText(country);
                    }
                    getUserInformation(LoginManager.getInstance().getToken(MineProfileActivity.this),LoginManager.getInstance().getUserId(MineProfileActivity.this));
                    break;
                // CROP is 69, the same value as uCrop's own request code UCrop.REQUEST_CROP, which
                // is how crop results reach this case.
                case CROP:
                    if (resultCode == RESULT_OK) {
                        final Uri resultUri = UCrop.getOutput(data);
                        Log.d("fuck", "onActivityResult: " + resultUri);
                        // The cropped image is shown locally before the upload, so the view
                        // changes even if the upload then fails.
                        headImage.setImageURI(resultUri);
                        uploadHeadImage(LoginManager.getInstance().getToken(MineProfileActivity.this),LoginManager.getInstance().getUserId(MineProfileActivity.this),resultUri);
                    } else if (resultCode == UCrop.RESULT_ERROR) {
                        final Throwable cropError = UCrop.getError(data);
                        Log.d("fuck", "onActivityResult: " + cropError.getLocalizedMessage());
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }


        /*
         * 功能：在系统相册生成图片路径
         * @params context
         */
        public static Uri createImagePathUri(Context context) {
            // Creates an empty MediaStore image row for the camera to fill and returns its content
            // Uri. The display name is the current time in the yyyyMMdd_HHmmss pattern, and the
            // same instant is stored as DATE_TAKEN in milliseconds. External storage is used when
            // mounted, otherwise internal storage. The insert can return null, and that null is
            // passed back unchanged.
            Uri imageFilePath = null;
            String status = Environment.getExternalStorageState();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss",
                    Locale.CHINA);
            long time = System.currentTimeMillis();
            String imageName = simpleDateFormat.format(new Date(time));
            // ContentValues是我们希望这条记录被创建时包含的数据信息
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, imageName);
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, time);
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
            if (status.equals(Environment.MEDIA_MOUNTED)) {// 判断存储卡是否可以用，可用进行存储
                imageFilePath = context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                imageFilePath = context.getContentResolver().insert(
                        MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
            }
            return imageFilePath;
        }

        public void openCameraImage(Context context) {
            // Stored in the field before launching, so the CAMERA result can crop or delete it.
            // EXTRA_OUTPUT tells the camera app to write the full image to that Uri.
            targetUri = createImagePathUri(context);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, targetUri);
            startActivityForResult(intent, CAMERA);
        }
    }
