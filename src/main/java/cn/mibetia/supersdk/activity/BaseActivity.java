/*
 * Base Activity whose getResString looks up a named string resource through ResourceUtil and
 * passes the format arguments along.
 */
package cn.mibetia.supersdk.activity;

import android.app.Activity;

import cn.mibetia.supersdk.util.ResourceUtil;

public class BaseActivity extends Activity {

    public String getResString(String name, Object... args) {
        return ResourceUtil.getString(this, name, args);
    }
}
