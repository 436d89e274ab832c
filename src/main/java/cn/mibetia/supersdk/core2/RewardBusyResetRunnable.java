package cn.mibetia.supersdk.core2;

class RewardBusyResetRunnable implements Runnable {
      final SuperCore core;

      RewardBusyResetRunnable(SuperCore core) {
         this.core = core;
      }

      @Override
      public void run() {
         // Clears rewardBusy; does nothing when it is already false.
         if (core.rewardBusy) {
            core.rewardBusy = false;
         }
      }
   }
