package cn.mibetia.supersdk.ui.pay;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.mibetia.supersdk.bean.PayType;

import com.bangcle.andJni.JniLib1589366039;

import java.util.List;

// 方法体由本地库 JniLib1589366039 实现
public class PayTypeAdapter extends BaseAdapter {
    private Context context;
    private List<PayType> payTypes;
    private SparseArray<PayItem> viewCache;

    private int mode;

    public PayTypeAdapter(Context context, List<PayType> payTypes, int mode) {
        this.context = context;
        this.mode = mode;
        setData(payTypes);
    }

    private void setData(List<PayType> types) {
        JniLib1589366039.cV(new Object[]{this, types, 1476});
    }

    public PayType getPayType(int index) {
        return (PayType) JniLib1589366039.cL(new Object[]{this, index, 1471});
    }

    public void selectPayType(int index) {
        JniLib1589366039.cV(new Object[]{this, index, 1472});
    }

    @Override
    public int getCount() {
        return JniLib1589366039.cI(new Object[]{this, 1473});
    }

    @Override
    public Object getItem(int position) {
        return getPayType(position);
    }

    @Override
    public long getItemId(int position) {
        return JniLib1589366039.cJ(new Object[]{this, position, 1474});
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return (View) JniLib1589366039.cL(new Object[]{this, position, convertView, parent, 1475});
    }

    private static class PayItem {
        PayItem(String label, String detail) {
            this.label = label;
            this.detail = detail;
        }

        String label;
        String detail;
    }
}
