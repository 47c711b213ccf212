/*
 * Fills a list of device functions from parallel lists of icon resources and labels; the row
 * position sets the row's style. Positions 3, 4, 10 and 13 show a toggle switch (firewall, auto
 * answer, SOS message and voice menu), positions 2 and 13 get a taller divider, and the other
 * positions show a next arrow. Each switch reads its starting state from BindDeviceManager. A tap
 * first checks that a device is bound and that the user type is 1 or 2, then notifies the
 * switchChangedListener, flips the switch and saves the new state. resetAdapter redraws the rows
 * so they pick up saved states that changed elsewhere.
 */
package com.evsaza.provistacaretss.ui.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evsaza.provistacaretss.Manager.BindDeviceManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ui.mine.model.GetAllDeviceInformationModel;

import java.util.List;

public class DeviceFunctionAdapter extends BaseAdapter {

    /**
     * Icon resource IDs; the row count comes from this list, so nameList must have at least as
     * many entries.
     */
    private List<Integer> imageList;
    private List<String> nameList;
    /**
     * Only checked for being non-empty, to tell whether any device is bound before a switch may
     * change.
     */
    private List<GetAllDeviceInformationModel.DataBean> mlist;
    private Context mContext;
    /**
     * While this is null, switch taps pass the checks but change nothing and save nothing.
     */
    private switchChangedListener listener;

    /**
     * The given lists are kept as references; changes made to them later show up after
     * resetAdapter.
     */
    public DeviceFunctionAdapter(List<Integer>imageList, List<String>nameList, List<GetAllDeviceInformationModel.DataBean>list, Context context) {
        this.imageList=imageList;
        this.nameList=nameList;
        this.mContext=context;
        this.mlist=list;
    }

    public void setSwitchChangedListener(switchChangedListener listener){
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns the icon resource ID for the row, or null when there is no icon list.
        if (imageList!=null){
            return imageList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup countryParent) {
        // View-holder pattern: a new row view has its child views looked up once and cached in its
        // tag, and a recycled row reads them back from the tag without searching again.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_device_function_item,null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.line = (ImageView) convertView.findViewById(R.id.iv_line);
            holder.nextImage = (ImageView) convertView.findViewById(R.id.iv_next);
            holder.switchImage = (ImageView) convertView.findViewById(R.id.iv_switch);
            holder.switchLayout = (RelativeLayout) convertView.findViewById(R.id.rl_switchLayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows are reused across positions, so each branch below sets the arrow and switch
        // visibility and the divider height again, leaving nothing from the row's previous
        // position.
        holder.imageView.setImageResource(imageList.get(position));
        holder.textView.setText(nameList.get(position));
        // Position 2 is an arrow row with a d_20 divider, which makes a wider gap before the next
        // row.
        if (position==2){
            holder.nextImage.setVisibility(View.VISIBLE);
            holder.switchImage.setVisibility(View.GONE);

            ViewGroup.LayoutParams params = holder.line.getLayoutParams();
            params.height = mContext.getResources().getDimensionPixelSize(R.dimen.d_20);
            holder.line.setLayoutParams(params);
        }else if (position==3){//防火墙
            ViewGroup.LayoutParams params = holder.line.getLayoutParams();
            // Layout heights are in pixels, so 1 gives a one-pixel separator line.
            params.height = 1;
            holder.line.setLayoutParams(params);
            holder.nextImage.setVisibility(View.GONE);
            holder.switchImage.setVisibility(View.VISIBLE);
            // The switch starts from the firewall state last saved through BindDeviceManager, not
            // from the device list.
            if (BindDeviceManager.getInstance().getFireWall(mContext)){
                holder.switchImage.setSelected(true);
            }else {
                holder.switchImage.setSelected(false);
            }

            // The anonymous listener can only capture a final local. A new listener is set on each
            // bind, replacing the one left on the recycled view.
            final ViewHolder finalHolder = holder;
            holder.switchImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in order: no bound device shows have_no_bind_device, a user type
                    // other than 1 or 2 shows you_are_not_admin, and only then is the switch
                    // flipped.
                    if (mlist.size()>0){
                        if (BindDeviceManager.getInstance().getUserType(mContext)==1||BindDeviceManager.getInstance().getUserType(mContext)==2){
                            // The tap inverts the current state: when the switch is on, the
                            // listener gets false, the switch turns off and false is saved; when
                            // it is off, true goes through the same three steps.
                            if (finalHolder.switchImage.isSelected()){
                                if (listener!=null){
                                    listener.fireWallChanged(false);
                                    finalHolder.switchImage.setSelected(false);
                                    BindDeviceManager.getInstance().saveFireWallState(mContext,false);
                                }
                            }else {
                                if (listener!=null){
                                    listener.fireWallChanged(true);
                                    finalHolder.switchImage.setSelected(true);
                                    BindDeviceManager.getInstance().saveFireWallState(mContext,true);
                                }
                            }
                        }else {
                            Toast.makeText(mContext,mContext.getResources().getString(R.string.you_are_not_admin),Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(mContext,mContext.getResources().getString(R.string.have_no_bind_device),Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }else if (position==4){//自动接听
            // Auto-answer row: a thin divider, and a switch with the same checks and flip as the
            // firewall row, backed by the saved auto-answer state.
            ViewGroup.LayoutParams params = holder.line.getLayoutParams();
            params.height = 1;
            holder.line.setLayoutParams(params);
            holder.nextImage.setVisibility(View.GONE);
            holder.switchImage.setVisibility(View.VISIBLE);
            if (BindDeviceManager.getInstance().getAutoListen(mContext)){
                holder.switchImage.setSelected(true);
            }else {
                holder.switchImage.setSelected(false);
            }

            final ViewHolder finalHolder = holder;
            holder.switchImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mlist.size()>0){
                        if (BindDeviceManager.getInstance().getUserType(mContext)==1||BindDeviceManager.getInstance().getUserType(mContext)==2){
                            if (finalHolder.switchImage.isSelected()){
                                if (listener!=null){
                                    listener.autoListenChanged(false);
                                    finalHolder.switchImage.setSelected(false);
                                    BindDeviceManager.getInstance().saveAutoListenState(mContext,false);
                                }
                            }else {
                                if (listener!=null){
                                    listener.autoListenChanged(true);
                                    finalHolder.switchImage.setSelected(true);
                                    BindDeviceManager.getInstance().saveAutoListenState(mContext,true);
                                }
                            }
                        }else {
                            Toast.makeText(mContext,mContext.getResources().getString(R.string.you_are_not_admin),Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(mContext,mContext.getResources().getString(R.string.have_no_bind_device),Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }else if (position==10){
            // Position 10 is the SOS-message switch; its state is read and saved through the SOS
            // message methods of BindDeviceManager.
            ViewGroup.LayoutParams params = holder.line.getLayoutParams();
            params.height = 1;
            holder.line.setLayoutParams(params);
            holder.nextImage.setVisibility(View.GONE);
            holder.switchImage.setVisibility(View.VISIBLE);
            if (BindDeviceManager.getInstance().getSOSMessage(mContext)){
                holder.switchImage.setSelected(true);
            }else {
                holder.switchImage.setSelected(false);
            }

            final ViewHolder finalHolder = holder;
            holder.switchImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mlist.size()>0){
                        if (BindDeviceManager.getInstance().getUserType(mContext)==1||BindDeviceManager.getInstance().getUserType(mContext)==2){
                            if (finalHolder.switchImage.isSelected()){
                                if (listener!=null){
                                    listener.SOSMessageChanged(false);
                                    finalHolder.switchImage.setSelected(false);
                                    BindDeviceManager.getInstance().saveSOSMessageState(mContext,false);
                                }
                            }else {
                                if (listener!=null){
                                    listener.SOSMessageChanged(true);
                                    finalHolder.switchImage.setSelected(true);
                                    BindDeviceManager.getInstance().saveSOSMessageState(mContext,true);
                                }
                            }
                        }else {
                            Toast.makeText(mContext,mContext.getResources().getString(R.string.you_are_not_admin),Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(mContext,mContext.getResources().getString(R.string.have_no_bind_device),Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }else if (position==13){
            // Voice-menu switch. It follows the same checks and flip as the other switches, and
            // its row also gets the taller d_20 divider set below.
            holder.nextImage.setVisibility(View.GONE);
            holder.switchImage.setVisibility(View.VISIBLE);
            if (BindDeviceManager.getInstance().getVoiceMenu(mContext)){
                holder.switchImage.setSelected(true);
            }else {
                holder.switchImage.setSelected(false);
            }

            final ViewHolder finalHolder = holder;
            holder.switchImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mlist.size()>0){
                        if (BindDeviceManager.getInstance().getUserType(mContext)==1||BindDeviceManager.getInstance().getUserType(mContext)==2){
                            if (finalHolder.switchImage.isSelected()){
                                if (listener!=null){
                                    listener.voiceMenuChanged(false);
                                    finalHolder.switchImage.setSelected(false);
                                    BindDeviceManager.getInstance().saveVoiceMenuState(mContext,false);
                                }
                            }else {
                                if (listener!=null){
                                    listener.voiceMenuChanged(true);
                                    finalHolder.switchImage.setSelected(true);
                                    BindDeviceManager.getInstance().saveVoiceMenuState(mContext,true);
                                }
                            }
                        }else {
                            Toast.makeText(mContext,mContext.getResources().getString(R.string.you_are_not_admin),Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(mContext,mContext.getResources().getString(R.string.have_no_bind_device),Toast.LENGTH_SHORT).show();
                    }
                }
            });

            ViewGroup.LayoutParams params = holder.line.getLayoutParams();
            params.height = mContext.getResources().getDimensionPixelSize(R.dimen.d_20);
            holder.line.setLayoutParams(params);
        }else {
            // Every position not handled above, including 0, 1 and 5 to 9, is a plain arrow row
            // with a one-pixel divider.
            holder.nextImage.setVisibility(View.VISIBLE);
            holder.switchImage.setVisibility(View.GONE);


            ViewGroup.LayoutParams params = holder.line.getLayoutParams();
            params.height = 1;
            holder.line.setLayoutParams(params);
        }
        return convertView;
    }

    /**
     * Child views of one row, looked up once and kept in the row view's tag.
     */
    class ViewHolder{
        ImageView imageView;
        TextView textView;
        ImageView line;
        ImageView nextImage;
        ImageView switchImage;
        RelativeLayout switchLayout;
    }

    /**
     * Rebinding the rows reads each switch state from BindDeviceManager again, so call this after
     * those states change outside this adapter.
     */
    public void resetAdapter(){
        notifyDataSetChanged();
    }

    /**
     * Each callback gets the new state after the checks pass, before the switch is redrawn and the
     * state is saved.
     */
    public interface switchChangedListener{
        //防火墙
        public void fireWallChanged(boolean isFire);
        //SOS短信
        public void SOSMessageChanged(boolean isSOS);
        //自动接听
        public void autoListenChanged(boolean isAuto);
        //语音菜单
        public void voiceMenuChanged(boolean isVoice);
    }
}
