package cn.mibetia.supersdk.core2;

class BClosure11 implements Runnable {
      final SuperCore core;

      BClosure11(SuperCore core) {
         this.core = core;
      }

      @Override
      public void run() {
         if (core.rewardBusy) {
            core.rewardBusy = false;
         }
      }
   }
