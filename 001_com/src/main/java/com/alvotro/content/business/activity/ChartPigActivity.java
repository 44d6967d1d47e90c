/*
 * Shows a radar chart of progress toward a reward, built from a ProfitCatBean passed in the
 * launching intent under the "chart" extra, plus a hint line picked from the same bean. onCreate
 * inflates the layout, binds views through the generated ViewBinder and then runs setupViews.
 * setupViews sizes the title bar, fills the chart and hint, loads two fixed images and reports a
 * page-show event. onViewClicked handles the three bound taps (close, share and open the invite
 * page), and each reports its own event.
 */
package com.alvotro.content.business.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvotro.business.analytics.tracker.EventTracker;
import com.pelraria.business.app.base.BaseActivity;
import com.alvotro.business.app.route.PageRouter;
import com.alvotro.content.business.bean.ProfitCatBean;
import com.alvotro.content.business.view.RadarView;
import com.alvotro.content.business.view.RadarItem;
import com.alvotro.content.share.callback.ShareCallback;
import com.alvotro.content.share.manager.ShareManager;
import com.alvotro.business.util.DensityUtil;
import com.alvotro.lib.common.util.ScreenUtils;
import com.alvotro.lib.common.image.ImageLoader;
import com.songwo.pig.R;

import java.util.ArrayList;
import java.util.List;

public class ChartPigActivity extends BaseActivity {
    @Bind(R.id.sj)
    TextView tvMiddle;
    @Bind(R.id.er)
    protected FrameLayout fl_title;
    @Bind(R.id.mx)
    RadarView radarView;
    @Bind(R.id.qi)
    TextView tv_auto;
    @Bind(R.id.fv)
    ImageView iv_active_image;
    @Bind(R.id.gn)
    ImageView iv_friend_image;
    ProfitCatBean chartBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.af);
        // Binding must follow setContentView and come before setupViews, which dereferences every
        // bound field.
        ButterKnife.bind(this);
        setupViews();
    }

    public void setupViews() {
        tvMiddle.setText("必得分红猪");
        // From KitKat on, the bar extends under the status bar: top padding equals the status bar
        // height, and the total height adds 60dp. For example, a 72px status bar at density 3
        // gives 72 + 180 = 252px. Changing the layout params in place takes effect because this
        // runs in onCreate, before the first layout pass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            fl_title.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
            fl_title.getLayoutParams().height = ScreenUtils.getStatusBarHeight(this) + DensityUtil.dp2px(this, 60);
        } else {
            fl_title.setPadding(0, 0, 0, 0);
            fl_title.getLayoutParams().height = DensityUtil.dp2px(this, 60);
        }

        // Without the extra, or with a null bean, the chart and hint stay empty; the images and
        // the show event still follow.
        if (getIntent().hasExtra("chart")) {
            chartBean = (ProfitCatBean) getIntent().getSerializableExtra("chart");
            if (chartBean != null) {
                List<RadarItem> chartArrayList = new ArrayList<>();
                chartArrayList.add(new RadarItem("好友数", chartBean.invite_rate));
                chartArrayList.add(new RadarItem("观看视频数", chartBean.video_rate));
                chartArrayList.add(new RadarItem("福猪等级", chartBean.lv_rate));
                chartArrayList.add(new RadarItem("点亮全球分红猪", chartBean.div_rate));
                chartArrayList.add(new RadarItem("集齐五大神猪", chartBean.five_pig_rate));
                radarView.setDataList(chartArrayList);
                String str = "";
                // Zero new invites gives the 4% invite hint, and 1 to 4 gives the 2% hint. Five or
                // more, or a negative count, falls through to the weakest-area check.
                if (chartBean.new_invite_num == 0) {
                    str = "偷偷告诉你，再邀请一个好友，进度可增加4%";
                } else if (chartBean.new_invite_num > 0 && chartBean.new_invite_num < 5) {
                    str = "偷偷告诉你，再邀请一个好友，进度可增加2%";
                } else {
                    // The lowest of the video, invite and level rates picks the suggestion. On
                    // ties invite wins, then level, then video; for example, video 80, invite 60
                    // and level 60 gives the friends hint. The other two chart rates take no part,
                    // and a minimum of exactly 100 selects the resting message instead.
                    double a = Math.min(chartBean.video_rate, chartBean.invite_rate);
                    a = Math.min(a, chartBean.lv_rate);
                    if (a != 100) {
                        if (a == chartBean.invite_rate) {
                            str = "偷偷告诉你，当前增加好友数，可更快完成我的分红猪进度哦";
                        } else if (a == chartBean.lv_rate) {
                            str = "偷偷告诉你，当前提升福猪等级，可更快完成我的分红猪进度哦";
                        } else if (a == chartBean.video_rate) {
                            str = "偷偷告诉你，当前多看视频，可更快完成我的分红猪进度哦";
                        }
                    } else {
                        str = "突然有点困，我先眯一会";
                    }
                }

                tv_auto.setText(str);
            }
        }
        ImageLoader.loadImage(this, iv_active_image, R.drawable.nr);
        ImageLoader.loadImage(this, iv_friend_image, R.drawable.ns);

        EventTracker.report("1000214", "page", "ygyangzhuchang", "", "", "show");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.sa, R.id.vl, R.id.vk})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vk:
                EventTracker.report("1000214", "page", "ygyangzhuchang", "", "2", "click");
                PageRouter.openInvitePage();
                break;
            case R.id.vl:
                // The callback maps result flags 1, 2 and 3 to separate events; other flags,
                // onStart and onCancel report nothing.
                ShareManager.getInstance().showShare(new ShareCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onResult(int flag) {
                        if (flag == 1) {
                            EventTracker.report("1000215", "page", "ygyangzhuchang", "", "2", "click");
                        } else if (flag == 2) {
                            EventTracker.report("1000215", "page", "ygyangzhuchang", "", "1", "click");
                        } else if (flag == 3) {
                            EventTracker.report("1000215", "page", "ygyangzhuchang", "", "", "close");
                        }
                    }

                    @Override
                    public void onCancel(String cancel) {

                    }
                });
                // Both events are sent right after showShare returns, whatever the share's
                // outcome.
                EventTracker.report("1000215", "page", "ygyangzhuchang", "", "1", "show");

                EventTracker.report("1000214", "page", "ygyangzhuchang", "", "1", "click");
                break;
            case R.id.sa:
                finish();
                break;
        }
    }


}
