/*
 * Backs an ExpandableListView from two parallel arrays: groupStrings holds one title per group,
 * and childStrings[i] holds the rows under group i. Group rows show the title with an up or down
 * arrow for the expanded state. Child rows show their text with a red marker when it equals the
 * first group's title, and a white one otherwise. Rows reuse the address adapter's layouts and
 * cache their views in holder objects kept as the view tag.
 */
package com.evsaza.provistacaretss.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsaza.provistacaretss.R;

/**
 * The wearer's gender on the add-device screen: one group whose title is the chosen label, with the
 * labels as its children (the chosen one marked). Same rows as AddressExpandableListAdapter.
 */
public class GenderExpandableListAdapter extends BaseExpandableListAdapter {
    private String[] groupStrings;
    private String[][] childStrings;
    private Context mContext;

    /**
     * The arrays are kept by reference, and childStrings needs at least as many entries as
     * groupStrings, because getChildrenCount indexes it by group position.
     */
    public GenderExpandableListAdapter(String[] groupStrings, String[][] childStrings, Context mContext) {
        this.groupStrings = groupStrings;
        this.childStrings = childStrings;
        this.mContext = mContext;
    }

    @Override
    public int getGroupCount() {
        return groupStrings.length;
    }

    @Override
    public int getChildrenCount(int i) {
        return childStrings[i].length;
    }

    @Override
    public Object getGroup(int i) {
        return groupStrings[i];
    }

    @Override
    public Object getChild(int i, int i1) {
        return childStrings[i][i1];
    }

    @Override
    public long getGroupId(int i) {
        // Ids are plain positions, and hasStableIds reports them as stable, which holds only while
        // the arrays keep their order.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        GroupViewHolder holder;

        if (view == null) {
            // Inflating with a null parent means the row's root layout parameters from the XML are
            // not applied.
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_address_expand_group_item, null);
            holder = new GroupViewHolder();
            holder.title = view.findViewById(R.id.tv_title);
            holder.imageView = view.findViewById(R.id.iv_image);
            view.setTag(holder);
        } else {
            // A recycled view already carries its holder in its tag, so the findViewById lookups
            // are not repeated.
            holder = (GroupViewHolder) view.getTag();
        }

        holder.title.setText(groupStrings[i]);

        // b is the group's expanded flag: an up arrow when the group is open and a down arrow when
        // it is closed.
        if (b) {
            holder.imageView.setImageResource(R.drawable.icon_up);
        } else {
            holder.imageView.setImageResource(R.drawable.icon_down);
        }
        return view;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        ChildViewHolder holder;

        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_address_expand_child_item, null);
            holder = new ChildViewHolder();
            holder.content = view.findViewById(R.id.tv_content);
            holder.choose = view.findViewById(R.id.iv_image_choose);
            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) view.getTag();
        }
        holder.content.setText(childStrings[i][i1]);
        // Every group compares against groupStrings[0], so the chosen label must be written into
        // that title for the right child to be marked; a title of "Female" marks the child
        // "Female".
        if (groupStrings[0].equals(childStrings[i][i1])) {
            holder.choose.setImageResource(R.drawable.icon_add_device_red_button);
        } else {
            holder.choose.setImageResource(R.drawable.icon_add_device_white_button);
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Every child row can be clicked, so the list's child click listener receives each one.
        return true;
    }

    static class GroupViewHolder {
        TextView title;
        ImageView imageView;
    }

    static class ChildViewHolder {
        TextView content;
        ImageView choose;
    }
}
