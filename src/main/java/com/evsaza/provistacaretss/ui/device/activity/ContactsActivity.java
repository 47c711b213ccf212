/*
 * Shows the contacts of the currently bound device in a list and lets the viewer add, edit or
 * delete a contact, or change a contact's photo, depending on the viewer's role. getAttentionUser
 * posts a JSON request when the screen is created and again on each restart. Each successful
 * response rebuilds the adapter and attaches the tap, long-press and photo-icon handlers, which
 * compare the viewer's role with the tapped contact's role. A successful delete or photo upload
 * fetches the whole list again. Changing a photo runs from the popup through the camera or
 * gallery, then the cropper, then the upload, with targetUri and attentionId carrying state
 * between the steps handled in onActivityResult.
 */
package com.evsaza.provistacaretss.ui.device.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.evsaza.provistacaretss.Manager.BindDeviceManager;
import com.evsaza.provistacaretss.Manager.LoginManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.base.BaseActivity;
import com.evsaza.provistacaretss.base.ResultCallback;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.customview.CustomDialog;
import com.evsaza.provistacaretss.customview.MyTitleBar;
import com.evsaza.provistacaretss.ui.device.adapter.ContactsAdapter;
import com.evsaza.provistacaretss.ui.device.model.ContactsModel;
import com.evsaza.provistacaretss.ui.device.model.DeleteContactsModel;
import com.evsaza.provistacaretss.ui.mine.model.UploadHeadImageModel;
import com.evsaza.provistacaretss.utils.SpacesItemDecoration;
import com.evsaza.provistacaretss.utils.UCropHelper;
import com.evsaza.provistacaretss.utils.UriUtils;
import com.yalantis.ucrop.UCrop;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

/**
 * Role numbers come from BindDeviceManager: per the branch comments, 1 is a super administrator, 2
 * an administrator and 3 or above a service user. Each contact row reports its own role on the
 * same scale through getDeviceUserType, and every permission check here compares the two numbers.
 */
public class ContactsActivity extends BaseActivity {

    /**
     * The three annotated view fields are filled by ContactsActivity_ViewBinding from the layout
     * returned by getLayoutId.
     */
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    /**
     * A new adapter is created on every successful fetch. Delete and upload drop this reference
     * before fetching again.
     */
    private ContactsAdapter adapter;
    @BindView(R.id.rl_addContacts)
    RelativeLayout addContacts;
    /**
     * Read once in onCreate and reused by the first fetch, by the fetch after a delete and by
     * onRestart.
     */
    private String deviceId;
    /**
     * Viewer's role, read in onCreate. The list handlers inside getAttentionUser read this field;
     * initViews and the photo-icon handler ask BindDeviceManager again instead.
     */
    private int userType;
    /**
     * Copy of the rows from the last successful response, handed to the adapter. The click
     * handlers index the response list itself by the same adapter position.
     */
    private List<ContactsModel.DataBean> listData;
    //换头像相关
    private PopupWindow changeHeadImageWindow;
    /**
     * Inflated content of the photo-source popup. It is built on the first call to showSpecWindow
     * and reused afterwards.
     */
    private View changeHeadImageView;
    /**
     * MediaStore entry that the camera writes its photo into. It is saved in onSaveInstanceState
     * and restored in onCreate, so a recreated activity can still crop or delete it when the
     * camera result arrives.
     */
    private Uri targetUri;
    private String destinationFileName;
    /**
     * Attention id of the contact whose photo icon was tapped last. It is set before the popup
     * opens and read when the crop result arrives, so the upload knows which contact to update.
     */
    private String attentionId;

    @Override
    protected int getLayoutId() {
        // Layout that holds the title bar, the list and the add-contact row bound by the view
        // fields.
        return R.layout.activity_device_contacts;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only present when the activity is being recreated. For example, the activity may have
        // been destroyed while the camera app was in front, and the pending capture Uri must not
        // be lost.
        if (savedInstanceState != null) {
            targetUri = savedInstanceState.getParcelable("targetUri");
        }
        myTitleBar.showBackButton(true);
        // Spacing decoration and layout manager are set once per instance here, because the list
        // itself may be refetched and given a new adapter many times.
        recyclerView.addItemDecoration(new SpacesItemDecoration(1));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // deviceId must be read before initViews, which immediately uses it for the first fetch.
        deviceId = BindDeviceManager.getInstance().getDeviceId(this);
        userType = BindDeviceManager.getInstance().getUserType(this);
        Log.d("userType", "userType------>" + BindDeviceManager.getInstance().getUserType(this));
        initViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("targetUri", targetUri);
    }

    private void initViews() {
        // Role is read into a local that hides the field inside this method. Only roles below 3
        // get a visible, clickable add-contact row.
        final int userType = BindDeviceManager.getInstance().getUserType(this);
        if (userType < 3) {//非服务用户可以添加联系人
            addContacts.setVisibility(View.VISIBLE);
            addContacts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ContactsActivity.this, AddContactsActivity.class));
                }
            });
        } else {
            // INVISIBLE hides the row but keeps its space in the layout, and no click listener is
            // attached in this branch.
            addContacts.setVisibility(View.INVISIBLE);
        }
        // Starts the first fetch. onRestart repeats it so that changes made in the add or edit
        // screens appear on return.
        String token = LoginManager.getInstance().getToken(this);
        getAttentionUser(token, deviceId);
    }

    /**
     * Posts the token and device id as a JSON body and shows a progress dialog while the call
     * runs. A response with code 11 rebuilds the list and all its handlers from the returned rows.
     * A network error is only logged, and any other code is ignored; in both cases the list
     * already on screen stays as it was.
     */
    private void getAttentionUser(String token, String deviceId) {
        String url = APIs.getHostApiUrl() + APIs.GET_ALL_CONTACTS;
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("token", token);
        paramsMap.put("deviceId", deviceId);
        // Gson turns the map into a flat JSON object with the keys token and deviceId, which
        // becomes the raw request body.
        String content = new Gson().toJson(paramsMap);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils.postString()
                .url(url)
                .mediaType(mediaType)
                .content(content)
                .build()
                .execute(new ResultCallback<ContactsModel>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // The dialog opened here is closed in onAfter, which the library calls
                        // after either onResponse or onError.
                        showProgressbarDialog(true);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        dissMissProgressbarDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("ContactsModel", "onError------" + e);
                    }

                    @Override
                    public void onResponse(final ContactsModel model, int id) {
                        Log.d("ContactsModel", "onResponse------>" + model.getCode());
                        // Only code 11 is acted on; any other code leaves the screen unchanged
                        // without a message.
                        if (model.getCode() == 11) {
                            // The list and adapter are built fresh each time, so the handlers set
                            // below always belong to the adapter currently shown.
                            listData = new ArrayList<>();
                            listData.addAll(model.getData());
                            adapter = new ContactsAdapter(listData, ContactsActivity.this);
                            recyclerView.setAdapter(adapter);
                            //长按点击事件
                            adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                                @Override
                                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                                    if(userType == 1){//超级管理员
                                        if(model.getData().get(position).getDeviceUserType() == 1){
                                            Toast.makeText(ContactsActivity.this,getResources().getString(R.string.unable_to_delete_super_administrator),Toast.LENGTH_SHORT).show();
                                        }else if (model.getData().get(position).getDeviceUserType() > 1){
                                            showDeleteContacts(model.getData().get(position));
                                        }
                                    }else if(userType == 2){//管理员
                                        if(model.getData().get(position).getDeviceUserType() == 1){
                                            Toast.makeText(ContactsActivity.this,getResources().getString(R.string.unable_to_delete_super_administrator),Toast.LENGTH_SHORT).show();
                                        }else if (model.getData().get(position).getDeviceUserType() == 2){
                                            Toast.makeText(ContactsActivity.this,getResources().getString(R.string.unable_to_delete_administrator),Toast.LENGTH_SHORT).show();
                                        }else{
                                            showDeleteContacts(model.getData().get(position));
                                        }
                                    }else {//服务用户
                                        if(model.getData().get(position).getDeviceUserType() == 1){
                                            Toast.makeText(ContactsActivity.this,getResources().getString(R.string.unable_to_delete_super_administrator),Toast.LENGTH_SHORT).show();
                                        }else {
                                            Toast.makeText(ContactsActivity.this,getResources().getString(R.string.unable_to_delete),Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    // Returning true consumes the long press, so the row's normal
                                    // click does not also fire.
                                    return true;
                                }
                            });
                            //点击事件
                            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    if(userType == 1){//超级管理员
                                        if(model.getData().get(position).getDeviceUserType() == 1){
                                            startToEdit(model,position);
                                        }else if (model.getData().get(position).getDeviceUserType() == 2){
                                            startToEdit(model,position);
                                        }else if (model.getData().get(position).getDeviceUserType() == 3){
                                            startToEdit(model,position);
                                        }else {
                                            startToEdit(model,position);
                                        }
                                    }else if(userType == 2){//管理员
                                        if(model.getData().get(position).getDeviceUserType() == 1){
                                            Toast.makeText(ContactsActivity.this,getResources().getString(R.string.cannot_use_this_feature_1),Toast.LENGTH_SHORT).show();
                                        }else if (model.getData().get(position).getDeviceUserType() == 2){
                                            Toast.makeText(ContactsActivity.this,getResources().getString(R.string.cannot_use_this_feature_1),Toast.LENGTH_SHORT).show();
                                        }else if (model.getData().get(position).getDeviceUserType() == 3){
                                            startToEdit(model,position);
                                        }else {
                                            startToEdit(model,position);
                                        }
                                    }else {//服务用户
                                        if(model.getData().get(position).getDeviceUserType() == 1){
                                            Toast.makeText(ContactsActivity.this,getResources().getString(R.string.cannot_use_this_feature_1),Toast.LENGTH_SHORT).show();
                                        }else if (model.getData().get(position).getDeviceUserType() == 2){
                                            Toast.makeText(ContactsActivity.this,getResources().getString(R.string.cannot_use_this_feature_1),Toast.LENGTH_SHORT).show();
                                        }else if (model.getData().get(position).getDeviceUserType() == 3){
                                            Toast.makeText(ContactsActivity.this,getResources().getString(R.string.cannot_use_this_feature_2),Toast.LENGTH_SHORT).show();
                                        }else {
                                            Toast.makeText(ContactsActivity.this,getResources().getString(R.string.cannot_use_this_feature_2),Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            });
                            //图片的点击事件
                            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                @Override
                                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                    // Stored before the role checks. onActivityResult reads it
                                    // once the cropped image is ready, to tell the upload which
                                    // contact it belongs to.
                                    attentionId = model.getData().get(position).getAttentionId();
                                    if(BindDeviceManager.getInstance().getUserType(ContactsActivity.this) < 3){//超级管理员和管理员可以修改
                                        if(BindDeviceManager.getInstance().getUserType(ContactsActivity.this) == 1){//超级管理员可以直接修改
                                            showSpecWindow();
                                        }else if (model.getData().get(position).getDeviceUserType() == 1){//管理员无法修改超级管理员头像
                                            Toast.makeText(ContactsActivity.this,getResources().getString(R.string.cannot_use_this_feature_1),Toast.LENGTH_SHORT).show();
                                        }else{
                                            showSpecWindow();
                                        }
                                    }else{//服务用户无权限修改
                                        Toast.makeText(ContactsActivity.this,getResources().getString(R.string.cannot_use_this_feature_2),Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Copies the fields the edit screen reads from the row at the given adapter position into
     * extras. The role goes under deviceUserRole and the SOS flag and order under isSOS and
     * SOSOrder.
     */
    private void startToEdit(ContactsModel model,int position){
        Intent intent = new Intent(ContactsActivity.this, EditContactsActivity.class);
        intent.putExtra("deviceUserRole", model.getData().get(position).getDeviceUserType());
        intent.putExtra("phoneCode", model.getData().get(position).getPhoneCode());
        intent.putExtra("phone", model.getData().get(position).getPhone());
        intent.putExtra("isSOS", model.getData().get(position).isIsSOS());
        intent.putExtra("SOSOrder", model.getData().get(position).getSosOrder());
        intent.putExtra("relationName", model.getData().get(position).getRelationName());
        intent.putExtra("attentionId", model.getData().get(position).getAttentionId());
        intent.putExtra("phoneCode", model.getData().get(position).getPhoneCode());
        startActivity(intent);
    }

    /**
     * Posts the token and attention id as JSON. Code 11 shows a success toast, drops the adapter
     * and list references and fetches the list again so the deleted row disappears. A network
     * error or any other code shows the delete-failure toast.
     */
    private void deleteContacts(String token, String attentionId) {
        String url = APIs.getHostApiUrl() + APIs.DELETE_CONTACTS;
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("token", token);
        paramsMap.put("attentionId", attentionId);
        String content = new Gson().toJson(paramsMap);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils.postString()
                .url(url)
                .mediaType(mediaType)
                .content(content)
                .build()
                .execute(new ResultCallback<DeleteContactsModel>() {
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

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("DeleteContactsModel", "onError------" + e);
                        Toast.makeText(ContactsActivity.this, getResources().getString(R.string.delete_failure), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(final DeleteContactsModel model, int id) {
                        Log.d("DeleteContactsModel", "onResponse------>" + model.getCode());
                        if (model.getCode() == 11) {
                            Toast.makeText(ContactsActivity.this, getResources().getString(R.string.delete_successful), Toast.LENGTH_SHORT).show();
                            // Clearing these fields does not detach anything from the
                            // RecyclerView. It keeps showing the old adapter until the refetch
                            // installs a new one.
                            if (adapter != null) {
                                adapter = null;
                            }
                            if (listData != null) {
                                listData = null;
                            }
                            // The token is read again here rather than passed in, then the list is
                            // reloaded for the device id in the field.
                            String token = LoginManager.getInstance().getToken(ContactsActivity.this);
                            getAttentionUser(token, deviceId);
                        }else{
                            Toast.makeText(ContactsActivity.this, getResources().getString(R.string.delete_failure), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    //上传头像
    private void uploadHeadImage(final String token, String attentionId, Uri uri) {
        // Sends a multipart POST with Id and token as form fields and the cropped image as a file
        // part named header.jpg. Code 11 shows a success toast and reloads the list so the new
        // photo appears. A network error or any other code shows the setting-failure toast.
        String url = APIs.getHostApiUrl() + APIs.UPLOAD_CONTACTS_HEAD_IMAGE;
        Map<String, String> params = new HashMap<>();
        params.put("Id", attentionId);
        params.put("token", token);
        Map<String, String> headers = new HashMap<>();
        OkHttpUtils.post()//
                .params(params)//
                .headers(headers)
                .addFile("", "header.jpg", new File(UriUtils.getPath(this, uri)))
                .url(url)//
                .build()//
                .execute(new ResultCallback<UploadHeadImageModel>() {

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

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("UploadHeadImageModel", "onError------" + e);
                        Toast.makeText(ContactsActivity.this, getResources().getString(R.string.setting_failure), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(final UploadHeadImageModel model, int id) {
                        Log.d("UploadHeadImageModel", "onResponse------>" + model.getCode());
                        if (model.getCode() == 11) {
                            Toast.makeText(ContactsActivity.this, getResources().getString(R.string.set_up_success), Toast.LENGTH_SHORT).show();
                            if (adapter != null) {
                                adapter = null;
                            }
                            if (listData != null) {
                                listData = null;
                            }
                            // Unlike the delete path, this reads the device id from
                            // BindDeviceManager again instead of using the deviceId field.
                            getAttentionUser(token, BindDeviceManager.getInstance().getDeviceId(ContactsActivity.this));
                        } else {
                            Toast.makeText(ContactsActivity.this, getResources().getString(R.string.setting_failure), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Asks for confirmation, showing the contact's relation name between two string resources.
     * Only the confirm button starts deleteContacts, with a freshly read token and the row's
     * attention id; cancel just closes the dialog.
     */
    private void showDeleteContacts(final ContactsModel.DataBean model) {
        CustomDialog.Builder builder = new CustomDialog.Builder(ContactsActivity.this).setTitle(getString(R.string.warm_reminder)).setMessage(getResources().getString(R.string.are_you_sure_delete) + model.getRelationName() + getResources().getString(R.string.call_now_2));
        builder.setConfrimButton(getString(R.string.confirm_1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteContacts(LoginManager.getInstance().getToken(ContactsActivity.this),model.getAttentionId());
                // deleteContacts runs asynchronously, so the dialog closes right away and the
                // request's own progress dialog takes over.
                dialog.dismiss();
            }
        });
        builder.setCancelButton(getString(R.string.cancel_1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Builds the photo-source popup on the first call and reuses it afterwards. Camera, album and
     * cancel each dismiss the popup; the first two start their picker before doing so.
     */
    private void showSpecWindow() {
        if (changeHeadImageWindow == null) {
            changeHeadImageView = LayoutInflater.from(this).inflate(R.layout.spec_popwindow_item, null);
            // The popup fills the parent in both directions, so its translucent background covers
            // the whole screen behind the options. The final true makes it focusable.
            changeHeadImageWindow = new PopupWindow(changeHeadImageView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, true);
            changeHeadImageWindow.setAnimationStyle(R.style.AlphaAnimation);
            changeHeadImageWindow.setTouchable(true);
            changeHeadImageWindow.setOutsideTouchable(true);
            changeHeadImageWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
            changeHeadImageWindow.update();
            TextView tvCamera = (TextView) changeHeadImageView.findViewById(R.id.tv_camera);
            TextView tvPhotoAlbum = (TextView) changeHeadImageView.findViewById(R.id.tv_photoAlbum);
            TextView tvCancel = (TextView) changeHeadImageView.findViewById(R.id.tv_cancel);
            tvCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // openCameraImage sets targetUri before launching the camera with request code
                    // 14.
                    openCameraImage(ContactsActivity.this);
                    changeHeadImageWindow.dismiss();
                }
            });
            tvPhotoAlbum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code 15 marks a gallery pick. onActivityResult takes the chosen
                    // image's Uri from the returned intent.
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, 15);
                    changeHeadImageWindow.dismiss();
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeHeadImageWindow.dismiss();
                }
            });
        }
        // Shown at the bottom centre of the window. The anchor view is only used to find the
        // window to attach to.
        changeHeadImageWindow.showAtLocation(changeHeadImageView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    // UCrop.getOutput reads the cropped image's Uri from the result intent.
                    final Uri resultUri = UCrop.getOutput(data);
                    uploadHeadImage(LoginManager.getInstance().getToken(this), attentionId, resultUri);
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    Log.d("fuck", "onActivityResult: " + UCrop.getError(data).getLocalizedMessage());
                }
                break;
            case 14://相机
                if (resultCode == RESULT_OK) {
                    // The camera wrote into targetUri because of EXTRA_OUTPUT, so that Uri rather
                    // than the result intent is the source for cropping.
                    UCropHelper.handleCropResult(targetUri, ContactsActivity.this, 1, 1);
                } else if (targetUri != null) {
                    // On cancel or failure, the empty MediaStore row created for the capture is
                    // deleted so no blank image entry is left behind.
                    getContentResolver().delete(targetUri, null, null);
                }
                break;
            case 15://相册
                if (resultCode == RESULT_OK) {
                    // For a gallery pick, the chosen image's Uri comes back as the result intent's
                    // data.
                    final Uri selectedUri = data.getData();
                    UCropHelper.handleCropResult(selectedUri, ContactsActivity.this, 1, 1);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Creates the MediaStore entry first so the camera app writes the photo straight into it.
     * targetUri has to be set before launching, because the camera result is located through it,
     * not through the result intent.
     */
    public void openCameraImage(Context mContext) {
        targetUri = createImagePathUri(mContext);
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, targetUri);
        startActivityForResult(intent, 14);
    }

    /**
     * 创建一条图片地址uri,用于保存拍照后的照片
     *
     * @param context 上下文对象
     * @return 图片的uri
     */
    public static Uri createImagePathUri(Context context) {
        // The display name is the current time formatted as yyyyMMdd_HHmmss, so two calls within
        // the same second get the same name; DATE_TAKEN stores the same instant in milliseconds.
        Uri imageFilePath = null;
        String status = Environment.getExternalStorageState();
        SimpleDateFormat timeFormatter = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        long time = System.currentTimeMillis();
        String imageName = timeFormatter.format(new Date(time));
        // ContentValues是我们希望这条记录被创建时包含的数据信息
        ContentValues values = new ContentValues(3);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, imageName);
        values.put(MediaStore.Images.Media.DATE_TAKEN, time);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        if (status.equals(Environment.MEDIA_MOUNTED)) {//判断是否有SD卡,优先使用SD卡存储,当没有SD卡时使用手机存储
            // The entry goes to external media when storage is mounted, and to internal media
            // otherwise; the returned Uri is whatever insert gives back.
            imageFilePath = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            imageFilePath = context.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
        }
        return imageFilePath;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        String token = LoginManager.getInstance().getToken(this);
        getAttentionUser(token, deviceId);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
