package cn.mibetia.supersdk.core2;

import android.app.Activity;

import cn.mibetia.supersdk.open.InitInfo;
import cn.mibetia.supersdk.open.SuperInitListener;

/**
 * Posts the preparation step of init; SuperCore does the setup and permission check with the
 * arguments captured here.
 */
class InitPrepareRunnable implements Runnable {
      final SuperCore core;
      final Activity activity;
      final InitInfo info;
      final SuperInitListener listener;

      InitPrepareRunnable(SuperCore core, Activity activity, InitInfo info, SuperInitListener listener) {
         this.core = core;
         this.activity = activity;
         this.info = info;
         this.listener = listener;
      }

      @Override
      public void run() {
         SuperCore.prepareInitAndCheckPermissions(core, activity, info, listener);
      }
   }
