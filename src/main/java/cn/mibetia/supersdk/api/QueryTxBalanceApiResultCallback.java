package cn.mibetia.supersdk.api;

import cn.mibetia.supersdk.channel.open.TxBalance;
import cn.mibetia.supersdk.parser.ResultCallback;

/**
 * Adapts the untyped parser callback to QueryTxBalanceApi.
 */
class QueryTxBalanceApiResultCallback
implements ResultCallback {
    final QueryTxBalanceApi queryTxBalanceApi;

    QueryTxBalanceApiResultCallback(QueryTxBalanceApi queryTxBalanceApi) {
        this.queryTxBalanceApi = queryTxBalanceApi;
    }

    @Override
    public void onSuccess(Object t) {
        // A payload that is not TxBalance throws ClassCastException, and the api is not notified.
        this.handleTxBalance((TxBalance)t);
    }

    public void handleTxBalance(TxBalance balance) {
        queryTxBalanceApi.onSuccess(balance);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        queryTxBalanceApi.onError(errorCode, errorMessage);
    }
}
