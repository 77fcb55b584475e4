/*
 * Shows one player's table records for one date, circle and unit, loaded from the server, and
 * marks them read one row at a time. initDate sends request code 1 with the arguments that
 * getInstance saved. Its reply builds a ClubRdDetailsAdapter whose checkbox handler sends request
 * code 2 to flip that row's optState. Both requests go through post, and onSuccessResponse tells
 * them apart by code. po and factRecordbean carry the clicked row index and the loaded data from
 * the click over to the toggle reply.
 */
package com.alririo.agency.agencyapp.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseFragment;
import com.alririo.agency.agencyapp.base.Basebean;
import com.alririo.agency.agencyapp.bean.returnbeans.FactRecordbean;
import com.alririo.agency.agencyapp.ui.adapter.ClubRdDetailsAdapter;
import com.alririo.agency.agencyapp.url.AgencyUrl;
import com.alririo.agency.agencyapp.utils.RequestUtile;
import com.alririo.agency.agencyapp.utils.ToastUtils;
import com.alririo.agency.agencyapp.utils.ZipUtils;
import com.alririo.agency.agencyapp.utils.network.OkHttpUtils;
import com.alririo.agency.agencyapp.utils.network.RBResponse;
import com.alririo.agency.agencyapp.utils.network.WebResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 战绩详情的一页：某玩家某天某种局数（circle + unit）的每一桌，每桌可标记已阅
 */
public class RdFg extends BaseFragment implements WebResponse {
    private ListView rdlistview;
    /**
     * Holds the reply to request 1. The checkbox handler and the toggle reply both read the same
     * data list that the adapter shows.
     */
    private FactRecordbean factRecordbean;
    private ClubRdDetailsAdapter adapter;
    private int po;//正在标记的行

    /**
     * Packs the values into the fragment's arguments Bundle, which the platform restores when the
     * fragment is recreated. qudate is stored under the key "time" and later sent as queryTime.
     */
    public static RdFg getInstance(int circle, String unit, int num, long qudate, String looktype, int userid, String date, int clubid) {
        RdFg fg = new RdFg();
        Bundle bundle = new Bundle();
        bundle.putInt("circle", circle);
        bundle.putString("unit", unit);
        bundle.putLong("time", qudate);
        bundle.putString("looktype", looktype);
        bundle.putInt("userid", userid);
        bundle.putString("date", date);
        bundle.putInt("clubid", clubid);
        fg.setArguments(bundle);
        return fg;
    }

    @Override
    public int setLayoutResouceId() {
        return R.layout.rdfg;
    }

    @Override
    protected void initView() {
        rdlistview = (ListView) getViewID(R.id.rdfg_listview);
    }

    @Override
    protected void initDate() {
        Bundle args = getArguments();
        Map<String, Object> map = new HashMap<>();
        map.put("teamId", args.getInt("clubid"));
        map.put("userId", args.getInt("userid"));
        map.put("date", args.getString("date"));
        map.put("type", args.getString("looktype"));
        map.put("queryTime", args.getLong("time"));
        map.put("circle", args.getInt("circle"));
        map.put("unit", args.getString("unit"));
        // Request code 1 routes the reply to the list branch of onSuccessResponse.
        post(AgencyUrl.FactRecordUrl, 1, FactRecordbean.class, map);
    }

    private void post(String url, int code, Class<?> clazz, Map<String, Object> map) {
        try {
            // RequestUtile turns the map into a string, which is encoded with the platform default
            // charset and compressed before sending. Any exception is only printed; in that case
            // no request goes out and no callback follows.
            byte[] compress = ZipUtils.compress(RequestUtile.postbyte(map).getBytes());
            OkHttpUtils.getInstance().postStringWithParam(this, url, code, clazz, compress, getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        // A reply that arrives after the fragment has been detached is dropped, because both the
        // toast and the adapter need the activity.
        if (getActivity() == null) {
            return;
        }
        if (requestCode == 1) {
            factRecordbean = (FactRecordbean) resultBean;
            // Only the string "200" counts as success. Any other code shows the server's message
            // and leaves the list without an adapter.
            if (factRecordbean != null && factRecordbean.getResult().getCode().equals("200")) {
                adapter = new ClubRdDetailsAdapter(getActivity(), factRecordbean.getResult().getData()) {
                    @Override
                    public void checkboxOnclick(View view, int position) {
                        //与战绩首页相同：请求把已阅状态反过来，成功后再改本地
                        po = position;
                        FactRecordbean.ResultBean.DataBean bean = factRecordbean.getResult().getData().get(position);
                        Map<String, Object> map = new HashMap<>();
                        map.put("teamId", getArguments().getInt("clubid"));
                        map.put("id", bean.getId());
                        // A value of 1 becomes 0, and any other value, including 0, becomes 1.
                        map.put("optState", bean.getOptState() == 1 ? 0 : 1);
                        post(AgencyUrl.OptRecordUrl, 2, Basebean.class, map);
                    }
                };
                rdlistview.setAdapter(adapter);
            } else if (factRecordbean != null) {
                ToastUtils.showShort(getActivity(), factRecordbean.getResult().getMessage(), 1);
            }
        } else if (requestCode == 2) {
            Basebean basebean = (Basebean) resultBean;
            if (basebean != null && basebean.getResult().getCode().equals("200")) {
                // po still holds the row clicked before the request, so the bean flipped here is
                // the one the request named.
                FactRecordbean.ResultBean.DataBean bean = factRecordbean.getResult().getData().get(po);
                bean.setOptState(bean.getOptState() == 1 ? 0 : 1);
            } else if (basebean != null) {
                ToastUtils.showShort(getActivity(), basebean.getResult().getMessage(), 1);
            }
            //失败时也重绘，让勾选框回到数据里的状态
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {
    }
}
