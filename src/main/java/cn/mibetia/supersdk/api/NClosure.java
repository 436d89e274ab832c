package cn.mibetia.supersdk.api;

import cn.mibetia.supersdk.channel.open.TxBalance;
import cn.mibetia.supersdk.parser.ResultCallback;

import com.bangcle.andJni.JniLib1589366039;

class NClosure
implements ResultCallback {
    final QueryTxBalanceApi queryTxBalanceApi;

    NClosure(QueryTxBalanceApi queryTxBalanceApi) {
        this.queryTxBalanceApi = queryTxBalanceApi;
    }

    @Override
    public void onSuccess(Object t) {
        this.handleTxBalance((TxBalance)t);
    }

    public void handleTxBalance(TxBalance balance) {
        JniLib1589366039.cV(new Object[]{this, balance, 88});
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        JniLib1589366039.cV(new Object[]{this, errorCode, errorMessage, 89});
    }
}
