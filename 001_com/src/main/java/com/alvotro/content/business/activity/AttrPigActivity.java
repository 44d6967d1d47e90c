/*
 * Shows a list of attribute pig entries and offers a synthesis unlock. On create it binds views,
 * fills the list with seven default entries, then asks the presenter for data. The presenter
 * answers through onAttrLoaded, which rebuilds the same seven entries from the response. After a
 * first load whose data sets the popup flag, it opens the synthesis dialog one second later.
 * Confirming the dialog asks the presenter to unlock; the result triggers a reload marked as a
 * switch and opens a result dialog.
 */
package com.alvotro.content.business.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvotro.business.analytics.tracker.EventTracker;
import com.pelraria.business.app.base.BaseActivity;
import com.alvotro.content.business.adapter.PigAttrAdapter;
import com.alvotro.content.business.presenter.PigAttrPresenter;
import com.alvotro.content.business.bean.PigAttrBean;
import com.alvotro.content.business.bean.PigAttrInfo;
import com.alvotro.content.business.dialog.FivePigDialog;
import com.alvotro.content.business.dialog.FivePigUnlockResultDialog;
import com.alvotro.content.business.utils.PigAttrInfoFactory;
import com.alvotro.lib.common.util.ActivityLauncher;
import com.alvotro.lib.common.util.MainHandler;
import com.alvotro.lib.common.util.ScreenUtils;
import com.alvotro.lib.common.image.ImageLoader;
import com.songwo.pig.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 属性猪解锁
 * </pre>
 */

public class AttrPigActivity extends BaseActivity implements PigAttrAdapter.PigAttrItemClickListener, PigAttrPresenter.AttrCallback {
    @Bind(R.id.ln)
    RecyclerView recyclerview;
    @Bind(R.id.er)
    protected FrameLayout fl_title;
    @Bind(R.id.ha)
    protected ImageView iv_middle;

    /**
     * Created in initViews; item clicks reach onItemClick, which does nothing.
     */
    private PigAttrAdapter adapter;
    /**
     * Created in loadAttrData and set to null in onDestroy; onUnlockResult checks it for null
     * before use.
     */
    private PigAttrPresenter presenter;

    public static void start(Context context) {
        ActivityLauncher.start(context, AttrPigActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        EventTracker.track("1000174", "page", "ygyangzhuchang", "", "", "show");
        // Binding has to run before initViews, which uses the bound fields. initViews has to
        // create the adapter before loadAttrData fills it.
        ButterKnife.bind(this);
        initViews();
        loadAttrData();
    }

    public void loadAttrData() {
        // The seven default entries show at once, so the list is not empty while the request runs.
        bindAttrList(null);
        adapter.setOnItemClickListener(this);
        presenter = new PigAttrPresenter();
        // false marks this as a first load, so onAttrLoaded may show the synthesis popup.
        presenter.requestAttrData(this, false);
    }

    private void showSynthesisDialog() {
        EventTracker.track("1000175", "page", "ygyangzhuchang", "", "", "show");
        final FivePigDialog.Builder builder = new FivePigDialog.Builder(this);
        builder.build().setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.track("1000175", "page", "ygyangzhuchang", "", "", "click");
                // The dialog closes before the unlock request starts; the result arrives in
                // onUnlockResult.
                builder.dismiss();
                presenter.unlockFivePig();
            }
        });
        builder.show();
    }

    private void bindAttrList(PigAttrBean response) {
        List<PigAttrInfo> list = new ArrayList<>();
        // Row order is fixed: type 6, the div pig entry, then types 1 to 5. A null response or
        // null data gives the same rows, each built from 0.
        if (response != null && response.getData() != null) {
            PigAttrBean.DataBean bean = response.getData();
            list.add(PigAttrInfoFactory.createType6Info(bean.getType6()));
            list.add(PigAttrInfoFactory.createDivPigInfo(bean.getDiv_pig()));
            list.add(PigAttrInfoFactory.createType1Info(bean.getType1()));
            list.add(PigAttrInfoFactory.createType2Info(bean.getType2()));
            list.add(PigAttrInfoFactory.createType3Info(bean.getType3()));
            list.add(PigAttrInfoFactory.createType4Info(bean.getType4()));
            list.add(PigAttrInfoFactory.createType5Info(bean.getType5()));
        } else {
            //默认状态
            list.add(PigAttrInfoFactory.createType6Info(0));
            list.add(PigAttrInfoFactory.createDivPigInfo(0));
            list.add(PigAttrInfoFactory.createType1Info(0));
            list.add(PigAttrInfoFactory.createType2Info(0));
            list.add(PigAttrInfoFactory.createType3Info(0));
            list.add(PigAttrInfoFactory.createType4Info(0));
            list.add(PigAttrInfoFactory.createType5Info(0));
        }
        adapter.setItems(list);
    }

    public void initViews() {
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PigAttrAdapter(this);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // From KitKat on, the title bar gets top padding equal to the status bar height; older
        // versions get no padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            fl_title.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
        } else {
            fl_title.setPadding(0, 0, 0, 0);
        }
        ImageLoader.loadDrawable(this, iv_middle, R.drawable.it);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.sa})
    public void onViewClicked(View view) {
        // Only the close view's id is handled; finish is called before the tracking event is sent.
        if (view.getId() == R.id.sa) {
            finish();
            EventTracker.track("1000105", "actclick", "ygyangzhuchang", "", "", "close");
        }
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    public int getLayoutId() {
        return R.layout.ae;
    }

    /**
     * 数据加载完毕
     */
    @Override
    public void onAttrLoaded(PigAttrBean response, boolean isSwitch) {
        bindAttrList(response);
        // isSwitch is true for the reload after an unlock. The popup therefore shows only after a
        // load that is not a switch and whose data sets the synthesis flag.
        if (!isSwitch && response != null && response.getData() != null && response.getData()
                .isIs_synthesis_pupop()) {
            MainHandler.get().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The activity may have been destroyed during the one-second delay, and the
                    // dialog is then skipped.
                    if (isPageDestroyed()) {
                        return;
                    }
                    showSynthesisDialog();
                }
            }, 1000);
        }
    }

    @Override
    public void onUnlockResult(double money, boolean isSuccess) {
        if (isPageDestroyed()) {
            return;
        }
        if (presenter != null) {
            // This reload passes isSwitch true, so the refreshed list does not reopen the
            // synthesis popup.
            presenter.requestAttrData(this, true);
        }
        showUnlockResultDialog(money);
    }

    /**
     * 解锁结果dialog
     */
    private void showUnlockResultDialog(double money) {
        // By the time this dialog opens, the list refresh has already been requested; its button
        // only closes it.
        final FivePigUnlockResultDialog.Builder builder = new FivePigUnlockResultDialog.Builder(this);
        builder.build(money).setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void onEmpty() {

    }
}
