/*
 * Shows a feedback screen where the user ticks one or more problem reasons and types free text,
 * then sends both through FeedbackSubmitter. onCreate inflates the layout, binds the views, builds
 * the adapter in initViews and only then fills it in loadSettings. Tapping a reason row flips its
 * right icon between o1 and o0; on submit, onViewClicked collects the tags of every row showing
 * o0, reads the edit row's text and submits. On success the returned message is toasted and the
 * screen closes 1.5 s later, and onDestroy releases the submitter and unbinds the views.
 */
package com.alvotro.content.business.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvotro.business.analytics.tracker.EventTracker;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.common.storage.prefs.ConfigStore;
import com.alvotro.business.common.toast.ToastUtil2;
import com.alvotro.content.business.adapter.CommonSettingAdapter;
import com.alvotro.content.business.presenter.FeedbackSubmitter;
import com.alvotro.content.business.bean.SettingInfo;
import com.alvotro.lib.common.util.ActivityLauncher;
import com.alvotro.lib.common.util.MainHandler;
import com.alvotro.lib.common.util.ScreenUtils;
import com.songwo.pig.R;

import java.util.ArrayList;
import java.util.List;

public class FbPigActivity extends BaseActivity implements CommonSettingAdapter.ItemClickListener, FeedbackSubmitter.SubmitCallback {

    @Bind(R.id.ln)
    RecyclerView recyclerview;
    @Bind(R.id.sj)
    TextView tvMiddle;
    @Bind(R.id.c0)
    Button btn_login_exit;
    @Bind(R.id.er)
    protected FrameLayout fl_title;

    /**
     * Created in initViews; loadSettings and the click handlers dereference it, so they must run
     * after initViews.
     */
    private CommonSettingAdapter adapter;
    /**
     * Set on the first tap of the edit item and null before that.
     */
    private View feedbackView;
    /**
     * Created lazily on the first submit tap, then released and nulled in onDestroy.
     */
    private FeedbackSubmitter feedbackSubmitter;

    /**
     * Static entry point, so callers need only a Context to open this screen.
     */
    public static void start(Context context) {
        ActivityLauncher.launch(context, FbPigActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Logs a page show event on every creation, including recreation after a configuration
        // change.
        EventTracker.track("1000105", "page", "ygyangzhuchang", "", "", "show");

        // Binding must follow setContentView, because the binder looks views up in the inflated
        // layout and throws if one is missing.
        ButterKnife.bind(this);
        initViews();
        // Must follow initViews, which creates the adapter that this call fills.
        loadSettings();
    }

    @Override
    public void finish() {
        // Every close path passes through here, both the close button and the delayed close after
        // a successful submit, so the keyboard opened by the edit row is hidden first.
        ScreenUtils.hideSoftInput(this);
        super.finish();
    }

    /**
     * Builds 17 rows: eight reason rows tagged "1" to "8", each starting with icon o1 and followed
     * by a divider, then one Edit row last. With only this list in the adapter, the edit item sits
     * at position 16. Dividers and the Edit row have an empty tag and icon 0 rather than o0, so
     * submit skips them.
     */
    public void loadSettings() {
        List<SettingInfo.SettingBean> settings = new ArrayList<>();
        SettingInfo.SettingBean settingBean;
        // The config flag only changes the wording of the first two rows: true picks the APP
        // labels, while false or unset picks the 游戏 labels.
        boolean showPolling = ConfigStore.getBoolean("polling_verify_code_onff", false);
        settingBean = new SettingInfo.SettingBean("1", 
                showPolling ? "APP闪退" : "游戏闪退", 0,
                R.drawable.o1, "", SettingInfo.SettingLayoutStyle.Normal);
        settings.add(settingBean);
        settings.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Divider));

        settingBean = new SettingInfo.SettingBean("2", 
                                showPolling ? "无法进入APP" : "无法进入游戏", 0,
                                R.drawable.o1, "", SettingInfo.SettingLayoutStyle.Normal);
        settings.add(settingBean);
        settings.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Divider));

        settingBean = new SettingInfo.SettingBean("3",
                             "广告无法观看", 0, R.drawable.o1,
                    "", SettingInfo.SettingLayoutStyle.Normal);
        settings.add(settingBean);
        settings.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Divider));


        settingBean = new SettingInfo.SettingBean("4", "卡顿", 0,
                R.drawable.o1, "", SettingInfo.SettingLayoutStyle.Normal);
        settings.add(settingBean);
        settings.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Divider));

        settingBean = new SettingInfo.SettingBean("5", "界面错位重叠", 0,
                R.drawable.o1, "", SettingInfo.SettingLayoutStyle.Normal);
        settings.add(settingBean);
        settings.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Divider));


        settingBean = new SettingInfo.SettingBean("6", "界面加载慢", 0,
                R.drawable.o1, "", SettingInfo.SettingLayoutStyle.Normal);
        settings.add(settingBean);
        settings.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Divider));


        settingBean = new SettingInfo.SettingBean("7", "黑屏白屏", 0,
                R.drawable.o1, "", SettingInfo.SettingLayoutStyle.Normal);
        settings.add(settingBean);
        settings.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Divider));


        settingBean = new SettingInfo.SettingBean("8", "其他异常", 0,
                R.drawable.o1, "", SettingInfo.SettingLayoutStyle.Normal);

        settings.add(settingBean);
        settings.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Divider));
        settings.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Edit));

        adapter.addSettings(settings);
        adapter.setListener(this);
    }


    /**
     * Layout inflated in onCreate; it must contain every id the binder looks up, or binding
     * throws.
     */
    public int getLayoutId() {
        return R.layout.ai;
    }

    public void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(linearLayoutManager);
        adapter = new CommonSettingAdapter(this);
        recyclerview.setAdapter(adapter);
        tvMiddle.setText("反馈投诉");
        adapter.setListener(this);
        // From API 19 the title bar is pushed down by the status bar height; below that it gets no
        // top padding.
        if (Build.VERSION.SDK_INT >= 19) {
            fl_title.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
        } else {
            fl_title.setPadding(0, 0, 0, 0);
        }
        btn_login_exit.setText("提交");
        // Posted rather than called directly, so the scroll runs after onCreate has returned and
        // the rows have been added.
        recyclerview.post(this::scrollToTop);
    }

    private void scrollToTop() {
        recyclerview.scrollToPosition(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a screen closed without any submit, since the submitter is only
        // created on the first submit tap.
        if (feedbackSubmitter != null) {
            feedbackSubmitter.release();
            feedbackSubmitter = null;
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(View view, final int position) {
        // 点击了文本编辑区域
        if (position == adapter.getItemCount() - 1) {
                feedbackView = view;
                recyclerview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed run may come after onDestroy, where unbind has nulled
                        // recyclerview.
                        if (recyclerview != null) {
                            recyclerview.scrollToPosition(position);
                        }
                    }
                }, 500);
        } else {
            SettingInfo.SettingBean settingBean = adapter.getSetting(position);
            // Toggles the reason: o1 becomes o0, which marks it selected because submit collects
            // o0 rows, and anything else becomes o1. For example, tapping row "3" twice returns it
            // to o1 and drops it from the submission.
            if (settingBean.getRightRes() == R.drawable.o1) {
                settingBean.setRightRes(R.drawable.o0);
            } else {
                settingBean.setRightRes(R.drawable.o1);
            }
            adapter.notifyItemChanged(position);
            // The row's tag goes into the click event, so each toggle is logged, whether on or
            // off.
            EventTracker.track("1000105", "page", "ygyangzhuchang", "", settingBean.getTag(), "click");

        }
    }

    @OnClick({R.id.c0, R.id.sa})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.c0:
                // Created here rather than in onCreate, so a screen closed without submitting
                // never allocates one.
                if (feedbackSubmitter == null) {
                    feedbackSubmitter = new FeedbackSubmitter();
                }
                StringBuffer buffer = new StringBuffer();
                // Joins the tags of selected rows, each followed by a comma: selecting rows "1"
                // and "3" yields "1,3,".
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    SettingInfo.SettingBean settingBean = adapter.getSetting(i);
                    if (settingBean.getRightRes() == R.drawable.o0) {
                        buffer.append(settingBean.getTag());
                        buffer.append(",");
                    }
                }
                // The feedback text comes from the edit item, the last adapter position of the list:
                // the row touched to type, which keeps its text while scrolled off, else the attached
                // row. content stays empty when no view or no e2 field is found.
                View feedbackRow = feedbackView != null ? feedbackView : recyclerview.getLayoutManager().findViewByPosition(adapter.getItemCount() - 1);
                String content = "";
                if (feedbackRow != null) {
                    EditText et_feed = (EditText) feedbackRow.findViewById(R.id.e2);
                    if (et_feed != null) {
                        content = et_feed.getText().toString();
                    }
                }
                String source = buffer.toString();
                // With no reason selected the user is prompted and nothing is sent, even if text
                // was typed.
                if (TextUtils.isEmpty(source)) {
                    ToastUtil2.show("请选择反馈原因");
                    return;
                }
                // Results come back through SubmitCallback; onSubmitSuccess is the callback method
                // this class overrides.
                feedbackSubmitter.submit(this, source, content);
                break;
            case R.id.sa:
                // The close event is still tracked after finish, because finish only schedules the
                // close and returns.
                finish();
                EventTracker.track("1000105", "actclick", "ygyangzhuchang", "", "", "close");
                break;
        }

    }

    @Override
    public void onSubmitSuccess(String msg) {
        ToastUtil2.show(msg);
        // The 1500 ms delay leaves the toast on screen before closeDelayed finishes the activity.
        MainHandler.getInstance().postDelayed(() -> closeDelayed(), 1500);
    }

    private void closeDelayed() {
        finish();
    }
}
