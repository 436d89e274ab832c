package cn.mibetia.supersdk.core2;

class PayBusyResetRunnable implements Runnable {
      final SuperCore core;

      PayBusyResetRunnable(SuperCore core) {
         this.core = core;
      }

      @Override
      public void run() {
         // Clears payBusy; does nothing when it is already false.
         if (core.payBusy) {
            core.payBusy = false;
         }
      }
   }
