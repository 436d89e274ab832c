package cn.mibetia.supersdk.core2;

class BClosure implements Runnable {
      final SuperCore core;

      BClosure(SuperCore core) {
         this.core = core;
      }

      @Override
      public void run() {
         if (core.payBusy) {
            core.payBusy = false;
         }
      }
   }
