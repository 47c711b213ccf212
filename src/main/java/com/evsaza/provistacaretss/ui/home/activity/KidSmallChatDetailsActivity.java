/*
 * Runs a chat screen for the bound device, either a one-to-one chat or a family group chosen by
 * the "smallChat" intent extra, that shows paged message history and sends text, voice, image and
 * video messages. On start it fetches the contact list, and only that answer (or its failure)
 * builds the list adapter, which then loads the first history page; later pages come through the
 * adapter's load-more callback. mPageIndex is the shared row offset: each successful send or
 * delete, and each push event of type 701 or 702, resets it to zero and reloads, so the list is
 * replaced rather than extended. Typed text goes out through a direct OkHttp multipart call, while
 * recordings, camera results and cropped album images go through uploadMessage as a file form
 * post. Tapped voice rows are downloaded into a recorder folder and played with a per-row
 * animation, and that folder is emptied in onDestroy.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.Gson;
import com.evsaza.provistacaretss.Manager.BindDeviceManager;
import com.evsaza.provistacaretss.Manager.LoginManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.base.BaseActivity;
import com.evsaza.provistacaretss.base.ResultCallback;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.customview.AudioRecorderButton;
import com.evsaza.provistacaretss.customview.CustomDialog;
import com.evsaza.provistacaretss.customview.MediaManager;
import com.evsaza.provistacaretss.emoji.actions.EmojIconActions;
import com.evsaza.provistacaretss.emoji.helper.EmojiconEditText;
import com.evsaza.provistacaretss.receiver.JPushDataEvent;
import com.evsaza.provistacaretss.ui.device.model.ContactsModel;
import com.evsaza.provistacaretss.ui.home.adapter.SmallKidChatAdapter;
import com.evsaza.provistacaretss.ui.home.model.DeleteChatHistoryModel;
import com.evsaza.provistacaretss.ui.home.model.GetKidChatHistoryModel;
import com.evsaza.provistacaretss.ui.home.model.SendKidChatMessageModel;
import com.evsaza.provistacaretss.utils.FileUtils;
import com.evsaza.provistacaretss.utils.KeyboardUtils;
import com.evsaza.provistacaretss.utils.UCropHelper;
import com.evsaza.provistacaretss.utils.UriUtils;
import com.yalantis.ucrop.UCrop;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The load-more interface is implemented here because setListViewAdapter registers this activity
 * with the adapter, so onLoadMoreRequested is how every page after the first is fetched.
 */
public class KidSmallChatDetailsActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    private final static String PROVISTACARE_RECORDER_FOLDER = "/provistacare/recorder";
    /**
     * Built once when the class loads, from the external storage root plus the folder name;
     * downloadAudioFile saves voice files here and onDestroy deletes everything inside it.
     */
    private static final String PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + PROVISTACARE_RECORDER_FOLDER;
    private EmojIconActions emojIconActions;
    private SmallKidChatAdapter smallKidChatAdapter;
    /**
     * True while the album/camera panel is hidden, so the next tap on addPhotos opens it; false
     * while it shows, so the next tap closes it. Every path that hides the panel (keyboard open,
     * switch to recorder, touch on the text field) sets it back to true to keep the toggle in step
     * with the panel.
     */
    private boolean isAdd = true;
    @BindView(R.id.back_button_rl)
    RelativeLayout backButton;
    @BindView(R.id.chat_title)
    TextView chatTitle;
    @BindView(R.id.rootView)
    View rootView;
    @BindView(R.id.recycler_view_chat)
    RecyclerView recyclerView;
    @BindView(R.id.audioRecorderButton)
    AudioRecorderButton mAudioRecorderButton;
    @BindView(R.id.chat_text_edit)
    EmojiconEditText chatText;
    @BindView(R.id.addPhotos)
    ImageView addPhotos;
    @BindView(R.id.faceImage)
    ImageView faceImage;
    @BindView(R.id.albumAndCameraLinearLayout)
    LinearLayout albumAndCamera;
    @BindView(R.id.albumLinearLayout)
    LinearLayout albumLayout;
    @BindView(R.id.cameraLinearLayout)
    LinearLayout cameraLayout;
    @BindView(R.id.changeChatType)
    ImageView changeChatTypeText;
    @BindView(R.id.changeChatType2)
    ImageView changeChatTypeRecorder;
    @BindView(R.id.changeFaceType)
    ImageView changeFaceTypeText;
    @BindView(R.id.send_message)
    Button sendMessageButton;
    /**
     * URL of the voice row tapped last, set by the item click handler just before it is handed to
     * downloadAudioFile.
     */
    private String audioFileUrl;
    private InputMethodManager inputManager;
    /**
     * Read from the intent; only the value "personal" selects the one-to-one request fields, and
     * any other value is handled as the group chat in every branch below.
     */
    private String chatType;
    /**
     * The current user's relation name taken from the contact list; it stays null until the
     * contacts answer arrives, and also stays null if the request fails or the user is not in the
     * list. It is sent as speaker_name and passed to the adapter.
     */
    private String userChatName;
    /**
     * A row offset rather than a page number: each successful history response adds 10 to it, and
     * every full reload sets it back to 0 first.
     */
    private int mPageIndex = 0;
    /**
     * Non-null only while an image popup exists; its dismiss listener clears it so the next tap
     * builds a fresh one.
     */
    private PopupWindow imageDetailWindow;
    private View imageDetailView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound views such as chatTitle are used right after this call, so they must be ready
        // by the time the superclass returns.
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            chatType = intent.getStringExtra("smallChat");
            Log.e("onCreate", "chatType-------->" + chatType);
            // A personal chat is titled with the nickname stored for the bound device; any other
            // chat type shows the family group string.
            if (chatType.equals("personal")) {
                chatTitle.setText(BindDeviceManager.getInstance().getNickName(this));
            } else {
                chatTitle.setText(getResources().getString(R.string.family_group));
            }
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // With reverse layout, position 0 is drawn at the bottom, so the first row of a history
        // page sits next to the input bar and rows appended by later pages appear above it.
        linearLayoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        // initViews starts the contacts request, and the adapter is only created when that request
        // answers, so anything touching smallKidChatAdapter before then would find it null.
        initViews();
    }

    private void initViews() {
        // The contacts request comes first because both of its outcomes create the adapter, which
        // in turn requests the first history page.
        getAttentionUser(LoginManager.getInstance().getToken(this),
                BindDeviceManager.getInstance().getDeviceId(this));

        // The emoji helper is handed the root view, the text field, the face button and the
        // album/camera panel, and its two icons are set before ShowEmojIcon is called.
        emojIconActions = new EmojIconActions(this, rootView, chatText, faceImage, albumAndCamera);
        emojIconActions.setIconsIds(R.drawable.icon_kid_chat_keyboard, R.drawable.icon_kid_chat_face);
        emojIconActions.ShowEmojIcon();
        emojIconActions.setKeyboardListener(new EmojIconActions.KeyboardListener() {
            @Override
            public void onKeyboardOpen() {
                // Whenever the soft keyboard opens, the bar is forced into text mode: the recorder
                // button hides, the switch shows the recorder icon, and isAdd is reset so the next
                // addPhotos tap opens the panel again.
                mAudioRecorderButton.setVisibility(View.GONE);
                changeChatTypeText.setVisibility(View.GONE);
                changeChatTypeRecorder.setVisibility(View.VISIBLE);
                isAdd = true;
                Log.e("setKeyboardListener", "Keyboard opened!");
            }

            @Override
            public void onKeyboardClose() {
                Log.e("setKeyboardListener", "Keyboard closed");
            }
        });

        backButton.setOnClickListener(view -> finish());
        // Switching to text mode hides the recorder, shows the text field, focuses it and then
        // asks KeyboardUtils to open the keyboard, so the user can type at once.
        changeChatTypeText.setOnClickListener(view -> {
            changeChatTypeText.setVisibility(View.GONE);
            changeChatTypeRecorder.setVisibility(View.VISIBLE);
            mAudioRecorderButton.setVisibility(View.GONE);
            chatText.setVisibility(View.VISIBLE);
            chatText.setFocusable(true);
            chatText.setFocusableInTouchMode(true);
            chatText.requestFocus();
            chatText.findFocus();
            KeyboardUtils.showSoftInput(this, 1);
        });
        // Switching to voice mode hides the text field, the emoji panel, the keyboard and the
        // album panel together, so only the recorder button is left in the bar.
        changeChatTypeRecorder.setOnClickListener(view -> {
            changeChatTypeText.setVisibility(View.VISIBLE);
            changeChatTypeRecorder.setVisibility(View.GONE);
            chatText.setVisibility(View.GONE);
            mAudioRecorderButton.setVisibility(View.VISIBLE);
            emojIconActions.closeEmojIcon();
            KeyboardUtils.hideSoftInput(this);
            albumAndCamera.setVisibility(View.GONE);
            isAdd = true;
        });

        final TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(@NonNull final CharSequence cs, final int start, final int before, final int count) {
                // runOnUiThread runs the swap at once when already on the main thread. Example:
                // typing "a" shows the send button and hides addPhotos; clearing the field, as the
                // send handler does, brings addPhotos back.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (cs.length() > 0) {
                            sendMessageButton.setVisibility(View.VISIBLE);
                            addPhotos.setVisibility(View.GONE);
                        } else {
                            sendMessageButton.setVisibility(View.GONE);
                            addPhotos.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            @Override
            public void beforeTextChanged(@NonNull final CharSequence arg0, final int arg1, final int arg2, final int arg3) {
            }

            @Override
            public void afterTextChanged(@NonNull final Editable arg0) {
            }
        };
        chatText.addTextChangedListener(textWatcher);

        // Touching the field closes the emoji and album panels; returning false lets the touch
        // still reach the EditText for focus and cursor placement.
        chatText.setOnTouchListener((view, motionEvent) -> {
            emojIconActions.closeEmojIcon();
            albumAndCamera.setVisibility(View.GONE);
            isAdd = true;
            return false;
        });

        // Opening the panel hides the keyboard and puts the bar in text mode; closing it brings
        // the keyboard back, so the panel and keyboard never show together through this button.
        addPhotos.setOnClickListener(view -> {
            if (isAdd) {
                KeyboardUtils.hideSoftInput(this);
                albumAndCamera.setVisibility(View.VISIBLE);
                isAdd = false;
                chatText.setVisibility(View.VISIBLE);
                mAudioRecorderButton.setVisibility(View.GONE);
                changeChatTypeText.setVisibility(View.GONE);
                changeChatTypeRecorder.setVisibility(View.VISIBLE);
            } else {
                albumAndCamera.setVisibility(View.GONE);
                isAdd = true;
                KeyboardUtils.showSoftInput(this, 1);
            }

        });

        sendMessageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read before the field is cleared, and the clear triggers the
                // watcher, which hides the send button again; an empty string sends nothing.
                String messageString = chatText.getText().toString();
                chatText.setText("");
                if (messageString.length() > 0) {
                    // For a personal chat the device id goes in hearer and group_id is empty; for
                    // a group chat hearer is empty and the device id goes in group_id. Both send
                    // message type "0", voice length "0" and the device id as imei.
                    if (chatType.equals("personal")) {
                        sendTextMessage(LoginManager.getInstance().getUserId(KidSmallChatDetailsActivity.this), "0", BindDeviceManager.getInstance().getDeviceId(KidSmallChatDetailsActivity.this),
                                "", "0", BindDeviceManager.getInstance().getDeviceId(KidSmallChatDetailsActivity.this),
                                userChatName, messageString);
                    } else {
                        sendTextMessage(LoginManager.getInstance().getUserId(KidSmallChatDetailsActivity.this), "0", "",
                                BindDeviceManager.getInstance().getDeviceId(KidSmallChatDetailsActivity.this), "0", BindDeviceManager.getInstance().getDeviceId(KidSmallChatDetailsActivity.this),
                                userChatName, messageString);
                    }
                }
            }
        });

        // The recording length is rounded to whole seconds, so 3.6 seconds becomes "4"; the file
        // is uploaded as voice.amr with message type "1", the same hearer/group_id split as text,
        // and an empty msg_data.
        mAudioRecorderButton.setAudioFinishRecorderListener((seconds, filePath) -> {
            String voiceLength = Math.round(seconds) + "";
            if (chatType.equals("personal")) {
                uploadMessage(LoginManager.getInstance().getUserId(this), "1",
                        BindDeviceManager.getInstance().getDeviceId(this), "",
                        voiceLength, BindDeviceManager.getInstance().getDeviceId(this),
                        userChatName, "", filePath, "voice.amr");
            } else {
                uploadMessage(LoginManager.getInstance().getUserId(this), "1",
                        "", BindDeviceManager.getInstance().getDeviceId(this),
                        voiceLength, BindDeviceManager.getInstance().getDeviceId(this),
                        userChatName, "", filePath, "voice.amr");
            }
        });

        albumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picked image comes back under request code 15, which onActivityResult sends
                // on to cropping rather than uploading directly.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 15);
            }
        });

        cameraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 26 is answered in onActivityResult, where the result's "type" extra
                // decides between an image path and a video URL.
                Intent intent = new Intent(KidSmallChatDetailsActivity.this, SmallVideoActivity.class);
                startActivityForResult(intent, 26);
            }
        });
    }

    /**
     * Posts the token and device id as a JSON body; a progress dialog shows from onBefore until
     * onAfter.
     */
    private void getAttentionUser(String token, String deviceId) {
        String url = APIs.getHostApiUrl() + APIs.GET_ALL_CONTACTS;
        Map<String, String> params;

        params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceId);
        Gson gson = new Gson();
        String body = gson.toJson(params);
        MediaType JSON = MediaType.parse("application/json");

        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(JSON)
                .content(body)
                .build()
                .execute(new ResultCallback<ContactsModel>() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        dissMissProgressbarDialog();
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        showProgressbarDialog(true);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("ContactsModel", "onError------" + e);
                        // On failure the adapter is still built, with empty name and id lists and
                        // whatever userChatName holds, so history loading goes ahead.
                        setListViewAdapter(new ArrayList<String>(), new ArrayList<String>(), userChatName);
                    }

                    @Override
                    public void onResponse(ContactsModel contactsModel, int id) {
                        Log.d("ContactsModel", "onResponse------>" + contactsModel.getCode());
                        // A code of 11 is treated as success here and in every other response
                        // handler. The adapter is created, and history first loaded, on this path
                        // and, with no contact names, in onError.
                        if (contactsModel.getCode() == 11) {
                            List attentionNames = new ArrayList<String>();
                            List attentionIds = new ArrayList<String>();
                            // Each contact other than the current user with a non-empty attention
                            // id is added to the two lists at the same index, while the current
                            // user's own entry only supplies userChatName. Example: entries [me,
                            // B, C with empty id] give names [B], ids [B] and userChatName set to
                            // my relation name.
                            for (int i = 0; i < contactsModel.getData().size(); i++) {
                                if (!LoginManager.getInstance().getUserId(KidSmallChatDetailsActivity.this)
                                        .equals(contactsModel.getData().get(i).getAttentionUserId())) {
                                    if (!contactsModel.getData().get(i).getAttentionUserId().equals("")) {
                                        attentionNames.add(contactsModel.getData().get(i).getRelationName());
                                        attentionIds.add(contactsModel.getData().get(i).getAttentionUserId());
                                    }
                                } else {
                                    userChatName = contactsModel.getData().get(i).getRelationName();
                                }
                            }
                            setListViewAdapter(attentionNames, attentionIds, userChatName);
                        }
                    }
                });
    }

    private void getChatHistory(String userId, String groupId, String toUserId) {
        String url = APIs.getHostApiUrl() + APIs.GET_ALL_CHAT_HISTORY;
        Map<String, Object> params;

        params = new HashMap<>();
        // userid, page_index and page_size are always sent; the offset is the current mPageIndex
        // and each page asks for 10 rows.
        params.put("userid", userId);
        // Which keys are sent depends on chatType: a personal chat sends to_userid from toUserId,
        // a group chat sends group_id from groupId. Every caller here passes the device id as
        // both, so either path gets the bound device id.
        if (chatType.equals("personal")) {
            params.put("to_userid", toUserId);
        } else {
            params.put("group_id", groupId);
        }
        params.put("page_index", mPageIndex);
        params.put("page_size", 10);

        Gson gson = new Gson();
        String body = gson.toJson(params);
        MediaType JSON = MediaType.parse("application/json");

        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(JSON)
                .content(body)
                .build()
                .execute(new ResultCallback<GetKidChatHistoryModel>() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("GetKidChatHistoryModel", "onError------" + e);
                        // A failed first page leaves the list as it is; only a failed load-more is
                        // reported to the adapter so it can offer a retry.
                        if (mPageIndex > 0) {
                            smallKidChatAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onResponse(GetKidChatHistoryModel getKidChatHistoryModel, int id) {
                        Log.d("GetKidChatHistoryModel", "onResponse------>" + getKidChatHistoryModel.getCode());
                        if (getKidChatHistoryModel.getCode() == 11) {
                            // Offset 0 means a full reload: the rows replace the adapter data and
                            // the click listeners are set again, each reading tapped rows from
                            // getKidChatHistoryModel, the response it was created in.
                            if (mPageIndex == 0) {
                                smallKidChatAdapter.setNewData(getKidChatHistoryModel.getData().getRows());

                                smallKidChatAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                                    // Only rows with a positive voice length are downloaded. The
                                    // file name is the current time in milliseconds plus ".amr",
                                    // so each tap writes a new file, and the speaker id and row
                                    // count go along to choose the animation side and bound the
                                    // reset loop.
                                    if (view.getId() == R.id.recorder_length_right || view.getId() == R.id.recorder_length_left) {
                                        audioFileUrl = getKidChatHistoryModel.getData().getRows().get(position).getData();
                                        String name = System.currentTimeMillis() + ".amr";
                                        String userId = getKidChatHistoryModel.getData().getRows().get(position).getSpeaker();
                                        int size = getKidChatHistoryModel.getData().getRows().size();
                                        if (getKidChatHistoryModel.getData().getRows().get(position).getVoiceLength() > 0) {
                                            downloadAudioFile(audioFileUrl, name, userId, position, size);
                                        }
                                    } else if (view.getId() == R.id.iv_image_right || view.getId() == R.id.iv_image_left) {
                                        String imageUrl = getKidChatHistoryModel.getData().getRows().get(position).getData();
                                        showImageDetailWindow(imageUrl);
                                    } else if (view.getId() == R.id.iv_image_play_right || view.getId() == R.id.iv_image_play_left) {
                                        Intent intent = new Intent(KidSmallChatDetailsActivity.this, SmallChatPlayVideoActivity.class);
                                        intent.putExtra("videoImage", getKidChatHistoryModel.getData().getRows().get(position).getVideoPicPath());
                                        intent.putExtra("videoUrl", getKidChatHistoryModel.getData().getRows().get(position).getData());
                                        startActivity(intent);
                                    } else {
                                        Log.d("GetKidChatHistoryModel", "view.getId()------>" + "text_or_face");
                                    }
                                });

                                // Returning true consumes the long press so it does not also count
                                // as a click; the row's id goes to the confirmation dialog.
                                smallKidChatAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                                    @Override
                                    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                                        showDeleteDialog(getKidChatHistoryModel.getData().getRows().get(position).getId());
                                        return true;
                                    }
                                });

                                // A total of 10 rows or fewer fits in the first page, so paging
                                // ends here; the true argument asks the library to hide the
                                // load-more end view.
                                if (getKidChatHistoryModel.getData().getRecord_count() <= 10) {
                                    smallKidChatAdapter.loadMoreEnd(true);
                                } else {
                                    smallKidChatAdapter.loadMoreComplete();
                                }
                            } else {
                                // Example with 25 rows in total: the first page holds 10 and the
                                // offset becomes 10; this branch appends 10 more (20 < 25, so
                                // loading continues) and then 5 more, when 25 >= 25 ends paging.
                                smallKidChatAdapter.addData(getKidChatHistoryModel.getData().getRows());
                                if (smallKidChatAdapter.getData().size() >= getKidChatHistoryModel.getData().getRecord_count()) {
                                    smallKidChatAdapter.loadMoreEnd();
                                } else {
                                    smallKidChatAdapter.loadMoreComplete();
                                }
                            }
                            // The offset grows by the page size after every successful response,
                            // including the first page, so the next load-more asks for the rows
                            // that follow.
                            mPageIndex += 10;
                        } else {
                            // Any code other than 11 shows the server's message and leaves the
                            // offset unchanged.
                            Toast.makeText(KidSmallChatDetailsActivity.this, getKidChatHistoryModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * idset carries the single id passed from showDeleteDialog; group_id and to_userid are sent
     * empty.
     */
    private void deleteChatHistory(String idList, String userId) {
        String url = APIs.getHostApiUrl() + APIs.DELETE_CHAT_HISTORY;
        Map<String, String> params;

        params = new HashMap<>();
        params.put("idset", idList);
        params.put("userid", userId);
        params.put("group_id", "");
        params.put("to_userid", "");

        Gson gson = new Gson();
        String body = gson.toJson(params);
        MediaType JSON = MediaType.parse("application/json");

        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(JSON)
                .content(body)
                .build()
                .execute(new ResultCallback<DeleteChatHistoryModel>() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        dissMissProgressbarDialog();
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        showProgressbarDialog(true);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("DeleteChatHistoryModel", "onError------" + e);
                    }

                    @Override
                    public void onResponse(DeleteChatHistoryModel deleteChatHistoryModel, int id) {
                        Log.d("DeleteChatHistoryModel", "onResponse------>" + deleteChatHistoryModel.getCode());
                        if (deleteChatHistoryModel.getCode() == 11) {
                            // After a successful delete the offset is reset so the reload replaces
                            // the list and the removed row disappears; a failed delete is only
                            // logged.
                            mPageIndex = 0;
                            getChatHistory(LoginManager.getInstance().getUserId(KidSmallChatDetailsActivity.this),
                                    BindDeviceManager.getInstance().getDeviceId(KidSmallChatDetailsActivity.this),
                                    BindDeviceManager.getInstance().getDeviceId(KidSmallChatDetailsActivity.this));
                        }
                    }
                });
    }

    private void showDeleteDialog(String id) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this).setTitle(getString(R.string.warm_reminder))
                .setMessage(getResources().getString(R.string.are_you_sure_you_want_to_delete_this_chat));
        // Confirm starts the delete request and then closes the dialog; cancel only closes it.
        builder.setConfrimButton(getString(R.string.confirm_1), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                deleteChatHistory(id,LoginManager.getInstance().getUserId(KidSmallChatDetailsActivity.this));
                dialog.dismiss();
            }
        });
        builder.setCancelButton(getString(R.string.cancel_1), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Parameters map by position to form fields, for example userId to speaker, deviceId to hearer
     * and fromDeviceId to imei; every caller passes the device id as fromDeviceId and an empty
     * content.
     */
    private void uploadMessage(String userId, String type, String deviceId, String groupId, String recorderLength, String fromDeviceId, String speakerName, String content, String filePath, String fileName) {
        Log.d("SendKidChatMessageModel","speaker_name------"+speakerName);
        String url = APIs.getHostApiUrl() + APIs.SEND_KID_CHAT_MESSAGE;
        Map<String, String> params;
        Map<String, String> headers = new HashMap<>();

        params = new HashMap<>();
        params.put("speaker", userId);
        params.put("msg_type", type);
        params.put("hearer", deviceId);
        params.put("group_id", groupId);
        params.put("voice_length", recorderLength);
        params.put("imei", fromDeviceId);// imei
        params.put("speaker_name", speakerName);
        params.put("msg_data", content);

        // The header map stays empty; the form parameters are set here, and the file part and URL
        // are added below.
        PostFormBuilder updateBuilder = OkHttpUtils
                .post()
                .params(params)
                .headers(headers);
        ResultCallback<SendKidChatMessageModel> resultCallback = new ResultCallback<SendKidChatMessageModel>() {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                dissMissProgressbarDialog();
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showProgressbarDialog(true);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("SendKidChatMessageModel", "onError111------" + e.getMessage());
                Toast.makeText(KidSmallChatDetailsActivity.this, getResources().getString(R.string.send_failure), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(SendKidChatMessageModel sendResult, int id) {
                Log.d("SendKidChatMessageModel", "onResponse111------>" + sendResult.getCode());
                // Success resets the offset and reloads so the new message shows; other codes show
                // the server's message, and a transport error shows the generic send-failure text.
                if (sendResult.getCode() == 11) {
                    mPageIndex = 0;
                    getChatHistory(LoginManager.getInstance().getUserId(KidSmallChatDetailsActivity.this), BindDeviceManager.getInstance().getDeviceId(KidSmallChatDetailsActivity.this), BindDeviceManager.getInstance().getDeviceId(KidSmallChatDetailsActivity.this));
                } else {
                    Toast.makeText(KidSmallChatDetailsActivity.this, sendResult.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        };

        // The file at filePath is attached under the given name, such as voice.amr, chat.jpg or
        // chat.mp4, together with the form fields.
        updateBuilder.addFile("", fileName, new File(filePath))
                .url(url)
                .build()
                .execute(resultCallback);
    }

    /**
     * The popup and its PhotoView are built, and the image loaded, only when no window exists.
     * Any dismissal drops the reference through the dismiss listener, so the next call rebuilds it
     * with its own URL.
     */
    private void showImageDetailWindow(String imageUrl) {
        if (imageDetailWindow == null) {
            imageDetailView = LayoutInflater.from(this).inflate(R.layout.chat_image_detail_popwindow, null);
            // The popup fills the screen and is focusable, so it takes input while shown.
            imageDetailWindow = new PopupWindow(imageDetailView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            imageDetailWindow.setAnimationStyle(R.style.AlphaAnimation);
            imageDetailWindow.setTouchable(true);
            // Outside touches are enabled together with a background drawable, which lets a tap
            // outside the image dismiss the popup and fire the dismiss listener.
            imageDetailWindow.setOutsideTouchable(true);
            imageDetailWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
            imageDetailWindow.setOnDismissListener(() -> imageDetailWindow = null);
            imageDetailWindow.update();
            PhotoView photoView = (PhotoView) imageDetailView.findViewById(R.id.pv_image);
            // The image is loaded only when the popup is built, which is why the Javadoc's reset
            // on dismissal matters for showing a different URL.
            Glide.with(this).load(imageUrl).into(photoView);

            // Tapping the picture itself also dismisses the popup.
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageDetailWindow.dismiss();
                    if (imageDetailWindow != null) {
                        imageDetailWindow = null;
                    }
                }
            });
        }
        imageDetailWindow.showAtLocation(imageDetailView, Gravity.CENTER, 0, 0);
    }

    private void sendTextMessage(String speakerId, String msgType, String hearer, String groupId, String voiceLength, String fromDeviceImei, String speakerName, String msg_data) {
        // A separate client with 10-second connect and write timeouts and a 20-second read timeout
        // is built for each text send.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();

        // All eight values go as multipart form parts, the same field names that uploadMessage
        // sends through its form builder.
        MultipartBody.Builder formBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        formBuilder.addFormDataPart("speaker", speakerId);
        formBuilder.addFormDataPart("msg_type", msgType);
        formBuilder.addFormDataPart("hearer", hearer);
        formBuilder.addFormDataPart("group_id", groupId);
        formBuilder.addFormDataPart("voice_length", voiceLength);
        formBuilder.addFormDataPart("imei", fromDeviceImei);
        formBuilder.addFormDataPart("speaker_name", speakerName);
        formBuilder.addFormDataPart("msg_data", msg_data);

        MultipartBody multipartBody = formBuilder.build();//关键是这个，使用这个在RequestBody对象传递过去
        Request request = new Request.Builder()
                .url(APIs.getHostApiUrl() + APIs.SEND_KID_CHAT_MESSAGE)
                .post(multipartBody)
                .build();
        // enqueue runs the call off the main thread, so both callbacks arrive on an OkHttp worker
        // thread.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The failure toast is posted to the main thread because this callback runs on a
                // worker thread.
                runOnUiThread(() -> Toast.makeText(KidSmallChatDetailsActivity.this, getResources().getString(R.string.send_failure), Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.body() != null) {
                    Gson gson = new Gson();
                    // The body is read once as a string and parsed with Gson into the same model
                    // the form upload uses.
                    SendKidChatMessageModel sendKidChatMessageModel = gson.fromJson(response.body().string(), SendKidChatMessageModel.class);

                    // 回调线程会被复用，一个线程只能创建一次Looper
                    if (Looper.myLooper() == null) {
                        Looper.prepare();
                    }
                    // Adapter and offset changes must happen on the main thread, so the result is
                    // handled in a runnable posted there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (sendKidChatMessageModel.getCode() == 11) {
                                // The offset is reset just before the history reload, so the
                                // reload replaces the list instead of appending.
                                mPageIndex = 0;
                                getChatHistory(LoginManager.getInstance().getUserId(KidSmallChatDetailsActivity.this), BindDeviceManager.getInstance().getDeviceId(KidSmallChatDetailsActivity.this), BindDeviceManager.getInstance().getDeviceId(KidSmallChatDetailsActivity.this));
                            } else {
                                // Codes other than 11 show the server's message instead of
                                // reloading.
                                Toast.makeText(KidSmallChatDetailsActivity.this, sendKidChatMessageModel.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        });
    }

    private void downloadAudioFile(String fileUrl, final String fileName, final String userId, final int position, final int size) {
        // FileCallBack stores the download under PATH with the given name, and onResponse receives
        // the saved file.
        OkHttpUtils.get().url(fileUrl).build().execute(new FileCallBack(PATH, fileName) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed download only shows the network-exception toast; no animation starts.
                Toast.makeText(KidSmallChatDetailsActivity.this, getResources().getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(File file, int id) {
                // While something is already playing, every row's animation views are reset to the
                // static icons first. Rows whose views are not bound are skipped.
                if (MediaManager.isPlaying()) {
                    for (int i = 0; i < size; i++) {
                        View minusAudioAnim = smallKidChatAdapter.getViewByPosition(recyclerView
                                , i, R.id.id_recorder_anim);
                        if (minusAudioAnim != null) {
                            minusAudioAnim.setBackgroundResource(R.drawable.adj);
                        }
                        View addAudioAnim = smallKidChatAdapter.getViewByPosition(recyclerView
                                , i, R.id.id_recorder_anim_left);
                        if (addAudioAnim != null) {
                            addAudioAnim.setBackgroundResource(R.drawable.adj_left);
                        }
                    }
                }
                // A speaker id equal to the current user selects the right-side view and
                // play_anim; any other id, including null, selects the left-side view and
                // play_anim_left.
                if (userId != null) {
                    if (userId.equals(LoginManager.getInstance().getUserId(KidSmallChatDetailsActivity.this))) {
                        // The view is looked up again for each step. Example: tapping my own voice
                        // row at position 3 starts play_anim on its right-side view, and the
                        // completion callback restores the static adj icon when playback ends.
                        View view = smallKidChatAdapter.getViewByPosition(recyclerView
                                , position, R.id.id_recorder_anim);
                        Objects.requireNonNull(view).setBackgroundResource(R.drawable.play_anim);
                        // The background set just above is the animation drawable, so the cast
                        // holds and start() makes it animate during playback.
                        AnimationDrawable animationDrawable = (AnimationDrawable) Objects.requireNonNull(smallKidChatAdapter.getViewByPosition(recyclerView
                                , position, R.id.id_recorder_anim)).getBackground();
                        animationDrawable.start();

                        View viewByPosition = smallKidChatAdapter.getViewByPosition(recyclerView
                                , position, R.id.id_recorder_anim);
                        if (viewByPosition != null) {
                            MediaManager.playSound(file.getPath(), mp -> viewByPosition.setBackgroundResource(R.drawable.adj));
                        }
                    } else {
                        // Rows from other speakers animate the left-side view and get the adj_left
                        // icon back when playback completes.
                        View view = smallKidChatAdapter.getViewByPosition(recyclerView
                                , position, R.id.id_recorder_anim_left);
                        Objects.requireNonNull(view).setBackgroundResource(R.drawable.play_anim_left);
                        AnimationDrawable animationDrawable = (AnimationDrawable) Objects.requireNonNull(smallKidChatAdapter.getViewByPosition(recyclerView
                                , position, R.id.id_recorder_anim_left)).getBackground();
                        animationDrawable.start();

                        View viewByPosition = smallKidChatAdapter.getViewByPosition(recyclerView
                                , position, R.id.id_recorder_anim_left);
                        if (viewByPosition != null) {
                            MediaManager.playSound(file.getPath(), mp -> viewByPosition.setBackgroundResource(R.drawable.adj_left));
                        }
                    }
                } else {
                    // With no speaker id the row is handled like another speaker's message, on the
                    // left side.
                    View view = smallKidChatAdapter.getViewByPosition(recyclerView
                            , position, R.id.id_recorder_anim_left);
                    Objects.requireNonNull(view).setBackgroundResource(R.drawable.play_anim_left);
                    AnimationDrawable animationDrawable = (AnimationDrawable) Objects.requireNonNull(smallKidChatAdapter.getViewByPosition(recyclerView
                            , position, R.id.id_recorder_anim_left)).getBackground();
                    animationDrawable.start();

                    View viewByPosition = smallKidChatAdapter.getViewByPosition(recyclerView
                            , position, R.id.id_recorder_anim_left);
                    if (viewByPosition != null) {
                        MediaManager.playSound(file.getPath(), mp -> viewByPosition.setBackgroundResource(R.drawable.adj_left));
                    }
                }
            }
        });
    }

    /**
     * The chat adapter is created only here, once the contacts request has answered (on error with
     * empty name lists). Load-more is wired to this activity, and the first history page is
     * requested right away from the current offset.
     */
    private void setListViewAdapter(List attentionNames, List attentionIds, String chatName) {
        // The contact names, ids and the user's chat name are given to the adapter, which uses
        // them for every row it binds.
        smallKidChatAdapter = new SmallKidChatAdapter(this, attentionNames, attentionIds, chatName);
        smallKidChatAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(smallKidChatAdapter);
        // The first history request uses whatever offset is current, which is 0 on a fresh start.
        getChatHistory(LoginManager.getInstance().getUserId(KidSmallChatDetailsActivity.this), BindDeviceManager.getInstance().getDeviceId(KidSmallChatDetailsActivity.this), BindDeviceManager.getInstance().getDeviceId(KidSmallChatDetailsActivity.this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.avtivity_home_kid_small_chat_details;
    }

    /**
     * Delivered on the main thread; the activity only receives events between onStart and onStop,
     * when it is registered. Types 701 and 702 both reset the offset and reload the whole history.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotiyIsOnline(JPushDataEvent messageEvent) {
        if (messageEvent.getType() == 701 ||
                messageEvent.getType() == 702) {
            mPageIndex = 0;
            getChatHistory(LoginManager.getInstance().getUserId(KidSmallChatDetailsActivity.this), BindDeviceManager.getInstance().getDeviceId(KidSmallChatDetailsActivity.this), BindDeviceManager.getInstance().getDeviceId(KidSmallChatDetailsActivity.this));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused when the screen leaves the foreground and resumed in onResume.
        MediaManager.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MediaManager.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released before the downloaded voice files in PATH and the recorder_audios
        // folder under external storage are deleted.
        MediaManager.release();
        FileUtils.deleteAllInDir(PATH);
        FileUtils.deleteAllInDir((Environment.getExternalStorageDirectory()) + "/recorder_audios");
    }

    @Override
    public void onLoadMoreRequested() {
        // Uses the offset left by the last successful response, so each request fetches the next
        // 10 rows.
        getChatHistory(LoginManager.getInstance().getUserId(KidSmallChatDetailsActivity.this), BindDeviceManager.getInstance().getDeviceId(KidSmallChatDetailsActivity.this), BindDeviceManager.getInstance().getDeviceId(KidSmallChatDetailsActivity.this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Album picks are not uploaded directly; the crop result comes back with
            // UCrop.REQUEST_CROP and is uploaded in that case.
            case 15:
                if (resultCode == RESULT_OK) {
                    //调用剪裁，剪切成1：1,
                    UCropHelper.handleCropResult(data.getData(), this, 1, 1);
                }
                break;
            case 26:
                if (resultCode == RESULT_OK) {
                    // A "type" of 0 (also the default) means a photo, sent as chat.jpg with
                    // message type "2"; any other value means a video from the "url" extra, sent
                    // as chat.mp4 with message type "3".
                    if (data.getIntExtra("type", 0) == 0) {
                        if (chatType.equals("personal")) {
                            uploadMessage(LoginManager.getInstance().getUserId(this), "2",
                                    BindDeviceManager.getInstance().getDeviceId(this), "",
                                    "0", BindDeviceManager.getInstance().getDeviceId(this),
                                    userChatName, "", data.getStringExtra("imagePath"),
                                    "chat.jpg");
                        } else {
                            uploadMessage(LoginManager.getInstance().getUserId(this), "2",
                                    "", BindDeviceManager.getInstance().getDeviceId(this),
                                    "0", BindDeviceManager.getInstance().getDeviceId(this),
                                    userChatName, "", data.getStringExtra("imagePath"),
                                    "chat.jpg");
                        }
                    } else {
                        if (chatType.equals("personal")) {
                            uploadMessage(LoginManager.getInstance().getUserId(this), "3",
                                    BindDeviceManager.getInstance().getDeviceId(this), "",
                                    "0", BindDeviceManager.getInstance().getDeviceId(this),
                                    userChatName, "",
                                    data.getStringExtra("url"), "chat.mp4");
                        } else {
                            uploadMessage(LoginManager.getInstance().getUserId(this), "3",
                                    "", BindDeviceManager.getInstance().getDeviceId(this),
                                    "0", BindDeviceManager.getInstance().getDeviceId(this),
                                    userChatName, "",
                                    data.getStringExtra("url"), "chat.mp4");
                        }

                    }

                }
                break;
            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    // The cropped output is a Uri, so UriUtils turns it into a file path before
                    // upload as chat.jpg with message type "2".
                    final Uri resultUri = UCrop.getOutput(data);
                    if (chatType.equals("personal")) {
                        uploadMessage(LoginManager.getInstance().getUserId(this), "2",
                                BindDeviceManager.getInstance().getDeviceId(this), "",
                                "0", BindDeviceManager.getInstance().getDeviceId(this),
                                userChatName, "", UriUtils.getPath(this, resultUri),
                                "chat.jpg");
                    } else {
                        uploadMessage(LoginManager.getInstance().getUserId(this), "2",
                                "", BindDeviceManager.getInstance().getDeviceId(this),
                                "0", BindDeviceManager.getInstance().getDeviceId(this),
                                userChatName, "", UriUtils.getPath(this, resultUri),
                                "chat.jpg");
                    }
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    final Throwable cropError = UCrop.getError(data);
                    if (cropError != null) {
                        Toast.makeText(this, getResources().getString(R.string.send_failure), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }

    }

    /**
     * 隐藏系统栏，进入沉浸式全屏
     */
    private void setFullScreen() {
        //getWindow()获得window
        //getDecorView获得decorView
        //setSystemUiVisibility()设置窗口的显示方式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    //SYSTEM_UI_FLAG_IMMERSIVE_STICKY：在隐藏系统UI的同时，还总是方便获取到点击事件
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            // SYSTEM_UI_FLAG_LAYOUT_STABLE：使内容不会因为SystemUI显示或影藏而变化。
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            //SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION 和 SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            // 相结合使用来确保当应用全屏时候你的内容不会被系统UI档住。
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            //是否把内容视图放到系统UI视图层后面(使得用户的内容不会因为系统UI的显示或消失问题而改变)
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            // 隐藏护navigationBar
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            // 隐藏状态栏
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            // Below KITKAT only the fullscreen flag is set, since the immersive sticky flag was
            // added in that API level.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }
}
