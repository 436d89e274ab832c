/*
 * Hosts one of four content pages (notice, pre-download notice, message or event), chosen by an
 * integer type and given a URL. restoreArguments reads the type and URL from saved state or the
 * intent and maps the type to a fragment tag. getDefaultFragmentTag returns that tag, and
 * createFragment turns it back into the matching fragment with the URL in its arguments.
 */
package com.rensavex.core.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.rensavex.core.fragment.BaseFragment;
import com.rensavex.core.fragment.EventFragment;
import com.rensavex.core.fragment.MessageFragment;
import com.rensavex.core.fragment.NoticeFragment;
import com.rensavex.core.fragment.PreDownloadNoticeFragment;
import com.rensavex.core.helper.AppHelper;

/**
 * 公告、预下载公告、消息、活动页
 */
public class NoticeActivity extends BaseFragmentActivity {

    public static final int TYPE_NOTICE = 0;
    public static final int TYPE_PRE_DOWNLOAD = 1;
    public static final int TYPE_MESSAGE = 2;
    public static final int TYPE_EVENT = 3;
    private static final String KEY_TYPE = "type";
    public static final String KEY_URL = "url";
    
    private String fragmentName;
    private String url;
    private int mType;
    
    public static void start(Context ctx, int type, String url) {
        Intent intent = new Intent(ctx, NoticeActivity.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_URL, url);
        AppHelper.startIntent(ctx, intent);
    }

    @Override
    protected void restoreArguments(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            url = savedInstanceState.getString(KEY_URL);
            // A saved bundle lacking the type reads 0, which maps to NoticeFragment.
            mType = savedInstanceState.getInt(KEY_TYPE);
        } else {
            url = getIntent().getStringExtra(KEY_URL);
            mType = getIntent().getIntExtra(KEY_TYPE, 0);
        }
        // For example, type 2 yields "MessageFragment". Any value outside 0 to 3 falls to the
        // notice page.
        switch (mType) {
            case TYPE_PRE_DOWNLOAD:
                fragmentName = "PreDownloadNoticeFragment";
                break;
            case TYPE_MESSAGE:
                fragmentName = "MessageFragment";
                break;
            case TYPE_EVENT:
                fragmentName = "EventFragment";
                break;
            case TYPE_NOTICE:
            default:
                fragmentName = "NoticeFragment";
                break;
        }
    }

    @Override
    protected BaseFragment createFragment(String tag) {
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        // The tag strings must match those set in restoreArguments; an unmatched tag produces
        // NoticeFragment.
        if ("PreDownloadNoticeFragment".equals(tag)) {
            PreDownloadNoticeFragment fragment = new PreDownloadNoticeFragment();
            fragment.setArguments(args);
            return fragment;
        } else if ("MessageFragment".equals(tag)) {
            MessageFragment fragment = new MessageFragment();
            fragment.setArguments(args);
            return fragment;
        } else if ("EventFragment".equals(tag)) {
            EventFragment fragment = new EventFragment();
            fragment.setArguments(args);
            return fragment;
        }
        NoticeFragment fragment = new NoticeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(KEY_URL, url);
        outState.putInt(KEY_TYPE, mType);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    /**
     * 活动、公告、消息界面布局
     */
    @Override
    protected String getLayoutResName() {
        return "my_activity_notice";
    }

    @Override
    protected String getDefaultFragmentTag() {
        return fragmentName;
    }

    @Override
    protected String getContainerId() {
        return "my_container";
    }
}
