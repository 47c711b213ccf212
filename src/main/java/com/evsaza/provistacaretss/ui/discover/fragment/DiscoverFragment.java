package com.evsaza.provistacaretss.ui.discover.fragment;

import android.os.Bundle;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.base.BaseLazyFragment;

/**
 * The discover tab of MainActivity: a page with its title and nothing else yet.
 */
public class DiscoverFragment extends BaseLazyFragment {

    public static DiscoverFragment newInstance() {
        Bundle args = new Bundle();
        DiscoverFragment fragment = new DiscoverFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discover;
    }
}
