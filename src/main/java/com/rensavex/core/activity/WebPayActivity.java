/*
 * Hosts a single payment fragment chosen by an integer type: TYPE_ALIPAY, TYPE_TENPAY or
 * TYPE_UNIONPAY. The caller's title, url, param, onResult, order and method strings are read from
 * the intent on first launch and from saved state after recreation. They are written back in
 * onSaveInstanceState and copied into the fragment's arguments when the fragment is created. The
 * type chooses both the default fragment tag and the fragment class.
 */
package com.rensavex.core.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.rensavex.core.fragment.AliPayFragment;
import com.rensavex.core.fragment.BaseFragment;
import com.rensavex.core.fragment.TenPayFragment;
import com.rensavex.core.fragment.UnionPayFragment;
import com.rensavex.core.helper.AppHelper;

public class WebPayActivity extends BaseFragmentActivity {


    private static final String TYPE_KEY = "type";
    /**
     * These public keys also name the fragment argument entries set in createFragment; TYPE_KEY is
     * used only for the intent and saved state.
     */
    public static final String ORDER_KEY = "order";
    public static final String TITLE_KEY = "title";
    public static final String URL_KEY = "url";
    public static final String PARAM_KEY = "param";
    public static final String ON_RESULT_KEY = "onResult";
    public static final String METHOD_KEY = "method";
    public static final int TYPE_ALIPAY = 0;
    public static final int TYPE_TENPAY = 1;
    public static final int TYPE_UNIONPAY = 2;

    protected String url;
    protected String title;
    protected String param;
    protected String onResult;
    protected String order;
    protected int type;
    protected String method;

    /**
     * Every value travels as an intent extra; payType should be one of the TYPE_ constants.
     */
    public static void start(Context context, int payType, String title, String url, String param, String onResult, String order, String method) {
        Intent intent = new Intent(context, WebPayActivity.class);
        intent.putExtra(TYPE_KEY, payType);
        intent.putExtra(TITLE_KEY, title);
        intent.putExtra(URL_KEY, url);
        intent.putExtra(PARAM_KEY, param);
        intent.putExtra(ON_RESULT_KEY, onResult);
        intent.putExtra(ORDER_KEY, order);
        intent.putExtra(METHOD_KEY, method);
        AppHelper.startIntent(context, intent);
    }

    @Override
    protected void restoreArguments(Bundle savedInstanceState) {
        // Saved state takes priority over the intent, so the same payment request survives
        // recreation.
        if(null != savedInstanceState) {
            type = savedInstanceState.getInt(TYPE_KEY);
            title = savedInstanceState.getString(TITLE_KEY);
            url = savedInstanceState.getString(URL_KEY);
            param = savedInstanceState.getString(PARAM_KEY);
            onResult = savedInstanceState.getString(ON_RESULT_KEY);
            order = savedInstanceState.getString(ORDER_KEY);
            method = savedInstanceState.getString(METHOD_KEY);
        } else {
            // A missing type extra defaults to 0, which is TYPE_ALIPAY.
            type = getIntent().getIntExtra(TYPE_KEY, 0);
            title = getIntent().getStringExtra(TITLE_KEY);
            url = getIntent().getStringExtra(URL_KEY);
            param = getIntent().getStringExtra(PARAM_KEY);
            onResult = getIntent().getStringExtra(ON_RESULT_KEY);
            order = getIntent().getStringExtra(ORDER_KEY);
            method = getIntent().getStringExtra(METHOD_KEY);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(TYPE_KEY, type);
        outState.putString(TITLE_KEY, title);
        outState.putString(URL_KEY, url);
        outState.putString(PARAM_KEY, param);
        outState.putString(ON_RESULT_KEY, onResult);
        outState.putString(ORDER_KEY, order);
        outState.putString(METHOD_KEY, method);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected String getLayoutResName() {
        return "my_activity_common_web";
    }

    @Override
    protected String getContainerId() {
        return "my_container";
    }

    @Override
    protected void initViews() {

    }

    /**
     * Any type outside the three constants gives null, because no case matches.
     */
    protected String getPayFragmentTag(int type) {
        String name = null;
        switch (type) {
            case TYPE_ALIPAY:
                name = AliPayFragment.class.getSimpleName();
                break;

            case TYPE_TENPAY:
                name = TenPayFragment.class.getSimpleName();
                break;

            case TYPE_UNIONPAY:
                name = UnionPayFragment.class.getSimpleName();
                break;

        }
        return name;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected String getDefaultFragmentTag() {
        return getPayFragmentTag(type);
    }

    @Override
    protected BaseFragment createFragment(String tag) {
        // The same keys used for the intent carry the values to the fragment, so a rename must
        // match on both sides.
        Bundle arguments = new Bundle();
        arguments.putString(URL_KEY, url);
        arguments.putString(TITLE_KEY, title);
        arguments.putString(PARAM_KEY, param);
        arguments.putString(ON_RESULT_KEY, onResult);
        arguments.putString(ORDER_KEY, order);
        arguments.putString(METHOD_KEY, method);
        BaseFragment fragment = createPayFragment(type);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Protected so a subclass can supply different fragment classes; unmatched types return null.
     */
    protected BaseFragment createPayFragment(int type) {
        BaseFragment fragment = null;
        switch (type) {
            case TYPE_ALIPAY:
                fragment = new AliPayFragment();
                break;

            case TYPE_TENPAY:
                fragment = new TenPayFragment();
                break;

            case TYPE_UNIONPAY:
                fragment = new UnionPayFragment();
                break;
        }
        return fragment;
    }
}
