/*
 * Finds the chat details screen's widgets by id, stores them in KidSmallChatDetailsActivity's
 * fields, and nulls them again on unbind. The widgets are the title, mode toggles, message list,
 * voice recorder button, emoji text field, send button and photo picker rows. The activity-only
 * constructor searches the window's decor view, so the content view must already be set. A missing
 * id or a wrong view class makes construction throw, and unbind may run only once.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.customview.AudioRecorderButton;
import com.evsaza.provistacaretss.emoji.helper.EmojiconEditText;

public class KidSmallChatDetailsActivity_ViewBinding implements Unbinder {
  private KidSmallChatDetailsActivity target;

  public KidSmallChatDetailsActivity_ViewBinding(KidSmallChatDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields are filled in this order. A failed lookup stops construction with the earlier fields
   * already assigned.
   */
  public KidSmallChatDetailsActivity_ViewBinding(KidSmallChatDetailsActivity target, View source) {
    this.target = target;

    target.backButton = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'backButton'", RelativeLayout.class);
    target.chatTitle = Utils.findRequiredViewAsType(source, R.id.tv_chatTitle, "field 'chatTitle'", TextView.class);
    target.changeChatTypeText = Utils.findRequiredViewAsType(source, R.id.iv_changeChatTypeText, "field 'changeChatTypeText'", ImageView.class);
    target.changeChatTypeRecorder = Utils.findRequiredViewAsType(source, R.id.iv_changeChatTypeRecorder, "field 'changeChatTypeRecorder'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The recorder button and the text field use the app's own view classes, so the layout must
    // declare these classes, or subclasses, at btn_recorder and et_chatText for the casts to pass.
    target.mAudioRecorderButton = Utils.findRequiredViewAsType(source, R.id.btn_recorder, "field 'mAudioRecorderButton'", AudioRecorderButton.class);
    target.chatText = Utils.findRequiredViewAsType(source, R.id.et_chatText, "field 'chatText'", EmojiconEditText.class);
    target.faceImage = Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'faceImage'", ImageView.class);
    target.changeFaceTypeText = Utils.findRequiredViewAsType(source, R.id.iv_changeFaceTypeText, "field 'changeFaceTypeText'", ImageView.class);
    target.sendMessageButton = Utils.findRequiredViewAsType(source, R.id.btn_sendMessage, "field 'sendMessageButton'", Button.class);
    target.addPhotos = Utils.findRequiredViewAsType(source, R.id.iv_addPhotos, "field 'addPhotos'", ImageView.class);
    // rootView is bound with findRequiredView, which only checks that the id exists, so any View
    // class is accepted here.
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.albumAndCamera = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'albumAndCamera'", LinearLayout.class);
    target.albumLayout = Utils.findRequiredViewAsType(source, R.id.ll_album, "field 'albumLayout'", LinearLayout.class);
    target.cameraLayout = Utils.findRequiredViewAsType(source, R.id.ll_camera, "field 'cameraLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    KidSmallChatDetailsActivity target = this.target;
    // Throws on a second call because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same fifteen fields the constructor set, so the activity holds no view references
    // afterwards.
    target.backButton = null;
    target.chatTitle = null;
    target.changeChatTypeText = null;
    target.changeChatTypeRecorder = null;
    target.recyclerView = null;
    target.mAudioRecorderButton = null;
    target.chatText = null;
    target.faceImage = null;
    target.changeFaceTypeText = null;
    target.sendMessageButton = null;
    target.addPhotos = null;
    target.rootView = null;
    target.albumAndCamera = null;
    target.albumLayout = null;
    target.cameraLayout = null;
  }
}
