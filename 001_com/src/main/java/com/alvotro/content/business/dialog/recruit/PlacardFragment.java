/*
 * Shows the user's feeding-certificate tier, user level and pig count, plus a list of pigs that
 * can be recruited, all filled from one list request. The response is kept in placardInfo, and the
 * buy, upgrade and per-item click handlers read and change it, so they depend on that request
 * having succeeded. Buying or upgrading posts to the server, updates the header views locally,
 * raises the stored certificate level and broadcasts an AppEvent. The fragment also observes
 * AppObservable and applies the same header changes when a type 35 event carries a
 * BuyCertificateBean. Recruiting a pig updates that row and the pig count in place.
 */
package com.alvotro.content.business.dialog.recruit;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.alvotro.business.ApiUrls;
import com.alvotro.business.app.event.AppEvent;
import com.pelraria.business.app.base.BaseActivity;
import com.alvotro.business.app.observer.AppObservable;
import com.pelraria.business.app.util.DeviceUtils;
import com.alvotro.business.common.http.HttpCallback;
import com.alvotro.business.common.http.HttpClient;
import com.alvotro.business.common.toast.ToastUtil2;
import com.alvotro.content.business.adapter.PlacardAdapter;
import com.alvotro.content.business.bean.BuyCertificateBean;
import com.alvotro.content.business.bean.PlacardListInfo;
import com.alvotro.content.business.fragment.BaseFragment;
import com.alvotro.lib.common.image.ImageLoader;
import com.songwo.pig.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class PlacardFragment extends BaseFragment implements Observer {
    @Bind(R.id.l_)
    RecyclerView recyclerview;
    @Bind(R.id.h6)
    ImageView iv_level;
    @Bind(R.id.sc)
    TextView tv_level_sign;//证书名字
    @Bind(R.id.cl)
    ConstraintLayout cl_buy;
    @Bind(R.id.cp)
    ConstraintLayout cl_update;
    @Bind(R.id.sb)
    TextView tv_level;
    /**
     * This label's text also acts as state: the upgrade click handler checks whether it reads 可升级
     * ("can upgrade") to choose between a request and a toast.
     */
    @Bind(R.id.uh)
    TextView tv_upgrade;
    @Bind(R.id.su)
    TextView tv_numb;

    private PlacardAdapter adapter;
    /**
     * Last list response, null until loadPlacardList succeeds; its certificate_level and pig_num
     * are changed locally after buys, upgrades and recruits instead of reloading.
     */
    private PlacardListInfo placardInfo;

    @Override
    public int getLayoutId() {
        return R.layout.cz;
    }

    @Override
    public void initView() {
        // The adapter must exist before initPresenter attaches its status listener to it.
        adapter = new PlacardAdapter(context);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setAdapter(adapter);
        // Starts the request that fills placardInfo; it stays null until the response arrives.
        loadPlacardList();
    }

    @Override
    public void initData() {
        // Registers for events delivered to update; the registration is removed in onDestroy.
        AppObservable.getInstance().addObserver(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initPresenter() {
        adapter.setStatusListener(new PlacardAdapter.PlacardStatusListener() {
            @Override
            public void onStatusClick(Boolean isSelected, int pos) {
                // Recruiting runs only for a selected item and only when certificate_level is not
                // 0, that is, after a certificate has been bought.
                if (isSelected && placardInfo.getCertificate_level() != 0)
                    recruitPig(pos);
            }
        });

        cl_update.setOnClickListener(view -> {
            // The label reads 可升级 only when the user level passes the next tier's threshold: above
            // 30 at level 1, above 60 at level 2. Then the next level is requested, e.g. level 1
            // sends "2".
            if (TextUtils.equals(tv_upgrade.getText(), "可升级")) {
                upgradeCertificate(String.valueOf((placardInfo.getCertificate_level() + 1)));
            } else {
                // Otherwise the toast names the first user-level threshold not yet reached; at 61
                // or above with no 可升级 label, nothing is shown.
                if (placardInfo.getUser_level() < 16) {
                    ToastUtil2.show("未满16级无法升级");
                } else if (placardInfo.getUser_level() < 31) {
                    ToastUtil2.show("未满31级无法升级");
                } else if (placardInfo.getUser_level() < 61) {
                    ToastUtil2.show("未满61级无法升级");
                }
            }
        });

        cl_buy.setOnClickListener(view -> {
            // Buying needs user level 16 and goes through the same upgrade request with
            // certificate_level + 1, which is "1" from level 0.
            if (placardInfo.getUser_level() < 16) {
                ToastUtil2.show("未满16级无法购买");
            } else {
                upgradeCertificate(String.valueOf((placardInfo.getCertificate_level() + 1)));
            }
        });
    }

    @Override
    public void onVisible() {
    }

    @Override
    public void onInvisible() {
    }

    @Override

    public void update(Observable observable, Object o) {
        // Only type 35 events whose data is a BuyCertificateBean change the view. The bean's level
        // is the certificate level before the change, so bean level 0 moves this fragment to 1, 1
        // to 2, and 2 to 3.
        if (o != null && o instanceof AppEvent) {
            try {
                AppEvent event = (AppEvent) o;
                int eventType = event.getType();
                if (event.getData() instanceof BuyCertificateBean) {
                    BuyCertificateBean bean = (BuyCertificateBean) event.getData();
                    // getActivity() is checked so views are not touched while the fragment has no
                    // host activity.
                    if (eventType == 35 && getActivity() != null) {
                        switch (bean.getLevel()) {
                            case 0:
                                ImageLoader.load(getContext(), iv_level, R.drawable.r9);
                                if (tv_level_sign != null) {
                                    tv_level_sign.setText("初级饲养证");
                                }
                                if (cl_buy != null) {
                                    cl_buy.setVisibility(View.GONE);
                                }
                                if (cl_update != null) {
                                    cl_update.setVisibility(View.VISIBLE);
                                    // Sets the label the upgrade click handler reads; junior
                                    // holders can upgrade above user level 30. tv_upgrade itself
                                    // is not null-checked here.
                                    if (placardInfo.getUser_level() > 30) {
                                        tv_upgrade.setText("可升级");
                                    } else {
                                        tv_upgrade.setText("升级");
                                    }
                                }
                                // Keeps placardInfo in step so the next buy or upgrade sends the
                                // following level.
                                placardInfo.setCertificate_level(1);
                                break;
                            case 1:
                                ImageLoader.load(getContext(), iv_level, R.drawable.r8);
                                if (tv_level_sign != null) {
                                    tv_level_sign.setText("中级饲养证");
                                }
                                if (cl_buy != null) {
                                    cl_buy.setVisibility(View.GONE);
                                }
                                if (cl_update != null) {
                                    cl_update.setVisibility(View.VISIBLE);
                                    if (placardInfo.getUser_level() > 60) {
                                        tv_upgrade.setText("可升级");
                                    } else {
                                        tv_upgrade.setText("升级");
                                    }
                                }
                                placardInfo.setCertificate_level(2);
                                break;
                            case 2:
                                ImageLoader.load(getContext(), iv_level, R.drawable.r_);
                                if (tv_level_sign != null) {
                                    tv_level_sign.setText("高级饲养证");
                                }
                                if (cl_buy != null) {
                                    cl_buy.setVisibility(View.GONE);
                                }
                                if (cl_update != null) {
                                    // Level 3 is the top tier, so neither buy nor upgrade is
                                    // offered.
                                    cl_update.setVisibility(View.GONE);
                                }
                                placardInfo.setCertificate_level(3);
                                break;
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception while applying the event is printed and otherwise ignored.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Removes the registration made in initData so update is no longer called for this
        // fragment.
        AppObservable.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    public void loadPlacardList() {
        try {
            Map<String, String> params = new HashMap<>();
            // The login token is the only request parameter.
            params.put("lt", DeviceUtils.getLoginToken());
            HttpClient httpClient = new HttpClient();
            httpClient.request(ApiUrls.PLACARD_LIST, params, new HttpCallback<PlacardListInfo>() {
                @Override
                public void onSuccess(PlacardListInfo data) {
                    // Responses that arrive after the host BaseActivity reports itself destroyed
                    // are dropped without touching views.
                    if (getActivity() instanceof BaseActivity
                            && ((BaseActivity) getActivity()).isPageDestroyed()) {
                        return;
                    }
                    if (data != null) {
                        // Stored before the header and list are filled, since later clicks read
                        // it.
                        placardInfo = data;
                        showPlacardInfo(data);
                        // Adapter rows come from the same list that recruitPig indexes by
                        // position.
                        adapter.setItems(data.getList());
                    }
                }

                @Override
                public void onFailure(String code, String msg) {
                    // Failures only show the server message, when there is one; placardInfo keeps
                    // its previous value.
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtil2.show(msg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showPlacardInfo(PlacardListInfo data) {
        // certificate_level 0 means nothing bought yet: the junior badge is shown with only the
        // buy panel. Levels 1 to 3 map to junior, intermediate and advanced and hide the buy
        // panel; levels 1 and 2 also show the upgrade panel, whose label depends on the user
        // level. Any other value leaves the badge and panels as they were.
        switch (data.getCertificate_level()) {
            case 0:
                ImageLoader.load(getContext(), iv_level, R.drawable.r9);
                if (tv_level_sign != null) {
                    tv_level_sign.setText("初级饲养证");
                }
                if (cl_buy != null) {
                    cl_buy.setVisibility(View.VISIBLE);
                }
                if (cl_update != null) {
                    cl_update.setVisibility(View.GONE);
                }
                break;
            case 1:
                ImageLoader.load(getContext(), iv_level, R.drawable.r9);
                if (tv_level_sign != null) {
                    tv_level_sign.setText("初级饲养证");
                }
                if (cl_buy != null) {
                    cl_buy.setVisibility(View.GONE);
                }
                if (cl_update != null) {
                    if (data.getUser_level() > 30) {
                        tv_upgrade.setText("可升级");
                    } else {
                        tv_upgrade.setText("升级");
                    }
                    cl_update.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                ImageLoader.load(getContext(), iv_level, R.drawable.r8);
                if (tv_level_sign != null) {
                    tv_level_sign.setText("中级饲养证");
                }
                if (cl_buy != null) {
                    cl_buy.setVisibility(View.GONE);
                }
                if (cl_update != null) {
                    if (data.getUser_level() > 60) {
                        tv_upgrade.setText("可升级");
                    } else {
                        tv_upgrade.setText("升级");
                    }
                    cl_update.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                ImageLoader.load(getContext(), iv_level, R.drawable.r_);
                if (tv_level_sign != null) {
                    tv_level_sign.setText("高级饲养证");
                }
                if (cl_buy != null) {
                    cl_buy.setVisibility(View.GONE);
                }
                if (cl_update != null) {
                    cl_update.setVisibility(View.GONE);
                }
                break;
        }
        if (tv_level != null) {
            // The user level and pig count are shown for every certificate level, including values
            // not matched above.
            tv_level.setText("当前等级：" + data.getUser_level());
        }
        if (tv_numb != null) {
            tv_numb.setText("拥有" + data.getPig_num() + "只福猪");
        }
    }

    private void recruitPig(int position) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("lt", DeviceUtils.getLoginToken());
            // position indexes placardInfo's list, cast to ListBean, to read the pig id sent with
            // the request.
            params.put("pig_id", ((PlacardListInfo.ListBean) placardInfo.getList().get(position)).getPig_id());
            HttpClient httpClient = new HttpClient();
            httpClient.submit(ApiUrls.RECRUIT_PIG, params, new HttpCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    if (getActivity() instanceof BaseActivity
                            && ((BaseActivity) getActivity()).isPageDestroyed()) {
                        return;
                    }
                    // On success the row is updated locally instead of reloading: status becomes 2
                    // and recruit_num drops by one, then only that row is redrawn.
                    adapter.getItem(position).setStatus(2);
                    adapter.getItem(position).setRecruit_num(adapter.getItem(position).getRecruit_num() - 1);
                    adapter.notifyItemChanged(position);
                    // The pig count is lowered only while it is above 0: e.g. 3 becomes 2 on
                    // screen and in placardInfo, while 0 stays 0.
                    if (tv_numb != null && placardInfo != null && placardInfo.getPig_num() > 0) {
                        tv_numb.setText("拥有" + (placardInfo.getPig_num() - 1) + "只福猪");
                        placardInfo.setPig_num(placardInfo.getPig_num() - 1);
                    }
                    // The success response string is shown as a toast when it is not empty.
                    if (!TextUtils.isEmpty(data)) {
                        ToastUtil2.show(data);
                    }
                }

                @Override
                public void onFailure(String code, String msg) {
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtil2.show(msg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void upgradeCertificate(String level) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("lt", DeviceUtils.getLoginToken());
            // level is the target certificate level, one above the current one.
            params.put("certificate_level", level);
            HttpClient httpClient = new HttpClient();
            httpClient.submit(ApiUrls.UPGRADE_CERTIFICATE, params, new HttpCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    if (getActivity() instanceof BaseActivity
                            && ((BaseActivity) getActivity()).isPageDestroyed()) {
                        return;
                    }
                // Logs the level before the switch below raises it.
                Log.i("devtag", "getCertificate_level============" + placardInfo.getCertificate_level());
                AppEvent event = new AppEvent();
                // The event type is 34, while update in this class only acts on type 35, so this
                // request does not re-run that handler here.
                event.setType(34);
                BuyCertificateBean buyCertificateBean = new BuyCertificateBean();
                    // Branches on the level before the request. Level 0 (a purchase) swaps the buy
                    // panel for the upgrade panel without changing the badge; levels 1 and 2 show
                    // the next tier's badge and name. Each branch raises placardInfo's level by
                    // one and puts the old level in the bean. At level 3 no branch matches, and
                    // the bean is sent without its level being set.
                    switch (placardInfo.getCertificate_level()) {
                        case 0:
                            if (cl_buy != null) {
                                cl_buy.setVisibility(View.GONE);
                            }
                            if (cl_update != null) {
                                cl_update.setVisibility(View.VISIBLE);
                            }
                            // Above user level 30, a new junior holder can upgrade at once, so the
                            // label reads 可升级.
                            if (placardInfo.getUser_level() > 30) {
                                tv_upgrade.setText("可升级");
                            } else {
                                tv_upgrade.setText("升级");
                            }
                            placardInfo.setCertificate_level(1);
                            buyCertificateBean.setLevel(0);
                            break;
                        case 1:
                            ImageLoader.load(getContext(), iv_level, R.drawable.r8);
                            if (tv_level_sign != null) {
                                tv_level_sign.setText("中级饲养证");
                            }
                            if (cl_buy != null) {
                                cl_buy.setVisibility(View.GONE);
                            }
                            if (cl_update != null) {
                                cl_update.setVisibility(View.VISIBLE);
                            }
                            if (placardInfo.getUser_level() > 60) {
                                tv_upgrade.setText("可升级");
                            } else {
                                tv_upgrade.setText("升级");
                            }
                            placardInfo.setCertificate_level(2);
                            buyCertificateBean.setLevel(1);
                            break;
                        case 2:
                            ImageLoader.load(getContext(), iv_level, R.drawable.r_);
                            if (tv_level_sign != null) {
                                tv_level_sign.setText("高级饲养证");
                            }
                            if (cl_buy != null) {
                                cl_buy.setVisibility(View.GONE);
                            }
                            if (cl_update != null) {
                                cl_update.setVisibility(View.GONE);
                            }
                            // Level 3 is the top tier; both panels are hidden.
                            placardInfo.setCertificate_level(3);
                            buyCertificateBean.setLevel(2);
                            break;
                    }
                    event.setData(buyCertificateBean);
                    AppObservable.getInstance().sendEvent(event);
                    if (!TextUtils.isEmpty(data)) {
                        ToastUtil2.show(data);
                    }
                }

                @Override
                public void onFailure(String code, String msg) {
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtil2.show(msg);
                    }
                }
            });
        } catch (Exception e) {
            // Errors while building or sending the request are printed and swallowed.
            e.printStackTrace();
        }
    }

}
