/*
 * Binds UserCenterActivity's view fields to the views of its inflated layout and sends clicks on
 * ten of those views to the activity's single onViewClicked handler. bind looks up each id through
 * the Finder, casts the view to the field's declared type, and stores it on the target. unbind
 * sets the same 26 fields back to null, so the activity stops holding views after teardown. bind
 * therefore has to run after the content view is set, and fields are usable only between the two
 * calls.
 */
package com.alvotro.content.business.activity;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvotro.business.common.view.widget.CircularWithBoxImage;
import com.alvotro.business.indulge.view.StrokeTextView;
import com.songwo.pig.R;

public class UserCenterActivity$$ViewBinder<T extends com.alvotro.content.business.activity.UserCenterActivity>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * Each of the first ten lookups both fills a field and attaches a click listener. The remaining
   * sixteen only fill a field. The description strings are used only in the Finder's error message
   * when a required view is missing or has the wrong type.
   */
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    // The looked-up view is kept in a local variable so that the same instance can be cast into
    // the field and also receive the listener.
    View closeView = (View)finder.findRequiredView(source, R.id.ge, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = ((ImageView)finder.castView(closeView, R.id.ge, "field 'ivClose'"));
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives while an earlier one is
    // still pending, so a fast double tap calls the handler once.
    closeView.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        // Every listener passes along the clicked view itself, so onViewClicked has to tell the
        // ten sources apart by their view ids.
        target.onViewClicked(clicked);
      }
    });
    View problemView = (View)finder.findRequiredView(source, R.id.hn, "field 'iv_problem' and method 'onViewClicked'");
    target.iv_problem = ((ImageView)finder.castView(problemView, R.id.hn, "field 'iv_problem'"));
    problemView.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    View settingView = (View)finder.findRequiredView(source, R.id.hw, "field 'iv_setting' and method 'onViewClicked'");
    target.iv_setting = ((ImageView)finder.castView(settingView, R.id.hw, "field 'iv_setting'"));
    settingView.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    View quickView = (View)finder.findRequiredView(source, R.id.hr, "field 'iv_quick' and method 'onViewClicked'");
    target.iv_quick = ((ImageView)finder.castView(quickView, R.id.hr, "field 'iv_quick'"));
    quickView.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    View headView = (View)finder.findRequiredView(source, R.id.gq, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = ((CircularWithBoxImage)finder.castView(headView, R.id.gq, "field 'ivHead'"));
    headView.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    View nicknameView = (View)finder.findRequiredView(source, R.id.ss, "field 'tvNickname' and method 'onViewClicked'");
    target.tvNickname = ((StrokeTextView)finder.castView(nicknameView, R.id.ss, "field 'tvNickname'"));
    nicknameView.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    View inviteCodeView = (View)finder.findRequiredView(source, R.id.s6, "field 'tvInvitecode' and method 'onViewClicked'");
    target.tvInvitecode = ((TextView)finder.castView(inviteCodeView, R.id.s6, "field 'tvInvitecode'"));
    inviteCodeView.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    View visitorView = (View)finder.findRequiredView(source, R.id.um, "field 'tvVisitor' and method 'onViewClicked'");
    target.tvVisitor = ((TextView)finder.castView(visitorView, R.id.um, "field 'tvVisitor'"));
    visitorView.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    View coinsView = (View)finder.findRequiredView(source, R.id.qq, "field 'tvCoins' and method 'onViewClicked'");
    target.tvCoins = ((TextView)finder.castView(coinsView, R.id.qq, "field 'tvCoins'"));
    coinsView.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    View moneyView = (View)finder.findRequiredView(source, R.id.sk, "field 'tvMoney' and method 'onViewClicked'");
    target.tvMoney = ((TextView)finder.castView(moneyView, R.id.sk, "field 'tvMoney'"));
    moneyView.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    // From here on, fields are bound without listeners. The activity attaches any behaviour these
    // views need, such as the copy and invite-input handlers, in its own initData.
    target.ll_active = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.j2, "field 'll_active'"), R.id.j2, "field 'll_active'"));
    // Fields declared as plain View need no castView step, because findRequiredView already
    // returns a View.
    target.v_active = ((View)finder.findRequiredView(source, R.id.ux, "field 'v_active'"));
    target.v_coins = ((View)finder.findRequiredView(source, R.id.v1, "field 'v_coins'"));
    target.v_line = ((View)finder.findRequiredView(source, R.id.v3, "field 'v_line'"));
    target.v_line1 = ((View)finder.findRequiredView(source, R.id.v4, "field 'v_line1'"));
    target.tv_active_title = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.q_, "field 'tv_active_title'"), R.id.q_, "field 'tv_active_title'"));
    target.ll_function = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.jd, "field 'll_function'"), R.id.jd, "field 'll_function'"));
    target.tv_invitecode_copy = ((View)finder.findRequiredView(source, R.id.s7, "field 'tv_invitecode_copy'"));
    target.tv_input_invitecode = ((View)finder.findRequiredView(source, R.id.s4, "field 'tv_input_invitecode'"));
    target.iv_standardadv = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.hy, "field 'iv_standardadv'"), R.id.hy, "field 'iv_standardadv'"));
    target.ivHeadBg = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.gr, "field 'ivHeadBg'"), R.id.gr, "field 'ivHeadBg'"));
    target.iv_bg = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.g6, "field 'iv_bg'"), R.id.g6, "field 'iv_bg'"));
    target.root_layout = ((ScrollView)finder.castView((View)finder.findRequiredView(source, R.id.ms, "field 'root_layout'"), R.id.ms, "field 'root_layout'"));
    target.constraintlayout = ((ConstraintLayout)finder.castView((View)finder.findRequiredView(source, R.id.cu, "field 'constraintlayout'"), R.id.cu, "field 'constraintlayout'"));
    target.tvUpgrade = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.uh, "field 'tvUpgrade'"), R.id.uh, "field 'tvUpgrade'"));
    target.progressBar = ((ProgressBar)finder.castView((View)finder.findRequiredView(source, R.id.lb, "field 'progressBar'"), R.id.lb, "field 'progressBar'"));
  }
  
  /**
   * Clears exactly the fields that bind assigned. Listeners stay on the views themselves, so after
   * this call only the views keep a reference back to the target, through those listeners.
   */
  public void unbind(T target)
  {
    target.ivClose = null;
    target.iv_problem = null;
    target.iv_setting = null;
    target.iv_quick = null;
    target.ivHead = null;
    target.tvNickname = null;
    target.tvInvitecode = null;
    target.tvVisitor = null;
    target.tvCoins = null;
    target.tvMoney = null;
    target.ll_active = null;
    target.v_active = null;
    target.v_coins = null;
    target.v_line = null;
    target.v_line1 = null;
    target.tv_active_title = null;
    target.ll_function = null;
    target.tv_invitecode_copy = null;
    target.tv_input_invitecode = null;
    target.iv_standardadv = null;
    target.ivHeadBg = null;
    target.iv_bg = null;
    target.root_layout = null;
    target.constraintlayout = null;
    target.tvUpgrade = null;
    target.progressBar = null;
  }
}
