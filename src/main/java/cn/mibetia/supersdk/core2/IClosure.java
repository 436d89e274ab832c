package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.bean.OrderData;
import cn.mibetia.supersdk.callback.Callback3;

import com.bangcle.andJni.JniLib1589366039;

final class IClosure implements Callback3 {
	final Callback3 callback;

	IClosure(Callback3 callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object data) {
		onOrderData((OrderData) data);
	}

	public void onOrderData(OrderData orderData) {
		JniLib1589366039.cV(new Object[]{this, orderData, 978});
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		JniLib1589366039.cV(new Object[]{this, errorCode, errorMsg, 979});
	}
}
